/*
 * Holds typed references to the views of the activity_cloud_login layout, so callers need no
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by ID, casts the root to LinearLayout and passes everything to
 * the private constructor. Every field is final and set once, and getRoot returns the same root
 * view that bind received.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ActivityCloudLoginBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout there; a layout whose root is another
   * class fails with ClassCastException, and only after all child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCreateAccount;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputEditText editTextUser;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imageViewCloud;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout textInputLayoutUser;

  @NonNull
  public final TextView textViewCloudTitle;

  @NonNull
  public final TextView textViewDeviceUserPasswordAlert;

  @NonNull
  public final TextView textViewDeviceUserPasswordDescription;

  @NonNull
  public final TextView textViewTerms;

  @NonNull
  public final Toolbar toolbarCloudLogin;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityCloudLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCreateAccount, @NonNull TextInputEditText editTextPassword,
      @NonNull TextInputEditText editTextUser, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView imageViewCloud,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextInputLayout textInputLayoutUser,
      @NonNull TextView textViewCloudTitle, @NonNull TextView textViewDeviceUserPasswordAlert,
      @NonNull TextView textViewDeviceUserPasswordDescription, @NonNull TextView textViewTerms,
      @NonNull Toolbar toolbarCloudLogin) {
    this.rootView = rootView;
    this.buttonCreateAccount = buttonCreateAccount;
    this.editTextPassword = editTextPassword;
    this.editTextUser = editTextUser;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageViewCloud = imageViewCloud;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textInputLayoutUser = textInputLayoutUser;
    this.textViewCloudTitle = textViewCloudTitle;
    this.textViewDeviceUserPasswordAlert = textViewDeviceUserPasswordAlert;
    this.textViewDeviceUserPasswordDescription = textViewDeviceUserPasswordDescription;
    this.textViewTerms = textViewTerms;
    this.toolbarCloudLogin = toolbarCloudLogin;
  }

  /**
   * Declared as LinearLayout rather than View, so callers can use the root's own methods without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so no container supplies LayoutParams for the root
   * view.
   */
  @NonNull
  public static ActivityCloudLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and adds the root by hand below. A parent, when given, still supplies
    // LayoutParams for the root, and the call returns the inflated root rather than the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_cloud_login, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching requires
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID just tried;
    // success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.buttonCreateAccount;
      // findViewById searches the root and its descendants and casts the match to the declared
      // type. A view with this ID but of another class fails with ClassCastException here rather
      // than taking the break.
      Button buttonCreateAccount = rootView.findViewById(id);
      if (buttonCreateAccount == null) {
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

      id = R.id.imageViewCloud;
      ImageView imageViewCloud = rootView.findViewById(id);
      if (imageViewCloud == null) {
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

      id = R.id.textViewDeviceUserPasswordAlert;
      TextView textViewDeviceUserPasswordAlert = rootView.findViewById(id);
      if (textViewDeviceUserPasswordAlert == null) {
        break missingId;
      }

      id = R.id.textViewDeviceUserPasswordDescription;
      TextView textViewDeviceUserPasswordDescription = rootView.findViewById(id);
      if (textViewDeviceUserPasswordDescription == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView textViewTerms = rootView.findViewById(id);
      if (textViewTerms == null) {
        break missingId;
      }

      id = R.id.toolbarCloudLogin;
      Toolbar toolbarCloudLogin = rootView.findViewById(id);
      if (toolbarCloudLogin == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null.
      return new ActivityCloudLoginBinding((LinearLayout) rootView, buttonCreateAccount,
          editTextPassword, editTextUser, guidelineLeft, guidelineRight, imageViewCloud,
          textInputLayoutPassword, textInputLayoutUser, textViewCloudTitle,
          textViewDeviceUserPasswordAlert, textViewDeviceUserPasswordDescription, textViewTerms,
          toolbarCloudLogin);
    }
    // getResourceName turns the int ID into its package:type/entry name. For example, if
    // editTextUser is absent, the first two lookups pass, id holds R.id.editTextUser, and the
    // message ends in id/editTextUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
