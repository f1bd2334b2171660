/*
 * Wraps the stream_encoder layout in an object that holds final references to its ScrollView root
 * and to twenty-eight views found beneath it by id. Either inflate overload builds the view tree
 * and passes it to bind. bind looks up every id in a fixed order and constructs the binding only
 * when all of them resolve. Otherwise it throws a NullPointerException that names the first
 * missing id, so a returned binding never has a null field. Because the fields are final, one
 * binding stays tied to one view tree for its whole lifetime.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretra.isiclite.R;

public final class StreamEncoderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view object that was handed to bind,
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Non-null on every instance, because bind refuses to construct the binding while any required
   * lookup returned null; the same holds for each public field below.
   */
  @NonNull
  public final SwitchMaterial audioStateSwitch;

  @NonNull
  public final ConstraintLayout audioSwitchConstraintLayout;

  @NonNull
  public final ImageView imageBitrate;

  @NonNull
  public final ImageView imageBitrateQuality;

  @NonNull
  public final ImageView imageCompression;

  @NonNull
  public final ImageView imageFrameRate;

  @NonNull
  public final ImageView imageResolution;

  @NonNull
  public final FrameLayout layoutAudioState;

  @NonNull
  public final LinearLayout layoutBitrate;

  @NonNull
  public final ConstraintLayout layoutCompression;

  @NonNull
  public final LinearLayout layoutFrames;

  @NonNull
  public final LinearLayout layoutQuality;

  @NonNull
  public final LinearLayout layoutResolution;

  @NonNull
  public final FrameLayout layoutVideoState;

  @NonNull
  public final TextView textViewAudio;

  @NonNull
  public final TextView textViewBitrate;

  @NonNull
  public final TextView textViewBitrateTitle;

  @NonNull
  public final TextView textViewCompression;

  @NonNull
  public final TextView textViewCompressionTitle;

  @NonNull
  public final TextView textViewFrames;

  @NonNull
  public final TextView textViewFramesTitle;

  @NonNull
  public final TextView textViewQuality;

  @NonNull
  public final TextView textViewQualityTitle;

  @NonNull
  public final TextView textViewResolution;

  @NonNull
  public final TextView textViewResolutionTitle;

  @NonNull
  public final TextView textViewVideo;

  @NonNull
  public final SwitchMaterial videoStateSwitch;

  @NonNull
  public final ConstraintLayout videoSwitchConstraintLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references and performs no checks of its own.
   */
  private StreamEncoderBinding(@NonNull ScrollView rootView, @NonNull SwitchMaterial audioStateSwitch,
      @NonNull ConstraintLayout audioSwitchConstraintLayout, @NonNull ImageView imageBitrate,
      @NonNull ImageView imageBitrateQuality, @NonNull ImageView imageCompression,
      @NonNull ImageView imageFrameRate, @NonNull ImageView imageResolution,
      @NonNull FrameLayout layoutAudioState, @NonNull LinearLayout layoutBitrate,
      @NonNull ConstraintLayout layoutCompression, @NonNull LinearLayout layoutFrames,
      @NonNull LinearLayout layoutQuality, @NonNull LinearLayout layoutResolution,
      @NonNull FrameLayout layoutVideoState, @NonNull TextView textViewAudio,
      @NonNull TextView textViewBitrate, @NonNull TextView textViewBitrateTitle,
      @NonNull TextView textViewCompression, @NonNull TextView textViewCompressionTitle,
      @NonNull TextView textViewFrames, @NonNull TextView textViewFramesTitle,
      @NonNull TextView textViewQuality, @NonNull TextView textViewQualityTitle,
      @NonNull TextView textViewResolution, @NonNull TextView textViewResolutionTitle,
      @NonNull TextView textViewVideo, @NonNull SwitchMaterial videoStateSwitch,
      @NonNull ConstraintLayout videoSwitchConstraintLayout) {
    this.rootView = rootView;
    this.audioStateSwitch = audioStateSwitch;
    this.audioSwitchConstraintLayout = audioSwitchConstraintLayout;
    this.imageBitrate = imageBitrate;
    this.imageBitrateQuality = imageBitrateQuality;
    this.imageCompression = imageCompression;
    this.imageFrameRate = imageFrameRate;
    this.imageResolution = imageResolution;
    this.layoutAudioState = layoutAudioState;
    this.layoutBitrate = layoutBitrate;
    this.layoutCompression = layoutCompression;
    this.layoutFrames = layoutFrames;
    this.layoutQuality = layoutQuality;
    this.layoutResolution = layoutResolution;
    this.layoutVideoState = layoutVideoState;
    this.textViewAudio = textViewAudio;
    this.textViewBitrate = textViewBitrate;
    this.textViewBitrateTitle = textViewBitrateTitle;
    this.textViewCompression = textViewCompression;
    this.textViewCompressionTitle = textViewCompressionTitle;
    this.textViewFrames = textViewFrames;
    this.textViewFramesTitle = textViewFramesTitle;
    this.textViewQuality = textViewQuality;
    this.textViewQualityTitle = textViewQualityTitle;
    this.textViewResolution = textViewResolution;
    this.textViewResolutionTitle = textViewResolutionTitle;
    this.textViewVideo = textViewVideo;
    this.videoStateSwitch = videoStateSwitch;
    this.videoSwitchConstraintLayout = videoSwitchConstraintLayout;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use the root as a ScrollView
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * detached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static StreamEncoderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamEncoderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match the
    // parent's type without attaching the root, leaving attachment to the step below.
    View root = inflater.inflate(R.layout.stream_encoder, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if an id is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static StreamEncoderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error path below uses it.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw at each of the twenty-eight checks.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported even when several are absent. For example, if imageBitrate is missing, the two
      // audio lookups succeed, id is left at R.id.imageBitrate, and the exception names that
      // entry.
      id = R.id.audioStateSwitch;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // Its result is assigned to the declared type, so a view of another class with this id fails
      // with a ClassCastException rather than reaching the null check.
      SwitchMaterial audioStateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioStateSwitch == null) {
        break missingId;
      }

      id = R.id.audioSwitchConstraintLayout;
      ConstraintLayout audioSwitchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioSwitchConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageBitrate;
      ImageView imageBitrate = ViewBindings.findChildViewById(rootView, id);
      if (imageBitrate == null) {
        break missingId;
      }

      id = R.id.imageBitrateQuality;
      ImageView imageBitrateQuality = ViewBindings.findChildViewById(rootView, id);
      if (imageBitrateQuality == null) {
        break missingId;
      }

      id = R.id.imageCompression;
      ImageView imageCompression = ViewBindings.findChildViewById(rootView, id);
      if (imageCompression == null) {
        break missingId;
      }

      id = R.id.imageFrameRate;
      ImageView imageFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (imageFrameRate == null) {
        break missingId;
      }

      id = R.id.imageResolution;
      ImageView imageResolution = ViewBindings.findChildViewById(rootView, id);
      if (imageResolution == null) {
        break missingId;
      }

      id = R.id.layoutAudioState;
      FrameLayout layoutAudioState = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioState == null) {
        break missingId;
      }

      id = R.id.layoutBitrate;
      LinearLayout layoutBitrate = ViewBindings.findChildViewById(rootView, id);
      if (layoutBitrate == null) {
        break missingId;
      }

      id = R.id.layoutCompression;
      ConstraintLayout layoutCompression = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompression == null) {
        break missingId;
      }

      id = R.id.layoutFrames;
      LinearLayout layoutFrames = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrames == null) {
        break missingId;
      }

      id = R.id.layoutQuality;
      LinearLayout layoutQuality = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuality == null) {
        break missingId;
      }

      id = R.id.layoutResolution;
      LinearLayout layoutResolution = ViewBindings.findChildViewById(rootView, id);
      if (layoutResolution == null) {
        break missingId;
      }

      id = R.id.layoutVideoState;
      FrameLayout layoutVideoState = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoState == null) {
        break missingId;
      }

      id = R.id.textViewAudio;
      TextView textViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (textViewAudio == null) {
        break missingId;
      }

      id = R.id.textViewBitrate;
      TextView textViewBitrate = ViewBindings.findChildViewById(rootView, id);
      if (textViewBitrate == null) {
        break missingId;
      }

      id = R.id.textViewBitrateTitle;
      TextView textViewBitrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBitrateTitle == null) {
        break missingId;
      }

      id = R.id.textViewCompression;
      TextView textViewCompression = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompression == null) {
        break missingId;
      }

      id = R.id.textViewCompressionTitle;
      TextView textViewCompressionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompressionTitle == null) {
        break missingId;
      }

      id = R.id.textViewFrames;
      TextView textViewFrames = ViewBindings.findChildViewById(rootView, id);
      if (textViewFrames == null) {
        break missingId;
      }

      id = R.id.textViewFramesTitle;
      TextView textViewFramesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFramesTitle == null) {
        break missingId;
      }

      id = R.id.textViewQuality;
      TextView textViewQuality = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuality == null) {
        break missingId;
      }

      id = R.id.textViewQualityTitle;
      TextView textViewQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewQualityTitle == null) {
        break missingId;
      }

      id = R.id.textViewResolution;
      TextView textViewResolution = ViewBindings.findChildViewById(rootView, id);
      if (textViewResolution == null) {
        break missingId;
      }

      id = R.id.textViewResolutionTitle;
      TextView textViewResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewResolutionTitle == null) {
        break missingId;
      }

      id = R.id.textViewVideo;
      TextView textViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (textViewVideo == null) {
        break missingId;
      }

      id = R.id.videoStateSwitch;
      SwitchMaterial videoStateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoStateSwitch == null) {
        break missingId;
      }

      // The last required lookup; passing it means all twenty-eight views were found, so the
      // null-check path is no longer reachable.
      id = R.id.videoSwitchConstraintLayout;
      ConstraintLayout videoSwitchConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitchConstraintLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the root to be a ScrollView
      // and throws a ClassCastException otherwise.
      return new StreamEncoderBinding((ScrollView) rootView, audioStateSwitch,
          audioSwitchConstraintLayout, imageBitrate, imageBitrateQuality, imageCompression,
          imageFrameRate, imageResolution, layoutAudioState, layoutBitrate, layoutCompression,
          layoutFrames, layoutQuality, layoutResolution, layoutVideoState, textViewAudio,
          textViewBitrate, textViewBitrateTitle, textViewCompression, textViewCompressionTitle,
          textViewFrames, textViewFramesTitle, textViewQuality, textViewQualityTitle,
          textViewResolution, textViewResolutionTitle, textViewVideo, videoStateSwitch,
          videoSwitchConstraintLayout);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates out of bind, and out of inflate too; no partially filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
