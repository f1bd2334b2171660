/*
 * Wraps the item_menu_analyze layout, whose root is itself a MaterialButton, so the binding
 * exposes that button through getRoot and has no child views to look up. inflate builds the
 * layout, optionally adds it to a parent, and hands it to bind.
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
 * Represents an Object holding the Analyze menu button.
 */
public final class ItemMenuAnalyzeBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  private ItemMenuAnalyzeBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; adding to it happens on the next
    // lines, before bind.
    View root = inflater.inflate(R.layout.item_menu_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuAnalyzeBinding bind(@NonNull View rootView) {
    // Unlike bindings that search for children, this one has no lookups to fail, so a null root is
    // the only case rejected, with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a MaterialButton.
    return new ItemMenuAnalyzeBinding((MaterialButton) rootView);
  }
}
