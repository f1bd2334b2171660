/*
 * Holds the views of the item_alarm_output layout, rooted at a RelativeLayout: a separator text, a
 * SwitchMaterial, a ToggleButton, a constraint container and the output-name text. The inflate
 * overloads build the tree and delegate to bind. Bind finds each child by ID in a fixed order,
 * stops at the first one that is missing, and only then builds the binding, so every public field
 * is non-null once an instance exists.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretra.isiclite.R;

public final class ItemAlarmOutputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemSeparator;

  @NonNull
  public final SwitchMaterial outputSwitchBtn;

  @NonNull
  public final ToggleButton outputToggleBtn;

  @NonNull
  public final ConstraintLayout switchConstraintLayout;

  @NonNull
  public final TextView textOutputName;

  private ItemAlarmOutputBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemSeparator,
      @NonNull SwitchMaterial outputSwitchBtn, @NonNull ToggleButton outputToggleBtn,
      @NonNull ConstraintLayout switchConstraintLayout, @NonNull TextView textOutputName) {
    this.rootView = rootView;
    this.itemSeparator = itemSeparator;
    this.outputSwitchBtn = outputSwitchBtn;
    this.outputToggleBtn = outputToggleBtn;
    this.switchConstraintLayout = switchConstraintLayout;
    this.textOutputName = textOutputName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still provide layout parameters. The view is
    // then added only when attachToParent is true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.item_alarm_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmOutputBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in the order the fields are declared. For example, if itemSeparator and
    // outputSwitchBtn are present but outputToggleBtn is not, id still holds R.id.outputToggleBtn
    // at the break. The later lookups are skipped, and the message names that toggle's ID.
    missingId: {
      id = R.id.itemSeparator;
      TextView itemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }

      id = R.id.outputSwitchBtn;
      SwitchMaterial outputSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (outputSwitchBtn == null) {
        break missingId;
      }

      id = R.id.outputToggleBtn;
      ToggleButton outputToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (outputToggleBtn == null) {
        break missingId;
      }

      id = R.id.switchConstraintLayout;
      ConstraintLayout switchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textOutputName;
      TextView textOutputName = ViewBindings.findChildViewById(rootView, id);
      if (textOutputName == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout. Any other type throws ClassCastException here,
      // even though every child lookup succeeded.
      return new ItemAlarmOutputBinding((RelativeLayout) rootView, itemSeparator, outputSwitchBtn,
          outputToggleBtn, switchConstraintLayout, textOutputName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and a layout lacking a
    // required ID fails at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
