/*
 * Wraps the notifications layout, whose root is a RelativeLayout, and exposes four named children
 * as typed final fields. inflate builds the tree and hands it to bind. bind looks up the children
 * in a fixed order and returns a binding only when all four exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class NotificationsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idText;

  @NonNull
  public final RelativeLayout noNotifications;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final Toolbar toolbarNotificationsList;

  /**
   * Private, so bind is the only way to get an instance, and all four views have already been
   * checked for null there.
   */
  private NotificationsBinding(@NonNull RelativeLayout rootView, @NonNull TextView idText,
      @NonNull RelativeLayout noNotifications, @NonNull RecyclerView notificationsList,
      @NonNull Toolbar toolbarNotificationsList) {
    this.rootView = rootView;
    this.idText = idText;
    this.noNotifications = noNotifications;
    this.notificationsList = notificationsList;
    this.toolbarNotificationsList = toolbarNotificationsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static NotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.idText;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      // The layout id is no_notifications, and the field noNotifications is its camelCase form.
      id = R.id.no_notifications;
      RelativeLayout noNotifications = ViewBindings.findChildViewById(rootView, id);
      if (noNotifications == null) {
        break missingId;
      }

      id = R.id.notificationsList;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.toolbarNotificationsList;
      Toolbar toolbarNotificationsList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotificationsList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; throws ClassCastException if rootView is not
      // a RelativeLayout.
      return new NotificationsBinding((RelativeLayout) rootView, idText, noNotifications,
          notificationsList, toolbarNotificationsList);
    }
    // For example, if idText is found but no_notifications is not, id holds R.id.no_notifications
    // and the message ends in id/no_notifications.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
