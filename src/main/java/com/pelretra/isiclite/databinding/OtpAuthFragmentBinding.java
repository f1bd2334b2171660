/*
 * Wraps the otp_auth_fragment layout, a LinearLayout root with seven named children exposed as
 * typed final fields. inflate builds the view tree and passes it to bind. bind looks the children
 * up by id in a fixed order. It returns a binding only when every one exists and otherwise throws
 * a NullPointerException naming the first missing id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class OtpAuthFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextCode;

  @NonNull
  public final TextInputLayout inputLayoutCode;

  @NonNull
  public final MaterialButton loginBtn;

  /**
   * Typed as plain View, so any view carrying the margin id satisfies the lookup.
   */
  @NonNull
  public final View margin;

  @NonNull
  public final MaterialButton resendBtn;

  @NonNull
  public final TextView textAgreeTermsAndPolicy;

  @NonNull
  public final TextView textDesc;

  /**
   * Private, so bind is the only way to get an instance, and all seven views have already been
   * checked for null there.
   */
  private OtpAuthFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextCode, @NonNull TextInputLayout inputLayoutCode,
      @NonNull MaterialButton loginBtn, @NonNull View margin, @NonNull MaterialButton resendBtn,
      @NonNull TextView textAgreeTermsAndPolicy, @NonNull TextView textDesc) {
    this.rootView = rootView;
    this.editTextCode = editTextCode;
    this.inputLayoutCode = inputLayoutCode;
    this.loginBtn = loginBtn;
    this.margin = margin;
    this.resendBtn = resendBtn;
    this.textAgreeTermsAndPolicy = textAgreeTermsAndPolicy;
    this.textDesc = textDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpAuthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static OtpAuthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_auth_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpAuthFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A null lookup breaks out with id still set to the failing view, and the remaining lookups
    // are skipped.
    missingId: {
      id = R.id.editTextCode;
      TextInputEditText editTextCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCode == null) {
        break missingId;
      }

      id = R.id.inputLayoutCode;
      TextInputLayout inputLayoutCode = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCode == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // OtpRequestCodeFragmentBinding uses the same R.id.margin constant; each lookup searches
      // only under its own rootView, so the two layouts do not interfere.
      id = R.id.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.resendBtn;
      MaterialButton resendBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendBtn == null) {
        break missingId;
      }

      id = R.id.textAgreeTermsAndPolicy;
      TextView textAgreeTermsAndPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textAgreeTermsAndPolicy == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; throws ClassCastException if rootView is not
      // a LinearLayout.
      return new OtpAuthFragmentBinding((LinearLayout) rootView, editTextCode, inputLayoutCode,
          loginBtn, margin, resendBtn, textAgreeTermsAndPolicy, textDesc);
    }
    // For example, if editTextCode and inputLayoutCode are found but loginBtn is not, id holds
    // R.id.loginBtn and the message ends in id/loginBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
