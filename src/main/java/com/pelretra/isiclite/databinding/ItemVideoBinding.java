/*
 * Binds the item_video layout: a ConstraintLayout root with a PlaybackVideoView, an actions
 * toolbar and several image buttons, plus a spinner and buttons that may be absent. bind looks up
 * every view. Nine required views stop the build with a NullPointerException naming the missing
 * id. The five fields marked @Nullable are stored as whatever the lookup returns. Code using
 * frameByFrameButton, landAdvanceSpinner, landLiveButton, pausePlayButton or ptzButton must test
 * them for null, while every other field is set once bind returns.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.timeline.NoDefaultSpinner;
import com.pelretra.isiclite.modules.video.PlaybackVideoView;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionsToolbar;

  /**
   * May be null, because bind stores it without a check; callers must test it before use.
   */
  @Nullable
  public final ImageButton frameByFrameButton;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final ImageButton gridButton;

  @NonNull
  public final ImageButton hdButton;

  /**
   * Null when the bound tree has no view with this id; its absence never makes bind fail.
   */
  @Nullable
  public final NoDefaultSpinner landAdvanceSpinner;

  @Nullable
  public final ImageButton landLiveButton;

  @NonNull
  public final ImageButton microphoneButton;

  @Nullable
  public final ImageButton pausePlayButton;

  @NonNull
  public final ImageButton pictureButton;

  /**
   * Required: bind throws rather than return an instance without this view.
   */
  @NonNull
  public final PlaybackVideoView playbackVideoView;

  @Nullable
  public final ImageButton ptzButton;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final ImageButton speakerButton;

  private ItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionsToolbar, @Nullable ImageButton frameByFrameButton,
      @NonNull ImageButton fullscreenButton, @NonNull ImageButton gridButton,
      @NonNull ImageButton hdButton, @Nullable NoDefaultSpinner landAdvanceSpinner,
      @Nullable ImageButton landLiveButton, @NonNull ImageButton microphoneButton,
      @Nullable ImageButton pausePlayButton, @NonNull ImageButton pictureButton,
      @NonNull PlaybackVideoView playbackVideoView, @Nullable ImageButton ptzButton,
      @NonNull ImageButton recordButton, @NonNull ImageButton speakerButton) {
    this.rootView = rootView;
    this.actionsToolbar = actionsToolbar;
    this.frameByFrameButton = frameByFrameButton;
    this.fullscreenButton = fullscreenButton;
    this.gridButton = gridButton;
    this.hdButton = hdButton;
    this.landAdvanceSpinner = landAdvanceSpinner;
    this.landLiveButton = landLiveButton;
    this.microphoneButton = microphoneButton;
    this.pausePlayButton = pausePlayButton;
    this.pictureButton = pictureButton;
    this.playbackVideoView = playbackVideoView;
    this.ptzButton = ptzButton;
    this.recordButton = recordButton;
    this.speakerButton = speakerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated view itself and only uses parent
    // for layout params. The attach below runs once and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    // Views present only in some layout variants may be null.
    int id;
    missingId: {
      id = R.id.actionsToolbar;
      LinearLayout actionsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsToolbar == null) {
        break missingId;
      }

      // Optional lookups pass the id inline instead of assigning id, so id still names the last
      // required view and a null result never reaches the exception.
      ImageButton frameByFrameButton = ViewBindings.findChildViewById(rootView, R.id.frameByFrameButton);

      // Assigning id before each required lookup is what lets the error path name the right view;
      // without it, a missing fullscreenButton would be reported as actionsToolbar.
      id = R.id.fullscreenButton;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.gridButton;
      ImageButton gridButton = ViewBindings.findChildViewById(rootView, id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.hdButton;
      ImageButton hdButton = ViewBindings.findChildViewById(rootView, id);
      if (hdButton == null) {
        break missingId;
      }

      // The result is assigned as a NoDefaultSpinner, so a view of another type under this id
      // fails here with ClassCastException even though null is allowed.
      NoDefaultSpinner landAdvanceSpinner = ViewBindings.findChildViewById(rootView, R.id.landAdvanceSpinner);

      ImageButton landLiveButton = ViewBindings.findChildViewById(rootView, R.id.landLiveButton);

      id = R.id.microphoneButton;
      ImageButton microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      ImageButton pausePlayButton = ViewBindings.findChildViewById(rootView, R.id.pausePlayButton);

      id = R.id.pictureButton;
      ImageButton pictureButton = ViewBindings.findChildViewById(rootView, id);
      if (pictureButton == null) {
        break missingId;
      }

      id = R.id.playbackVideoView;
      PlaybackVideoView playbackVideoView = ViewBindings.findChildViewById(rootView, id);
      if (playbackVideoView == null) {
        break missingId;
      }

      ImageButton ptzButton = ViewBindings.findChildViewById(rootView, R.id.ptzButton);

      id = R.id.recordButton;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.speakerButton;
      ImageButton speakerButton = ViewBindings.findChildViewById(rootView, id);
      if (speakerButton == null) {
        break missingId;
      }

      // Optional views are passed through as found, possibly null; the cast requires a
      // ConstraintLayout root.
      return new ItemVideoBinding((ConstraintLayout) rootView, actionsToolbar, frameByFrameButton,
          fullscreenButton, gridButton, hdButton, landAdvanceSpinner, landLiveButton,
          microphoneButton, pausePlayButton, pictureButton, playbackVideoView, ptzButton,
          recordButton, speakerButton);
    }
    // Suppose the toolbar and the first three required buttons resolve but microphoneButton does
    // not: id is microphoneButton's resource, whether or not the optional spinner or live button
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
