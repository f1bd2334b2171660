/*
 * Binds a help telephone row with a ConstraintLayout root to five typed fields. Four are text
 * views looked up by id; the fifth, itemTelephone, is the root itself taken by cast. Both inflate
 * overloads end in bind, and the first absent text view stops it with a NullPointerException
 * naming that id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemHelpTelephoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView RegionTelephone;

  /**
   * Same object as rootView and the value of getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout itemTelephone;

  @NonNull
  public final TextView numberTelephone;

  @NonNull
  public final TextView textAssitance;

  @NonNull
  public final TextView textStateAcronym;

  private ItemHelpTelephoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView RegionTelephone, @NonNull ConstraintLayout itemTelephone,
      @NonNull TextView numberTelephone, @NonNull TextView textAssitance,
      @NonNull TextView textStateAcronym) {
    this.rootView = rootView;
    this.RegionTelephone = RegionTelephone;
    this.itemTelephone = itemTelephone;
    this.numberTelephone = numberTelephone;
    this.textAssitance = textAssitance;
    this.textStateAcronym = textStateAcronym;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated detached and returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the view that bind searches; attaching below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_help_telephone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpTelephoneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.RegionTelephone;
      TextView RegionTelephone = ViewBindings.findChildViewById(rootView, id);
      if (RegionTelephone == null) {
        break missingId;
      }

      // The cast comes after RegionTelephone is found but before the other three lookups, so a
      // root of the wrong type fails here with ClassCastException, whatever else is absent.
      ConstraintLayout itemTelephone = (ConstraintLayout) rootView;

      id = R.id.numberTelephone;
      TextView numberTelephone = ViewBindings.findChildViewById(rootView, id);
      if (numberTelephone == null) {
        break missingId;
      }

      id = R.id.textAssitance;
      TextView textAssitance = ViewBindings.findChildViewById(rootView, id);
      if (textAssitance == null) {
        break missingId;
      }

      // This is the last check; if textAssitance were also absent, that id would be reported
      // instead, since checks stop at the first gap.
      id = R.id.textStateAcronym;
      TextView textStateAcronym = ViewBindings.findChildViewById(rootView, id);
      if (textStateAcronym == null) {
        break missingId;
      }

      return new ItemHelpTelephoneBinding((ConstraintLayout) rootView, RegionTelephone,
          itemTelephone, numberTelephone, textAssitance, textStateAcronym);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
