/*
 * Wraps the list_info_options layout so callers get typed references to its views instead of
 * looking them up by id. Either inflate overload builds the view tree and hands it to bind, which
 * finds each required child under the root and calls the private constructor only when all of them
 * are present. If any child is missing, bind throws before an instance exists. A returned binding
 * therefore always carries non-null references, and it never changes the views it holds.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Holds the root RelativeLayout and its nineteen child views. Instances come only from bind,
 * because the constructor is private, so every public field is set once and is never null
 * afterwards.
 */
public final class ListInfoOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aboutDeviceArrow;

  @NonNull
  public final TextView aboutDeviceDivisor;

  @NonNull
  public final ImageView deviceInfoHdArrow;

  @NonNull
  public final TextView deviceInfoHdDivisor;

  @NonNull
  public final ImageView deviceInfoHdIcon;

  @NonNull
  public final ImageView deviceInfoIcon;

  @NonNull
  public final ConstraintLayout layoutAboutDevice;

  @NonNull
  public final ConstraintLayout layoutNetworkInfo;

  @NonNull
  public final ConstraintLayout layoutStorage;

  @NonNull
  public final ImageView networkInfoArrow;

  @NonNull
  public final TextView networkInfoDivisor;

  @NonNull
  public final ImageView networkInfoIcon;

  @NonNull
  public final TextView textAboutDevice;

  @NonNull
  public final TextView textNetworkInfo;

  @NonNull
  public final TextView textViewAboutDeviceDesc;

  @NonNull
  public final TextView textViewNetworkInfoDesc;

  @NonNull
  public final TextView textViewStorage;

  @NonNull
  public final TextView textViewStorageDesc;

  @NonNull
  public final Toolbar toolbarInfo;

  /**
   * Only copies references and checks nothing, because bind has already rejected every null before
   * it gets here.
   */
  private ListInfoOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aboutDeviceArrow, @NonNull TextView aboutDeviceDivisor,
      @NonNull ImageView deviceInfoHdArrow, @NonNull TextView deviceInfoHdDivisor,
      @NonNull ImageView deviceInfoHdIcon, @NonNull ImageView deviceInfoIcon,
      @NonNull ConstraintLayout layoutAboutDevice, @NonNull ConstraintLayout layoutNetworkInfo,
      @NonNull ConstraintLayout layoutStorage, @NonNull ImageView networkInfoArrow,
      @NonNull TextView networkInfoDivisor, @NonNull ImageView networkInfoIcon,
      @NonNull TextView textAboutDevice, @NonNull TextView textNetworkInfo,
      @NonNull TextView textViewAboutDeviceDesc, @NonNull TextView textViewNetworkInfoDesc,
      @NonNull TextView textViewStorage, @NonNull TextView textViewStorageDesc,
      @NonNull Toolbar toolbarInfo) {
    this.rootView = rootView;
    this.aboutDeviceArrow = aboutDeviceArrow;
    this.aboutDeviceDivisor = aboutDeviceDivisor;
    this.deviceInfoHdArrow = deviceInfoHdArrow;
    this.deviceInfoHdDivisor = deviceInfoHdDivisor;
    this.deviceInfoHdIcon = deviceInfoHdIcon;
    this.deviceInfoIcon = deviceInfoIcon;
    this.layoutAboutDevice = layoutAboutDevice;
    this.layoutNetworkInfo = layoutNetworkInfo;
    this.layoutStorage = layoutStorage;
    this.networkInfoArrow = networkInfoArrow;
    this.networkInfoDivisor = networkInfoDivisor;
    this.networkInfoIcon = networkInfoIcon;
    this.textAboutDevice = textAboutDevice;
    this.textNetworkInfo = textNetworkInfo;
    this.textViewAboutDeviceDesc = textViewAboutDeviceDesc;
    this.textViewNetworkInfoDesc = textViewNetworkInfoDesc;
    this.textViewStorage = textViewStorage;
    this.textViewStorageDesc = textViewStorageDesc;
    this.toolbarInfo = toolbarInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root as it is; calling this repeatedly hands back the same view.
    return rootView;
  }

  @NonNull
  public static ListInfoOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot resolve the root's XML layout parameters against a
    // container, and nothing is attached. The caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListInfoOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets LayoutInflater build layout parameters suited to that
    // parent while the view stays detached; the explicit addView below then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.list_info_options, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must supply a non-null parent, or this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    // Fails in the same way as a direct bind call if the layout lacks a required id.
    return bind(root);
  }

  @NonNull
  public static ListInfoOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // The block always ends in a return when every lookup succeeds. A break skips that return and
    // jumps straight to the lookup of the failing id's name below.
    missingId: {
      // The id is assigned before each lookup, so after a break the variable still names the view
      // that was not found.
      id = R.id.aboutDeviceArrow;
      ImageView aboutDeviceArrow = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceArrow == null) {
        break missingId;
      }

      id = R.id.aboutDeviceDivisor;
      TextView aboutDeviceDivisor = ViewBindings.findChildViewById(rootView, id);
      if (aboutDeviceDivisor == null) {
        break missingId;
      }

      id = R.id.deviceInfoHdArrow;
      ImageView deviceInfoHdArrow = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoHdArrow == null) {
        break missingId;
      }

      id = R.id.deviceInfoHdDivisor;
      TextView deviceInfoHdDivisor = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoHdDivisor == null) {
        break missingId;
      }

      id = R.id.deviceInfoHdIcon;
      ImageView deviceInfoHdIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoHdIcon == null) {
        break missingId;
      }

      id = R.id.deviceInfoIcon;
      ImageView deviceInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoIcon == null) {
        break missingId;
      }

      id = R.id.layoutAboutDevice;
      ConstraintLayout layoutAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutDevice == null) {
        break missingId;
      }

      id = R.id.layoutNetworkInfo;
      ConstraintLayout layoutNetworkInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkInfo == null) {
        break missingId;
      }

      id = R.id.layoutStorage;
      ConstraintLayout layoutStorage = ViewBindings.findChildViewById(rootView, id);
      if (layoutStorage == null) {
        break missingId;
      }

      id = R.id.networkInfoArrow;
      ImageView networkInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoArrow == null) {
        break missingId;
      }

      id = R.id.networkInfoDivisor;
      TextView networkInfoDivisor = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoDivisor == null) {
        break missingId;
      }

      id = R.id.networkInfoIcon;
      ImageView networkInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoIcon == null) {
        break missingId;
      }

      id = R.id.textAboutDevice;
      TextView textAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (textAboutDevice == null) {
        break missingId;
      }

      id = R.id.textNetworkInfo;
      TextView textNetworkInfo = ViewBindings.findChildViewById(rootView, id);
      if (textNetworkInfo == null) {
        break missingId;
      }

      id = R.id.textViewAboutDeviceDesc;
      TextView textViewAboutDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewAboutDeviceDesc == null) {
        break missingId;
      }

      id = R.id.textViewNetworkInfoDesc;
      TextView textViewNetworkInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewNetworkInfoDesc == null) {
        break missingId;
      }

      id = R.id.textViewStorage;
      TextView textViewStorage = ViewBindings.findChildViewById(rootView, id);
      if (textViewStorage == null) {
        break missingId;
      }

      id = R.id.textViewStorageDesc;
      TextView textViewStorageDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewStorageDesc == null) {
        break missingId;
      }

      id = R.id.toolbarInfo;
      Toolbar toolbarInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInfo == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root of any other type raises
      // ClassCastException here, not the missing-view exception.
      return new ListInfoOptionsBinding((RelativeLayout) rootView, aboutDeviceArrow,
          aboutDeviceDivisor, deviceInfoHdArrow, deviceInfoHdDivisor, deviceInfoHdIcon,
          deviceInfoIcon, layoutAboutDevice, layoutNetworkInfo, layoutStorage, networkInfoArrow,
          networkInfoDivisor, networkInfoIcon, textAboutDevice, textNetworkInfo,
          textViewAboutDeviceDesc, textViewNetworkInfoDesc, textViewStorage, textViewStorageDesc,
          toolbarInfo);
    }
    // getResourceName turns the numeric id into a readable name in package:type/entry form. If
    // layoutStorage is absent, for example, the message ends with "id/layoutStorage".
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException so the failure matches what dereferencing the absent view would
    // have caused, but with the view's name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
