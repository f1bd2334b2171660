/*
 * Binds the list_device_item layout: a RelativeLayout row with an icon and two text views,
 * dev_name and dev_cameras. bind resolves them in the order cameras, icon, name and throws a
 * NullPointerException naming the first missing id. Any instance it returns therefore has all
 * three fields set.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ListDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView devCameras;

  @NonNull
  public final ImageView devIcon;

  @NonNull
  public final TextView devName;

  private ListDeviceItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView devCameras,
      @NonNull ImageView devIcon, @NonNull TextView devName) {
    this.rootView = rootView;
    this.devCameras = devCameras;
    this.devIcon = devIcon;
    this.devName = devName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent shape layout params while the inflated row stays the
    // bound root; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDeviceItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so with both dev_cameras and dev_name missing only dev_cameras
      // is reported.
      id = R.id.dev_cameras;
      TextView devCameras = ViewBindings.findChildViewById(rootView, id);
      if (devCameras == null) {
        break missingId;
      }

      id = R.id.dev_icon;
      ImageView devIcon = ViewBindings.findChildViewById(rootView, id);
      if (devIcon == null) {
        break missingId;
      }

      id = R.id.dev_name;
      TextView devName = ViewBindings.findChildViewById(rootView, id);
      if (devName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ListDeviceItemBinding((RelativeLayout) rootView, devCameras, devIcon, devName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
