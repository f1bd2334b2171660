/*
 * Holds the views of the item_alarm_input layout, whose root is a RelativeLayout: its switch,
 * separator text, constraint container and input-name text, as final fields. An inflate overload
 * builds the view tree and passes its root to bind, or a caller may pass an already inflated view
 * to bind directly. Bind resolves every child by ID. The private constructor is reached only from
 * bind after all four lookups succeed, so an instance never holds a null view.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretra.isiclite.R;

public final class ItemAlarmInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchMaterial inputSwitchBtn;

  @NonNull
  public final TextView itemSeparator;

  @NonNull
  public final ConstraintLayout switchConstraintLayout;

  @NonNull
  public final TextView textInputName;

  private ItemAlarmInputBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial inputSwitchBtn, @NonNull TextView itemSeparator,
      @NonNull ConstraintLayout switchConstraintLayout, @NonNull TextView textInputName) {
    this.rootView = rootView;
    this.inputSwitchBtn = inputSwitchBtn;
    this.itemSeparator = itemSeparator;
    this.switchConstraintLayout = switchConstraintLayout;
    this.textInputName = textInputName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent still supplies
    // layout parameters, and then adds the view by hand below. A null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_alarm_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. When a view is missing, the break therefore
    // leaves id naming the first absent view in this order, and the code after the block turns it
    // into a resource name for the exception.
    missingId: {
      id = R.id.inputSwitchBtn;
      SwitchMaterial inputSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputSwitchBtn == null) {
        break missingId;
      }

      id = R.id.itemSeparator;
      TextView itemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }

      id = R.id.switchConstraintLayout;
      ConstraintLayout switchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textInputName;
      TextView textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ItemAlarmInputBinding((RelativeLayout) rootView, inputSwitchBtn, itemSeparator,
          switchConstraintLayout, textInputName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
