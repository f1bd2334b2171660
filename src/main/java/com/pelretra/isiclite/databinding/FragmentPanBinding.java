/*
 * Binds the inflated fragment_pan layout to an object that exposes its two required buttons as
 * final fields. Both inflate overloads feed into bind, which checks the start button before the
 * stop button and throws, naming the first one that is absent; no other state is kept.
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
import com.pelretra.isiclite.R;

public final class FragmentPanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton startPanButton;

  @NonNull
  public final MaterialButton stopPanButton;

  /**
   * Reachable only through bind, which has already checked both buttons for null.
   */
  private FragmentPanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton startPanButton, @NonNull MaterialButton stopPanButton) {
    this.rootView = rootView;
    this.startPanButton = startPanButton;
    this.stopPanButton = stopPanButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.startPanButton;
      MaterialButton startPanButton = ViewBindings.findChildViewById(rootView, id);
      if (startPanButton == null) {
        break missingId;
      }

      id = R.id.stopPanButton;
      MaterialButton stopPanButton = ViewBindings.findChildViewById(rootView, id);
      if (stopPanButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentPanBinding((ConstraintLayout) rootView, startPanButton, stopPanButton);
    }
    // Reached only through a break, so id names startPanButton or stopPanButton, whichever was
    // checked and found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
