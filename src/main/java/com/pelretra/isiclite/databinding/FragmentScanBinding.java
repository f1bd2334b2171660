/*
 * Binds the scan layout, giving typed access to its text field, the input layout that wraps it,
 * the container for the buttons, and the start and stop buttons. Inflation always goes through
 * bind. bind checks the five ids in order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttons;

  /**
   * The edit text and its TextInputLayout are looked up separately by id; bind does not check that
   * one sits inside the other.
   */
  @NonNull
  public final TextInputEditText editTextScan;

  @NonNull
  public final TextInputLayout scanIdInputLayout;

  @NonNull
  public final MaterialButton startScanButton;

  @NonNull
  public final MaterialButton stopScanButton;

  private FragmentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttons, @NonNull TextInputEditText editTextScan,
      @NonNull TextInputLayout scanIdInputLayout, @NonNull MaterialButton startScanButton,
      @NonNull MaterialButton stopScanButton) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.editTextScan = editTextScan;
    this.scanIdInputLayout = scanIdInputLayout;
    this.startScanButton = startScanButton;
    this.stopScanButton = stopScanButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The lookup order is buttons, editTextScan, scanIdInputLayout, startScanButton,
    // stopScanButton. If both buttons are absent, the message names startScanButton.
    missingId: {
      id = R.id.buttons;
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.editTextScan;
      TextInputEditText editTextScan = ViewBindings.findChildViewById(rootView, id);
      if (editTextScan == null) {
        break missingId;
      }

      id = R.id.scanIdInputLayout;
      TextInputLayout scanIdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanIdInputLayout == null) {
        break missingId;
      }

      id = R.id.startScanButton;
      MaterialButton startScanButton = ViewBindings.findChildViewById(rootView, id);
      if (startScanButton == null) {
        break missingId;
      }

      id = R.id.stopScanButton;
      MaterialButton stopScanButton = ViewBindings.findChildViewById(rootView, id);
      if (stopScanButton == null) {
        break missingId;
      }

      // Every argument is non-null here, since any null check above would have left the block. The
      // cast needs a ConstraintLayout root.
      return new FragmentScanBinding((ConstraintLayout) rootView, buttons, editTextScan,
          scanIdInputLayout, startScanButton, stopScanButton);
    }
    // id still holds the lookup that broke out, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
