/*
 * Binds the layout_children layout: a NestedScrollView holding a RecyclerView of children, a
 * connection progress bar, and an error image and error text. Instances come only from bind,
 * reached directly or through either inflate overload. bind resolves the four views in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. Each camel-case
 * field is paired with its snake-case resource id inside bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class LayoutChildrenBinding implements ViewBinding {
  /**
   * The scroll view root, which getRoot returns for adding to or removing from a container.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView childrenRecyclerView;

  @NonNull
  public final ImageView connectionErrorImageView;

  @NonNull
  public final TextView connectionErrorTextView;

  @NonNull
  public final ProgressBar connectionProgressBar;

  private LayoutChildrenBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView childrenRecyclerView, @NonNull ImageView connectionErrorImageView,
      @NonNull TextView connectionErrorTextView, @NonNull ProgressBar connectionProgressBar) {
    this.rootView = rootView;
    this.childrenRecyclerView = childrenRecyclerView;
    this.connectionErrorImageView = connectionErrorImageView;
    this.connectionErrorTextView = connectionErrorTextView;
    this.connectionProgressBar = connectionProgressBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildrenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree stays detached, and the caller attaches getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildrenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params; attaching is a separate step, so the inflated
    // view is what gets bound. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_children, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildrenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The snake-case id children_recycler_view supplies the field childrenRecyclerView, and the
      // other three lookups follow the same pairing.
      id = R.id.children_recycler_view;
      RecyclerView childrenRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childrenRecyclerView == null) {
        break missingId;
      }

      id = R.id.connection_error_image_view;
      ImageView connectionErrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorImageView == null) {
        break missingId;
      }

      id = R.id.connection_error_text_view;
      TextView connectionErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorTextView == null) {
        break missingId;
      }

      id = R.id.connection_progress_bar;
      ProgressBar connectionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (connectionProgressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new LayoutChildrenBinding((NestedScrollView) rootView, childrenRecyclerView,
          connectionErrorImageView, connectionErrorTextView, connectionProgressBar);
    }
    // With the recycler view present but the error image missing, id still holds
    // connection_error_image_view and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
