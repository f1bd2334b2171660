/*
 * Binds the view_video layout, rooted at a RelativeLayout, to fields for an empty-state container,
 * four image views, a progress bar, an overlay view and a VideoSurface. bind treats seven ids as
 * required, checks them in a fixed order, and throws a NullPointerException naming the first one
 * missing. checkSymbol is looked up before that check and is stored even when it is null. The
 * inflate overloads create the tree, optionally attach it to a parent, and then delegate to bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.video.VideoSurface;

public final class ViewVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only field that can be null: bind stores whatever the lookup returned without checking it,
   * so callers must test it before use.
   */
  @Nullable
  public final ImageView checkSymbol;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView noVideoImageView;

  @NonNull
  public final ImageView playbackThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView resumeRelay;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View resumeRelayOverlay;

  /**
   * A view with this id that is not a VideoSurface makes the assignment in bind throw a
   * ClassCastException instead of failing the null check.
   */
  @NonNull
  public final VideoSurface videoSurface;

  private ViewVideoBinding(@NonNull RelativeLayout rootView, @Nullable ImageView checkSymbol,
      @NonNull RelativeLayout emptyView, @NonNull ImageView noVideoImageView,
      @NonNull ImageView playbackThumbnail, @NonNull ProgressBar progressBar,
      @NonNull ImageView resumeRelay, @NonNull View resumeRelayOverlay,
      @NonNull VideoSurface videoSurface) {
    this.rootView = rootView;
    this.checkSymbol = checkSymbol;
    this.emptyView = emptyView;
    this.noVideoImageView = noVideoImageView;
    this.playbackThumbnail = playbackThumbnail;
    this.progressBar = progressBar;
    this.resumeRelay = resumeRelay;
    this.resumeRelayOverlay = resumeRelayOverlay;
    this.videoSurface = videoSurface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true the root is added below,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoBinding bind(@NonNull View rootView) {
    // checkSymbol is optional and may be absent from the layout.
    ImageView checkSymbol = ViewBindings.findChildViewById(rootView, R.id.checkSymbol);
    // id is set only for required lookups, so the optional checkSymbol can never be named in the
    // error message.
    int id;
    missingId: {
      // For example, a layout that has emptyView but lacks noVideoImageView breaks out on the
      // second check, and the message names noVideoImageView.
      id = R.id.emptyView;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.noVideoImageView;
      ImageView noVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (noVideoImageView == null) {
        break missingId;
      }

      id = R.id.playbackThumbnail;
      ImageView playbackThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (playbackThumbnail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resumeRelay;
      ImageView resumeRelay = ViewBindings.findChildViewById(rootView, id);
      if (resumeRelay == null) {
        break missingId;
      }

      id = R.id.resumeRelayOverlay;
      View resumeRelayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (resumeRelayOverlay == null) {
        break missingId;
      }

      id = R.id.videoSurface;
      VideoSurface videoSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoSurface == null) {
        break missingId;
      }

      // checkSymbol is passed through as found, possibly null; the root cast requires a
      // RelativeLayout and throws a ClassCastException otherwise.
      return new ViewVideoBinding((RelativeLayout) rootView, checkSymbol, emptyView,
          noVideoImageView, playbackThumbnail, progressBar, resumeRelay, resumeRelayOverlay,
          videoSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
