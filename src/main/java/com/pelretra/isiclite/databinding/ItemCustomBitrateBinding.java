/*
 * Gives typed access to the views of the item_custom_bitrate layout: a radio button, an item name
 * label, and a custom bitrate input with its surrounding layouts. Both inflate methods end in
 * bind, which resolves every required child once, and callers that already hold an inflated root
 * may call bind directly. A missing child stops construction with an exception naming it, so no
 * field of a built instance is null.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ItemCustomBitrateBinding implements ViewBinding {
  /**
   * Holds the same object as layoutListItem, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputCustomBitrate;

  @NonNull
  public final LinearLayout layoutCustomBitrate;

  @NonNull
  public final LinearLayout layoutListItem;

  @NonNull
  public final RadioButton radioBtnItem;

  @NonNull
  public final TextInputEditText textCustomBitrate;

  @NonNull
  public final TextView textViewItemName;

  private ItemCustomBitrateBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout inputCustomBitrate, @NonNull LinearLayout layoutCustomBitrate,
      @NonNull LinearLayout layoutListItem, @NonNull RadioButton radioBtnItem,
      @NonNull TextInputEditText textCustomBitrate, @NonNull TextView textViewItemName) {
    this.rootView = rootView;
    this.inputCustomBitrate = inputCustomBitrate;
    this.layoutCustomBitrate = layoutCustomBitrate;
    this.layoutListItem = layoutListItem;
    this.radioBtnItem = radioBtnItem;
    this.textCustomBitrate = textCustomBitrate;
    this.textViewItemName = textViewItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomBitrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomBitrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching happens in the branch
    // below, so the root is added at most once.
    View root = inflater.inflate(R.layout.item_custom_bitrate, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomBitrateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id before testing the result, so breaking out leaves id set to the
    // first missing view and skips the rest.
    missingId: {
      id = R.id.inputCustomBitrate;
      TextInputLayout inputCustomBitrate = ViewBindings.findChildViewById(rootView, id);
      if (inputCustomBitrate == null) {
        break missingId;
      }

      id = R.id.layoutCustomBitrate;
      LinearLayout layoutCustomBitrate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomBitrate == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than searched for; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout layoutListItem = (LinearLayout) rootView;

      id = R.id.radioBtnItem;
      RadioButton radioBtnItem = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnItem == null) {
        break missingId;
      }

      id = R.id.textCustomBitrate;
      TextInputEditText textCustomBitrate = ViewBindings.findChildViewById(rootView, id);
      if (textCustomBitrate == null) {
        break missingId;
      }

      id = R.id.textViewItemName;
      TextView textViewItemName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemName == null) {
        break missingId;
      }

      return new ItemCustomBitrateBinding((LinearLayout) rootView, inputCustomBitrate,
          layoutCustomBitrate, layoutListItem, radioBtnItem, textCustomBitrate, textViewItemName
          );
    }
    // Example: with radioBtnItem absent, id still holds R.id.radioBtnItem and the message ends
    // with its full name, in the form package:id/radioBtnItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
