/*
 * Binds the activity_dashboard layout to seventeen fields, so callers can reach its toolbar, list,
 * floating action button, animation view and other views directly. Two fields, banner and
 * guardianBanner, are not views but nested bindings: bind finds each included subtree by ID and
 * hands it to that item binding's own bind method. The outer binding therefore depends on those
 * subtrees satisfying their bindings as well. The inflate overloads produce the tree and delegate
 * to bind, which throws rather than returning a binding with any field unset.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.dashboard.ExpandableDragAndDropListView;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the included subtree, not the view found by ID; that view is not
   * stored as a separate field here.
   */
  @NonNull
  public final ItemBannerBinding banner;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final FrameLayout burgerMenu;

  @NonNull
  public final TextView burgerMenuBadge;

  @NonNull
  public final ConstraintLayout dashboardLayout;

  @NonNull
  public final ConstraintLayout emptyStateView;

  /**
   * Typed as ExpandableDragAndDropListView, so the view under this ID must be of that class. If it
   * is not, the assignment from the generic lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final ExpandableDragAndDropListView expandableList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ItemGuardianNewBannerBinding guardianBanner;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView pelretraLogo;

  @NonNull
  public final LottieAnimationView syncLoadingAnimation;

  @NonNull
  public final TextView syncLoadingDescription;

  @NonNull
  public final RelativeLayout syncLoadingLayout;

  @NonNull
  public final TextView syncLoadingTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarAppBarLayout;

  private ActivityDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBannerBinding banner, @NonNull ConstraintLayout bannerLayout,
      @NonNull FrameLayout burgerMenu, @NonNull TextView burgerMenuBadge,
      @NonNull ConstraintLayout dashboardLayout, @NonNull ConstraintLayout emptyStateView,
      @NonNull ExpandableDragAndDropListView expandableList, @NonNull FloatingActionButton fab,
      @NonNull ItemGuardianNewBannerBinding guardianBanner, @NonNull TextView header,
      @NonNull ImageView pelretraLogo, @NonNull LottieAnimationView syncLoadingAnimation,
      @NonNull TextView syncLoadingDescription, @NonNull RelativeLayout syncLoadingLayout,
      @NonNull TextView syncLoadingTitle, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout toolbarAppBarLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
    this.burgerMenu = burgerMenu;
    this.burgerMenuBadge = burgerMenuBadge;
    this.dashboardLayout = dashboardLayout;
    this.emptyStateView = emptyStateView;
    this.expandableList = expandableList;
    this.fab = fab;
    this.guardianBanner = guardianBanner;
    this.header = header;
    this.pelretraLogo = pelretraLogo;
    this.syncLoadingAnimation = syncLoadingAnimation;
    this.syncLoadingDescription = syncLoadingDescription;
    this.syncLoadingLayout = syncLoadingLayout;
    this.syncLoadingTitle = syncLoadingTitle;
    this.toolbar = toolbar;
    this.toolbarAppBarLayout = toolbarAppBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so root is the layout itself; attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run in field order, and each nested binding is built as soon as its subtree is
    // found, before the next ID is checked. Any exception thrown by ItemBannerBinding.bind
    // therefore leaves this method before bannerLayout or any later view is looked up.
    missingId: {
      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Only the presence of the included view is checked here; whatever ItemBannerBinding.bind
      // requires of that subtree is enforced inside it, and anything it throws propagates
      // unchanged.
      ItemBannerBinding bindingBanner = ItemBannerBinding.bind(banner);

      id = R.id.bannerLayout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // The ID constant is burger_menu while the field is burgerMenu, so searching by field name
      // will not find the layout ID.
      id = R.id.burger_menu;
      FrameLayout burgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (burgerMenu == null) {
        break missingId;
      }

      id = R.id.burger_menu_badge;
      TextView burgerMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (burgerMenuBadge == null) {
        break missingId;
      }

      id = R.id.dashboardLayout;
      ConstraintLayout dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      ConstraintLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.expandableList;
      ExpandableDragAndDropListView expandableList = ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.guardianBanner;
      View guardianBanner = ViewBindings.findChildViewById(rootView, id);
      if (guardianBanner == null) {
        break missingId;
      }
      // Built immediately, like bindingBanner, so a failure inside this subtree surfaces before
      // header and the remaining views are looked up.
      ItemGuardianNewBannerBinding bindingGuardianBanner = ItemGuardianNewBannerBinding.bind(guardianBanner);

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pelretra_logo;
      ImageView pelretraLogo = ViewBindings.findChildViewById(rootView, id);
      if (pelretraLogo == null) {
        break missingId;
      }

      id = R.id.syncLoadingAnimation;
      LottieAnimationView syncLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (syncLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.syncLoadingDescription;
      TextView syncLoadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (syncLoadingDescription == null) {
        break missingId;
      }

      id = R.id.syncLoadingLayout;
      RelativeLayout syncLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncLoadingLayout == null) {
        break missingId;
      }

      id = R.id.syncLoadingTitle;
      TextView syncLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncLoadingTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAppBarLayout;
      AppBarLayout toolbarAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAppBarLayout == null) {
        break missingId;
      }

      // Receives the nested bindings, not the raw banner and guardianBanner views; the cast
      // requires the layout root to be a LinearLayout.
      return new ActivityDashboardBinding((LinearLayout) rootView, bindingBanner, bannerLayout,
          burgerMenu, burgerMenuBadge, dashboardLayout, emptyStateView, expandableList, fab,
          bindingGuardianBanner, header, pelretraLogo, syncLoadingAnimation, syncLoadingDescription,
          syncLoadingLayout, syncLoadingTitle, toolbar, toolbarAppBarLayout);
    }
    // id still holds the last constant assigned, which is the missing view's. Failures inside the
    // nested bindings never reach this line because they throw from within the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
