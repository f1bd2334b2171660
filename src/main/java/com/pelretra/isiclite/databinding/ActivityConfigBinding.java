/*
 * Binds the configuration screen, a RelativeLayout root holding a RecyclerView and a toolbar, to
 * typed fields. inflate builds the tree from R.layout.activity_config and passes its root to bind.
 * bind requires both views and throws a NullPointerException that names the first one missing.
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

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView configDeviceSubmenuList;

  @NonNull
  public final Toolbar toolbarConfig;

  private ActivityConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView configDeviceSubmenuList, @NonNull Toolbar toolbarConfig) {
    this.rootView = rootView;
    this.configDeviceSubmenuList = configDeviceSubmenuList;
    this.toolbarConfig = toolbarConfig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the ID of the view that was not
    // found. The RecyclerView is checked before the toolbar.
    missingId: {
      id = R.id.configDeviceSubmenuList;
      RecyclerView configDeviceSubmenuList = ViewBindings.findChildViewById(rootView, id);
      if (configDeviceSubmenuList == null) {
        break missingId;
      }

      id = R.id.toolbarConfig;
      Toolbar toolbarConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConfig == null) {
        break missingId;
      }

      return new ActivityConfigBinding((RelativeLayout) rootView, configDeviceSubmenuList,
          toolbarConfig);
    }
    // Turns the integer ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
