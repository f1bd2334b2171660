/*
 * Gives typed access to the two views of the nav_header_side_menu layout. inflate creates the view
 * tree, and bind looks up guardianText and then pelretraImg, returning a binding or throwing a
 * NullPointerException named after the absent id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Binding for nav_header_side_menu. The root must be a ConstraintLayout holding both guardianText
 * and pelretraImg.
 */
public final class NavHeaderSideMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guardianText;

  @NonNull
  public final ImageView pelretraImg;

  /**
   * Private, so only bind creates instances, after both views are found.
   */
  private NavHeaderSideMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView guardianText, @NonNull ImageView pelretraImg) {
    this.rootView = rootView;
    this.guardianText = guardianText;
    this.pelretraImg = pelretraImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderSideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static NavHeaderSideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderSideMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // If guardianText is missing, pelretraImg is never looked up and the error names
    // guardianText.
    missingId: {
      id = R.id.guardianText;
      TextView guardianText = ViewBindings.findChildViewById(rootView, id);
      if (guardianText == null) {
        break missingId;
      }

      id = R.id.pelretraImg;
      ImageView pelretraImg = ViewBindings.findChildViewById(rootView, id);
      if (pelretraImg == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new NavHeaderSideMenuBinding((ConstraintLayout) rootView, guardianText, pelretraImg);
    }
    // For example, if only pelretraImg is absent, id holds R.id.pelretraImg and the message ends
    // in id/pelretraImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
