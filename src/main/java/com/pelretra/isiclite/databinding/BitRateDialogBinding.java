/*
 * Binds the bit-rate dialog layout to typed references. inflate builds R.layout.bit_rate_dialog,
 * and bind looks up its RecyclerView list while the LinearLayout root doubles as layoutBitrate.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class BitRateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bitrateList;

  /**
   * Refers to the same object as the root, because bind assigns it by casting rather than by
   * lookup.
   */
  @NonNull
  public final LinearLayout layoutBitrate;

  private BitRateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bitrateList, @NonNull LinearLayout layoutBitrate) {
    this.rootView = rootView;
    this.bitrateList = bitrateList;
    this.layoutBitrate = layoutBitrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BitRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BitRateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params without
    // attaching. Attaching is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bit_rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BitRateDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.bitrateList;
      RecyclerView bitrateList = ViewBindings.findChildViewById(rootView, id);
      if (bitrateList == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below it. A root that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutBitrate = (LinearLayout) rootView;

      return new BitRateDialogBinding((LinearLayout) rootView, bitrateList, layoutBitrate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
