/*
 * Wraps the dialog_bottom_sheet_add_device layout: a CoordinatorLayout root holding a
 * ConstraintLayout, three ImageViews, three TextViews named after them, and a title TextView.
 * inflate creates the tree and calls bind. bind finds each child by id in field order and stops at
 * the first absent one, throwing with that id's resource name. Otherwise it builds the binding
 * with the root cast to CoordinatorLayout, so every public field of a returned instance is
 * non-null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DialogBottomSheetAddDeviceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed as ImageView despite the Button suffix, as are qrcodeButton and searchButton, so only
   * View and ImageView methods are available on them without a cast.
   */
  @NonNull
  public final ImageView manualButton;

  @NonNull
  public final ImageView qrcodeButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextView textManual;

  @NonNull
  public final TextView textQrcode;

  @NonNull
  public final TextView textSearch;

  @NonNull
  public final TextView title;

  private DialogBottomSheetAddDeviceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView manualButton,
      @NonNull ImageView qrcodeButton, @NonNull ImageView searchButton,
      @NonNull TextView textManual, @NonNull TextView textQrcode, @NonNull TextView textSearch,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.layout = layout;
    this.manualButton = manualButton;
    this.qrcodeButton = qrcodeButton;
    this.searchButton = searchButton;
    this.textManual = textManual;
    this.textQrcode = textQrcode;
    this.textSearch = textSearch;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the dialog's own root with parent-derived
    // layout params; addView attaches it only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetAddDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order layout, manualButton, qrcodeButton, searchButton, textManual,
    // textQrcode, textSearch, title; if both textQrcode and title are absent, only textQrcode's
    // name reaches the exception.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.manualButton;
      ImageView manualButton = ViewBindings.findChildViewById(rootView, id);
      if (manualButton == null) {
        break missingId;
      }

      id = R.id.qrcodeButton;
      ImageView qrcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.textManual;
      TextView textManual = ViewBindings.findChildViewById(rootView, id);
      if (textManual == null) {
        break missingId;
      }

      id = R.id.textQrcode;
      TextView textQrcode = ViewBindings.findChildViewById(rootView, id);
      if (textQrcode == null) {
        break missingId;
      }

      id = R.id.textSearch;
      TextView textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      // This id constant comes from androidx.loader.R rather than the app's R class, so the lookup
      // matches whichever descendant carries that integer id.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, so a view that is not a CoordinatorLayout fails with
      // ClassCastException after all children were found.
      return new DialogBottomSheetAddDeviceBinding((CoordinatorLayout) rootView, layout,
          manualButton, qrcodeButton, searchButton, textManual, textQrcode, textSearch, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
