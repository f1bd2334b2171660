/*
 * Binds the favorite-item bottom sheet menu, a LinearLayout holding rename and remove rows, to
 * typed fields. bind takes the root itself as fragmentHistoryMenuBottom and finds the two rows by
 * id. It throws with the resource name of the first row that is missing.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class BottomsheetFavoriteMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since both fields are filled from the one cast in bind.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final LinearLayout removeFavorite;

  @NonNull
  public final LinearLayout renameFavorite;

  private BottomsheetFavoriteMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHistoryMenuBottom, @NonNull LinearLayout removeFavorite,
      @NonNull LinearLayout renameFavorite) {
    this.rootView = rootView;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.removeFavorite = removeFavorite;
    this.renameFavorite = renameFavorite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetFavoriteMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetFavoriteMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_favorite_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetFavoriteMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // Taken by casting the root, before any id is set. No break can happen until the first
      // lookup assigns id, so the error path always has an id to name.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      // removeFavorite is checked before renameFavorite, so if both are absent the message names
      // removeFavorite.
      id = R.id.removeFavorite;
      LinearLayout removeFavorite = ViewBindings.findChildViewById(rootView, id);
      if (removeFavorite == null) {
        break missingId;
      }

      id = R.id.renameFavorite;
      LinearLayout renameFavorite = ViewBindings.findChildViewById(rootView, id);
      if (renameFavorite == null) {
        break missingId;
      }

      return new BottomsheetFavoriteMenuBinding((LinearLayout) rootView,
          fragmentHistoryMenuBottom, removeFavorite, renameFavorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
