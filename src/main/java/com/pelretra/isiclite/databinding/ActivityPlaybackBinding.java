/*
 * Gives typed references to the views of the activity_playback layout, where some views are
 * required and others may be absent. The inflate overloads build the tree and pass its root to
 * bind. bind stores each optional view as found or null, checks only the required ones, and throws
 * on the first required id missing in its lookup order. The root is stored both as the private
 * root and as playbackRelativeLayout, so the two always refer to the same view. Callers must
 * null-check every field marked @Nullable before using it, because its value depends on whether
 * the inflated tree contains that id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.ptz.JoystickView;
import com.pelretra.isiclite.modules.timeline.TimelineFragment;

public final class ActivityPlaybackBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts a root of any view class without a cast and cannot fail
   * with ClassCastException.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout alarmAndTimelineLayout;

  @Nullable
  public final ImageView alarmButton;

  @Nullable
  public final LinearLayout alarmLayout;

  @Nullable
  public final FrameLayout alarmMultiboxFragment;

  @Nullable
  public final ConstraintLayout alarmMultiboxLayout;

  @Nullable
  public final FrameLayout contentMain;

  /**
   * The fullscreen button and the three grid buttons are among the views bind requires, so they
   * can be used without null checks.
   */
  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageButton grid16Button;

  @NonNull
  public final ImageButton grid4Button;

  @NonNull
  public final ImageButton grid9Button;

  @NonNull
  public final LinearLayout gridActionsToolbar;

  @NonNull
  public final LinearLayout indicatorLayout;

  @Nullable
  public final JoystickView joystick;

  @Nullable
  public final LinearLayout localAlarmLayout;

  @Nullable
  public final ImageButton mosaicLandLiveButton;

  @Nullable
  public final ImageButton mosaicPausePlayButton;

  @Nullable
  public final ImageView multiboxButton;

  @Nullable
  public final LinearLayout multiboxLayout;

  @Nullable
  public final ProgressBar orientationProgress;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object
   * getRoot returns, declared only as View.
   */
  @NonNull
  public final View playbackRelativeLayout;

  @Nullable
  public final ConstraintLayout ptzFragment;

  @Nullable
  public final ConstraintLayout ptzLand;

  @Nullable
  public final ImageView speedIcon;

  @Nullable
  public final ConstraintLayout speedLayout;

  @Nullable
  public final ImageView speedMinusView;

  @Nullable
  public final ImageView speedPlusView;

  @Nullable
  public final TabLayout tabLayout;

  @Nullable
  public final MaterialButton timelineButton;

  @Nullable
  public final MaterialButton timelineButtonAlarmMultibox;

  @Nullable
  public final LinearLayout timelineButtonAlarmMultiboxLayout;

  @Nullable
  public final LinearLayout timelineButtonLayout;

  @NonNull
  public final View timelineContainer;

  /**
   * Found through findChildViewById like the other fields, so TimelineFragment is a view type in
   * this tree, and bind throws if it is absent.
   */
  @NonNull
  public final TimelineFragment timelineFragment;

  @Nullable
  public final View toolbarAnchor;

  @Nullable
  public final Toolbar toolbarPlayback;

  @Nullable
  public final RelativeLayout topEmptyView;

  /**
   * Required while viewPagerPtzMenus is optional, so a tree that lacks the pager still needs this
   * view or bind throws.
   */
  @NonNull
  public final LinearLayout viewPagerCountDots;

  @Nullable
  public final ViewPager2 viewPagerPtzMenus;

  @Nullable
  public final ImageView zoomIcon;

  @Nullable
  public final ConstraintLayout zoomLayout;

  @Nullable
  public final ImageView zoomMinusView;

  @Nullable
  public final ImageView zoomPlusView;

  private ActivityPlaybackBinding(@NonNull View rootView,
      @Nullable LinearLayout alarmAndTimelineLayout, @Nullable ImageView alarmButton,
      @Nullable LinearLayout alarmLayout, @Nullable FrameLayout alarmMultiboxFragment,
      @Nullable ConstraintLayout alarmMultiboxLayout, @Nullable FrameLayout contentMain,
      @NonNull ImageButton fullscreenButton, @NonNull ImageButton grid16Button,
      @NonNull ImageButton grid4Button, @NonNull ImageButton grid9Button,
      @NonNull LinearLayout gridActionsToolbar, @NonNull LinearLayout indicatorLayout,
      @Nullable JoystickView joystick, @Nullable LinearLayout localAlarmLayout,
      @Nullable ImageButton mosaicLandLiveButton, @Nullable ImageButton mosaicPausePlayButton,
      @Nullable ImageView multiboxButton, @Nullable LinearLayout multiboxLayout,
      @Nullable ProgressBar orientationProgress, @NonNull View playbackRelativeLayout,
      @Nullable ConstraintLayout ptzFragment, @Nullable ConstraintLayout ptzLand,
      @Nullable ImageView speedIcon, @Nullable ConstraintLayout speedLayout,
      @Nullable ImageView speedMinusView, @Nullable ImageView speedPlusView,
      @Nullable TabLayout tabLayout, @Nullable MaterialButton timelineButton,
      @Nullable MaterialButton timelineButtonAlarmMultibox,
      @Nullable LinearLayout timelineButtonAlarmMultiboxLayout,
      @Nullable LinearLayout timelineButtonLayout, @NonNull View timelineContainer,
      @NonNull TimelineFragment timelineFragment, @Nullable View toolbarAnchor,
      @Nullable Toolbar toolbarPlayback, @Nullable RelativeLayout topEmptyView,
      @NonNull LinearLayout viewPagerCountDots, @Nullable ViewPager2 viewPagerPtzMenus,
      @Nullable ImageView zoomIcon, @Nullable ConstraintLayout zoomLayout,
      @Nullable ImageView zoomMinusView, @Nullable ImageView zoomPlusView) {
    this.rootView = rootView;
    this.alarmAndTimelineLayout = alarmAndTimelineLayout;
    this.alarmButton = alarmButton;
    this.alarmLayout = alarmLayout;
    this.alarmMultiboxFragment = alarmMultiboxFragment;
    this.alarmMultiboxLayout = alarmMultiboxLayout;
    this.contentMain = contentMain;
    this.fullscreenButton = fullscreenButton;
    this.grid16Button = grid16Button;
    this.grid4Button = grid4Button;
    this.grid9Button = grid9Button;
    this.gridActionsToolbar = gridActionsToolbar;
    this.indicatorLayout = indicatorLayout;
    this.joystick = joystick;
    this.localAlarmLayout = localAlarmLayout;
    this.mosaicLandLiveButton = mosaicLandLiveButton;
    this.mosaicPausePlayButton = mosaicPausePlayButton;
    this.multiboxButton = multiboxButton;
    this.multiboxLayout = multiboxLayout;
    this.orientationProgress = orientationProgress;
    this.playbackRelativeLayout = playbackRelativeLayout;
    this.ptzFragment = ptzFragment;
    this.ptzLand = ptzLand;
    this.speedIcon = speedIcon;
    this.speedLayout = speedLayout;
    this.speedMinusView = speedMinusView;
    this.speedPlusView = speedPlusView;
    this.tabLayout = tabLayout;
    this.timelineButton = timelineButton;
    this.timelineButtonAlarmMultibox = timelineButtonAlarmMultibox;
    this.timelineButtonAlarmMultiboxLayout = timelineButtonAlarmMultiboxLayout;
    this.timelineButtonLayout = timelineButtonLayout;
    this.timelineContainer = timelineContainer;
    this.timelineFragment = timelineFragment;
    this.toolbarAnchor = toolbarAnchor;
    this.toolbarPlayback = toolbarPlayback;
    this.topEmptyView = topEmptyView;
    this.viewPagerCountDots = viewPagerCountDots;
    this.viewPagerPtzMenus = viewPagerPtzMenus;
    this.zoomIcon = zoomIcon;
    this.zoomLayout = zoomLayout;
    this.zoomMinusView = zoomMinusView;
    this.zoomPlusView = zoomPlusView;
  }

  /**
   * The root is never null-checked in bind because it is the argument itself, not the result of a
   * lookup.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller decides where the returned root
   * goes.
   */
  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so the inflater returns the layout root itself
    // while a given parent still supplies layout parameters. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added when attachToParent was true, and nothing
    // here removes it.
    return bind(root);
  }

  /**
   * Interleaves optional and required lookups in field order. Only the required lookups assign id
   * and can break out, so the error always names the first missing required view, and optional
   * views found before it are discarded along with the failed call.
   */
  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // Views that exist only in some layout variants are looked up without a null check.
    int id;
    // Optional lookups pass their id straight to findChildViewById and never touch id, so at the
    // error path id always holds the id of a required view.
    missingId: {
      LinearLayout alarmAndTimelineLayout = ViewBindings.findChildViewById(rootView, R.id.alarmAndTimelineLayout);

      ImageView alarmButton = ViewBindings.findChildViewById(rootView, R.id.alarmButton);

      LinearLayout alarmLayout = ViewBindings.findChildViewById(rootView, R.id.alarmLayout);

      FrameLayout alarmMultiboxFragment = ViewBindings.findChildViewById(rootView, R.id.alarmMultiboxFragment);

      ConstraintLayout alarmMultiboxLayout = ViewBindings.findChildViewById(rootView, R.id.alarmMultiboxLayout);

      FrameLayout contentMain = ViewBindings.findChildViewById(rootView, R.id.contentMain);

      id = R.id.fullscreenButton;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.grid16Button;
      ImageButton grid16Button = ViewBindings.findChildViewById(rootView, id);
      if (grid16Button == null) {
        break missingId;
      }

      id = R.id.grid4Button;
      ImageButton grid4Button = ViewBindings.findChildViewById(rootView, id);
      if (grid4Button == null) {
        break missingId;
      }

      id = R.id.grid9Button;
      ImageButton grid9Button = ViewBindings.findChildViewById(rootView, id);
      if (grid9Button == null) {
        break missingId;
      }

      id = R.id.gridActionsToolbar;
      LinearLayout gridActionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gridActionsToolbar == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      JoystickView joystick = ViewBindings.findChildViewById(rootView, R.id.joystick);

      LinearLayout localAlarmLayout = ViewBindings.findChildViewById(rootView, R.id.localAlarmLayout);

      ImageButton mosaicLandLiveButton = ViewBindings.findChildViewById(rootView, R.id.mosaicLandLiveButton);

      ImageButton mosaicPausePlayButton = ViewBindings.findChildViewById(rootView, R.id.mosaicPausePlayButton);

      ImageView multiboxButton = ViewBindings.findChildViewById(rootView, R.id.multiboxButton);

      LinearLayout multiboxLayout = ViewBindings.findChildViewById(rootView, R.id.multiboxLayout);

      // Some ids are snake_case while the field names are camelCase; this applies to
      // orientation_progress, speed_icon, toolbar_anchor and zoom_icon. The lookup uses the R.id
      // constant, so renaming a field does not change which view is found.
      ProgressBar orientationProgress = ViewBindings.findChildViewById(rootView, R.id.orientation_progress);

      // Taken from the argument instead of searched for, because findChildViewById does not match
      // the root view itself.
      View playbackRelativeLayout = rootView;

      ConstraintLayout ptzFragment = ViewBindings.findChildViewById(rootView, R.id.ptzFragment);

      ConstraintLayout ptzLand = ViewBindings.findChildViewById(rootView, R.id.ptzLand);

      ImageView speedIcon = ViewBindings.findChildViewById(rootView, R.id.speed_icon);

      ConstraintLayout speedLayout = ViewBindings.findChildViewById(rootView, R.id.speedLayout);

      ImageView speedMinusView = ViewBindings.findChildViewById(rootView, R.id.speedMinusView);

      ImageView speedPlusView = ViewBindings.findChildViewById(rootView, R.id.speedPlusView);

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);

      MaterialButton timelineButton = ViewBindings.findChildViewById(rootView, R.id.timelineButton);

      MaterialButton timelineButtonAlarmMultibox = ViewBindings.findChildViewById(rootView, R.id.timelineButtonAlarmMultibox);

      LinearLayout timelineButtonAlarmMultiboxLayout = ViewBindings.findChildViewById(rootView, R.id.timelineButtonAlarmMultiboxLayout);

      LinearLayout timelineButtonLayout = ViewBindings.findChildViewById(rootView, R.id.timelineButtonLayout);

      // Required but typed only as View, so a view of any class with this id satisfies the check.
      id = R.id.timelineContainer;
      View timelineContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineContainer == null) {
        break missingId;
      }

      id = R.id.timelineFragment;
      TimelineFragment timelineFragment = ViewBindings.findChildViewById(rootView, id);
      if (timelineFragment == null) {
        break missingId;
      }

      View toolbarAnchor = ViewBindings.findChildViewById(rootView, R.id.toolbar_anchor);

      Toolbar toolbarPlayback = ViewBindings.findChildViewById(rootView, R.id.toolbarPlayback);

      RelativeLayout topEmptyView = ViewBindings.findChildViewById(rootView, R.id.topEmptyView);

      id = R.id.viewPagerCountDots;
      LinearLayout viewPagerCountDots = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      ViewPager2 viewPagerPtzMenus = ViewBindings.findChildViewById(rootView, R.id.viewPagerPtzMenus);

      ImageView zoomIcon = ViewBindings.findChildViewById(rootView, R.id.zoom_icon);

      ConstraintLayout zoomLayout = ViewBindings.findChildViewById(rootView, R.id.zoomLayout);

      ImageView zoomMinusView = ViewBindings.findChildViewById(rootView, R.id.zoomMinusView);

      ImageView zoomPlusView = ViewBindings.findChildViewById(rootView, R.id.zoomPlusView);

      // Reached only after all nine required lookups have succeeded; each optional argument may
      // still be null.
      return new ActivityPlaybackBinding(rootView, alarmAndTimelineLayout, alarmButton, alarmLayout,
          alarmMultiboxFragment, alarmMultiboxLayout, contentMain, fullscreenButton, grid16Button,
          grid4Button, grid9Button, gridActionsToolbar, indicatorLayout, joystick, localAlarmLayout,
          mosaicLandLiveButton, mosaicPausePlayButton, multiboxButton, multiboxLayout,
          orientationProgress, playbackRelativeLayout, ptzFragment, ptzLand, speedIcon, speedLayout,
          speedMinusView, speedPlusView, tabLayout, timelineButton, timelineButtonAlarmMultibox,
          timelineButtonAlarmMultiboxLayout, timelineButtonLayout, timelineContainer,
          timelineFragment, toolbarAnchor, toolbarPlayback, topEmptyView, viewPagerCountDots,
          viewPagerPtzMenus, zoomIcon, zoomLayout, zoomMinusView, zoomPlusView);
    }
    // Example: a tree holding everything except viewPagerCountDots passes every earlier required
    // check and breaks with id equal to R.id.viewPagerCountDots. The message then ends with a name
    // of the form package:id/viewPagerCountDots. Optional views missing from that same tree cause
    // no error.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a partial binding, so a returned instance always has every
    // @NonNull field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
