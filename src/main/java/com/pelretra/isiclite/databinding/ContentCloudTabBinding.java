/*
 * Binds the cloud-tab screen to typed fields. The layout has a LinearLayout root, a toolbar, a
 * barcode scanner view from the journeyapps library, a flashlight icon and an add-manually button.
 * inflate builds R.layout.content_cloud_tab, and bind resolves the four children by id. bind
 * throws with the resource name of the first child not found.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class ContentCloudTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addManuallyButton;

  @NonNull
  public final ImageView flashlightIcon;

  /**
   * A CompoundBarcodeView from the ZXing Android Embedded library, and binding only stores the
   * reference without starting it.
   */
  @NonNull
  public final CompoundBarcodeView scannerView;

  @NonNull
  public final MaterialToolbar toolbarQrCode;

  private ContentCloudTabBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addManuallyButton, @NonNull ImageView flashlightIcon,
      @NonNull CompoundBarcodeView scannerView, @NonNull MaterialToolbar toolbarQrCode) {
    this.rootView = rootView;
    this.addManuallyButton = addManuallyButton;
    this.flashlightIcon = flashlightIcon;
    this.scannerView = scannerView;
    this.toolbarQrCode = toolbarQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCloudTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCloudTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only sets layout params. The addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_cloud_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCloudTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run in the order button, icon, scanner, toolbar. The first null one stops the
      // chain and is the only one reported.
      id = R.id.addManuallyButton;
      MaterialButton addManuallyButton = ViewBindings.findChildViewById(rootView, id);
      if (addManuallyButton == null) {
        break missingId;
      }

      id = R.id.flashlightIcon;
      ImageView flashlightIcon = ViewBindings.findChildViewById(rootView, id);
      if (flashlightIcon == null) {
        break missingId;
      }

      id = R.id.scannerView;
      CompoundBarcodeView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbarQrCode;
      MaterialToolbar toolbarQrCode = ViewBindings.findChildViewById(rootView, id);
      if (toolbarQrCode == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root. With another root type, the four lookups still run
      // before this throws ClassCastException.
      return new ContentCloudTabBinding((LinearLayout) rootView, addManuallyButton, flashlightIcon,
          scannerView, toolbarQrCode);
    }
    // getResourceName gives the full package:id/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
