/*
 * Wraps the item_menu_apply_button layout, whose root is itself a MaterialButton, so getRoot
 * returns the button and bind has no child views to find. inflate creates the view, attaches it to
 * the parent when asked, and then calls bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

/**
 * Represents an Object holding the menu's apply button.
 */
public final class ItemMenuApplyButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ItemMenuApplyButtonBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuApplyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuApplyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the layout params; the explicit addView
    // below does the attaching, before bind.
    View root = inflater.inflate(R.layout.item_menu_apply_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuApplyButtonBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only input rejected, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MaterialButton.
    return new ItemMenuApplyButtonBinding((MaterialButton) rootView);
  }
}
