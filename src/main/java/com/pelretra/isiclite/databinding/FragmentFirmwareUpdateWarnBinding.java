/*
 * Binds the firmware update warning layout, rooted in a ScrollView, to final references for its
 * eight required views: the version, update and warning labels, two description texts, and the
 * later and update-now buttons. inflate inflates R.layout.fragment_firmware_update_warn and passes
 * its root to bind, which checks each id in order and throws on the first missing one, so a
 * returned binding has all eight fields set.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class FragmentFirmwareUpdateWarnBinding implements ViewBinding {
  /**
   * bind casts the given view to ScrollView, so the layout's top-level element must be a
   * ScrollView or bind fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView currentVersionLabel;

  @NonNull
  public final TextView descriptionTxt1;

  @NonNull
  public final TextView descriptionTxt2;

  @NonNull
  public final TextView firmwareUpdateLabel;

  /**
   * The two buttons are looked up by snake_case ids, later_button and update_now_button, while
   * their fields use camelCase, so the layout ids and these names differ.
   */
  @NonNull
  public final MaterialButton laterButton;

  @NonNull
  public final TextView newVersionLabel;

  @NonNull
  public final MaterialButton updateNowButton;

  @NonNull
  public final TextView warningLabel;

  private FragmentFirmwareUpdateWarnBinding(@NonNull ScrollView rootView,
      @NonNull TextView currentVersionLabel, @NonNull TextView descriptionTxt1,
      @NonNull TextView descriptionTxt2, @NonNull TextView firmwareUpdateLabel,
      @NonNull MaterialButton laterButton, @NonNull TextView newVersionLabel,
      @NonNull MaterialButton updateNowButton, @NonNull TextView warningLabel) {
    this.rootView = rootView;
    this.currentVersionLabel = currentVersionLabel;
    this.descriptionTxt1 = descriptionTxt1;
    this.descriptionTxt2 = descriptionTxt2;
    this.firmwareUpdateLabel = firmwareUpdateLabel;
    this.laterButton = laterButton;
    this.newVersionLabel = newVersionLabel;
    this.updateNowButton = updateNowButton;
    this.warningLabel = warningLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs; if
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_firmware_update_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateWarnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    // Lookups run in declaration order with id updated first, so a break leaves id on the first
    // missing view.
    missingId: {
      id = R.id.currentVersionLabel;
      TextView currentVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentVersionLabel == null) {
        break missingId;
      }

      id = R.id.descriptionTxt1;
      TextView descriptionTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt1 == null) {
        break missingId;
      }

      id = R.id.descriptionTxt2;
      TextView descriptionTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTxt2 == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateLabel;
      TextView firmwareUpdateLabel = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateLabel == null) {
        break missingId;
      }

      // The layout id is later_button, not laterButton; renaming the id in the layout means
      // changing this reference too.
      id = R.id.later_button;
      MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.newVersionLabel;
      TextView newVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (newVersionLabel == null) {
        break missingId;
      }

      id = R.id.update_now_button;
      MaterialButton updateNowButton = ViewBindings.findChildViewById(rootView, id);
      if (updateNowButton == null) {
        break missingId;
      }

      id = R.id.warningLabel;
      TextView warningLabel = ViewBindings.findChildViewById(rootView, id);
      if (warningLabel == null) {
        break missingId;
      }

      // Six of the eight views are TextViews and two are MaterialButtons, so reordered arguments
      // would still compile; they must follow the constructor's order.
      return new FragmentFirmwareUpdateWarnBinding((ScrollView) rootView, currentVersionLabel,
          descriptionTxt1, descriptionTxt2, firmwareUpdateLabel, laterButton, newVersionLabel,
          updateNowButton, warningLabel);
    }
    // getResourceName yields the package:type/entry name, for example one ending in
    // id/update_now_button when that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
