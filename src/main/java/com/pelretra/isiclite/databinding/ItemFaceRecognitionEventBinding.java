/*
 * Keeps typed references to the views of the item_face_recognition_event layout, including the
 * snapshot images snapshotFaceFromEvent and snapshotFaceFromDatabase and the person id, name and
 * similarity text views. Either inflate overload builds the layout and hands its root to bind, and
 * bind can also wrap an existing tree. bind looks up each id in a fixed order and throws
 * NullPointerException naming the first absent one; otherwise it passes all views to the private
 * constructor. The root must be a ConstraintLayout, since it is cast once for eventItem and again
 * for the stored root.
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

public final class ItemFaceRecognitionEventBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. eventItem refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The leading capital is kept as it stands, matching R.id.CardViewSnapshotFaceFromDatabase,
   * which is the first id bind searches for.
   */
  @NonNull
  public final FrameLayout CardViewSnapshotFaceFromDatabase;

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
  public final FrameLayout layoutPersonId;

  @NonNull
  public final ImageView maskIcon;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ShapeableImageView snapshotFaceFromDatabase;

  @NonNull
  public final ShapeableImageView snapshotFaceFromEvent;

  @NonNull
  public final TextView textEventTime;

  @NonNull
  public final TextView textPersonId;

  @NonNull
  public final TextView textPersonName;

  @NonNull
  public final TextView textSimilarity;

  private ItemFaceRecognitionEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout CardViewSnapshotFaceFromDatabase,
      @NonNull FrameLayout CardViewSnapshotFaceFromEvent, @NonNull ImageView ageIcon,
      @NonNull ImageView beardIcon, @NonNull LinearLayout cardLayout, @NonNull ImageView collapseIcon,
      @NonNull TextView collapsedDivisor, @NonNull ImageButton downloadButton,
      @NonNull ShapeableImageView eventImage, @NonNull LinearLayout eventInfoLayout,
      @NonNull ConstraintLayout eventItem, @NonNull ConstraintLayout eventSnapshotAndInfosLayout,
      @NonNull TextView expandedDivisor, @NonNull ConstraintLayout faceEventInfo,
      @NonNull ImageView genderIcon, @NonNull ImageView glassesIcon,
      @NonNull ConstraintLayout imageLayout, @NonNull FrameLayout layoutPersonId,
      @NonNull ImageView maskIcon, @NonNull ImageButton playButton, @NonNull ImageButton shareButton,
      @NonNull ShapeableImageView snapshotFaceFromDatabase,
      @NonNull ShapeableImageView snapshotFaceFromEvent, @NonNull TextView textEventTime,
      @NonNull TextView textPersonId, @NonNull TextView textPersonName,
      @NonNull TextView textSimilarity) {
    this.rootView = rootView;
    this.CardViewSnapshotFaceFromDatabase = CardViewSnapshotFaceFromDatabase;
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
    this.layoutPersonId = layoutPersonId;
    this.maskIcon = maskIcon;
    this.playButton = playButton;
    this.shareButton = shareButton;
    this.snapshotFaceFromDatabase = snapshotFaceFromDatabase;
    this.snapshotFaceFromEvent = snapshotFaceFromEvent;
    this.textEventTime = textEventTime;
    this.textPersonId = textPersonId;
    this.textPersonName = textPersonName;
    this.textSimilarity = textSimilarity;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, which still meets the ViewBinding contract
   * because that type is a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating detached, with no parent whose layout parameters could apply to the
   * root.
   */
  @NonNull
  public static ItemFaceRecognitionEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceRecognitionEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. With true, the inflater would return
    // parent instead of the item root, and the binding would not be built on the item.
    View root = inflater.inflate(R.layout.item_face_recognition_event, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in ascending character order of the id names, with capitals first, so when several
   * views are absent the error names the earliest. For example, with both layoutPersonId and
   * textSimilarity missing, the search stops at layoutPersonId and textSimilarity is never looked
   * up.
   */
  @NonNull
  public static ItemFaceRecognitionEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.CardViewSnapshotFaceFromDatabase;
      // findChildViewById looks only among the descendants of rootView and returns null when no
      // view there matches the id.
      FrameLayout CardViewSnapshotFaceFromDatabase = ViewBindings.findChildViewById(rootView, id);
      if (CardViewSnapshotFaceFromDatabase == null) {
        break missingId;
      }

      id = R.id.CardViewSnapshotFaceFromEvent;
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

      // eventItem is the root itself, not a lookup result, so it can never be the reported missing
      // id. A non-ConstraintLayout root throws ClassCastException here, but only once the lookups
      // above have passed.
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

      id = R.id.layoutPersonId;
      FrameLayout layoutPersonId = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonId == null) {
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

      // Both snapshot images are required: a layout that omits snapshotFaceFromDatabase fails here
      // even when the event snapshot exists.
      id = R.id.snapshotFaceFromDatabase;
      ShapeableImageView snapshotFaceFromDatabase = ViewBindings.findChildViewById(rootView, id);
      if (snapshotFaceFromDatabase == null) {
        break missingId;
      }

      id = R.id.snapshotFaceFromEvent;
      ShapeableImageView snapshotFaceFromEvent = ViewBindings.findChildViewById(rootView, id);
      if (snapshotFaceFromEvent == null) {
        break missingId;
      }

      id = R.id.textEventTime;
      TextView textEventTime = ViewBindings.findChildViewById(rootView, id);
      if (textEventTime == null) {
        break missingId;
      }

      id = R.id.textPersonId;
      TextView textPersonId = ViewBindings.findChildViewById(rootView, id);
      if (textPersonId == null) {
        break missingId;
      }

      id = R.id.textPersonName;
      TextView textPersonName = ViewBindings.findChildViewById(rootView, id);
      if (textPersonName == null) {
        break missingId;
      }

      // As the last lookup, textSimilarity is reported only when every other view was found.
      id = R.id.textSimilarity;
      TextView textSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (textSimilarity == null) {
        break missingId;
      }

      // Reached only after every search returned a view. The argument order must match the
      // constructor's parameter list, since many parameters share a type and a swap would still
      // compile.
      return new ItemFaceRecognitionEventBinding((ConstraintLayout) rootView,
          CardViewSnapshotFaceFromDatabase, CardViewSnapshotFaceFromEvent, ageIcon, beardIcon,
          cardLayout, collapseIcon, collapsedDivisor, downloadButton, eventImage, eventInfoLayout,
          eventItem, eventSnapshotAndInfosLayout, expandedDivisor, faceEventInfo, genderIcon,
          glassesIcon, imageLayout, layoutPersonId, maskIcon, playButton, shareButton,
          snapshotFaceFromDatabase, snapshotFaceFromEvent, textEventTime, textPersonId,
          textPersonName, textSimilarity);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException rather than an inflation error, so callers must catch that
    // type to detect a mismatched layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
