/*
 * Holds direct references to the views of the item_face_detection_event layout so callers can
 * reach each one without repeated id lookups. Either inflate overload builds the layout and passes
 * its root to bind, and bind can also wrap a view tree that already exists. bind searches for each
 * id in a fixed order and throws NullPointerException naming the first absent one; otherwise it
 * hands every view found to the private constructor. The root must be a ConstraintLayout, because
 * it is cast to that type and also serves as eventItem. Every field is final and set once, so a
 * binding stays tied to the one tree it was built from.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelretra.isiclite.R;

public final class ItemFaceDetectionEventBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as eventItem, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The leading capital is kept as it stands, matching the layout id
   * R.id.CardViewSnapshotFaceFromEvent, which is the first id bind searches for.
   */
  @NonNull
  public final FrameLayout CardViewSnapshotFaceFromEvent;

  @NonNull
  public final ImageView ageIcon;

  @NonNull
  public final ImageView beardIcon;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final TextView collapsedDivisor;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final ShapeableImageView eventImage;

  @NonNull
  public final LinearLayout eventInfoLayout;

  @NonNull
  public final ConstraintLayout eventItem;

  @NonNull
  public final ConstraintLayout eventSnapshotAndInfosLayout;

  @NonNull
  public final TextView expandedDivisor;

  @NonNull
  public final ConstraintLayout faceEventInfo;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView glassesIcon;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageView maskIcon;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ShapeableImageView snapshotFaceFromEvent;

  @NonNull
  public final TextView textChannelName;

  @NonNull
  public final TextView textEventTime;

  @NonNull
  public final TextView textEventType;

  /**
   * Private, so bind is the only way to build an instance. It does no null checks and relies on
   * bind having rejected any missing view first.
   */
  private ItemFaceDetectionEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout CardViewSnapshotFaceFromEvent, @NonNull ImageView ageIcon,
      @NonNull ImageView beardIcon, @NonNull LinearLayout cardLayout, @NonNull ImageView collapseIcon,
      @NonNull TextView collapsedDivisor, @NonNull ImageButton downloadButton,
      @NonNull ShapeableImageView eventImage, @NonNull LinearLayout eventInfoLayout,
      @NonNull ConstraintLayout eventItem, @NonNull ConstraintLayout eventSnapshotAndInfosLayout,
      @NonNull TextView expandedDivisor, @NonNull ConstraintLayout faceEventInfo,
      @NonNull ImageView genderIcon, @NonNull ImageView glassesIcon,
      @NonNull ConstraintLayout imageLayout, @NonNull ImageView maskIcon,
      @NonNull ImageButton playButton, @NonNull ImageButton shareButton,
      @NonNull ShapeableImageView snapshotFaceFromEvent, @NonNull TextView textChannelName,
      @NonNull TextView textEventTime, @NonNull TextView textEventType) {
    this.rootView = rootView;
    this.CardViewSnapshotFaceFromEvent = CardViewSnapshotFaceFromEvent;
    this.ageIcon = ageIcon;
    this.beardIcon = beardIcon;
    this.cardLayout = cardLayout;
    this.collapseIcon = collapseIcon;
    this.collapsedDivisor = collapsedDivisor;
    this.downloadButton = downloadButton;
    this.eventImage = eventImage;
    this.eventInfoLayout = eventInfoLayout;
    this.eventItem = eventItem;
    this.eventSnapshotAndInfosLayout = eventSnapshotAndInfosLayout;
    this.expandedDivisor = expandedDivisor;
    this.faceEventInfo = faceEventInfo;
    this.genderIcon = genderIcon;
    this.glassesIcon = glassesIcon;
    this.imageLayout = imageLayout;
    this.maskIcon = maskIcon;
    this.playButton = playButton;
    this.shareButton = shareButton;
    this.snapshotFaceFromEvent = snapshotFaceFromEvent;
    this.textChannelName = textChannelName;
    this.textEventTime = textEventTime;
    this.textEventType = textEventType;
  }

  /**
   * Meets the ViewBinding contract by returning the root given to bind, narrowed to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no container's layout parameters apply to
   * the root. Use the three-argument overload when the parent is known.
   */
  @NonNull
  public static ItemFaceDetectionEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceDetectionEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the item root rather than the
    // parent, which is the view bind needs. The parent still supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.item_face_detection_event, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException. With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected ids, not only on one produced by inflate. A
   * failed lookup ends the search at once, so later ids are never searched.
   */
  @NonNull
  public static ItemFaceDetectionEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if ageIcon is absent, the search for CardViewSnapshotFaceFromEvent succeeds, id
    // becomes R.id.ageIcon, the null check breaks out, and the exception names ageIcon.
    missingId: {
      id = R.id.CardViewSnapshotFaceFromEvent;
      // findChildViewById searches the descendants of rootView and yields null when none carries
      // the id.
      FrameLayout CardViewSnapshotFaceFromEvent = ViewBindings.findChildViewById(rootView, id);
      if (CardViewSnapshotFaceFromEvent == null) {
        break missingId;
      }

      id = R.id.ageIcon;
      ImageView ageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ageIcon == null) {
        break missingId;
      }

      id = R.id.beardIcon;
      ImageView beardIcon = ViewBindings.findChildViewById(rootView, id);
      if (beardIcon == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.collapseIcon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.collapsedDivisor;
      TextView collapsedDivisor = ViewBindings.findChildViewById(rootView, id);
      if (collapsedDivisor == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.eventImage;
      ShapeableImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventInfoLayout;
      LinearLayout eventInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoLayout == null) {
        break missingId;
      }

      // eventItem comes from the root itself rather than from a lookup, so it can never be the
      // missing id. A root of another type throws ClassCastException here, but only after every
      // lookup above has succeeded.
      ConstraintLayout eventItem = (ConstraintLayout) rootView;

      id = R.id.eventSnapshotAndInfosLayout;
      ConstraintLayout eventSnapshotAndInfosLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventSnapshotAndInfosLayout == null) {
        break missingId;
      }

      id = R.id.expandedDivisor;
      TextView expandedDivisor = ViewBindings.findChildViewById(rootView, id);
      if (expandedDivisor == null) {
        break missingId;
      }

      id = R.id.faceEventInfo;
      ConstraintLayout faceEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (faceEventInfo == null) {
        break missingId;
      }

      id = R.id.genderIcon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.glassesIcon;
      ImageView glassesIcon = ViewBindings.findChildViewById(rootView, id);
      if (glassesIcon == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.maskIcon;
      ImageView maskIcon = ViewBindings.findChildViewById(rootView, id);
      if (maskIcon == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.snapshotFaceFromEvent;
      ShapeableImageView snapshotFaceFromEvent = ViewBindings.findChildViewById(rootView, id);
      if (snapshotFaceFromEvent == null) {
        break missingId;
      }

      id = R.id.textChannelName;
      TextView textChannelName = ViewBindings.findChildViewById(rootView, id);
      if (textChannelName == null) {
        break missingId;
      }

      id = R.id.textEventTime;
      TextView textEventTime = ViewBindings.findChildViewById(rootView, id);
      if (textEventTime == null) {
        break missingId;
      }

      id = R.id.textEventType;
      TextView textEventType = ViewBindings.findChildViewById(rootView, id);
      if (textEventType == null) {
        break missingId;
      }

      // Reached only when every search returned a view. The argument order must follow the
      // constructor's parameters exactly, because many share a type and a swap would still
      // compile.
      return new ItemFaceDetectionEventBinding((ConstraintLayout) rootView,
          CardViewSnapshotFaceFromEvent, ageIcon, beardIcon, cardLayout, collapseIcon,
          collapsedDivisor, downloadButton, eventImage, eventInfoLayout, eventItem,
          eventSnapshotAndInfosLayout, expandedDivisor, faceEventInfo, genderIcon, glassesIcon,
          imageLayout, maskIcon, playButton, shareButton, snapshotFaceFromEvent, textChannelName,
          textEventTime, textEventType);
    }
    // Converts the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so code that wants to detect a mismatched layout must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
