/*
 * Binds a coach-mark overlay layout to typed fields. The layout has a LinearLayout root, a chip
 * group with four chips, two text views, a next button and a spacer. The inflate overloads build
 * R.layout.connection_method_coach_mark and pass the root to bind. bind looks up nine children by
 * id in a fixed order, takes the root itself as overlayLayout, and throws with the resource name
 * of the first child it cannot find.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelretra.isiclite.R;

public final class ConnectionMethodCoachMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip cloudChip;

  @NonNull
  public final TextView connectionMethodText;

  @NonNull
  public final Chip ddnsChip;

  @NonNull
  public final Chip extraIpChip;

  /**
   * Filled from R.id.main_ip_chip, the only id here whose name differs from its field's name.
   */
  @NonNull
  public final Chip mainIpChip;

  @NonNull
  public final TextView newConnectionDescription;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * The same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final LinearLayout overlayLayout;

  /**
   * A Space, so it only occupies room in the layout and draws nothing.
   */
  @NonNull
  public final Space tabLayoutSpace;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null.
   */
  private ConnectionMethodCoachMarkBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull Chip cloudChip,
      @NonNull TextView connectionMethodText, @NonNull Chip ddnsChip, @NonNull Chip extraIpChip,
      @NonNull Chip mainIpChip, @NonNull TextView newConnectionDescription,
      @NonNull MaterialButton nextButton, @NonNull LinearLayout overlayLayout,
      @NonNull Space tabLayoutSpace) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.cloudChip = cloudChip;
    this.connectionMethodText = connectionMethodText;
    this.ddnsChip = ddnsChip;
    this.extraIpChip = extraIpChip;
    this.mainIpChip = mainIpChip;
    this.newConnectionDescription = newConnectionDescription;
    this.nextButton = nextButton;
    this.overlayLayout = overlayLayout;
    this.tabLayoutSpace = tabLayoutSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionMethodCoachMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionMethodCoachMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.connection_method_coach_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionMethodCoachMarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      // The chip group is checked before its chips, so a layout missing the group reports
      // chipGroup even if the chips are gone too.
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.cloudChip;
      Chip cloudChip = ViewBindings.findChildViewById(rootView, id);
      if (cloudChip == null) {
        break missingId;
      }

      id = R.id.connectionMethodText;
      TextView connectionMethodText = ViewBindings.findChildViewById(rootView, id);
      if (connectionMethodText == null) {
        break missingId;
      }

      id = R.id.ddnsChip;
      Chip ddnsChip = ViewBindings.findChildViewById(rootView, id);
      if (ddnsChip == null) {
        break missingId;
      }

      id = R.id.extraIpChip;
      Chip extraIpChip = ViewBindings.findChildViewById(rootView, id);
      if (extraIpChip == null) {
        break missingId;
      }

      // The id name differs from the field name, so the error message for this view shows
      // main_ip_chip.
      id = R.id.main_ip_chip;
      Chip mainIpChip = ViewBindings.findChildViewById(rootView, id);
      if (mainIpChip == null) {
        break missingId;
      }

      id = R.id.newConnectionDescription;
      TextView newConnectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (newConnectionDescription == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root is taken as overlayLayout between lookups without touching id, so a later failure
      // still reports the id set by the tabLayoutSpace step.
      LinearLayout overlayLayout = (LinearLayout) rootView;

      id = R.id.tabLayoutSpace;
      Space tabLayoutSpace = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSpace == null) {
        break missingId;
      }

      // All nine lookups succeeded at this point, and the root is passed twice, as rootView and as
      // overlayLayout.
      return new ConnectionMethodCoachMarkBinding((LinearLayout) rootView, chipGroup, cloudChip,
          connectionMethodText, ddnsChip, extraIpChip, mainIpChip, newConnectionDescription,
          nextButton, overlayLayout, tabLayoutSpace);
    }
    // Reached only through a break, so id holds the last assigned id, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
