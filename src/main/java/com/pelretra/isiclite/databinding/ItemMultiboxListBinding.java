/*
 * Holds the RecyclerView inside one item_multibox_list layout, whose root is a FrameLayout.
 * inflate creates the layout and may add it to a parent, then calls bind, which finds the
 * RecyclerView by id or throws. A returned binding therefore always holds a non-null list view for
 * callers to attach adapters to.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Represents an Object holding the multibox list.
 */
public final class ItemMultiboxListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView multiboxListRecyclerView;

  /**
   * Private, so bind, which has already found the RecyclerView, is the only caller.
   */
  private ItemMultiboxListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView multiboxListRecyclerView) {
    this.rootView = rootView;
    this.multiboxListRecyclerView = multiboxListRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiboxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiboxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here; addView below attaches it,
    // before bind.
    View root = inflater.inflate(R.layout.item_multibox_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiboxListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup uses the snake_case id multibox_list_recycler_view, which differs from the field
    // name.
    missingId: {
      id = R.id.multibox_list_recycler_view;
      RecyclerView multiboxListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (multiboxListRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemMultiboxListBinding((FrameLayout) rootView, multiboxListRecyclerView);
    }
    // When the list is absent, the message ends in "id/multibox_list_recycler_view", taken from
    // the resource name rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
