/*
 * Binds the timeline layout, where most controls may be absent: only the progress bar and the
 * Timeline view are required. The other views are still looked up and stored as null when not
 * found. bind runs every lookup in alphabetical id order and builds the binding if both required
 * views are present. If progress or timeLineView is absent, it breaks out to a
 * NullPointerException naming it. Callers must null-check the @Nullable fields before use, while
 * progress and timeLineView can be used directly.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.timeline.NoDefaultSpinner;
import com.pelretra.isiclite.modules.timeline.Timeline;

public final class FragmentTimelineBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The nullable fields hold null when the inflated layout has no view with that id. A null here
   * is expected and is not treated as an error.
   */
  @Nullable
  public final NoDefaultSpinner advanceSpinner;

  @Nullable
  public final ImageButton advancedSearchButton;

  @Nullable
  public final RelativeLayout bottomEmptyView;

  @Nullable
  public final Button dateButton;

  @Nullable
  public final ImageButton frameAdvanceButton;

  @Nullable
  public final Button intervalButton;

  @Nullable
  public final MaterialButton liveButton;

  @Nullable
  public final ImageButton playPauseButton;

  /**
   * progress and timeLineView are the only view fields that bind guarantees to be non-null.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Timeline timeLineView;

  @Nullable
  public final RelativeLayout timelineFragment;

  @Nullable
  public final ConstraintLayout timelineLayout;

  @Nullable
  public final ImageButton timelinePtzButton;

  @Nullable
  public final HorizontalScrollView timelineScrollView;

  @Nullable
  public final TextView timelineTitle;

  @Nullable
  public final Button typeButton;

  @Nullable
  public final ConstraintLayout videoControls;

  /**
   * Receives each optional view as found, null or not; only the two required ones have been
   * checked before this call.
   */
  private FragmentTimelineBinding(@NonNull RelativeLayout rootView,
      @Nullable NoDefaultSpinner advanceSpinner, @Nullable ImageButton advancedSearchButton,
      @Nullable RelativeLayout bottomEmptyView, @Nullable Button dateButton,
      @Nullable ImageButton frameAdvanceButton, @Nullable Button intervalButton,
      @Nullable MaterialButton liveButton, @Nullable ImageButton playPauseButton,
      @NonNull ProgressBar progress, @NonNull Timeline timeLineView,
      @Nullable RelativeLayout timelineFragment, @Nullable ConstraintLayout timelineLayout,
      @Nullable ImageButton timelinePtzButton, @Nullable HorizontalScrollView timelineScrollView,
      @Nullable TextView timelineTitle, @Nullable Button typeButton,
      @Nullable ConstraintLayout videoControls) {
    this.rootView = rootView;
    this.advanceSpinner = advanceSpinner;
    this.advancedSearchButton = advancedSearchButton;
    this.bottomEmptyView = bottomEmptyView;
    this.dateButton = dateButton;
    this.frameAdvanceButton = frameAdvanceButton;
    this.intervalButton = intervalButton;
    this.liveButton = liveButton;
    this.playPauseButton = playPauseButton;
    this.progress = progress;
    this.timeLineView = timeLineView;
    this.timelineFragment = timelineFragment;
    this.timelineLayout = timelineLayout;
    this.timelinePtzButton = timelinePtzButton;
    this.timelineScrollView = timelineScrollView;
    this.timelineTitle = timelineTitle;
    this.typeButton = typeButton;
    this.videoControls = videoControls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params stay unset until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root. Calling with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    // Only progress and timeLineView are required; the other views may be absent.
    int id;
    missingId: {
      // The optional lookups pass the id constant directly and leave id untouched. id is read only
      // after a required lookup breaks out, so it can name only progress or timeLineView.
      NoDefaultSpinner advanceSpinner = ViewBindings.findChildViewById(rootView, R.id.advanceSpinner);

      ImageButton advancedSearchButton = ViewBindings.findChildViewById(rootView,
          R.id.advancedSearchButton);

      RelativeLayout bottomEmptyView = ViewBindings.findChildViewById(rootView, R.id.bottomEmptyView);

      Button dateButton = ViewBindings.findChildViewById(rootView, R.id.dateButton);

      ImageButton frameAdvanceButton = ViewBindings.findChildViewById(rootView,
          R.id.frameAdvanceButton);

      Button intervalButton = ViewBindings.findChildViewById(rootView, R.id.intervalButton);

      MaterialButton liveButton = ViewBindings.findChildViewById(rootView, R.id.liveButton);

      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, R.id.playPauseButton);

      // id is set just before each required lookup. On failure it names progress, or timeLineView
      // if progress was found; a layout lacking both reports progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.timeLineView;
      Timeline timeLineView = ViewBindings.findChildViewById(rootView, id);
      if (timeLineView == null) {
        break missingId;
      }

      // Lookups continue in id order after the required ones. None of these can stop the binding
      // from being built.
      RelativeLayout timelineFragment = ViewBindings.findChildViewById(rootView,
          R.id.timelineFragment);

      ConstraintLayout timelineLayout = ViewBindings.findChildViewById(rootView, R.id.timelineLayout);

      ImageButton timelinePtzButton = ViewBindings.findChildViewById(rootView,
          R.id.timelinePtzButton);

      HorizontalScrollView timelineScrollView = ViewBindings.findChildViewById(rootView,
          R.id.timelineScrollView);

      TextView timelineTitle = ViewBindings.findChildViewById(rootView, R.id.timelineTitle);

      Button typeButton = ViewBindings.findChildViewById(rootView, R.id.typeButton);

      ConstraintLayout videoControls = ViewBindings.findChildViewById(rootView, R.id.videoControls);

      // The cast needs the layout's top element to be a RelativeLayout. Optional views that were
      // not found pass through as null.
      return new FragmentTimelineBinding((RelativeLayout) rootView, advanceSpinner,
          advancedSearchButton, bottomEmptyView, dateButton, frameAdvanceButton, intervalButton,
          liveButton, playPauseButton, progress, timeLineView, timelineFragment, timelineLayout,
          timelinePtzButton, timelineScrollView, timelineTitle, typeButton, videoControls);
    }
    // Reached only through a break, with id holding progress or timeLineView, expanded to its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
