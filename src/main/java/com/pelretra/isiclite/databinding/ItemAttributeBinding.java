/*
 * Holds the icon and text views of the item_attribute layout, rooted at a ConstraintLayout. The
 * inflate overloads build the view tree and pass its root to bind. Bind resolves both children by
 * ID and hands them to the private constructor, or throws naming the first ID it could not find.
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

public final class ItemAttributeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attributeIcon;

  @NonNull
  public final TextView attributeText;

  private ItemAttributeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attributeIcon, @NonNull TextView attributeText) {
    this.rootView = rootView;
    this.attributeIcon = attributeIcon;
    this.attributeText = attributeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching happens afterwards
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttributeBinding bind(@NonNull View rootView) {
    int id;
    // If attributeIcon is missing, id stays R.id.attributeIcon, the break skips the attributeText
    // lookup, and the exception names the icon.
    missingId: {
      id = R.id.attributeIcon;
      ImageView attributeIcon = ViewBindings.findChildViewById(rootView, id);
      if (attributeIcon == null) {
        break missingId;
      }

      id = R.id.attributeText;
      TextView attributeText = ViewBindings.findChildViewById(rootView, id);
      if (attributeText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemAttributeBinding((ConstraintLayout) rootView, attributeIcon, attributeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
