/*
 * Holds the views of the item_alarm_multibox_list layout, rooted at a ConstraintLayout: device
 * name, divider, end icon, description text and the outputs RecyclerView. The inflate overloads
 * create the view tree and hand its root to bind. Bind resolves each child by ID in a fixed order
 * and throws on the first one it cannot find, so only a complete set of views ever reaches the
 * private constructor.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemAlarmMultiboxListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView outputsList;

  private ItemAlarmMultiboxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceName, @NonNull View divider, @NonNull ImageView endIcon,
      @NonNull TextView itemDescription, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView outputsList) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.divider = divider;
    this.endIcon = endIcon;
    this.itemDescription = itemDescription;
    this.layout = layout;
    this.outputsList = outputsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmMultiboxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmMultiboxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The view is attached by hand below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_multibox_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmMultiboxListBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so a break carries the ID of the view that
    // failed. Example: if deviceName and divider are found but endIcon is not, id equals
    // R.id.endIcon, and itemDescription and outputsList are never searched.
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      // The layout field is not looked up; it is the root view itself, so layout and getRoot()
      // return the same object. This cast runs before outputsList is searched, so a root that is
      // not a ConstraintLayout throws ClassCastException even when later views exist.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.outputsList;
      RecyclerView outputsList = ViewBindings.findChildViewById(rootView, id);
      if (outputsList == null) {
        break missingId;
      }

      return new ItemAlarmMultiboxListBinding((ConstraintLayout) rootView, deviceName, divider,
          endIcon, itemDescription, layout, outputsList);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message identifies which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
