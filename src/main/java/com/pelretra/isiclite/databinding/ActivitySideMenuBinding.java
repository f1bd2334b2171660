/*
 * Binds the activity_side_menu layout, whose root is a DrawerLayout holding an included dashboard
 * layout and a NavigationView. bind finds the dashboard's root view and delegates to
 * ActivityDashboardBinding.bind to get a nested holder. It then reuses the root itself as
 * drawerLayout and finds the navigation view. inflate just creates the tree and calls bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pelretra.isiclite.R;

public final class ActivitySideMenuBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ActivityDashboardBinding dashboard;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationTopMenu;

  private ActivitySideMenuBinding(@NonNull DrawerLayout rootView,
      @NonNull ActivityDashboardBinding dashboard, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationTopMenu) {
    this.rootView = rootView;
    this.dashboard = dashboard;
    this.drawerLayout = drawerLayout;
    this.navigationTopMenu = navigationTopMenu;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySideMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dashboard;
      // The included layout is located by the include's id, and its root view is then bound as a
      // whole by the nested binding class.
      View dashboard = ViewBindings.findChildViewById(rootView, id);
      if (dashboard == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind passes straight out, skipping this method's
      // missing-id message and the navigation view lookup.
      ActivityDashboardBinding binding_dashboard = ActivityDashboardBinding.bind(dashboard);

      // No lookup is needed for the drawer: it is the root view itself. So rootView, drawerLayout
      // and the value getRoot returns are the same object, and a non-DrawerLayout root throws
      // ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_top_menu;
      NavigationView navigationTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (navigationTopMenu == null) {
        break missingId;
      }

      return new ActivitySideMenuBinding((DrawerLayout) rootView, binding_dashboard, drawerLayout,
          navigationTopMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
