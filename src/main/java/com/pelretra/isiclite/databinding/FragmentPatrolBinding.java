/*
 * Binds the inflated fragment_patrol layout to an object whose fields reference its button
 * container, text input field, input layout, and start and stop buttons. Every path through
 * inflate ends in bind, which requires all five children and throws on the first one missing. The
 * resulting instance is immutable and holds nothing but these view references.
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

public final class FragmentPatrolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final TextInputEditText editTextPatrol;

  @NonNull
  public final TextInputLayout patrolIdInputLayout;

  @NonNull
  public final MaterialButton startPatrolButton;

  @NonNull
  public final MaterialButton stopPatrolButton;

  /**
   * Private constructor, fed only by bind after all five lookups succeed, so none of the fields
   * can be null.
   */
  private FragmentPatrolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttons, @NonNull TextInputEditText editTextPatrol,
      @NonNull TextInputLayout patrolIdInputLayout, @NonNull MaterialButton startPatrolButton,
      @NonNull MaterialButton stopPatrolButton) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.editTextPatrol = editTextPatrol;
    this.patrolIdInputLayout = patrolIdInputLayout;
    this.startPatrolButton = startPatrolButton;
    this.stopPatrolButton = stopPatrolButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only lends layout params. Attaching is deferred to addView so
    // that bind receives the inflated root, not the parent. Passing attachToParent as true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatrolBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each null check jump past the constructor with id holding the missing
    // view's id. For example, with editTextPatrol absent, the buttons check passes and the second
    // check breaks, so the message names editTextPatrol even if later views are also missing.
    missingId: {
      id = R.id.buttons;
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.editTextPatrol;
      TextInputEditText editTextPatrol = ViewBindings.findChildViewById(rootView, id);
      if (editTextPatrol == null) {
        break missingId;
      }

      id = R.id.patrolIdInputLayout;
      TextInputLayout patrolIdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (patrolIdInputLayout == null) {
        break missingId;
      }

      id = R.id.startPatrolButton;
      MaterialButton startPatrolButton = ViewBindings.findChildViewById(rootView, id);
      if (startPatrolButton == null) {
        break missingId;
      }

      id = R.id.stopPatrolButton;
      MaterialButton stopPatrolButton = ViewBindings.findChildViewById(rootView, id);
      if (stopPatrolButton == null) {
        break missingId;
      }

      return new FragmentPatrolBinding((ConstraintLayout) rootView, buttons, editTextPatrol,
          patrolIdInputLayout, startPatrolButton, stopPatrolButton);
    }
    // Resolving the id through the resources gives a readable name in the exception message
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
