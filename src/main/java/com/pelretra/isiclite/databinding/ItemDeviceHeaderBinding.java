/*
 * Binds the item_device_header layout, which carries a device name label, six image views, a
 * loading bar, two guidelines and an inner container. Callers get an instance through inflate or
 * bind. bind resolves all eleven children plus the root once, so later code reads fields instead
 * of searching the tree. Construction is all or nothing: the first required child not found aborts
 * bind with an exception naming its resource, and no partial binding is returned.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemDeviceHeaderBinding implements ViewBinding {
  /**
   * The root layout; the same object is also stored in header.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alarmButton;

  /**
   * Looked up by id below the root, unlike header, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout containterGroup;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView deviceStateImage;

  @NonNull
  public final ImageView firmwareUpdateButton;

  /**
   * Both Guideline fields are looked up like any other child, so the layout must still declare
   * both or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView multiboxButton;

  @NonNull
  public final ImageView playAllButton;

  @NonNull
  public final ImageView popupButton;

  private ItemDeviceHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alarmButton, @NonNull ConstraintLayout containterGroup,
      @NonNull TextView deviceName, @NonNull ImageView deviceStateImage,
      @NonNull ImageView firmwareUpdateButton, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ConstraintLayout header, @NonNull ProgressBar loading,
      @NonNull ImageView multiboxButton, @NonNull ImageView playAllButton,
      @NonNull ImageView popupButton) {
    this.rootView = rootView;
    this.alarmButton = alarmButton;
    this.containterGroup = containterGroup;
    this.deviceName = deviceName;
    this.deviceStateImage = deviceStateImage;
    this.firmwareUpdateButton = firmwareUpdateButton;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.header = header;
    this.loading = loading;
    this.multiboxButton = multiboxButton;
    this.playAllButton = playAllButton;
    this.popupButton = popupButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the parent only lends layout params, and
    // the addView below does any attaching.
    View root = inflater.inflate(R.layout.item_device_header, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order; the first null breaks out with id still set to that view's
    // id, and the views after it are never searched.
    missingId: {
      id = R.id.alarmButton;
      ImageView alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.containterGroup;
      ConstraintLayout containterGroup = ViewBindings.findChildViewById(rootView, id);
      if (containterGroup == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.deviceStateImage;
      ImageView deviceStateImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceStateImage == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateButton;
      ImageView firmwareUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // header is the root itself and has no lookup, so it can never trigger the break; a root of
      // another type fails this cast instead.
      ConstraintLayout header = (ConstraintLayout) rootView;

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.multiboxButton;
      ImageView multiboxButton = ViewBindings.findChildViewById(rootView, id);
      if (multiboxButton == null) {
        break missingId;
      }

      id = R.id.playAllButton;
      ImageView playAllButton = ViewBindings.findChildViewById(rootView, id);
      if (playAllButton == null) {
        break missingId;
      }

      id = R.id.popupButton;
      ImageView popupButton = ViewBindings.findChildViewById(rootView, id);
      if (popupButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; rootView and header are passed as the
      // same object.
      return new ItemDeviceHeaderBinding((ConstraintLayout) rootView, alarmButton, containterGroup,
          deviceName, deviceStateImage, firmwareUpdateButton, guideline, guideline2, header,
          loading, multiboxButton, playAllButton, popupButton);
    }
    // Example: if the layout lacks loading, id was last set to R.id.loading, and the exception
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
