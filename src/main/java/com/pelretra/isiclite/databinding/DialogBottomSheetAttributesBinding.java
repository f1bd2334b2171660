/*
 * Binds the bottom-sheet attributes layout, a CoordinatorLayout root holding a RecyclerView, a
 * title TextView and a ConstraintLayout, into one object with typed fields. Callers either
 * inflate, which builds the view tree from the layout resource and hands it to bind, or call bind
 * on a tree they already have. bind looks up each child by id and throws a NullPointerException
 * naming the first id it cannot find, so a returned binding has every field set.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DialogBottomSheetAttributesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView attributesRecyclerView;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final ConstraintLayout layout;

  private DialogBottomSheetAttributesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView attributesRecyclerView, @NonNull TextView bottomSheetTitle,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.attributesRecyclerView = attributesRecyclerView;
    this.bottomSheetTitle = bottomSheetTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetAttributesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies layout
    // params. Attaching happens below only when asked, and asking with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetAttributesBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Lookups run in
    // field order, so if both the title and the layout are missing, the message names
    // bottomSheetTitle.
    missingId: {
      id = R.id.attributesRecyclerView;
      RecyclerView attributesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attributesRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomSheetTitle;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout.
      return new DialogBottomSheetAttributesBinding((CoordinatorLayout) rootView,
          attributesRecyclerView, bottomSheetTitle, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
