/*
 * Wraps the list_storage_devices layout, a LinearLayout root whose seven named children become
 * typed final fields. inflate builds the tree and calls bind. bind looks the children up by id in
 * a fixed order. It returns a binding only when all seven are present and otherwise throws a
 * NullPointerException naming the first absent id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ListStorageDevicesBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerHdd;

  @NonNull
  public final ConstraintLayout emptyStorageConstraintLayout;

  @NonNull
  public final CardView emptyStorageLayoutCardView;

  @NonNull
  public final TextView emptyStorageText;

  @NonNull
  public final ImageView iconStorageWarning;

  @NonNull
  public final RecyclerView storageListRecyclerView;

  @NonNull
  public final Toolbar toolbarStorage;

  /**
   * Private, so bind is the only way to get an instance, and all seven views have already been
   * checked for null there.
   */
  private ListStorageDevicesBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerHdd,
      @NonNull ConstraintLayout emptyStorageConstraintLayout,
      @NonNull CardView emptyStorageLayoutCardView, @NonNull TextView emptyStorageText,
      @NonNull ImageView iconStorageWarning, @NonNull RecyclerView storageListRecyclerView,
      @NonNull Toolbar toolbarStorage) {
    this.rootView = rootView;
    this.bannerHdd = bannerHdd;
    this.emptyStorageConstraintLayout = emptyStorageConstraintLayout;
    this.emptyStorageLayoutCardView = emptyStorageLayoutCardView;
    this.emptyStorageText = emptyStorageText;
    this.iconStorageWarning = iconStorageWarning;
    this.storageListRecyclerView = storageListRecyclerView;
    this.toolbarStorage = toolbarStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStorageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent also lets the inflater build the root's layout params. It must be non-null when
   * attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ListStorageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_storage_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a LinearLayout or a found view does not match its
   * field's type.
   */
  @NonNull
  public static ListStorageDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out with id set to the view that was missing, so later views are
    // never looked up and only the first gap is reported.
    missingId: {
      id = R.id.bannerHdd;
      ImageView bannerHdd = ViewBindings.findChildViewById(rootView, id);
      if (bannerHdd == null) {
        break missingId;
      }

      id = R.id.emptyStorageConstraintLayout;
      ConstraintLayout emptyStorageConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStorageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.emptyStorageLayoutCardView;
      CardView emptyStorageLayoutCardView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStorageLayoutCardView == null) {
        break missingId;
      }

      id = R.id.emptyStorageText;
      TextView emptyStorageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStorageText == null) {
        break missingId;
      }

      id = R.id.iconStorageWarning;
      ImageView iconStorageWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconStorageWarning == null) {
        break missingId;
      }

      id = R.id.storageListRecyclerView;
      RecyclerView storageListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storageListRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarStorage;
      Toolbar toolbarStorage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStorage == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast assumes the layout's top element is
      // a LinearLayout.
      return new ListStorageDevicesBinding((LinearLayout) rootView, bannerHdd,
          emptyStorageConstraintLayout, emptyStorageLayoutCardView, emptyStorageText,
          iconStorageWarning, storageListRecyclerView, toolbarStorage);
    }
    // For example, if bannerHdd is missing, the first lookup fails, id stays R.id.bannerHdd, and
    // the message ends in id/bannerHdd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
