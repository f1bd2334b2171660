/*
 * Gives the encoder settings screen typed references to its toolbar, channel name row and label,
 * tab strip and pager. The binding is created by inflating the layout or by binding an existing
 * view tree. inflate hands its root to bind, adding the root to a parent first when asked. bind
 * looks up the five views in order and throws, naming the first missing one.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelretra.isiclite.R;

/**
 * Binds R.layout.activity_encoder_config: toolbar, channel name row, and the main/extra stream
 * tabs with their pager.
 */
public final class ActivityEncoderConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutChannelName;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewChannelName;

  @NonNull
  public final Toolbar toolbarEncoderConfig;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityEncoderConfigBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutChannelName, @NonNull TabLayout tabLayout,
      @NonNull TextView textViewChannelName, @NonNull Toolbar toolbarEncoderConfig,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutChannelName = layoutChannelName;
    this.tabLayout = tabLayout;
    this.textViewChannelName = textViewChannelName;
    this.toolbarEncoderConfig = toolbarEncoderConfig;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEncoderConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEncoderConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root itself; it is added to the
    // parent by hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_encoder_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEncoderConfigBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception below can name the view that was not found.
    int id;
    missingId: {
      id = R.id.layoutChannelName;
      ConstraintLayout layoutChannelName = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannelName == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.textViewChannelName;
      TextView textViewChannelName = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelName == null) {
        break missingId;
      }
      id = R.id.toolbarEncoderConfig;
      Toolbar toolbarEncoderConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEncoderConfig == null) {
        break missingId;
      }
      // The pager and the tab strip are separate views here. Nothing in this class links them, so
      // the screen must connect them itself.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityEncoderConfigBinding((LinearLayout) rootView, layoutChannelName, tabLayout,
          textViewChannelName, toolbarEncoderConfig, viewPager);
    }
    // getResourceName turns the missing numeric id into its package, type and entry name, which
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
