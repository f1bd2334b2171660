/*
 * Binds the activity_onboarding_news layout, which has a ConstraintLayout root, to five typed
 * fields: a title text, next and previous buttons, a TabLayout and a ViewPager2. inflate creates
 * the tree and calls bind, which checks the five IDs in order and throws on the first one absent.
 * Nothing here links the tabs to the pager or wires the buttons.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelretra.isiclite.R;

public final class ActivityOnboardingNewsBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a root of another class throws
   * ClassCastException once every child is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView knowOurNews;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TabLayout onboardingTabLayout;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnboardingNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView knowOurNews, @NonNull Button nextButton,
      @NonNull TabLayout onboardingTabLayout, @NonNull Button previousButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.knowOurNews = knowOurNews;
    this.nextButton = nextButton;
    this.onboardingTabLayout = onboardingTabLayout;
    this.previousButton = previousButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching and added afterwards if requested, so bind always
   * receives the layout's own root. A true flag needs a non-null parent.
   */
  @NonNull
  public static ActivityOnboardingNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingNewsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID name.
    int id;
    // id is updated before each lookup, so after a break it identifies the first view that
    // findViewById could not find.
    missingId: {
      id = R.id.knowOurNews;
      TextView knowOurNews = rootView.findViewById(id);
      if (knowOurNews == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onboardingTabLayout;
      TabLayout onboardingTabLayout = rootView.findViewById(id);
      if (onboardingTabLayout == null) {
        break missingId;
      }

      id = R.id.previousButton;
      Button previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new ActivityOnboardingNewsBinding((ConstraintLayout) rootView, knowOurNews, nextButton,
          onboardingTabLayout, previousButton, viewPager);
    }
    // Example: if only viewPager is absent, the first four lookups pass and the message ends in
    // id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
