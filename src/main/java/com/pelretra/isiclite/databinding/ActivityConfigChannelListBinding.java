/*
 * Binds the activity_config_channel_list layout, whose root must be a LinearLayout, and exposes
 * its RecyclerView and Toolbar as fields. The inflate overloads build the tree and pass it to
 * bind, which resolves both views by ID before constructing the instance. A missing view or a root
 * of another type makes bind throw, so it never returns a partly filled binding.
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

public final class ActivityConfigChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView channelsList;

  @NonNull
  public final Toolbar toolbarChannelsList;

  private ActivityConfigChannelListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView channelsList, @NonNull Toolbar toolbarChannelsList) {
    this.rootView = rootView;
    this.channelsList = channelsList;
    this.toolbarChannelsList = toolbarChannelsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if given, only
    // supplies layout parameters, and attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_config_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigChannelListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // channelsList is checked first, so when both views are missing the exception names
      // channelsList.
      id = R.id.channelsList;
      RecyclerView channelsList = ViewBindings.findChildViewById(rootView, id);
      if (channelsList == null) {
        break missingId;
      }

      id = R.id.toolbarChannelsList;
      Toolbar toolbarChannelsList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChannelsList == null) {
        break missingId;
      }

      return new ActivityConfigChannelListBinding((LinearLayout) rootView, channelsList,
          toolbarChannelsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
