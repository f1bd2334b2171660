/*
 * Wraps the device_form layout, a RelativeLayout tree of chips, text inputs, layouts and a
 * toolbar, and exposes each required view as a typed public field. Either inflate overload creates
 * the tree and forwards its root to bind. bind searches the root's descendants for every id in a
 * fixed order, exits the labelled block at the first one absent, and throws a NullPointerException
 * naming that id's resource. Only when all lookups succeed does it cast the root and call the
 * constructor, so a returned instance never has a null field and its final fields never change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class DeviceFormBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout, and every other
   * field is found among its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The group and the chips are each found independently by id, so every field is usable on its
   * own regardless of how the layout nests them.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip cloudChip;

  @NonNull
  public final TextView connectionMethodText;

  @NonNull
  public final Chip ddnsChip;

  /**
   * Input layouts and edit texts are separate fields of different types, so calls that decorate
   * the TextInputLayout and reads of text from the TextInputEditText target different objects.
   */
  @NonNull
  public final TextInputLayout ddnsInputLayout;

  @NonNull
  public final TextInputEditText editTextDdns;

  /**
   * Bound from the id edit_text_main_ip; this snake_case id maps to a camelCase field, as do
   * main_ip_chip and main_ip_input_layout.
   */
  @NonNull
  public final TextInputEditText editTextMainIp;

  @NonNull
  public final TextInputEditText editTextNameDevice;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputEditText editTextPort;

  @NonNull
  public final TextInputEditText editTextPrimaryExtraIp;

  @NonNull
  public final TextInputEditText editTextSecondaryExtraIp;

  @NonNull
  public final TextInputEditText editTextSerial;

  @NonNull
  public final TextInputEditText editTextUser;

  @NonNull
  public final Chip extraIpChip;

  /**
   * A LinearLayout, while primaryExtraIpLayout and secondaryExtraIpLayout are ConstraintLayouts;
   * each field's declared type must match the view class in the layout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout extraIpLayout;

  /**
   * Like extraIpLayout, this LinearLayout is resolved by id only; bind relies on nothing about its
   * children.
   */
  @NonNull
  public final LinearLayout layoutEditDevice;

  @NonNull
  public final Chip mainIpChip;

  @NonNull
  public final TextInputLayout mainIpInputLayout;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextInputLayout portInputLayout;

  @NonNull
  public final ImageView primaryExtraIpIcon;

  @NonNull
  public final TextInputLayout primaryExtraIpInputLayout;

  @NonNull
  public final ConstraintLayout primaryExtraIpLayout;

  @NonNull
  public final ImageView secondaryExtraIpIcon;

  @NonNull
  public final TextInputLayout secondaryExtraIpInputLayout;

  @NonNull
  public final ConstraintLayout secondaryExtraIpLayout;

  @NonNull
  public final TextInputLayout serialInputLayout;

  /**
   * Looked up near the end of bind, so a missing toolbar is reported only when every earlier view
   * was found.
   */
  @NonNull
  public final MaterialToolbar toolbarEdit;

  @NonNull
  public final TextInputLayout usernameInputLayout;

  /**
   * Private, so instances come only from bind; bind passes arguments by position, and swapping two
   * same-typed parameters such as editTextPassword and editTextPort would silently cross those
   * fields.
   */
  private DeviceFormBinding(@NonNull RelativeLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull Chip cloudChip, @NonNull TextView connectionMethodText, @NonNull Chip ddnsChip,
      @NonNull TextInputLayout ddnsInputLayout, @NonNull TextInputEditText editTextDdns,
      @NonNull TextInputEditText editTextMainIp, @NonNull TextInputEditText editTextNameDevice,
      @NonNull TextInputEditText editTextPassword, @NonNull TextInputEditText editTextPort,
      @NonNull TextInputEditText editTextPrimaryExtraIp,
      @NonNull TextInputEditText editTextSecondaryExtraIp,
      @NonNull TextInputEditText editTextSerial, @NonNull TextInputEditText editTextUser,
      @NonNull Chip extraIpChip, @NonNull LinearLayout extraIpLayout,
      @NonNull LinearLayout layoutEditDevice, @NonNull Chip mainIpChip,
      @NonNull TextInputLayout mainIpInputLayout, @NonNull TextInputLayout nameInputLayout,
      @NonNull TextInputLayout passwordInputLayout, @NonNull TextInputLayout portInputLayout,
      @NonNull ImageView primaryExtraIpIcon, @NonNull TextInputLayout primaryExtraIpInputLayout,
      @NonNull ConstraintLayout primaryExtraIpLayout, @NonNull ImageView secondaryExtraIpIcon,
      @NonNull TextInputLayout secondaryExtraIpInputLayout,
      @NonNull ConstraintLayout secondaryExtraIpLayout,
      @NonNull TextInputLayout serialInputLayout, @NonNull MaterialToolbar toolbarEdit,
      @NonNull TextInputLayout usernameInputLayout) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.cloudChip = cloudChip;
    this.connectionMethodText = connectionMethodText;
    this.ddnsChip = ddnsChip;
    this.ddnsInputLayout = ddnsInputLayout;
    this.editTextDdns = editTextDdns;
    this.editTextMainIp = editTextMainIp;
    this.editTextNameDevice = editTextNameDevice;
    this.editTextPassword = editTextPassword;
    this.editTextPort = editTextPort;
    this.editTextPrimaryExtraIp = editTextPrimaryExtraIp;
    this.editTextSecondaryExtraIp = editTextSecondaryExtraIp;
    this.editTextSerial = editTextSerial;
    this.editTextUser = editTextUser;
    this.extraIpChip = extraIpChip;
    this.extraIpLayout = extraIpLayout;
    this.layoutEditDevice = layoutEditDevice;
    this.mainIpChip = mainIpChip;
    this.mainIpInputLayout = mainIpInputLayout;
    this.nameInputLayout = nameInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.portInputLayout = portInputLayout;
    this.primaryExtraIpIcon = primaryExtraIpIcon;
    this.primaryExtraIpInputLayout = primaryExtraIpInputLayout;
    this.primaryExtraIpLayout = primaryExtraIpLayout;
    this.secondaryExtraIpIcon = secondaryExtraIpIcon;
    this.secondaryExtraIpInputLayout = secondaryExtraIpInputLayout;
    this.secondaryExtraIpLayout = secondaryExtraIpLayout;
    this.serialInputLayout = serialInputLayout;
    this.toolbarEdit = toolbarEdit;
    this.usernameInputLayout = usernameInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent-derived layout params
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so the call returns the form's
    // own root; addView then attaches it only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup so that, on break, id still holds the failing constant
    // for the message below; moving an assignment after its findChildViewById call would report
    // the previous view instead.
    missingId: {
      // Lookups follow the field order: with both editTextPort and toolbarEdit absent, only
      // editTextPort is reported, and once it is added the next run reports toolbarEdit.
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.cloudChip;
      Chip cloudChip = ViewBindings.findChildViewById(rootView, id);
      if (cloudChip == null) {
        break missingId;
      }

      id = R.id.connectionMethodText;
      TextView connectionMethodText = ViewBindings.findChildViewById(rootView, id);
      if (connectionMethodText == null) {
        break missingId;
      }

      id = R.id.ddnsChip;
      Chip ddnsChip = ViewBindings.findChildViewById(rootView, id);
      if (ddnsChip == null) {
        break missingId;
      }

      id = R.id.ddnsInputLayout;
      TextInputLayout ddnsInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ddnsInputLayout == null) {
        break missingId;
      }

      id = R.id.editTextDdns;
      TextInputEditText editTextDdns = ViewBindings.findChildViewById(rootView, id);
      if (editTextDdns == null) {
        break missingId;
      }

      // The id here is edit_text_main_ip, so the message for a missing main IP field ends in
      // id/edit_text_main_ip, not the field name.
      id = R.id.edit_text_main_ip;
      TextInputEditText editTextMainIp = ViewBindings.findChildViewById(rootView, id);
      if (editTextMainIp == null) {
        break missingId;
      }

      id = R.id.editTextNameDevice;
      TextInputEditText editTextNameDevice = ViewBindings.findChildViewById(rootView, id);
      if (editTextNameDevice == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextPort;
      TextInputEditText editTextPort = ViewBindings.findChildViewById(rootView, id);
      if (editTextPort == null) {
        break missingId;
      }

      id = R.id.editTextPrimaryExtraIp;
      TextInputEditText editTextPrimaryExtraIp = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrimaryExtraIp == null) {
        break missingId;
      }

      id = R.id.editTextSecondaryExtraIp;
      TextInputEditText editTextSecondaryExtraIp = ViewBindings.findChildViewById(rootView, id);
      if (editTextSecondaryExtraIp == null) {
        break missingId;
      }

      id = R.id.editTextSerial;
      TextInputEditText editTextSerial = ViewBindings.findChildViewById(rootView, id);
      if (editTextSerial == null) {
        break missingId;
      }

      id = R.id.editTextUser;
      TextInputEditText editTextUser = ViewBindings.findChildViewById(rootView, id);
      if (editTextUser == null) {
        break missingId;
      }

      id = R.id.extraIpChip;
      Chip extraIpChip = ViewBindings.findChildViewById(rootView, id);
      if (extraIpChip == null) {
        break missingId;
      }

      id = R.id.extraIpLayout;
      LinearLayout extraIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraIpLayout == null) {
        break missingId;
      }

      id = R.id.layoutEditDevice;
      LinearLayout layoutEditDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditDevice == null) {
        break missingId;
      }

      id = R.id.main_ip_chip;
      Chip mainIpChip = ViewBindings.findChildViewById(rootView, id);
      if (mainIpChip == null) {
        break missingId;
      }

      id = R.id.main_ip_input_layout;
      TextInputLayout mainIpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainIpInputLayout == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.portInputLayout;
      TextInputLayout portInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (portInputLayout == null) {
        break missingId;
      }

      id = R.id.primaryExtraIpIcon;
      ImageView primaryExtraIpIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryExtraIpIcon == null) {
        break missingId;
      }

      id = R.id.primaryExtraIpInputLayout;
      TextInputLayout primaryExtraIpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryExtraIpInputLayout == null) {
        break missingId;
      }

      id = R.id.primaryExtraIpLayout;
      // The cast to ConstraintLayout happens when the generic lookup's result is assigned; a view
      // of another class under this id throws ClassCastException rather than taking the
      // missing-view path.
      ConstraintLayout primaryExtraIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryExtraIpLayout == null) {
        break missingId;
      }

      id = R.id.secondaryExtraIpIcon;
      ImageView secondaryExtraIpIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryExtraIpIcon == null) {
        break missingId;
      }

      id = R.id.secondaryExtraIpInputLayout;
      TextInputLayout secondaryExtraIpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryExtraIpInputLayout == null) {
        break missingId;
      }

      id = R.id.secondaryExtraIpLayout;
      ConstraintLayout secondaryExtraIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryExtraIpLayout == null) {
        break missingId;
      }

      id = R.id.serialInputLayout;
      TextInputLayout serialInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (serialInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbarEdit;
      MaterialToolbar toolbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEdit == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all thirty-one views were found.
      id = R.id.usernameInputLayout;
      TextInputLayout usernameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameInputLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // fails with ClassCastException only when the tree is otherwise complete.
      return new DeviceFormBinding((RelativeLayout) rootView, chipGroup, cloudChip,
          connectionMethodText, ddnsChip, ddnsInputLayout, editTextDdns, editTextMainIp,
          editTextNameDevice, editTextPassword, editTextPort, editTextPrimaryExtraIp,
          editTextSecondaryExtraIp, editTextSerial, editTextUser, extraIpChip, extraIpLayout,
          layoutEditDevice, mainIpChip, mainIpInputLayout, nameInputLayout, passwordInputLayout,
          portInputLayout, primaryExtraIpIcon, primaryExtraIpInputLayout, primaryExtraIpLayout,
          secondaryExtraIpIcon, secondaryExtraIpInputLayout, secondaryExtraIpLayout,
          serialInputLayout, toolbarEdit, usernameInputLayout);
    }
    // getResourceName turns the integer id into its package:type/entry name, so when chipGroup is
    // the first absent view the message is Missing required view with ID: followed by a name
    // ending in id/chipGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
