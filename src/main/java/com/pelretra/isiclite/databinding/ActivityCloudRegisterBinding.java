/*
 * Gives typed access to the twenty child views of the activity_cloud_register layout plus its
 * LinearLayout root. The two inflate methods create the tree from that layout and delegate to
 * bind. bind resolves each child by ID in a fixed order and stops at the first missing one,
 * turning its ID into a readable name for the exception. On success it builds one immutable object
 * whose public fields callers read directly.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ActivityCloudRegisterBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCreateAccount;

  /**
   * The captcha entry, captcha image and captcha progress bar are separate required fields, so a
   * layout without any one of them cannot be bound at all.
   */
  @NonNull
  public final TextInputEditText editTextCaptcha;

  /**
   * Held apart from editTextPassword; nothing in this class compares the two entries.
   */
  @NonNull
  public final TextInputEditText editTextConfirmPassword;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputEditText editTextUser;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imageViewCaptcha;

  @NonNull
  public final ImageView imageViewCloud;

  @NonNull
  public final ProgressBar progressBarCaptcha;

  @NonNull
  public final TextInputLayout textInputLayoutCaptcha;

  @NonNull
  public final TextInputLayout textInputLayoutConfirmPassword;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout textInputLayoutUser;

  @NonNull
  public final TextView textViewCloudTitle;

  @NonNull
  public final TextView textViewTerms;

  @NonNull
  public final TextView textViewTermsAgreement;

  /**
   * Looked up last, so a missing toolbar is reported only when all nineteen earlier views are
   * present.
   */
  @NonNull
  public final Toolbar toolbarCloudRegister;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityCloudRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCreateAccount, @NonNull TextInputEditText editTextCaptcha,
      @NonNull TextInputEditText editTextConfirmPassword, @NonNull TextInputEditText editTextEmail,
      @NonNull TextInputEditText editTextPassword, @NonNull TextInputEditText editTextUser,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView imageViewCaptcha, @NonNull ImageView imageViewCloud,
      @NonNull ProgressBar progressBarCaptcha, @NonNull TextInputLayout textInputLayoutCaptcha,
      @NonNull TextInputLayout textInputLayoutConfirmPassword,
      @NonNull TextInputLayout textInputLayoutEmail, @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextInputLayout textInputLayoutUser, @NonNull TextView textViewCloudTitle,
      @NonNull TextView textViewTerms, @NonNull TextView textViewTermsAgreement,
      @NonNull Toolbar toolbarCloudRegister) {
    this.rootView = rootView;
    this.buttonCreateAccount = buttonCreateAccount;
    this.editTextCaptcha = editTextCaptcha;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextEmail = editTextEmail;
    this.editTextPassword = editTextPassword;
    this.editTextUser = editTextUser;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageViewCaptcha = imageViewCaptcha;
    this.imageViewCloud = imageViewCloud;
    this.progressBarCaptcha = progressBarCaptcha;
    this.textInputLayoutCaptcha = textInputLayoutCaptcha;
    this.textInputLayoutConfirmPassword = textInputLayoutConfirmPassword;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textInputLayoutUser = textInputLayoutUser;
    this.textViewCloudTitle = textViewCloudTitle;
    this.textViewTerms = textViewTerms;
    this.textViewTermsAgreement = textViewTermsAgreement;
    this.toolbarCloudRegister = toolbarCloudRegister;
  }

  /**
   * The return type is narrowed from View to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attaching. The root then gets
   * no LayoutParams from a container.
   */
  @NonNull
  public static ActivityCloudRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root, which is what bind must receive.
    // The parent, if any, still provides LayoutParams before the manual addView below.
    View root = inflater.inflate(R.layout.activity_cloud_register, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID name.
    int id;
    // Breaking out leaves id naming the lookup that failed. Falling through the block cannot
    // happen, because its last statement returns.
    missingId: {
      id = R.id.buttonCreateAccount;
      // The match is cast to the variable's type, so a view carrying this ID but of an
      // incompatible class throws ClassCastException instead of being reported as missing.
      Button buttonCreateAccount = rootView.findViewById(id);
      if (buttonCreateAccount == null) {
        break missingId;
      }

      id = R.id.editTextCaptcha;
      TextInputEditText editTextCaptcha = rootView.findViewById(id);
      if (editTextCaptcha == null) {
        break missingId;
      }

      id = R.id.editTextConfirmPassword;
      TextInputEditText editTextConfirmPassword = rootView.findViewById(id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      TextInputEditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      TextInputEditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUser;
      TextInputEditText editTextUser = rootView.findViewById(id);
      if (editTextUser == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      // The captcha image is checked before the cloud image, so if both are absent the error names
      // imageViewCaptcha.
      id = R.id.imageViewCaptcha;
      ImageView imageViewCaptcha = rootView.findViewById(id);
      if (imageViewCaptcha == null) {
        break missingId;
      }

      id = R.id.imageViewCloud;
      ImageView imageViewCloud = rootView.findViewById(id);
      if (imageViewCloud == null) {
        break missingId;
      }

      id = R.id.progressBarCaptcha;
      ProgressBar progressBarCaptcha = rootView.findViewById(id);
      if (progressBarCaptcha == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCaptcha;
      TextInputLayout textInputLayoutCaptcha = rootView.findViewById(id);
      if (textInputLayoutCaptcha == null) {
        break missingId;
      }

      id = R.id.textInputLayoutConfirmPassword;
      TextInputLayout textInputLayoutConfirmPassword = rootView.findViewById(id);
      if (textInputLayoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutEmail;
      TextInputLayout textInputLayoutEmail = rootView.findViewById(id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutUser;
      TextInputLayout textInputLayoutUser = rootView.findViewById(id);
      if (textInputLayoutUser == null) {
        break missingId;
      }

      id = R.id.textViewCloudTitle;
      TextView textViewCloudTitle = rootView.findViewById(id);
      if (textViewCloudTitle == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView textViewTerms = rootView.findViewById(id);
      if (textViewTerms == null) {
        break missingId;
      }

      id = R.id.textViewTermsAgreement;
      TextView textViewTermsAgreement = rootView.findViewById(id);
      if (textViewTermsAgreement == null) {
        break missingId;
      }

      id = R.id.toolbarCloudRegister;
      Toolbar toolbarCloudRegister = rootView.findViewById(id);
      if (toolbarCloudRegister == null) {
        break missingId;
      }

      // The root cast happens only here, after all twenty lookups have passed.
      return new ActivityCloudRegisterBinding((LinearLayout) rootView, buttonCreateAccount,
          editTextCaptcha, editTextConfirmPassword, editTextEmail, editTextPassword, editTextUser,
          guidelineLeft, guidelineRight, imageViewCaptcha, imageViewCloud, progressBarCaptcha,
          textInputLayoutCaptcha, textInputLayoutConfirmPassword, textInputLayoutEmail,
          textInputLayoutPassword, textInputLayoutUser, textViewCloudTitle, textViewTerms,
          textViewTermsAgreement, toolbarCloudRegister);
    }
    // Example: with editTextEmail absent, the checks for buttonCreateAccount, editTextCaptcha and
    // editTextConfirmPassword pass, id equals R.id.editTextEmail, and the message ends in
    // id/editTextEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
