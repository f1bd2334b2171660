/*
 * Wraps the item_favorite_menu layout, whose LinearLayout root must contain a favoriteOverflow
 * view; either inflate overload routes through bind, which throws NullPointerException naming that
 * id when it is absent.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemFavoriteMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoriteOverflow;

  /**
   * Private, so instances come only from bind, after the lookup of favoriteOverflow has succeeded.
   */
  private ItemFavoriteMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favoriteOverflow) {
    this.rootView = rootView;
    this.favoriteOverflow = favoriteOverflow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the inflater returns the LinearLayout root rather than
    // parent. Setting attachToParent to true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_favorite_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.favoriteOverflow;
      ImageView favoriteOverflow = ViewBindings.findChildViewById(rootView, id);
      if (favoriteOverflow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type fails with
      // ClassCastException even though the child was found.
      return new ItemFavoriteMenuBinding((LinearLayout) rootView, favoriteOverflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
