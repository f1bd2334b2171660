/*
 * Binds the banner's content card, a MaterialCardView holding twelve required children: two
 * ConstraintLayout groups, two MaterialButtons, two image views and six text views. It can be
 * inflated on its own. ItemGuardianNewBannerBinding.bind also calls bind directly with the view it
 * found under guardianContentLayout, so these checks run during the outer binding too. bind looks
 * the children up one id at a time and stops at the first absent one with a NullPointerException
 * naming it. It builds the holder only when all twelve are present.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pelretra.isiclite.R;

public final class ItemGuardianNewBannerContentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout bannerTexts;

  @NonNull
  public final ConstraintLayout copyEmailLayout;

  @NonNull
  public final MaterialButton downloadTheAppButton;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final ImageView guardianAppImage;

  /**
   * The three step text views are separate fields, each with its own id, and bind fails if any one
   * of them is absent.
   */
  @NonNull
  public final AppCompatTextView guardianMigrationStep1;

  @NonNull
  public final AppCompatTextView guardianMigrationStep2;

  @NonNull
  public final AppCompatTextView guardianMigrationStep3;

  @NonNull
  public final ImageView iconCopyContent;

  @NonNull
  public final AppCompatTextView migrateToNewPelretraGuardianApp;

  @NonNull
  public final AppCompatTextView newPelretraGuardianApp;

  @NonNull
  public final MaterialButton notNowButton;

  /**
   * Private, so instances come from bind, which passes only views that passed their null checks;
   * no field is null afterwards.
   */
  private ItemGuardianNewBannerContentBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout bannerTexts, @NonNull ConstraintLayout copyEmailLayout,
      @NonNull MaterialButton downloadTheAppButton, @NonNull AppCompatTextView emailText,
      @NonNull ImageView guardianAppImage, @NonNull AppCompatTextView guardianMigrationStep1,
      @NonNull AppCompatTextView guardianMigrationStep2,
      @NonNull AppCompatTextView guardianMigrationStep3, @NonNull ImageView iconCopyContent,
      @NonNull AppCompatTextView migrateToNewPelretraGuardianApp,
      @NonNull AppCompatTextView newPelretraGuardianApp, @NonNull MaterialButton notNowButton) {
    this.rootView = rootView;
    this.bannerTexts = bannerTexts;
    this.copyEmailLayout = copyEmailLayout;
    this.downloadTheAppButton = downloadTheAppButton;
    this.emailText = emailText;
    this.guardianAppImage = guardianAppImage;
    this.guardianMigrationStep1 = guardianMigrationStep1;
    this.guardianMigrationStep2 = guardianMigrationStep2;
    this.guardianMigrationStep3 = guardianMigrationStep3;
    this.iconCopyContent = iconCopyContent;
    this.migrateToNewPelretraGuardianApp = migrateToNewPelretraGuardianApp;
    this.newPelretraGuardianApp = newPelretraGuardianApp;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuardianNewBannerContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent the root gets no layout params from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuardianNewBannerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated card as the returned view, so bind searches the card and
    // not the parent; attaching happens below instead.
    View root = inflater.inflate(R.layout.item_guardian_new_banner_content, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuardianNewBannerContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in constructor order; for example, if emailText and notNowButton are both
      // absent, emailText is checked fourth and is the one reported.
      id = R.id.bannerTexts;
      ConstraintLayout bannerTexts = ViewBindings.findChildViewById(rootView, id);
      if (bannerTexts == null) {
        break missingId;
      }

      id = R.id.copyEmailLayout;
      ConstraintLayout copyEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyEmailLayout == null) {
        break missingId;
      }

      id = R.id.downloadTheAppButton;
      // The lookup is generic, so a view found under this id but not of the declared class fails
      // with ClassCastException at this assignment, not with the missing-view message.
      MaterialButton downloadTheAppButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadTheAppButton == null) {
        break missingId;
      }

      id = R.id.emailText;
      AppCompatTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.guardianAppImage;
      ImageView guardianAppImage = ViewBindings.findChildViewById(rootView, id);
      if (guardianAppImage == null) {
        break missingId;
      }

      id = R.id.guardianMigrationStep1;
      AppCompatTextView guardianMigrationStep1 = ViewBindings.findChildViewById(rootView, id);
      if (guardianMigrationStep1 == null) {
        break missingId;
      }

      id = R.id.guardianMigrationStep2;
      AppCompatTextView guardianMigrationStep2 = ViewBindings.findChildViewById(rootView, id);
      if (guardianMigrationStep2 == null) {
        break missingId;
      }

      id = R.id.guardianMigrationStep3;
      AppCompatTextView guardianMigrationStep3 = ViewBindings.findChildViewById(rootView, id);
      if (guardianMigrationStep3 == null) {
        break missingId;
      }

      id = R.id.iconCopyContent;
      ImageView iconCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (iconCopyContent == null) {
        break missingId;
      }

      id = R.id.migrateToNewPelretraGuardianApp;
      AppCompatTextView migrateToNewPelretraGuardianApp = ViewBindings.findChildViewById(rootView, id);
      if (migrateToNewPelretraGuardianApp == null) {
        break missingId;
      }

      id = R.id.newPelretraGuardianApp;
      AppCompatTextView newPelretraGuardianApp = ViewBindings.findChildViewById(rootView, id);
      if (newPelretraGuardianApp == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      MaterialButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed; a root of another type fails here
      // with ClassCastException.
      return new ItemGuardianNewBannerContentBinding((MaterialCardView) rootView, bannerTexts,
          copyEmailLayout, downloadTheAppButton, emailText, guardianAppImage,
          guardianMigrationStep1, guardianMigrationStep2, guardianMigrationStep3, iconCopyContent,
          migrateToNewPelretraGuardianApp, newPelretraGuardianApp, notNowButton);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message identifies
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
