/*
 * Holds the views of one item_radiobutton_double_text row: a LinearLayout root with a radio
 * button, a title text and a subtitle text. inflate creates the layout, may attach it to a parent
 * and then calls bind, which resolves the children by id and throws if any is absent. The root is
 * exposed both through getRoot and as layoutListItem, so listeners set on either act on the same
 * view.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Represents an Object holding the views of each item with two labels and a radio button.
 */
public final class ItemRadiobuttonDoubleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutListItem;

  @NonNull
  public final RadioButton radioBtnItem;

  @NonNull
  public final TextView textViewItemSubTitle;

  @NonNull
  public final TextView textViewItemTitle;

  /**
   * Private, so only bind, which has already found every view, creates instances.
   */
  private ItemRadiobuttonDoubleTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutListItem, @NonNull RadioButton radioBtnItem,
      @NonNull TextView textViewItemSubTitle, @NonNull TextView textViewItemTitle) {
    this.rootView = rootView;
    this.layoutListItem = layoutListItem;
    this.radioBtnItem = radioBtnItem;
    this.textViewItemSubTitle = textViewItemSubTitle;
    this.textViewItemTitle = textViewItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadiobuttonDoubleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadiobuttonDoubleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; any attach is done by addView below, before
    // bind.
    View root = inflater.inflate(R.layout.item_radiobutton_double_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadiobuttonDoubleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutListItem is not searched for: the root itself is that view, so this cast and the one
      // in the return name the same object, and it throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout layoutListItem = (LinearLayout) rootView;

      // id is set before each lookup so that, on a break, it names the first absent view;
      // radioBtnItem is checked first.
      id = R.id.radioBtnItem;
      RadioButton radioBtnItem = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnItem == null) {
        break missingId;
      }

      id = R.id.textViewItemSubTitle;
      TextView textViewItemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewItemTitle;
      TextView textViewItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTitle == null) {
        break missingId;
      }

      return new ItemRadiobuttonDoubleTextBinding((LinearLayout) rootView, layoutListItem,
          radioBtnItem, textViewItemSubTitle, textViewItemTitle);
    }
    // Example: if the radio button and subtitle are found but the title is not, the message ends
    // in "id/textViewItemTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
