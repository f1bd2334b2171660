/*
 * Wraps the otp_request_code_fragment layout, a LinearLayout root whose five named children become
 * typed final fields. inflate builds the tree and calls bind. bind looks the children up in a
 * fixed order and returns a binding only when all five exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class OtpRequestCodeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton alreadyHaveCodeBtn;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  /**
   * Typed as plain View, so any view with the margin id passes the lookup.
   */
  @NonNull
  public final View margin;

  @NonNull
  public final MaterialButton sendBtn;

  /**
   * Private, so only bind creates instances, after all five views are found.
   */
  private OtpRequestCodeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton alreadyHaveCodeBtn, @NonNull TextInputEditText editTextEmail,
      @NonNull TextInputLayout inputLayoutEmail, @NonNull View margin,
      @NonNull MaterialButton sendBtn) {
    this.rootView = rootView;
    this.alreadyHaveCodeBtn = alreadyHaveCodeBtn;
    this.editTextEmail = editTextEmail;
    this.inputLayoutEmail = inputLayoutEmail;
    this.margin = margin;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpRequestCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static OtpRequestCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_request_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpRequestCodeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A failed lookup leaves the block with id naming that view, and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.alreadyHaveCodeBtn;
      MaterialButton alreadyHaveCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveCodeBtn == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      TextInputEditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.inputLayoutEmail;
      TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      // Same R.id.margin constant as OtpAuthFragmentBinding; the search is limited to this
      // rootView.
      id = R.id.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      MaterialButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; throws ClassCastException if rootView is not
      // a LinearLayout.
      return new OtpRequestCodeFragmentBinding((LinearLayout) rootView, alreadyHaveCodeBtn,
          editTextEmail, inputLayoutEmail, margin, sendBtn);
    }
    // For example, if only sendBtn is absent, all four earlier lookups succeed, id holds
    // R.id.sendBtn, and the message ends in id/sendBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
