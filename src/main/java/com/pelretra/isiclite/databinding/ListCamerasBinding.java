/*
 * Binds the list_cameras layout, a LinearLayout holding an AndroidX Toolbar and a RecyclerView for
 * the camera list. Callers get an instance from bind, either directly or through the inflate
 * overloads. bind fails with a NullPointerException naming the first of the two views it cannot
 * find.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ListCamerasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView camerasListRecyclerView;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so it goes to AppCompat
   * APIs such as setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolbarCamConfig;

  private ListCamerasBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView camerasListRecyclerView, @NonNull Toolbar toolbarCamConfig) {
    this.rootView = rootView;
    this.camerasListRecyclerView = camerasListRecyclerView;
    this.toolbarCamConfig = toolbarCamConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added below when requested, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.list_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCamerasBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.camerasListRecyclerView;
      RecyclerView camerasListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (camerasListRecyclerView == null) {
        break missingId;
      }

      // The recycler view is checked first, so this id is reached, and can be reported, only after
      // camerasListRecyclerView was found.
      id = R.id.toolbar_cam_config;
      Toolbar toolbarCamConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCamConfig == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListCamerasBinding((LinearLayout) rootView, camerasListRecyclerView,
          toolbarCamConfig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
