/*
 * Binds the bottom-sheet layout R.layout.bottom_sheet_relay_reached, a ConstraintLayout with a
 * title, body text and two buttons, to final typed fields. Either inflate overload builds the tree
 * and passes its root to bind. bind resolves all four children by id, or throws naming the first
 * one that is absent.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class BottomSheetRelayReachedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bottomSheetText;

  @NonNull
  public final AppCompatTextView bottomSheetTitle;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton knowMoreButton;

  private BottomSheetRelayReachedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bottomSheetText, @NonNull AppCompatTextView bottomSheetTitle,
      @NonNull MaterialButton continueButton, @NonNull MaterialButton knowMoreButton) {
    this.rootView = rootView;
    this.bottomSheetText = bottomSheetText;
    this.bottomSheetTitle = bottomSheetTitle;
    this.continueButton = continueButton;
    this.knowMoreButton = knowMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRelayReachedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRelayReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only contributes layout params. Attaching happens
    // below through addView.
    View root = inflater.inflate(R.layout.bottom_sheet_relay_reached, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRelayReachedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Views are checked in the order text, title, continue, know-more. A layout lacking both
      // buttons reports continueButton, since that check runs first.
      id = R.id.bottomSheetText;
      AppCompatTextView bottomSheetText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetText == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitle;
      AppCompatTextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.knowMoreButton;
      MaterialButton knowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreButton == null) {
        break missingId;
      }

      // Reached only once all four lookups returned non-null. The cast requires the root to be a
      // ConstraintLayout.
      return new BottomSheetRelayReachedBinding((ConstraintLayout) rootView, bottomSheetText,
          bottomSheetTitle, continueButton, knowMoreButton);
    }
    // getResourceName turns the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
