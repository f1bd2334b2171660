/*
 * Wraps the custom_search_bar layout so callers reach its search views through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds each required child by id, casts the root, and stores everything in a new
 * instance; it can also be called on a tree inflated elsewhere. A missing child makes bind throw
 * before any instance exists, so a returned binding never holds a null child view.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class CustomSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout object as rootView, because bind passes the root for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout customSearchBar;

  @NonNull
  public final TextInputEditText fillSearchView;

  @NonNull
  public final TextInputLayout searchView;

  private CustomSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customSearchBar, @NonNull TextInputEditText fillSearchView,
      @NonNull TextInputLayout searchView) {
    this.rootView = rootView;
    this.customSearchBar = customSearchBar;
    this.fillSearchView = fillSearchView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // return value the inflated root itself; attaching happens on the next lines, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSearchBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below the
      // given view; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout customSearchBar = (ConstraintLayout) rootView;

      // The layout id fill_searchView is checked before searchView, so when both are absent the
      // exception names fill_searchView.
      id = R.id.fill_searchView;
      TextInputEditText fillSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fillSearchView == null) {
        break missingId;
      }

      id = R.id.searchView;
      TextInputLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new CustomSearchBarBinding((ConstraintLayout) rootView, customSearchBar,
          fillSearchView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
