/*
 * Wraps the item_menu_search_for layout, whose root is itself a MaterialButton, so getRoot returns
 * the button and bind looks up no children. inflate creates the view, adds it to the parent if
 * asked, then binds it.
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
 * Represents an Object holding the Search For menu button.
 */
public final class ItemMenuSearchForBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ItemMenuSearchForBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSearchForBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSearchForBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the attach happens in the following lines,
    // before bind.
    View root = inflater.inflate(R.layout.item_menu_search_for, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSearchForBinding bind(@NonNull View rootView) {
    // The only input rejected is a null root, reported with the message "rootView", since no child
    // views are searched.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MaterialButton.
    return new ItemMenuSearchForBinding((MaterialButton) rootView);
  }
}
