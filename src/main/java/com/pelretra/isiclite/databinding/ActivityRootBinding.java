/*
 * Binds the activity_root layout to typed fields. inflate builds the view tree from the layout
 * resource, and bind looks up the splash animation and the phone-password button beneath the root.
 * The private constructor then stores both with the ConstraintLayout root. Callers use either
 * inflate or bind on an already inflated view; both end in bind, which throws when a required view
 * is absent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView splashAnimation;

  @NonNull
  public final MaterialButton usePhonePasswordBtn;

  private ActivityRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView splashAnimation,
      @NonNull MaterialButton usePhonePasswordBtn) {
    this.rootView = rootView;
    this.splashAnimation = splashAnimation;
    this.usePhonePasswordBtn = usePhonePasswordBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params that fit it. Attaching is
    // left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest;
    // splashAnimation is reported before usePhonePasswordBtn.
    missingId: {
      id = R.id.splashAnimation;
      LottieAnimationView splashAnimation = ViewBindings.findChildViewById(rootView, id);
      if (splashAnimation == null) {
        break missingId;
      }

      id = R.id.usePhonePasswordBtn;
      MaterialButton usePhonePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (usePhonePasswordBtn == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRootBinding((ConstraintLayout) rootView, splashAnimation,
          usePhonePasswordBtn);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
