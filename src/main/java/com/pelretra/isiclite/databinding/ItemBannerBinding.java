/*
 * Holds the views of the item_banner layout, a MaterialCardView with a constraint container, icon,
 * scroll view, subtitle and title. It also holds a nested ItemBannerContentBinding for the view
 * found under content_layout. The inflate overloads create the tree and call bind, which checks
 * each ID in order. Bind delegates the content view to the nested binding's own bind before it
 * continues, so a failure in either layer stops construction.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelretra.isiclite.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintBanner;

  /**
   * This field is a binding, not a View. Its root is the view found under content_layout, and its
   * child views are reached through it.
   */
  @NonNull
  public final ItemBannerContentBinding contentLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ScrollView itemBannerScrollView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ItemBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintBanner, @NonNull ItemBannerContentBinding contentLayout,
      @NonNull AppCompatImageView icon, @NonNull ScrollView itemBannerScrollView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.constraintBanner = constraintBanner;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.itemBannerScrollView = itemBannerScrollView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent provides layout parameters. It is then attached
    // by hand only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID first, so a break leaves id naming the missing view for the
    // message thrown after the block.
    missingId: {
      id = R.id.constraint_banner;
      ConstraintLayout constraintBanner = ViewBindings.findChildViewById(rootView, id);
      if (constraintBanner == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Fetched as a plain View because it is only passed on to the nested bind, not stored
      // directly.
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The nested bind checks the content card's own children and casts it to MaterialCardView.
      // If it fails, it throws its own exception naming its own missing ID before icon, scroll
      // view, subtitle or title are searched here.
      ItemBannerContentBinding binding_contentLayout = ItemBannerContentBinding.bind(contentLayout);

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_banner_scroll_view;
      ScrollView itemBannerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemBannerScrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a MaterialCardView. Any other root throws ClassCastException after
      // every lookup, including the nested bind, has passed.
      return new ItemBannerBinding((MaterialCardView) rootView, constraintBanner,
          binding_contentLayout, icon, itemBannerScrollView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
