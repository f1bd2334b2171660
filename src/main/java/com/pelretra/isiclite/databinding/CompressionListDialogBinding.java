/*
 * Binds the compression-choice dialog, a LinearLayout root holding one RecyclerView, to typed
 * fields. inflate builds R.layout.compression_list_dialog, and bind finds compressionList by id or
 * throws with its resource name.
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

public final class CompressionListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view exposed, and bind fails rather than leave it null.
   */
  @NonNull
  public final RecyclerView compressionList;

  private CompressionListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView compressionList) {
    this.rootView = rootView;
    this.compressionList = compressionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompressionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompressionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching is a separate addView that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.compression_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompressionListDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // With a single lookup, the error path can only ever report compressionList.
      id = R.id.compressionList;
      RecyclerView compressionList = ViewBindings.findChildViewById(rootView, id);
      if (compressionList == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new CompressionListDialogBinding((LinearLayout) rootView, compressionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
