/*
 * Binds the activity_alarm_outputs layout, a RelativeLayout root with a RecyclerView and a
 * Toolbar, to typed final fields. Both inflate methods end in bind, and bind also accepts a view
 * that is already inflated. bind finds the children one at a time and stops at the first missing
 * one with a NullPointerException naming it. The root is exposed twice: through getRoot and
 * through alarmOutputsListRelativeLayout.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityAlarmOutputsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView alarmOutputsList;

  /**
   * Refers to the root itself rather than to a child, because bind assigns it from the cast root
   * view instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout alarmOutputsListRelativeLayout;

  @NonNull
  public final Toolbar toolbarAlarm;

  private ActivityAlarmOutputsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView alarmOutputsList,
      @NonNull RelativeLayout alarmOutputsListRelativeLayout, @NonNull Toolbar toolbarAlarm) {
    this.rootView = rootView;
    this.alarmOutputsList = alarmOutputsList;
    this.alarmOutputsListRelativeLayout = alarmOutputsListRelativeLayout;
    this.toolbarAlarm = toolbarAlarm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmOutputsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmOutputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_alarm_outputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmOutputsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // alarmOutputsList is checked before toolbarAlarm, so if both are missing the exception names
    // alarmOutputsList.
    missingId: {
      id = R.id.alarmOutputsList;
      RecyclerView alarmOutputsList = ViewBindings.findChildViewById(rootView, id);
      if (alarmOutputsList == null) {
        break missingId;
      }

      // Not looked up by id, so it needs no null check and can never cause the missing-view
      // exception.
      RelativeLayout alarmOutputsListRelativeLayout = (RelativeLayout) rootView;

      id = R.id.toolbarAlarm;
      Toolbar toolbarAlarm = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAlarm == null) {
        break missingId;
      }

      // Casts the same root view again, so both RelativeLayout arguments are one object.
      return new ActivityAlarmOutputsBinding((RelativeLayout) rootView, alarmOutputsList,
          alarmOutputsListRelativeLayout, toolbarAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
