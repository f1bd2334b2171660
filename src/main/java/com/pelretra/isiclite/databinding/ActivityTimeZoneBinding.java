/*
 * Binds the activity_time_zone layout. inflate creates the tree and hands its root to bind, which
 * finds the time-zone RecyclerView and the toolbar and stores them with the ConstraintLayout root
 * in the private constructor. A missing view ends bind with a NullPointerException that names it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityTimeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTimeZoneList;

  @NonNull
  public final Toolbar toolbarTimeZone;

  private ActivityTimeZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewTimeZoneList, @NonNull Toolbar toolbarTimeZone) {
    this.rootView = rootView;
    this.recyclerViewTimeZoneList = recyclerViewTimeZoneList;
    this.toolbarTimeZone = toolbarTimeZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind. The parent, if
    // given, only supplies layout params until addView attaches the view, and addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeZoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the RecyclerView is missing, the toolbar is never looked up, so the message names
    // recyclerViewTimeZoneList even when both views are absent.
    missingId: {
      id = R.id.recyclerViewTimeZoneList;
      RecyclerView recyclerViewTimeZoneList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimeZoneList == null) {
        break missingId;
      }

      id = R.id.toolbarTimeZone;
      Toolbar toolbarTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTimeZone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a layout whose top view differs throws
      // ClassCastException.
      return new ActivityTimeZoneBinding((ConstraintLayout) rootView, recyclerViewTimeZoneList,
          toolbarTimeZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
