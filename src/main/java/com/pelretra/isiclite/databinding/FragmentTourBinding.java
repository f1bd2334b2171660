/*
 * Binds the tour layout, giving typed access to the text field, the input layout that wraps it,
 * the container for the buttons, and the start and stop buttons. Both inflate overloads end in
 * bind. bind checks the five ids in order and either returns the binding or throws a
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

public final class FragmentTourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttons;

  /**
   * The edit text and tourIdInputLayout are looked up independently by id; bind does not check how
   * they are nested.
   */
  @NonNull
  public final TextInputEditText editTextTour;

  @NonNull
  public final MaterialButton startTourButton;

  @NonNull
  public final MaterialButton stopTourButton;

  @NonNull
  public final TextInputLayout tourIdInputLayout;

  private FragmentTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttons, @NonNull TextInputEditText editTextTour,
      @NonNull MaterialButton startTourButton, @NonNull MaterialButton stopTourButton,
      @NonNull TextInputLayout tourIdInputLayout) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.editTextTour = editTextTour;
    this.startTourButton = startTourButton;
    this.stopTourButton = stopTourButton;
    this.tourIdInputLayout = tourIdInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the inflated root. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The order is buttons, editTextTour, startTourButton, stopTourButton, tourIdInputLayout, so
    // the input layout is checked last. If tourIdInputLayout and stopTourButton are both absent,
    // the message names stopTourButton.
    missingId: {
      id = R.id.buttons;
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.editTextTour;
      TextInputEditText editTextTour = ViewBindings.findChildViewById(rootView, id);
      if (editTextTour == null) {
        break missingId;
      }

      id = R.id.startTourButton;
      MaterialButton startTourButton = ViewBindings.findChildViewById(rootView, id);
      if (startTourButton == null) {
        break missingId;
      }

      id = R.id.stopTourButton;
      MaterialButton stopTourButton = ViewBindings.findChildViewById(rootView, id);
      if (stopTourButton == null) {
        break missingId;
      }

      id = R.id.tourIdInputLayout;
      TextInputLayout tourIdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (tourIdInputLayout == null) {
        break missingId;
      }

      // All five views are non-null here. The cast requires a ConstraintLayout root.
      return new FragmentTourBinding((ConstraintLayout) rootView, buttons, editTextTour,
          startTourButton, stopTourButton, tourIdInputLayout);
    }
    // id still holds the lookup that broke out, and getResourceName expands it to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
