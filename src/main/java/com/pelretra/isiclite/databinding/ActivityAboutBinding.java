/*
 * Binds the activity_about layout to typed fields: the root RelativeLayout plus a RecyclerView and
 * a Toolbar that must both exist. Both inflate overloads end in bind, which returns an instance
 * only when every id lookup succeeds and otherwise throws with the missing id's resource name.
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

/**
 * View binding for activity_about.xml.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView aboutRecyclerView;

  @NonNull
  public final Toolbar toolbarAboutApp;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aboutRecyclerView, @NonNull Toolbar toolbarAboutApp) {
    this.rootView = rootView;
    this.aboutRecyclerView = aboutRecyclerView;
    this.toolbarAboutApp = toolbarAboutApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, and bind receives that root; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that failed; with the
    // RecyclerView found but no Toolbar, the message names R.id.toolbarAboutApp.
    currentView: {
      id = R.id.aboutRecyclerView;
      RecyclerView aboutRecyclerView = ViewBindings.findChildViewById(rootView, R.id.aboutRecyclerView);
      if (aboutRecyclerView == null) {
        break currentView;
      }

      id = R.id.toolbarAboutApp;
      Toolbar toolbarAboutApp = ViewBindings.findChildViewById(rootView, R.id.toolbarAboutApp);
      if (toolbarAboutApp == null) {
        break currentView;
      }

      return new ActivityAboutBinding((RelativeLayout) rootView, aboutRecyclerView, toolbarAboutApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
