/*
 * Binds the welcome screen layout, whose root is a ConstraintLayout, to typed view references. The
 * inflate overloads build the view tree from R.layout.activity_welcome and hand its root to bind.
 * bind looks up the three buttons, the logo image and the secondary button row by id and stores
 * them in final fields. Once built, a binding only hands out the views it was given and keeps no
 * other state.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton accessItbAccBtn;

  @NonNull
  public final MaterialButton createAccButton;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final MaterialButton otherMethodsButton;

  @NonNull
  public final LinearLayout secondaryButtons;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton accessItbAccBtn, @NonNull MaterialButton createAccButton,
      @NonNull ImageView imgLogo, @NonNull MaterialButton otherMethodsButton,
      @NonNull LinearLayout secondaryButtons) {
    this.rootView = rootView;
    this.accessItbAccBtn = accessItbAccBtn;
    this.createAccButton = createAccButton;
    this.imgLogo = imgLogo;
    this.otherMethodsButton = otherMethodsButton;
    this.secondaryButtons = secondaryButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params
    // for the root, and attaching is done separately below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a failed lookup leaves exactly that view's
      // id for the error path. Lookups run in field order, so only the first missing view is
      // named.
      id = R.id.accessItbAccBtn;
      MaterialButton accessItbAccBtn = ViewBindings.findChildViewById(rootView, id);
      if (accessItbAccBtn == null) {
        break missingId;
      }

      id = R.id.createAccButton;
      MaterialButton createAccButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccButton == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.otherMethodsButton;
      MaterialButton otherMethodsButton = ViewBindings.findChildViewById(rootView, id);
      if (otherMethodsButton == null) {
        break missingId;
      }

      id = R.id.secondaryButtons;
      LinearLayout secondaryButtons = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtons == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((ConstraintLayout) rootView, accessItbAccBtn,
          createAccButton, imgLogo, otherMethodsButton, secondaryButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
