/*
 * Holds typed references to the views of one item_storage_device row: a RelativeLayout root with a
 * card, an inner ConstraintLayout, an icon and five texts for name, status, operation, free space
 * and total space. inflate builds the layout, may attach it to a parent and calls bind. bind finds
 * the eight children by id in a fixed order and throws on the first one absent, so a returned
 * binding holds no null view. Callers read and write these views directly; the binding keeps no
 * other state.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Represents an Object holding the views of each storage item shown in the Storage Menu.
 */
public final class ItemStorageDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hdIcon;

  @NonNull
  public final ConstraintLayout storageConstraintLayout;

  @NonNull
  public final TextView storageFreeSpace;

  @NonNull
  public final CardView storageLayoutCardView;

  @NonNull
  public final TextView storageName;

  @NonNull
  public final TextView storageOperation;

  @NonNull
  public final TextView storageStatus;

  @NonNull
  public final TextView storageTotalSpace;

  /**
   * Private, so only bind, which has already resolved all eight views, creates instances.
   */
  private ItemStorageDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hdIcon,
      @NonNull ConstraintLayout storageConstraintLayout, @NonNull TextView storageFreeSpace,
      @NonNull CardView storageLayoutCardView, @NonNull TextView storageName,
      @NonNull TextView storageOperation, @NonNull TextView storageStatus,
      @NonNull TextView storageTotalSpace) {
    this.rootView = rootView;
    this.hdIcon = hdIcon;
    this.storageConstraintLayout = storageConstraintLayout;
    this.storageFreeSpace = storageFreeSpace;
    this.storageLayoutCardView = storageLayoutCardView;
    this.storageName = storageName;
    this.storageOperation = storageOperation;
    this.storageStatus = storageStatus;
    this.storageTotalSpace = storageTotalSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStorageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStorageDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it supplies layout params; the attach, if
    // any, is done by addView below, before bind.
    View root = inflater.inflate(R.layout.item_storage_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStorageDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out leaves id naming the first view not
    // found; the order follows the field order, starting with hdIcon.
    missingId: {
      id = R.id.hdIcon;
      ImageView hdIcon = ViewBindings.findChildViewById(rootView, id);
      if (hdIcon == null) {
        break missingId;
      }

      id = R.id.storageConstraintLayout;
      ConstraintLayout storageConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (storageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.storageFreeSpace;
      TextView storageFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (storageFreeSpace == null) {
        break missingId;
      }

      // The card is looked up after the texts that precede it here, so a row lacking both
      // storageFreeSpace and storageLayoutCardView reports storageFreeSpace.
      id = R.id.storageLayoutCardView;
      CardView storageLayoutCardView = ViewBindings.findChildViewById(rootView, id);
      if (storageLayoutCardView == null) {
        break missingId;
      }

      id = R.id.storageName;
      TextView storageName = ViewBindings.findChildViewById(rootView, id);
      if (storageName == null) {
        break missingId;
      }

      id = R.id.storageOperation;
      TextView storageOperation = ViewBindings.findChildViewById(rootView, id);
      if (storageOperation == null) {
        break missingId;
      }

      id = R.id.storageStatus;
      TextView storageStatus = ViewBindings.findChildViewById(rootView, id);
      if (storageStatus == null) {
        break missingId;
      }

      // storageTotalSpace is the last check; only when it is found does control reach the
      // constructor.
      id = R.id.storageTotalSpace;
      TextView storageTotalSpace = ViewBindings.findChildViewById(rootView, id);
      if (storageTotalSpace == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemStorageDeviceBinding((RelativeLayout) rootView, hdIcon,
          storageConstraintLayout, storageFreeSpace, storageLayoutCardView, storageName,
          storageOperation, storageStatus, storageTotalSpace);
    }
    // Example: if the first five views are found but storageOperation is absent, the block breaks
    // at the sixth lookup and the message ends in "id/storageOperation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
