/*
 * Binds the list_alarm_item layout: a RelativeLayout root with a ConstraintLayout, an icon, a name
 * text, a separator text and a SwitchMaterial. Either inflate overload builds the tree and passes
 * it to bind. bind finds the five views in field order and throws a NullPointerException naming
 * the first missing id, so a returned instance always has every field set.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretra.isiclite.R;

public final class ListAlarmItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final ConstraintLayout alarmLayout;

  @NonNull
  public final TextView alarmSeparator;

  /**
   * A SwitchMaterial from the Material Components library; a view of another type under
   * switchAlarmButton fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SwitchMaterial switchAlarmButton;

  @NonNull
  public final TextView textAlarmName;

  private ListAlarmItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alarmIcon,
      @NonNull ConstraintLayout alarmLayout, @NonNull TextView alarmSeparator,
      @NonNull SwitchMaterial switchAlarmButton, @NonNull TextView textAlarmName) {
    this.rootView = rootView;
    this.alarmIcon = alarmIcon;
    this.alarmLayout = alarmLayout;
    this.alarmSeparator = alarmSeparator;
    this.switchAlarmButton = switchAlarmButton;
    this.textAlarmName = textAlarmName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row is returned unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the row is added below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_alarm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAlarmItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.alarmIcon;
      ImageView alarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (alarmIcon == null) {
        break missingId;
      }

      id = R.id.alarmLayout;
      // Unlike layoutTimeZone in the time-zone binding, this layout is a child found by id, not
      // the root itself, so it can be missing and fail the bind.
      ConstraintLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.alarmSeparator;
      TextView alarmSeparator = ViewBindings.findChildViewById(rootView, id);
      if (alarmSeparator == null) {
        break missingId;
      }

      id = R.id.switchAlarmButton;
      SwitchMaterial switchAlarmButton = ViewBindings.findChildViewById(rootView, id);
      if (switchAlarmButton == null) {
        break missingId;
      }

      id = R.id.textAlarmName;
      TextView textAlarmName = ViewBindings.findChildViewById(rootView, id);
      if (textAlarmName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ListAlarmItemBinding((RelativeLayout) rootView, alarmIcon, alarmLayout,
          alarmSeparator, switchAlarmButton, textAlarmName);
    }
    // If alarmIcon and alarmLayout resolve but alarmSeparator does not, id is alarmSeparator, and
    // the switch and the name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
