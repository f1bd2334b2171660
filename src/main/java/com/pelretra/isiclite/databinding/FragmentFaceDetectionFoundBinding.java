/*
 * Maps the fragment_face_detection_found layout onto typed fields: a plain divider View, two
 * TextViews, a LinearProgressIndicator and a RecyclerView, under a LinearLayout root. inflate
 * builds the view tree and delegates to bind, which finds the five children one after another and
 * throws on the first absent one. Because construction happens only in the innermost success
 * branch, every field of an instance is non-null and fixed for its lifetime.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelretra.isiclite.R;

public final class FragmentFaceDetectionFoundBinding implements ViewBinding {
   private final LinearLayout rootView;
   /**
    * Looked up as a bare View, so any view class carrying this id satisfies bind.
    */
   public final View divider;
   public final TextView downloadingStatusLabel;
   public final TextView noEventsTextView;
   public final LinearProgressIndicator progressBar;
   public final RecyclerView recyclerViewEventsFound;

   private FragmentFaceDetectionFoundBinding(LinearLayout rootView, View divider, TextView downloadingStatusLabel,
                                             TextView noEventsTextView, LinearProgressIndicator progressBar, RecyclerView recyclerViewEventsFound) {
      this.rootView = rootView;
      this.divider = divider;
      this.downloadingStatusLabel = downloadingStatusLabel;
      this.noEventsTextView = noEventsTextView;
      this.progressBar = progressBar;
      this.recyclerViewEventsFound = recyclerViewEventsFound;
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Single-argument form: no parent and nothing attached.
    */
   public static FragmentFaceDetectionFoundBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentFaceDetectionFoundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is passed only for layout params; addView below does any attaching, so
      // attachToParent true with a null parent fails there.
      View root = inflater.inflate(R.layout.fragment_face_detection_found, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentFaceDetectionFoundBinding bind(View rootView) {
      // Lookup order is divider, downloadingStatusLabel, noEventsTextView, progressBar,
      // recyclerViewEventsFound; if progressBar is absent, id ends as R.id.progressBar and the
      // RecyclerView is never searched.
      int id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
         id = R.id.downloadingStatusLabel;
         TextView downloadingStatusLabel = ViewBindings.findChildViewById(rootView, id);
         if (downloadingStatusLabel != null) {
            id = R.id.noEventsTextView;
            TextView noEventsTextView = ViewBindings.findChildViewById(rootView, id);
            if (noEventsTextView != null) {
               id = R.id.progressBar;
               LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
               if (progressBar != null) {
                  id = R.id.recyclerViewEventsFound;
                  RecyclerView recyclerViewEventsFound = ViewBindings.findChildViewById(rootView, id);
                  if (recyclerViewEventsFound != null) {
                     // The cast requires the root to be a LinearLayout, otherwise it throws
                     // ClassCastException.
                     return new FragmentFaceDetectionFoundBinding((LinearLayout) rootView, divider,
                        downloadingStatusLabel, noEventsTextView, progressBar, recyclerViewEventsFound);
                  }
               }
            }
         }
      }
      // Converts the failed id into its resource name for the NullPointerException message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
