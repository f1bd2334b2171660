/*
 * Binds the item_video_thumbnail layout, which pairs a ThumbnailVideoView with the checkSymbol
 * image view inside a ConstraintLayout root. The static inflate overloads create the tree and hand
 * it to bind. bind resolves both views and will not build an instance if either is absent.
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

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.dashboard.ThumbnailVideoView;

public final class ItemVideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkSymbol;

  @NonNull
  public final ThumbnailVideoView thumbnailVideoView;

  private ItemVideoThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkSymbol, @NonNull ThumbnailVideoView thumbnailVideoView) {
    this.rootView = rootView;
    this.checkSymbol = checkSymbol;
    this.thumbnailVideoView = thumbnailVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree; adding getRoot() to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the attach below happens once and the
    // inflated view, rather than parent, becomes the root.
    View root = inflater.inflate(R.layout.item_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoThumbnailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.checkSymbol;
      ImageView checkSymbol = ViewBindings.findChildViewById(rootView, id);
      if (checkSymbol == null) {
        break missingId;
      }

      id = R.id.thumbnailVideoView;
      ThumbnailVideoView thumbnailVideoView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVideoView == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout.
      return new ItemVideoThumbnailBinding((ConstraintLayout) rootView, checkSymbol,
          thumbnailVideoView);
    }
    // checkSymbol is checked first, so if both views are missing only checkSymbol is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
