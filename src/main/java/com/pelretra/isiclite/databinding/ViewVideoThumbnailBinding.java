/*
 * Binds the view_video_thumbnail layout, rooted at a FrameLayout, to references for its progress
 * indicator, images, play/pause button and VideoSurface. Either inflate overload creates the tree
 * and passes it to bind. bind resolves each of the five ids in turn and throws a
 * NullPointerException naming the first one that is absent, so every field is non-null on any
 * instance.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.video.VideoSurface;

public final class ViewVideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView noVideoImageView;

  /**
   * The view with this id must be an ImageButton or a subclass of it, otherwise the assignment in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final VideoSurface videoSurface;

  private ViewVideoThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageView noVideoImageView,
      @NonNull ImageButton playPauseButton, @NonNull ImageView thumbnail,
      @NonNull VideoSurface videoSurface) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.noVideoImageView = noVideoImageView;
    this.playPauseButton = playPauseButton;
    this.thumbnail = thumbnail;
    this.videoSurface = videoSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens next, and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // All five ids are required and are checked in this order. For example, a layout lacking
    // thumbnail passes three lookups, then breaks with id still set to R.id.thumbnail, and that
    // name appears in the exception.
    missingId: {
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.noVideoImageView;
      ImageView noVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (noVideoImageView == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.videoSurface;
      VideoSurface videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires the root to be a
      // FrameLayout.
      return new ViewVideoThumbnailBinding((FrameLayout) rootView, loadingProgressBar,
          noVideoImageView, playPauseButton, thumbnail, videoSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
