/*
 * Binds an event list row to sixteen typed fields, so callers fill text, images and buttons
 * without repeated lookups. The root is a ConstraintLayout, exposed both through getRoot and as
 * eventItem. The other fifteen views are looked up by id under the root, among them a
 * ShapeableImageView, three ImageButtons, two LinearLayouts and a nested ConstraintLayout. Both
 * inflate overloads end in bind, which stops at the first absent id with a NullPointerException
 * naming it, so no binding is returned with a null field.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemIvsEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView collapseIcon;

  /**
   * collapsedDivisor and expandedDivisor are two distinct text views with separate ids, and bind
   * requires both.
   */
  @NonNull
  public final TextView collapsedDivisor;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final ImageView eventIcon;

  /**
   * Declared as ShapeableImageView, so the view under this id must be that class or a subclass; a
   * plain ImageView there fails with ClassCastException in bind.
   */
  @NonNull
  public final ShapeableImageView eventImage;

  @NonNull
  public final LinearLayout eventInfoLayout;

  @NonNull
  public final ConstraintLayout eventItem;

  @NonNull
  public final ImageView eventSnapshot;

  @NonNull
  public final TextView expandedDivisor;

  /**
   * Found by id under the root, and distinct from the root ConstraintLayout held in eventItem.
   */
  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView textChannelName;

  @NonNull
  public final TextView textEventTime;

  @NonNull
  public final TextView textEventType;

  /**
   * Private, so instances come from bind, which passes the root twice, as rootView and as
   * eventItem, and otherwise only views that passed their null checks.
   */
  private ItemIvsEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardLayout, @NonNull ImageView collapseIcon,
      @NonNull TextView collapsedDivisor, @NonNull ImageButton downloadButton,
      @NonNull ImageView eventIcon, @NonNull ShapeableImageView eventImage,
      @NonNull LinearLayout eventInfoLayout, @NonNull ConstraintLayout eventItem,
      @NonNull ImageView eventSnapshot, @NonNull TextView expandedDivisor,
      @NonNull ConstraintLayout imageLayout, @NonNull ImageButton playButton,
      @NonNull ImageButton shareButton, @NonNull TextView textChannelName,
      @NonNull TextView textEventTime, @NonNull TextView textEventType) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.collapseIcon = collapseIcon;
    this.collapsedDivisor = collapsedDivisor;
    this.downloadButton = downloadButton;
    this.eventIcon = eventIcon;
    this.eventImage = eventImage;
    this.eventInfoLayout = eventInfoLayout;
    this.eventItem = eventItem;
    this.eventSnapshot = eventSnapshot;
    this.expandedDivisor = expandedDivisor;
    this.imageLayout = imageLayout;
    this.playButton = playButton;
    this.shareButton = shareButton;
    this.textChannelName = textChannelName;
    this.textEventTime = textEventTime;
    this.textEventType = textEventType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIvsEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIvsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the view that bind searches; with true the inflater would
    // return the parent.
    View root = inflater.inflate(R.layout.item_ivs_event, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIvsEventBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order and stop at the first gap: with eventImage and playButton both
      // absent, eventImage is reported, being the sixth lookup against playButton's eleventh.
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

      id = R.id.eventIcon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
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

      // There is no lookup here, because the root is this row. The cast sits after seven lookups
      // and before eight more, so a root of the wrong type fails with ClassCastException here even
      // when later views are also absent.
      ConstraintLayout eventItem = (ConstraintLayout) rootView;

      id = R.id.eventSnapshot;
      ImageView eventSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (eventSnapshot == null) {
        break missingId;
      }

      id = R.id.expandedDivisor;
      TextView expandedDivisor = ViewBindings.findChildViewById(rootView, id);
      if (expandedDivisor == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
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

      // The root is cast again for rootView; eventItem's cast of the same object already
      // succeeded, so this one cannot fail.
      return new ItemIvsEventBinding((ConstraintLayout) rootView, cardLayout, collapseIcon,
          collapsedDivisor, downloadButton, eventIcon, eventImage, eventInfoLayout, eventItem,
          eventSnapshot, expandedDivisor, imageLayout, playButton, shareButton, textChannelName,
          textEventTime, textEventType);
    }
    // id still holds the value from the failed check, so the message names exactly that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
