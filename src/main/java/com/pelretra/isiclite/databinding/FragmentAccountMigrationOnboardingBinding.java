/*
 * Holds typed references to the views of the fragment_account_migration_onboarding layout, so
 * callers can reach its text views, images and progress indicator without repeating id lookups.
 * Callers get an instance from inflate, which builds the view tree and passes it to bind, or they
 * call bind directly on a tree inflated elsewhere. bind looks up every required child by id and
 * constructs the object only when all six are found, so every public field is non-null once an
 * instance exists. The private constructor means every instance goes through bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelretra.isiclite.R;

public final class FragmentAccountMigrationOnboardingBinding implements ViewBinding {
   /**
    * Root of the inflated tree, exposed only through getRoot; it is typed as RelativeLayout
    * because bind casts the supplied root to that class.
    */
   private final RelativeLayout rootView;
   public final TextView deviceMigrationLabel;
   public final ImageView migrateDeviceLogo;
   public final TextView migrationDescriptionTxt;
   public final TextView migrationDescriptionWarnTxt;
   public final LinearProgressIndicator migrationProgressBar;
   public final ImageView successImage;

   private FragmentAccountMigrationOnboardingBinding(RelativeLayout rootView, TextView deviceMigrationLabel,
                                                     ImageView migrateDeviceLogo, TextView migrationDescriptionTxt, TextView migrationDescriptionWarnTxt,
                                                     LinearProgressIndicator migrationProgressBar, ImageView successImage) {
      this.rootView = rootView;
      this.deviceMigrationLabel = deviceMigrationLabel;
      this.migrateDeviceLogo = migrateDeviceLogo;
      this.migrationDescriptionTxt = migrationDescriptionTxt;
      this.migrationDescriptionWarnTxt = migrationDescriptionWarnTxt;
      this.migrationProgressBar = migrationProgressBar;
      this.successImage = successImage;
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   public static FragmentAccountMigrationOnboardingBinding inflate(LayoutInflater inflater) {
      // Passes a null parent, so the layout is inflated without parent-derived layout params and
      // is never attached.
      return inflate(inflater, null, false);
   }

   public static FragmentAccountMigrationOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false even when attaching, so this call returns the layout's own root
      // rather than the parent; a given parent still supplies layout params. attachToParent true
      // requires a non-null parent for the addView below.
      View root = inflater.inflate(R.layout.fragment_account_migration_onboarding, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentAccountMigrationOnboardingBinding bind(View rootView) {
      // id always holds the id being tried, so a failed lookup leaves that id for the exception
      // below; lookups stop at the first missing view, e.g. a missing migrateDeviceLogo reports
      // its own id and the remaining four views are never searched.
      int id = R.id.deviceMigrationLabel;
      TextView deviceMigrationLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceMigrationLabel != null) {
         id = R.id.migrateDeviceLogo;
         ImageView migrateDeviceLogo = ViewBindings.findChildViewById(rootView, id);
         if (migrateDeviceLogo != null) {
            id = R.id.migrationDescriptionTxt;
            TextView migrationDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
            if (migrationDescriptionTxt != null) {
               id = R.id.migrationDescriptionWarnTxt;
               TextView migrationDescriptionWarnTxt = ViewBindings.findChildViewById(rootView, id);
               if (migrationDescriptionWarnTxt != null) {
                  id = R.id.migrationProgressBar;
                  LinearProgressIndicator migrationProgressBar = ViewBindings.findChildViewById(rootView, id);
                  if (migrationProgressBar != null) {
                     id = R.id.successImage;
                     ImageView successImage = ViewBindings.findChildViewById(rootView, id);
                     if (successImage != null) {
                        // The cast throws ClassCastException if the supplied root is not a
                        // RelativeLayout.
                        return new FragmentAccountMigrationOnboardingBinding((RelativeLayout) rootView, deviceMigrationLabel,
                           migrateDeviceLogo, migrationDescriptionTxt, migrationDescriptionWarnTxt,
                           migrationProgressBar, successImage);
                     }
                  }
               }
            }
         }
      }
      // getResourceName turns the numeric id into its full resource name for the message; it
      // throws Resources.NotFoundException instead if the id has no resource entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
