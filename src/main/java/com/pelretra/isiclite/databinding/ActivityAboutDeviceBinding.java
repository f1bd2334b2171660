/*
 * Binds the activity_about_device layout to typed fields: its root ConstraintLayout and
 * twenty-four required descendant views, each exposed as a public final field. Instances come only
 * from bind, which both inflate overloads reach after inflating the layout. bind walks a fixed
 * list of ids in order. The first id that is not found stops the walk and raises a
 * NullPointerException naming that resource, so no partly bound object is ever returned.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

/**
 * View binding for activity_about_device.xml.
 */
public final class ActivityAboutDeviceBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; a layout whose top element has
   * another type fails that cast with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, it is assigned once and is never null, because bind constructs
   * only after all lookups return a view; the field's class must match the element type in the
   * layout.
   */
  @NonNull
  public final CardView aboutDeviceCardView;

  @NonNull
  public final MaterialButton checkUpdateButton;

  /**
   * Looked up among rootView's descendants, so it is a different view from rootView even though
   * both are ConstraintLayouts; getRoot returns rootView, not this field.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutAboutDevice;

  @NonNull
  public final ConstraintLayout constraintLayoutAboutDeviceCardView;

  @NonNull
  public final ConstraintLayout constraintLayoutQrCodeCardView;

  @NonNull
  public final ImageView iconAboutDevice;

  @NonNull
  public final ImageView iconCopyContent;

  @NonNull
  public final ImageView iconQrCode;

  @NonNull
  public final ImageView imageViewQrCode;

  @NonNull
  public final NestedScrollView nestedScrollViewAboutDevice;

  @NonNull
  public final CardView qrCodeCardView;

  @NonNull
  public final ProgressBar qrCodeLoading;

  @NonNull
  public final TextView textViewAboutDeviceCardTitle;

  @NonNull
  public final TextView textViewConnectedUser;

  @NonNull
  public final TextView textViewConnectionType;

  @NonNull
  public final TextView textViewFirmwareVersion;

  @NonNull
  public final TextView textViewModel;

  @NonNull
  public final TextView textViewOperationMode;

  @NonNull
  public final TextView textViewQrCodeCardTitle;

  @NonNull
  public final TextView textViewQrCodeDescription;

  @NonNull
  public final TextView textViewSerial;

  @NonNull
  public final TextView textViewServicePort;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final Toolbar toolbarAboutDevice;

  /**
   * Private so only bind builds instances. Many parameters share a type (eleven TextViews, three
   * ImageViews, three ConstraintLayouts), so an argument swapped in bind still compiles but binds
   * the wrong view to a field.
   */
  private ActivityAboutDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView aboutDeviceCardView, @NonNull MaterialButton checkUpdateButton,
      @NonNull ConstraintLayout constraintLayoutAboutDevice,
      @NonNull ConstraintLayout constraintLayoutAboutDeviceCardView,
      @NonNull ConstraintLayout constraintLayoutQrCodeCardView, @NonNull ImageView iconAboutDevice,
      @NonNull ImageView iconCopyContent, @NonNull ImageView iconQrCode,
      @NonNull ImageView imageViewQrCode, @NonNull NestedScrollView nestedScrollViewAboutDevice,
      @NonNull CardView qrCodeCardView, @NonNull ProgressBar qrCodeLoading,
      @NonNull TextView textViewAboutDeviceCardTitle, @NonNull TextView textViewConnectedUser,
      @NonNull TextView textViewConnectionType, @NonNull TextView textViewFirmwareVersion,
      @NonNull TextView textViewModel, @NonNull TextView textViewOperationMode,
      @NonNull TextView textViewQrCodeCardTitle, @NonNull TextView textViewQrCodeDescription,
      @NonNull TextView textViewSerial, @NonNull TextView textViewServicePort,
      @NonNull TextView textViewStatus, @NonNull Toolbar toolbarAboutDevice) {
    this.rootView = rootView;
    this.aboutDeviceCardView = aboutDeviceCardView;
    this.checkUpdateButton = checkUpdateButton;
    this.constraintLayoutAboutDevice = constraintLayoutAboutDevice;
    this.constraintLayoutAboutDeviceCardView = constraintLayoutAboutDeviceCardView;
    this.constraintLayoutQrCodeCardView = constraintLayoutQrCodeCardView;
    this.iconAboutDevice = iconAboutDevice;
    this.iconCopyContent = iconCopyContent;
    this.iconQrCode = iconQrCode;
    this.imageViewQrCode = imageViewQrCode;
    this.nestedScrollViewAboutDevice = nestedScrollViewAboutDevice;
    this.qrCodeCardView = qrCodeCardView;
    this.qrCodeLoading = qrCodeLoading;
    this.textViewAboutDeviceCardTitle = textViewAboutDeviceCardTitle;
    this.textViewConnectedUser = textViewConnectedUser;
    this.textViewConnectionType = textViewConnectionType;
    this.textViewFirmwareVersion = textViewFirmwareVersion;
    this.textViewModel = textViewModel;
    this.textViewOperationMode = textViewOperationMode;
    this.textViewQrCodeCardTitle = textViewQrCodeCardTitle;
    this.textViewQrCodeDescription = textViewQrCodeDescription;
    this.textViewSerial = textViewSerial;
    this.textViewServicePort = textViewServicePort;
    this.textViewStatus = textViewStatus;
    this.toolbarAboutDevice = toolbarAboutDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, already typed as ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container and the
    // caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. A given parent only lets the
    // inflater build layout params that suit it. Adding the view below, rather than in this call,
    // keeps the returned value the layout's root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_about_device, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, so the flag
      // requires a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutDeviceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure code after the block can still read the id
    // that was being looked up.
    int id;
    // Each step sets id, searches rootView's descendants and breaks out on null; only when every
    // step passes is the return reached, so the code after the block runs only on failure. If the
    // card view and button are found but constraintLayoutAboutDevice is not, id holds
    // R.id.constraintLayoutAboutDevice at the break.
    currentView: {
      id = R.id.aboutDeviceCardView;
      CardView aboutDeviceCardView = ViewBindings.findChildViewById(rootView, R.id.aboutDeviceCardView);
      if (aboutDeviceCardView == null) {
        break currentView;
      }

      id = R.id.checkUpdateButton;
      // The result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      MaterialButton checkUpdateButton = ViewBindings.findChildViewById(rootView, R.id.checkUpdateButton);
      if (checkUpdateButton == null) {
        break currentView;
      }

      id = R.id.constraintLayoutAboutDevice;
      ConstraintLayout constraintLayoutAboutDevice = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutAboutDevice);
      if (constraintLayoutAboutDevice == null) {
        break currentView;
      }

      id = R.id.constraintLayoutAboutDeviceCardView;
      ConstraintLayout constraintLayoutAboutDeviceCardView = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutAboutDeviceCardView);
      if (constraintLayoutAboutDeviceCardView == null) {
        break currentView;
      }

      id = R.id.constraintLayoutQrCodeCardView;
      ConstraintLayout constraintLayoutQrCodeCardView = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutQrCodeCardView);
      if (constraintLayoutQrCodeCardView == null) {
        break currentView;
      }

      id = R.id.iconAboutDevice;
      ImageView iconAboutDevice = ViewBindings.findChildViewById(rootView, R.id.iconAboutDevice);
      if (iconAboutDevice == null) {
        break currentView;
      }

      id = R.id.iconCopyContent;
      ImageView iconCopyContent = ViewBindings.findChildViewById(rootView, R.id.iconCopyContent);
      if (iconCopyContent == null) {
        break currentView;
      }

      id = R.id.iconQrCode;
      ImageView iconQrCode = ViewBindings.findChildViewById(rootView, R.id.iconQrCode);
      if (iconQrCode == null) {
        break currentView;
      }

      id = R.id.imageViewQrCode;
      ImageView imageViewQrCode = ViewBindings.findChildViewById(rootView, R.id.imageViewQrCode);
      if (imageViewQrCode == null) {
        break currentView;
      }

      id = R.id.nestedScrollViewAboutDevice;
      // When an id occurs more than once under rootView, the search checks rootView's children in
      // order and keeps the first match.
      NestedScrollView nestedScrollViewAboutDevice = ViewBindings.findChildViewById(rootView, R.id.nestedScrollViewAboutDevice);
      if (nestedScrollViewAboutDevice == null) {
        break currentView;
      }

      id = R.id.qrCodeCardView;
      CardView qrCodeCardView = ViewBindings.findChildViewById(rootView, R.id.qrCodeCardView);
      if (qrCodeCardView == null) {
        break currentView;
      }

      id = R.id.qrCodeLoading;
      ProgressBar qrCodeLoading = ViewBindings.findChildViewById(rootView, R.id.qrCodeLoading);
      if (qrCodeLoading == null) {
        break currentView;
      }

      id = R.id.textViewAboutDeviceCardTitle;
      TextView textViewAboutDeviceCardTitle = ViewBindings.findChildViewById(rootView, R.id.textViewAboutDeviceCardTitle);
      if (textViewAboutDeviceCardTitle == null) {
        break currentView;
      }

      id = R.id.textViewConnectedUser;
      TextView textViewConnectedUser = ViewBindings.findChildViewById(rootView, R.id.textViewConnectedUser);
      if (textViewConnectedUser == null) {
        break currentView;
      }

      id = R.id.textViewConnectionType;
      TextView textViewConnectionType = ViewBindings.findChildViewById(rootView, R.id.textViewConnectionType);
      if (textViewConnectionType == null) {
        break currentView;
      }

      id = R.id.textViewFirmwareVersion;
      TextView textViewFirmwareVersion = ViewBindings.findChildViewById(rootView, R.id.textViewFirmwareVersion);
      if (textViewFirmwareVersion == null) {
        break currentView;
      }

      id = R.id.textViewModel;
      TextView textViewModel = ViewBindings.findChildViewById(rootView, R.id.textViewModel);
      if (textViewModel == null) {
        break currentView;
      }

      id = R.id.textViewOperationMode;
      TextView textViewOperationMode = ViewBindings.findChildViewById(rootView, R.id.textViewOperationMode);
      if (textViewOperationMode == null) {
        break currentView;
      }

      id = R.id.textViewQrCodeCardTitle;
      TextView textViewQrCodeCardTitle = ViewBindings.findChildViewById(rootView, R.id.textViewQrCodeCardTitle);
      if (textViewQrCodeCardTitle == null) {
        break currentView;
      }

      id = R.id.textViewQrCodeDescription;
      TextView textViewQrCodeDescription = ViewBindings.findChildViewById(rootView, R.id.textViewQrCodeDescription);
      if (textViewQrCodeDescription == null) {
        break currentView;
      }

      id = R.id.textViewSerial;
      TextView textViewSerial = ViewBindings.findChildViewById(rootView, R.id.textViewSerial);
      if (textViewSerial == null) {
        break currentView;
      }

      id = R.id.textViewServicePort;
      TextView textViewServicePort = ViewBindings.findChildViewById(rootView, R.id.textViewServicePort);
      if (textViewServicePort == null) {
        break currentView;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, R.id.textViewStatus);
      if (textViewStatus == null) {
        break currentView;
      }

      id = R.id.toolbarAboutDevice;
      Toolbar toolbarAboutDevice = ViewBindings.findChildViewById(rootView, R.id.toolbarAboutDevice);
      if (toolbarAboutDevice == null) {
        break currentView;
      }

      // Arguments follow the constructor's parameter order exactly; the cast of rootView here is
      // where a root of another type fails.
      return new ActivityAboutDeviceBinding((ConstraintLayout) rootView, aboutDeviceCardView,
          checkUpdateButton, constraintLayoutAboutDevice, constraintLayoutAboutDeviceCardView,
          constraintLayoutQrCodeCardView, iconAboutDevice, iconCopyContent, iconQrCode, imageViewQrCode,
          nestedScrollViewAboutDevice, qrCodeCardView, qrCodeLoading, textViewAboutDeviceCardTitle,
          textViewConnectedUser, textViewConnectionType, textViewFirmwareVersion, textViewModel,
          textViewOperationMode, textViewQrCodeCardTitle, textViewQrCodeDescription, textViewSerial,
          textViewServicePort, textViewStatus, toolbarAboutDevice);
    }
    // getResourceName gives the full package:type/entry form of the id; an id with no resource
    // name throws Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a null
    // binding; the message names the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
