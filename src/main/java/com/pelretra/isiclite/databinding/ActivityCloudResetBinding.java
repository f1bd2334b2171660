/*
 * Gives typed access to the twelve views of the cloud password reset screen: user and captcha
 * input fields with their TextInputLayouts, a captcha image and progress bar, a retrieve button,
 * two Guidelines, a cloud image, a title and a toolbar. inflate builds the tree from
 * R.layout.activity_cloud_reset and passes its root to bind. bind returns a binding only when
 * every view is found, and throws on the first one that is missing.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ActivityCloudResetBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another root type fails there with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRetrievePassword;

  @NonNull
  public final TextInputEditText editTextCaptcha;

  @NonNull
  public final TextInputEditText editTextUser;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * imageViewCaptcha and progressBarCaptcha are both required by bind. This class sets neither
   * one's visibility nor its content.
   */
  @NonNull
  public final ImageView imageViewCaptcha;

  @NonNull
  public final ImageView imageViewCloud;

  @NonNull
  public final ProgressBar progressBarCaptcha;

  @NonNull
  public final TextInputLayout textInputLayoutCaptcha;

  @NonNull
  public final TextInputLayout textInputLayoutUser;

  @NonNull
  public final TextView textViewCloudTitle;

  @NonNull
  public final Toolbar toolbarCloudReset;

  /**
   * Private and called only from bind, after each view has been checked against null.
   */
  private ActivityCloudResetBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonRetrievePassword, @NonNull TextInputEditText editTextCaptcha,
      @NonNull TextInputEditText editTextUser, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView imageViewCaptcha,
      @NonNull ImageView imageViewCloud, @NonNull ProgressBar progressBarCaptcha,
      @NonNull TextInputLayout textInputLayoutCaptcha,
      @NonNull TextInputLayout textInputLayoutUser, @NonNull TextView textViewCloudTitle,
      @NonNull Toolbar toolbarCloudReset) {
    this.rootView = rootView;
    this.buttonRetrievePassword = buttonRetrievePassword;
    this.editTextCaptcha = editTextCaptcha;
    this.editTextUser = editTextUser;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageViewCaptcha = imageViewCaptcha;
    this.imageViewCloud = imageViewCloud;
    this.progressBarCaptcha = progressBarCaptcha;
    this.textInputLayoutCaptcha = textInputLayoutCaptcha;
    this.textInputLayoutUser = textInputLayoutUser;
    this.textViewCloudTitle = textViewCloudTitle;
    this.toolbarCloudReset = toolbarCloudReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither attached nor given a parent's
   * layout parameters.
   */
  @NonNull
  public static ActivityCloudResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed for layout parameters, but attaching is done by hand and only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityCloudResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id to each view's resource ID and then looks that view up. The first null exits the
   * labelled block, so id names that view. Example: with progressBarCaptcha absent, the first
   * seven lookups succeed, the eighth returns null, and the message names progressBarCaptcha; the
   * last four views are not looked up.
   */
  @NonNull
  public static ActivityCloudResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonRetrievePassword;
      Button buttonRetrievePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetrievePassword == null) {
        break missingId;
      }

      id = R.id.editTextCaptcha;
      TextInputEditText editTextCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (editTextCaptcha == null) {
        break missingId;
      }

      id = R.id.editTextUser;
      TextInputEditText editTextUser = ViewBindings.findChildViewById(rootView, id);
      if (editTextUser == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.imageViewCaptcha;
      ImageView imageViewCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCaptcha == null) {
        break missingId;
      }

      id = R.id.imageViewCloud;
      ImageView imageViewCloud = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloud == null) {
        break missingId;
      }

      id = R.id.progressBarCaptcha;
      ProgressBar progressBarCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCaptcha == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCaptcha;
      TextInputLayout textInputLayoutCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCaptcha == null) {
        break missingId;
      }

      id = R.id.textInputLayoutUser;
      TextInputLayout textInputLayoutUser = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutUser == null) {
        break missingId;
      }

      id = R.id.textViewCloudTitle;
      TextView textViewCloudTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCloudTitle == null) {
        break missingId;
      }

      id = R.id.toolbarCloudReset;
      Toolbar toolbarCloudReset = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloudReset == null) {
        break missingId;
      }

      // All twelve views were found; the argument order must match the constructor, since the two
      // Guidelines, two ImageViews and two TextInputLayouts could be swapped without a compile
      // error.
      return new ActivityCloudResetBinding((LinearLayout) rootView, buttonRetrievePassword,
          editTextCaptcha, editTextUser, guidelineLeft, guidelineRight, imageViewCaptcha,
          imageViewCloud, progressBarCaptcha, textInputLayoutCaptcha, textInputLayoutUser,
          textViewCloudTitle, toolbarCloudReset);
    }
    // Converts the failing ID to its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
