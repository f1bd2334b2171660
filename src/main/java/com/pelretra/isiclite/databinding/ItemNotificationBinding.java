/*
 * Holds typed references to the views of one item_notification row: a RelativeLayout root with an
 * inner LinearLayout, title, description and date texts, an image and a delete icon. inflate
 * builds the layout, optionally attaches it to a parent and calls bind. bind finds the six
 * children by id in a fixed order and throws on the first one absent, so a returned binding never
 * contains a null view.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Represents an Object holding the views of each notification in the list.
 */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationDate;

  @NonNull
  public final ImageView notificationDelete;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final TextView notificationTitle;

  /**
   * Private, so every instance comes from bind with views it has already resolved.
   */
  private ItemNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationDate, @NonNull ImageView notificationDelete,
      @NonNull TextView notificationDescription, @NonNull ImageView notificationImage,
      @NonNull LinearLayout notificationLayout, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationDate = notificationDate;
    this.notificationDelete = notificationDelete;
    this.notificationDescription = notificationDescription;
    this.notificationImage = notificationImage;
    this.notificationLayout = notificationLayout;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the attach, if requested,
    // is done by addView before bind.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The ids mix snake_case (notification_date, notification_description, notification_image) and
    // camelCase (notificationDelete, notificationLayout, notificationTitle), so a renamed id in
    // the layout must be matched here exactly.
    missingId: {
      // Lookups run in this order and id is set before each one, so after a break it names the
      // first view not found.
      id = R.id.notification_date;
      TextView notificationDate = ViewBindings.findChildViewById(rootView, id);
      if (notificationDate == null) {
        break missingId;
      }

      id = R.id.notificationDelete;
      ImageView notificationDelete = ViewBindings.findChildViewById(rootView, id);
      if (notificationDelete == null) {
        break missingId;
      }

      id = R.id.notification_description;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notificationLayout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemNotificationBinding((RelativeLayout) rootView, notificationDate,
          notificationDelete, notificationDescription, notificationImage, notificationLayout,
          notificationTitle);
    }
    // Example: if the date text is present but notificationDelete is absent, the loop stops at the
    // second lookup and the message ends in "id/notificationDelete", even if later views are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
