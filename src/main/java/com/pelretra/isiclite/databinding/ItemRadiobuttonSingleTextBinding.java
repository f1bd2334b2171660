/*
 * Holds the views of one item_radiobutton_single_text row: a LinearLayout root with a radio button
 * and a name text. inflate builds the layout, optionally attaches it to a parent and hands it to
 * bind, which finds both children by id and throws if either is absent. The root is also exposed
 * as layoutListItem, so that field and getRoot return the same view.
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
 * Represents an Object holding the views of each item with a single label and a radio button.
 */
public final class ItemRadiobuttonSingleTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutListItem;

  @NonNull
  public final RadioButton radioBtnItem;

  @NonNull
  public final TextView textViewItemName;

  /**
   * Private, so instances come only from bind with all views resolved.
   */
  private ItemRadiobuttonSingleTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutListItem, @NonNull RadioButton radioBtnItem,
      @NonNull TextView textViewItemName) {
    this.rootView = rootView;
    this.layoutListItem = layoutListItem;
    this.radioBtnItem = radioBtnItem;
    this.textViewItemName = textViewItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadiobuttonSingleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadiobuttonSingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; addView below does any
    // attaching, before bind.
    View root = inflater.inflate(R.layout.item_radiobutton_single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadiobuttonSingleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the list item layout itself, so no lookup is needed; this cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutListItem = (LinearLayout) rootView;

      // id is set before each lookup; radioBtnItem is checked first, so it is reported if both
      // children are absent.
      id = R.id.radioBtnItem;
      RadioButton radioBtnItem = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnItem == null) {
        break missingId;
      }

      id = R.id.textViewItemName;
      TextView textViewItemName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemName == null) {
        break missingId;
      }

      return new ItemRadiobuttonSingleTextBinding((LinearLayout) rootView, layoutListItem,
          radioBtnItem, textViewItemName);
    }
    // If only the name text is absent, the message ends in "id/textViewItemName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
