/*
 * Holds the views of the item_attributes_filter_after_search layout: a ChipGroup and its title
 * text inside a ConstraintLayout root. An inflate overload creates the tree and hands it to bind,
 * or bind can be called on an existing view. Bind looks up both children by ID before building the
 * binding, and a missing one raises a NullPointerException that carries its resource name.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.pelretra.isiclite.R;

public final class ItemAttributesFilterAfterSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup attributeChipGroup;

  @NonNull
  public final TextView attributeTitleText;

  private ItemAttributesFilterAfterSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup attributeChipGroup, @NonNull TextView attributeTitleText) {
    this.rootView = rootView;
    this.attributeChipGroup = attributeChipGroup;
    this.attributeTitleText = attributeTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttributesFilterAfterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttributesFilterAfterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent supplies layout parameters. The view is attached manually
    // only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attributes_filter_after_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttributesFilterAfterSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw. Because id is assigned
    // before each search, it always names the view that was not found.
    missingId: {
      id = R.id.attributeChipGroup;
      ChipGroup attributeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (attributeChipGroup == null) {
        break missingId;
      }

      id = R.id.attributeTitleText;
      TextView attributeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (attributeTitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException after
      // both lookups pass.
      return new ItemAttributesFilterAfterSearchBinding((ConstraintLayout) rootView,
          attributeChipGroup, attributeTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
