/*
 * Holds direct references to the views of the screen for editing a device password, so callers use
 * fields instead of looking views up by id. inflate creates the view tree and passes its root to
 * bind. bind looks up every required child in a fixed order and builds the binding only if all of
 * them are found; otherwise it throws with the resource name of the first missing id. The root is
 * cast to LinearLayout without a check, so the layout's top element must be one.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

/**
 * Binds R.layout.activity_edit_video_device_password: toolbar and the current, new and
 * confirmation password fields, each an edit text inside its input layout.
 */
public final class ActivityEditVideoDevicePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextInputEditText confirmNewPasswordEditText;
  @NonNull
  public final TextInputLayout confirmNewPasswordInputLayout;
  @NonNull
  public final TextInputEditText currentPasswordEditText;
  @NonNull
  public final TextInputLayout currentPasswordInputLayout;
  @NonNull
  public final TextInputEditText newPasswordEditText;
  @NonNull
  public final TextInputLayout newPasswordInputLayout;
  @NonNull
  public final Toolbar toolbarEditVideoDevicePassword;
  private ActivityEditVideoDevicePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmNewPasswordEditText,
      @NonNull TextInputLayout confirmNewPasswordInputLayout,
      @NonNull TextInputEditText currentPasswordEditText,
      @NonNull TextInputLayout currentPasswordInputLayout,
      @NonNull TextInputEditText newPasswordEditText,
      @NonNull TextInputLayout newPasswordInputLayout,
      @NonNull Toolbar toolbarEditVideoDevicePassword) {
    this.rootView = rootView;
    this.confirmNewPasswordEditText = confirmNewPasswordEditText;
    this.confirmNewPasswordInputLayout = confirmNewPasswordInputLayout;
    this.currentPasswordEditText = currentPasswordEditText;
    this.currentPasswordInputLayout = currentPasswordInputLayout;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.toolbarEditVideoDevicePassword = toolbarEditVideoDevicePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the layout's top view, which activities pass to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityEditVideoDevicePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters of the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditVideoDevicePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view itself afterwards, so bind
    // receives the layout's own root and not the parent. When attachToParent is true, a parent
    // must be given.
    View root = inflater.inflate(R.layout.activity_edit_video_device_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditVideoDevicePasswordBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Labeled block: any break skips the constructor and falls through to the exception, and
    // reaching the return means every view was present.
    missingId: {
      id = R.id.confirmNewPasswordEditText;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextInputEditText confirmNewPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordEditText == null) {
        break missingId;
      }
      id = R.id.confirmNewPasswordInputLayout;
      TextInputLayout confirmNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordInputLayout == null) {
        break missingId;
      }
      id = R.id.currentPasswordEditText;
      TextInputEditText currentPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordEditText == null) {
        break missingId;
      }
      id = R.id.currentPasswordInputLayout;
      TextInputLayout currentPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordInputLayout == null) {
        break missingId;
      }
      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }
      id = R.id.newPasswordInputLayout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }
      id = R.id.toolbarEditVideoDevicePassword;
      Toolbar toolbarEditVideoDevicePassword = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditVideoDevicePassword == null) {
        break missingId;
      }
      return new ActivityEditVideoDevicePasswordBinding((LinearLayout) rootView, confirmNewPasswordEditText, confirmNewPasswordInputLayout, currentPasswordEditText, currentPasswordInputLayout, newPasswordEditText, newPasswordInputLayout, toolbarEditVideoDevicePassword);
    }
    // Only the first missing view in lookup order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
