/*
 * Binds the five ID-carrying child views of the activity_onboarding_pelretra_account layout to
 * final fields under a ConstraintLayout root. The inflate overloads create the tree and hand its
 * root to bind. bind looks up each ID in turn below the root and builds the binding only if all
 * are present; otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelretra.isiclite.R;

/**
 * View binding for the activity_onboarding_pelretra_account layout, holding a non-null reference
 * to each view with an ID.
 */
public final class ActivityOnboardingPelretraAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it was given, so that view must be a
   * ConstraintLayout.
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
  public final Space stubSpace;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reachable only through bind, which has already checked every argument for null.
   */
  private ActivityOnboardingPelretraAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView knowOurNews, @NonNull Button nextButton,
      @NonNull TabLayout onboardingTabLayout, @NonNull Space stubSpace,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.knowOurNews = knowOurNews;
    this.nextButton = nextButton;
    this.onboardingTabLayout = onboardingTabLayout;
    this.stubSpace = stubSpace;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingPelretraAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingPelretraAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself. Passing
    // attachToParent as true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_onboarding_pelretra_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingPelretraAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID tried, so a break reports exactly the lookup that failed. For example,
    // it reports R.id.nextButton when knowOurNews was found and nextButton was not.
    missingId: {
      id = R.id.knowOurNews;
      TextView knowOurNews = ViewBindings.findChildViewById(rootView, id);
      if (knowOurNews == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.onboardingTabLayout;
      TabLayout onboardingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTabLayout == null) {
        break missingId;
      }

      id = R.id.stubSpace;
      Space stubSpace = ViewBindings.findChildViewById(rootView, id);
      if (stubSpace == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnboardingPelretraAccountBinding((ConstraintLayout) rootView, knowOurNews,
          nextButton, onboardingTabLayout, stubSpace, viewPager);
    }
    // getResourceName gives the full resource name of that ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
