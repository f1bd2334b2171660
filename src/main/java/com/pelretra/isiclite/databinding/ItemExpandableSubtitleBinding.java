/*
 * Binds the item_expandable_subtitle layout: a subtitle label, a description label, an expand
 * marker image and a divider view. bind looks up the four children in order and returns a fully
 * set binding, or throws naming the first one missing. The inflate methods only create the view
 * tree and pass it to bind.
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

public final class ItemExpandableSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView expandMark;

  /**
   * Typed as plain View, so any view with this id passes.
   */
  @NonNull
  public final View menuDivisor;

  @NonNull
  public final TextView subtitleTextView;

  private ItemExpandableSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView expandMark, @NonNull View menuDivisor,
      @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.expandMark = expandMark;
    this.menuDivisor = menuDivisor;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandableSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandableSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done below, so a true flag adds the root once and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_expandable_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandableSubtitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if only menuDivisor is missing, the first two lookups pass, id becomes
    // R.id.menuDivisor, and the break skips subtitleTextView and the constructor.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.expandMark;
      ImageView expandMark = ViewBindings.findChildViewById(rootView, id);
      if (expandMark == null) {
        break missingId;
      }

      id = R.id.menuDivisor;
      View menuDivisor = ViewBindings.findChildViewById(rootView, id);
      if (menuDivisor == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new ItemExpandableSubtitleBinding((ConstraintLayout) rootView, descriptionTextView,
          expandMark, menuDivisor, subtitleTextView);
    }
    // id is the last one assigned before the break, so the message names exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
