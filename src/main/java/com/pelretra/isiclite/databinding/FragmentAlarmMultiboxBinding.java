/*
 * Binds the fragment_alarm_multibox layout to typed fields for its RecyclerView and loading
 * ProgressBar under a ConstraintLayout root. inflate creates the tree and hands it to bind, which
 * returns an instance only after both children are found, so neither field is null on a built
 * instance.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class FragmentAlarmMultiboxBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final RecyclerView alarmMultiboxRecyclerView;
   public final ProgressBar loading;

   private FragmentAlarmMultiboxBinding(ConstraintLayout rootView, RecyclerView alarmMultiboxRecyclerView,
                                        ProgressBar loading) {
      this.rootView = rootView;
      this.alarmMultiboxRecyclerView = alarmMultiboxRecyclerView;
      this.loading = loading;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static FragmentAlarmMultiboxBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentAlarmMultiboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned view is the layout root; attaching is done by hand
      // afterwards and needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_alarm_multibox, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentAlarmMultiboxBinding bind(View rootView) {
      // Checks the RecyclerView first and then the ProgressBar; whichever lookup fails first
      // leaves its id in id for the error message.
      int id = R.id.alarmMultiboxRecyclerView;
      RecyclerView alarmMultiboxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alarmMultiboxRecyclerView != null) {
         id = R.id.loading;
         ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
         if (loading != null) {
            return new FragmentAlarmMultiboxBinding((ConstraintLayout) rootView, alarmMultiboxRecyclerView, loading);
         }
      }
      // Reached only when a lookup returned null; the cast above also requires a ConstraintLayout
      // root.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
