/*
 * Binds the fragment_face_recognition_found layout to typed fields under a LinearLayout root: a
 * nested CustomSearchBarBinding for the search bar, plus a divider, two TextViews, a
 * LinearProgressIndicator and a RecyclerView. inflate produces the tree and calls bind, which
 * finds each child by id in a fixed order and throws on the first one missing. The search bar view
 * is wrapped by CustomSearchBarBinding.bind before the remaining lookups run, so the nested
 * binding exists before this one is built.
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

public final class FragmentFaceRecognitionFoundBinding implements ViewBinding {
   private final LinearLayout rootView;
   /**
    * Holds the nested binding produced by CustomSearchBarBinding.bind rather than the found View
    * itself.
    */
   public final CustomSearchBarBinding customSearchBar;
   public final View divider;
   public final TextView downloadingStatusLabel;
   public final TextView noEventsTextView;
   public final LinearProgressIndicator progressBar;
   public final RecyclerView recyclerViewEventsFound;

   private FragmentFaceRecognitionFoundBinding(LinearLayout rootView, CustomSearchBarBinding customSearchBar,
                                               View divider, TextView downloadingStatusLabel, TextView noEventsTextView,
                                               LinearProgressIndicator progressBar, RecyclerView recyclerViewEventsFound) {
      this.rootView = rootView;
      this.customSearchBar = customSearchBar;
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

   public static FragmentFaceRecognitionFoundBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentFaceRecognitionFoundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot false keeps the returned view the layout root; attachToParent true with a
      // null parent fails at addView.
      View root = inflater.inflate(R.layout.fragment_face_recognition_found, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentFaceRecognitionFoundBinding bind(View rootView) {
      int id = R.id.customSearchBar;
      // Found as a plain View first, because the nested binding is created from it on the next
      // line.
      View customSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (customSearchBar != null) {
         // Runs before divider is searched, so an exception from the nested bind propagates out of
         // this method and never reaches the missing-view message below.
         CustomSearchBarBinding customSearchBarBinding = CustomSearchBarBinding.bind(customSearchBar);
         id = R.id.divider;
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
                        // The cast requires a LinearLayout root, otherwise it throws
                        // ClassCastException.
                        return new FragmentFaceRecognitionFoundBinding((LinearLayout) rootView, customSearchBarBinding,
                           divider, downloadingStatusLabel, noEventsTextView, progressBar, recyclerViewEventsFound);
                     }
                  }
               }
            }
         }
      }
      // Names the id of the first failed lookup, e.g. R.id.customSearchBar when the search bar
      // itself is absent and no other view was searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
