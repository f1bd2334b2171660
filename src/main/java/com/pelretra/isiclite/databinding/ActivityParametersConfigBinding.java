/*
 * Holds typed references to every view of the activity_parameters_config layout, so callers do not
 * have to look views up again. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind finds each child by id and builds an instance through the private
 * constructor only when all of them are present. Every field is final and non-null, because bind
 * throws instead of returning when any id is absent; the exception names the first absent id in
 * bind's check order. getRoot returns the same root view that bind received, cast to
 * ConstraintLayout.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.video.PlaybackVideoView;

/**
 * Instances come only from bind, since the constructor is private, so every instance has had all
 * of its views checked.
 */
public final class ActivityParametersConfigBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. It is typed ConstraintLayout
   * because bind casts the view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The brightness, contrast, hue and saturation groups each bind the same five kinds of view
   * (info layout, layout, icon, slider and title), so code written for one group maps field by
   * field onto the other three.
   */
  @NonNull
  public final RelativeLayout brightInfoLayout;

  @NonNull
  public final ConstraintLayout brightLayout;

  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final Slider brightnessSlider;

  @NonNull
  public final TextView brightnessTitle;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final ImageView contrastIcon;

  @NonNull
  public final RelativeLayout contrastInfoLayout;

  @NonNull
  public final ConstraintLayout contrastLayout;

  @NonNull
  public final Slider contrastSlider;

  @NonNull
  public final TextView contrastTitle;

  @NonNull
  public final ConstraintLayout defaultLayout;

  @NonNull
  public final ImageView hueIcon;

  @NonNull
  public final RelativeLayout hueInfoLayout;

  @NonNull
  public final ConstraintLayout hueLayout;

  @NonNull
  public final Slider hueSlider;

  @NonNull
  public final TextView hueTitle;

  @NonNull
  public final PlaybackVideoView playbackVideoView;

  @NonNull
  public final Button restoreDefaultButton;

  @NonNull
  public final ImageView saturationIcon;

  @NonNull
  public final RelativeLayout saturationInfoLayout;

  @NonNull
  public final ConstraintLayout saturationLayout;

  @NonNull
  public final Slider saturationSlider;

  @NonNull
  public final TextView saturationTitle;

  @NonNull
  public final Toolbar toolbarImageConfig;

  /**
   * Only stores what it is given and does no lookup or null check of its own; the non-null
   * contract of the fields rests entirely on bind having checked each view first.
   */
  private ActivityParametersConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout brightInfoLayout, @NonNull ConstraintLayout brightLayout,
      @NonNull ImageView brightnessIcon, @NonNull Slider brightnessSlider,
      @NonNull TextView brightnessTitle, @NonNull ScrollView container,
      @NonNull ImageView contrastIcon, @NonNull RelativeLayout contrastInfoLayout,
      @NonNull ConstraintLayout contrastLayout, @NonNull Slider contrastSlider,
      @NonNull TextView contrastTitle, @NonNull ConstraintLayout defaultLayout,
      @NonNull ImageView hueIcon, @NonNull RelativeLayout hueInfoLayout,
      @NonNull ConstraintLayout hueLayout, @NonNull Slider hueSlider, @NonNull TextView hueTitle,
      @NonNull PlaybackVideoView playbackVideoView, @NonNull Button restoreDefaultButton,
      @NonNull ImageView saturationIcon, @NonNull RelativeLayout saturationInfoLayout,
      @NonNull ConstraintLayout saturationLayout, @NonNull Slider saturationSlider,
      @NonNull TextView saturationTitle, @NonNull Toolbar toolbarImageConfig) {
    this.rootView = rootView;
    this.brightInfoLayout = brightInfoLayout;
    this.brightLayout = brightLayout;
    this.brightnessIcon = brightnessIcon;
    this.brightnessSlider = brightnessSlider;
    this.brightnessTitle = brightnessTitle;
    this.container = container;
    this.contrastIcon = contrastIcon;
    this.contrastInfoLayout = contrastInfoLayout;
    this.contrastLayout = contrastLayout;
    this.contrastSlider = contrastSlider;
    this.contrastTitle = contrastTitle;
    this.defaultLayout = defaultLayout;
    this.hueIcon = hueIcon;
    this.hueInfoLayout = hueInfoLayout;
    this.hueLayout = hueLayout;
    this.hueSlider = hueSlider;
    this.hueTitle = hueTitle;
    this.playbackVideoView = playbackVideoView;
    this.restoreDefaultButton = restoreDefaultButton;
    this.saturationIcon = saturationIcon;
    this.saturationInfoLayout = saturationInfoLayout;
    this.saturationLayout = saturationLayout;
    this.saturationSlider = saturationSlider;
    this.saturationTitle = saturationTitle;
    this.toolbarImageConfig = toolbarImageConfig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParametersConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParametersConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and the parent, if given, still supplies layout parameters. Attaching is done by
    // hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_parameters_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityParametersConfigBinding bind(@NonNull View rootView) {
    // The code after the block reads id, so id must be assigned before every break; a new lookup
    // that sets id before searching keeps the error message pointing at the right view.
    int id;
    missingId: {
      id = R.id.brightInfoLayout;
      RelativeLayout brightInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (brightInfoLayout == null) {
        break missingId;
      }

      id = R.id.brightLayout;
      ConstraintLayout brightLayout = ViewBindings.findChildViewById(rootView, id);
      if (brightLayout == null) {
        break missingId;
      }

      id = R.id.brightnessIcon;
      ImageView brightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.brightnessSlider;
      Slider brightnessSlider = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSlider == null) {
        break missingId;
      }

      id = R.id.brightnessTitle;
      TextView brightnessTitle = ViewBindings.findChildViewById(rootView, id);
      if (brightnessTitle == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contrastIcon;
      ImageView contrastIcon = ViewBindings.findChildViewById(rootView, id);
      if (contrastIcon == null) {
        break missingId;
      }

      id = R.id.contrastInfoLayout;
      RelativeLayout contrastInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contrastInfoLayout == null) {
        break missingId;
      }

      id = R.id.contrastLayout;
      ConstraintLayout contrastLayout = ViewBindings.findChildViewById(rootView, id);
      if (contrastLayout == null) {
        break missingId;
      }

      id = R.id.contrastSlider;
      Slider contrastSlider = ViewBindings.findChildViewById(rootView, id);
      if (contrastSlider == null) {
        break missingId;
      }

      id = R.id.contrastTitle;
      TextView contrastTitle = ViewBindings.findChildViewById(rootView, id);
      if (contrastTitle == null) {
        break missingId;
      }

      id = R.id.defaultLayout;
      ConstraintLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.hueIcon;
      ImageView hueIcon = ViewBindings.findChildViewById(rootView, id);
      if (hueIcon == null) {
        break missingId;
      }

      id = R.id.hueInfoLayout;
      RelativeLayout hueInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (hueInfoLayout == null) {
        break missingId;
      }

      id = R.id.hueLayout;
      ConstraintLayout hueLayout = ViewBindings.findChildViewById(rootView, id);
      if (hueLayout == null) {
        break missingId;
      }

      id = R.id.hueSlider;
      Slider hueSlider = ViewBindings.findChildViewById(rootView, id);
      if (hueSlider == null) {
        break missingId;
      }

      id = R.id.hueTitle;
      TextView hueTitle = ViewBindings.findChildViewById(rootView, id);
      if (hueTitle == null) {
        break missingId;
      }

      id = R.id.playbackVideoView;
      PlaybackVideoView playbackVideoView = ViewBindings.findChildViewById(rootView, id);
      if (playbackVideoView == null) {
        break missingId;
      }

      id = R.id.restoreDefaultButton;
      Button restoreDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreDefaultButton == null) {
        break missingId;
      }

      id = R.id.saturationIcon;
      ImageView saturationIcon = ViewBindings.findChildViewById(rootView, id);
      if (saturationIcon == null) {
        break missingId;
      }

      id = R.id.saturationInfoLayout;
      RelativeLayout saturationInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (saturationInfoLayout == null) {
        break missingId;
      }

      id = R.id.saturationLayout;
      ConstraintLayout saturationLayout = ViewBindings.findChildViewById(rootView, id);
      if (saturationLayout == null) {
        break missingId;
      }

      id = R.id.saturationSlider;
      Slider saturationSlider = ViewBindings.findChildViewById(rootView, id);
      if (saturationSlider == null) {
        break missingId;
      }

      id = R.id.saturationTitle;
      TextView saturationTitle = ViewBindings.findChildViewById(rootView, id);
      if (saturationTitle == null) {
        break missingId;
      }

      id = R.id.toolbarImageConfig;
      Toolbar toolbarImageConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageConfig == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ActivityParametersConfigBinding((ConstraintLayout) rootView, brightInfoLayout,
          brightLayout, brightnessIcon, brightnessSlider, brightnessTitle, container, contrastIcon,
          contrastInfoLayout, contrastLayout, contrastSlider, contrastTitle, defaultLayout, hueIcon,
          hueInfoLayout, hueLayout, hueSlider, hueTitle, playbackVideoView, restoreDefaultButton,
          saturationIcon, saturationInfoLayout, saturationLayout, saturationSlider, saturationTitle,
          toolbarImageConfig);
    }
    // Reached only through a break. For example, if the brightnessSlider lookup returns null, id
    // is R.id.brightnessSlider, getResourceName yields a name of the form
    // package:id/brightnessSlider, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // binding with an empty field; nothing here catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
