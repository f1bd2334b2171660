/*
 * Wraps the inflated fragment_osd_menu layout in an object whose public final fields point
 * directly at its nine required child views, so callers need no repeated findViewById calls. Both
 * inflate overloads end in bind. bind looks up every child under the root and returns a filled
 * instance only when all of them are present; otherwise it throws. The instance keeps no other
 * state, its fields never change after construction, and getRoot hands back the same root that
 * bind received.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class FragmentOsdMenuBinding implements ViewBinding {
  /**
   * The layout's top view, typed as ConstraintLayout because bind casts the root to that type;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton enterOsdMenuButton;

  @NonNull
  public final ConstraintLayout exitAndEnterButtonsLayout;

  @NonNull
  public final MaterialButton exitOsdMenuButton;

  @NonNull
  public final ImageView menuOsdArrowDown;

  @NonNull
  public final ImageView menuOsdArrowLeft;

  @NonNull
  public final ImageView menuOsdArrowRight;

  @NonNull
  public final ImageView menuOsdArrowUp;

  @NonNull
  public final ImageView menuOsdOk;

  @NonNull
  public final ConstraintLayout osdMenuArrows;

  private FragmentOsdMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton enterOsdMenuButton,
      @NonNull ConstraintLayout exitAndEnterButtonsLayout,
      @NonNull MaterialButton exitOsdMenuButton, @NonNull ImageView menuOsdArrowDown,
      @NonNull ImageView menuOsdArrowLeft, @NonNull ImageView menuOsdArrowRight,
      @NonNull ImageView menuOsdArrowUp, @NonNull ImageView menuOsdOk,
      @NonNull ConstraintLayout osdMenuArrows) {
    this.rootView = rootView;
    this.enterOsdMenuButton = enterOsdMenuButton;
    this.exitAndEnterButtonsLayout = exitAndEnterButtonsLayout;
    this.exitOsdMenuButton = exitOsdMenuButton;
    this.menuOsdArrowDown = menuOsdArrowDown;
    this.menuOsdArrowLeft = menuOsdArrowLeft;
    this.menuOsdArrowRight = menuOsdArrowRight;
    this.menuOsdArrowUp = menuOsdArrowUp;
    this.menuOsdOk = menuOsdOk;
    this.osdMenuArrows = osdMenuArrows;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a hierarchy with no parent, so the root gets no layout params from a container and is
   * not attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static FragmentOsdMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOsdMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when parent is given, so parent only supplies layout
    // params and the call returns the inflated view rather than parent. Attaching is done below by
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_osd_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOsdMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block with id still set to the view that was not found, skipping the
    // constructor. For example, if exitOsdMenuButton and menuOsdOk are both absent, the checks
    // stop at exitOsdMenuButton, and only that name reaches the message.
    missingId: {
      id = R.id.enterOsdMenuButton;
      MaterialButton enterOsdMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (enterOsdMenuButton == null) {
        break missingId;
      }

      id = R.id.exitAndEnterButtonsLayout;
      ConstraintLayout exitAndEnterButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitAndEnterButtonsLayout == null) {
        break missingId;
      }

      id = R.id.exitOsdMenuButton;
      MaterialButton exitOsdMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (exitOsdMenuButton == null) {
        break missingId;
      }

      id = R.id.menuOsdArrowDown;
      ImageView menuOsdArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (menuOsdArrowDown == null) {
        break missingId;
      }

      id = R.id.menuOsdArrowLeft;
      ImageView menuOsdArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (menuOsdArrowLeft == null) {
        break missingId;
      }

      id = R.id.menuOsdArrowRight;
      ImageView menuOsdArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (menuOsdArrowRight == null) {
        break missingId;
      }

      id = R.id.menuOsdArrowUp;
      ImageView menuOsdArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (menuOsdArrowUp == null) {
        break missingId;
      }

      id = R.id.menuOsdOk;
      ImageView menuOsdOk = ViewBindings.findChildViewById(rootView, id);
      if (menuOsdOk == null) {
        break missingId;
      }

      id = R.id.osdMenuArrows;
      ConstraintLayout osdMenuArrows = ViewBindings.findChildViewById(rootView, id);
      if (osdMenuArrows == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child was found.
      return new FragmentOsdMenuBinding((ConstraintLayout) rootView, enterOsdMenuButton,
          exitAndEnterButtonsLayout, exitOsdMenuButton, menuOsdArrowDown, menuOsdArrowLeft,
          menuOsdArrowRight, menuOsdArrowUp, menuOsdOk, osdMenuArrows);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
