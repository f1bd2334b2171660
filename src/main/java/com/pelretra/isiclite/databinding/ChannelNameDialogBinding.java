/*
 * Binds the channel-name dialog layout, a LinearLayout root with a Material text field, to typed
 * fields. inflate builds R.layout.channel_name_dialog, and bind resolves the edit text and its
 * input layout by id. A missing view makes bind throw a NullPointerException that names whichever
 * view is missing first.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ChannelNameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editChannelName;

  @NonNull
  public final TextInputLayout inputChannelName;

  private ChannelNameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editChannelName, @NonNull TextInputLayout inputChannelName) {
    this.rootView = rootView;
    this.editChannelName = editChannelName;
    this.inputChannelName = inputChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach set to false, so the parent only sets layout params.
    // parent may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.channel_name_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelNameDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The edit text is checked first, so if both views are absent the message names
      // editChannelName.
      id = R.id.editChannelName;
      TextInputEditText editChannelName = ViewBindings.findChildViewById(rootView, id);
      if (editChannelName == null) {
        break missingId;
      }

      id = R.id.inputChannelName;
      TextInputLayout inputChannelName = ViewBindings.findChildViewById(rootView, id);
      if (inputChannelName == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, and any other root type throws ClassCastException
      // here.
      return new ChannelNameDialogBinding((LinearLayout) rootView, editChannelName,
          inputChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
