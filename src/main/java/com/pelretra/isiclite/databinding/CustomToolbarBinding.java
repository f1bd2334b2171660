/*
 * Wraps the custom_toolbar layout, whose root is an AppBarLayout holding a MaterialToolbar.
 * inflate creates the tree and passes its root to bind. bind requires the toolbar child and reuses
 * the root itself as toolbarAppBarLayout, so getRoot and that field return the same object.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelretra.isiclite.R;

public final class CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarAppBarLayout;

  private CustomToolbarBinding(@NonNull AppBarLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout toolbarAppBarLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarAppBarLayout = toolbarAppBarLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToolbarBinding bind(@NonNull View rootView) {
    // Only one child is required here, so a plain if and throw replaces the labelled block the
    // other bindings use; the message names the toolbar id's resource.
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not an AppBarLayout throws ClassCastException here, after the toolbar lookup
    // has already passed.
    AppBarLayout toolbarAppBarLayout = (AppBarLayout) rootView;

    return new CustomToolbarBinding((AppBarLayout) rootView, toolbar, toolbarAppBarLayout);
  }
}
