/*
 * Binds the activity_alarm_config_list layout, a LinearLayout root holding a RecyclerView and a
 * Toolbar, to typed final fields. Both inflate methods end in bind, and bind can also be called on
 * a view that is already inflated. bind looks up the children in a fixed order, and the first one
 * it cannot find stops it with a NullPointerException, so a binding object only exists once every
 * view has been found.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityAlarmConfigListBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to LinearLayout, so getRoot returns that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView alarmConfigListRecyclerView;

  @NonNull
  public final Toolbar toolbarAlarmConfigList;

  private ActivityAlarmConfigListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alarmConfigListRecyclerView,
      @NonNull Toolbar toolbarAlarmConfigList) {
    this.rootView = rootView;
    this.alarmConfigListRecyclerView = alarmConfigListRecyclerView;
    this.toolbarAlarmConfigList = toolbarAlarmConfigList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmConfigListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmConfigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to build the root's layout params and adds the root itself;
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_alarm_config_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmConfigListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alarmConfigListRecyclerView;
      RecyclerView alarmConfigListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alarmConfigListRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarAlarmConfigList;
      Toolbar toolbarAlarmConfigList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAlarmConfigList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAlarmConfigListBinding((LinearLayout) rootView,
          alarmConfigListRecyclerView, toolbarAlarmConfigList);
    }
    // Resolves the numeric id to its resource name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
