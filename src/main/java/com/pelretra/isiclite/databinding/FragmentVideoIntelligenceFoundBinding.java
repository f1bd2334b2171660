/*
 * Binds the events-found layout: a divider, a status label, a linear progress indicator and a
 * RecyclerView, all required, under a LinearLayout root. inflate passes the inflated tree to bind.
 * bind looks up the four ids in order and either returns the binding or throws a
 * NullPointerException naming the first one absent.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelretra.isiclite.R;

public final class FragmentVideoIntelligenceFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divider is typed as a plain View, so a view of any class with that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView downloadingStatusLabel;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerViewEventsFound;

  private FragmentVideoIntelligenceFoundBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView downloadingStatusLabel,
      @NonNull LinearProgressIndicator progressBar,
      @NonNull RecyclerView recyclerViewEventsFound) {
    this.rootView = rootView;
    this.divider = divider;
    this.downloadingStatusLabel = downloadingStatusLabel;
    this.progressBar = progressBar;
    this.recyclerViewEventsFound = recyclerViewEventsFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoIntelligenceFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params stay unset until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoIntelligenceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. The explicit addView below attaches the view, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_intelligence_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoIntelligenceFoundBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The lookups run in the order divider, downloadingStatusLabel, progressBar,
    // recyclerViewEventsFound. The first null decides which id is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.downloadingStatusLabel;
      TextView downloadingStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadingStatusLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewEventsFound;
      RecyclerView recyclerViewEventsFound = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEventsFound == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a layout with any other top element fails here with a
      // ClassCastException.
      return new FragmentVideoIntelligenceFoundBinding((LinearLayout) rootView, divider,
          downloadingStatusLabel, progressBar, recyclerViewEventsFound);
    }
    // Reached only through a break. id names the failed lookup, and getResourceName gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
