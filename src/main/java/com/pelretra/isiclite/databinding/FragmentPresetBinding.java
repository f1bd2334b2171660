/*
 * Binds the inflated fragment_preset layout to an object that exposes its text input field, its
 * go-to button and the input layout around it. inflate always hands the new root to bind, which
 * requires all three children and throws on the first one absent, in the order checked below.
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

public final class FragmentPresetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextPreset;

  @NonNull
  public final MaterialButton goToPresetButton;

  @NonNull
  public final TextInputLayout presetIdInputLayout;

  /**
   * Only bind calls this, after verifying that each argument is non-null.
   */
  private FragmentPresetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextPreset, @NonNull MaterialButton goToPresetButton,
      @NonNull TextInputLayout presetIdInputLayout) {
    this.rootView = rootView;
    this.editTextPreset = editTextPreset;
    this.goToPresetButton = goToPresetButton;
    this.presetIdInputLayout = presetIdInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off during inflation. When attachToParent is true, the root is added to
    // parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // A break skips the return, so control reaches the throw only with id set to editTextPreset,
    // goToPresetButton or presetIdInputLayout, whichever failed first.
    missingId: {
      id = R.id.editTextPreset;
      TextInputEditText editTextPreset = ViewBindings.findChildViewById(rootView, id);
      if (editTextPreset == null) {
        break missingId;
      }

      id = R.id.goToPresetButton;
      MaterialButton goToPresetButton = ViewBindings.findChildViewById(rootView, id);
      if (goToPresetButton == null) {
        break missingId;
      }

      id = R.id.presetIdInputLayout;
      TextInputLayout presetIdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (presetIdInputLayout == null) {
        break missingId;
      }

      // The cast means the layout's root must be a ConstraintLayout, or binding fails with
      // ClassCastException.
      return new FragmentPresetBinding((ConstraintLayout) rootView, editTextPreset,
          goToPresetButton, presetIdInputLayout);
    }
    // Converts the missing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
