/*
 * Binds the card-rooted banner layout to typed fields, so callers reach its six child views
 * without repeated lookups. Both inflate overloads end in bind. bind resolves each child id under
 * the root and hands the content child to ItemGuardianNewBannerContentBinding.bind to get a nested
 * binding. Only after all of that does it cast the root to MaterialCardView and build the holder.
 * The first absent id stops binding with a NullPointerException naming it, so a partly filled
 * binding is never returned.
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

public final class ItemGuardianNewBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout guardianBannerConstraintLayout;

  @NonNull
  public final ItemGuardianNewBannerContentBinding guardianContentLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ScrollView itemGuardianBannerScrollView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ItemGuardianNewBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout guardianBannerConstraintLayout,
      @NonNull ItemGuardianNewBannerContentBinding guardianContentLayout,
      @NonNull AppCompatImageView icon, @NonNull ScrollView itemGuardianBannerScrollView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.guardianBannerConstraintLayout = guardianBannerConstraintLayout;
    this.guardianContentLayout = guardianContentLayout;
    this.icon = icon;
    this.itemGuardianBannerScrollView = itemGuardianBannerScrollView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardianNewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuardianNewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params only; with true the inflater would return
    // the parent, and bind would search the wrong root.
    View root = inflater.inflate(R.layout.item_guardian_new_banner, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here; the one-argument overload avoids this
      // by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardianNewBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guardianBannerConstraintLayout;
      ConstraintLayout guardianBannerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (guardianBannerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.guardianContentLayout;
      View guardianContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (guardianContentLayout == null) {
        break missingId;
      }
      // If the content view lacks a child, the nested bind throws with the inner id before icon,
      // the scroll view, subtitle and title are checked.
      ItemGuardianNewBannerContentBinding binding_guardianContentLayout = ItemGuardianNewBannerContentBinding.bind(guardianContentLayout);

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_guardian_banner_scroll_view;
      ScrollView itemGuardianBannerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemGuardianBannerScrollView == null) {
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

      // The cast runs only after every lookup succeeded, so a root that is not a MaterialCardView
      // fails with ClassCastException rather than the missing-view message.
      return new ItemGuardianNewBannerBinding((MaterialCardView) rootView,
          guardianBannerConstraintLayout, binding_guardianContentLayout, icon,
          itemGuardianBannerScrollView, subtitle, title);
    }
    // Checks run in field order, so if both icon and title are absent, the message names the icon
    // id, the first one reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
