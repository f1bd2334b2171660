/*
 * Wraps an inflated activity_face_detection layout and looks up its two required views once, so
 * callers reach the toolbar and the ViewPager2 through final fields instead of repeated id
 * lookups. Both inflate overloads end in bind, which either returns a holder with every view
 * present or throws naming the first missing id. getRoot returns the LinearLayout at the top of
 * the layout.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelretra.isiclite.R;

/**
 * Typed view holder for activity_face_detection; it holds a toolbar and a ViewPager2,
 * and both are required.
 */
public final class ActivityFaceDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind, after both lookups succeeded, so neither field is ever null.
   */
  private ActivityFaceDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters of the XML root are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching it there keeps the view from being added to the
    // parent twice.
    View root = inflater.inflate(R.layout.activity_face_detection, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first missing view leaves its id in id, and the error names that view.
    missingId: {
      // The toolbar is checked before the view pager, so when both are missing the error names the
      // toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, otherwise this cast throws.
      return new ActivityFaceDetectionBinding((LinearLayout) rootView, toolbar,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that has the toolbar but no viewPager id throws here with the resource name of
    // viewPager, in the package:type/entry form that getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
