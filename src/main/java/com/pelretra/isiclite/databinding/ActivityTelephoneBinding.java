/*
 * Binds the activity_telephone layout: a toolbar, a RecyclerView of telephone entries, a label,
 * and a ChipGroup with three sorting chips (city, DDD, state). An included search bar is exposed
 * as a nested CustomSearchBarBinding. inflate creates the tree and calls bind, which resolves each
 * id in field order and binds the search bar include through its own class partway through. bind
 * then either builds the holder with the RelativeLayout root or throws, naming the first missing
 * id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelretra.isiclite.R;

public final class ActivityTelephoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three chips are separate fields from chipGroup; bind finds each one by its own id beneath
   * the root, not through the group.
   */
  @NonNull
  public final Chip chipCitySorter;

  @NonNull
  public final Chip chipDDDSorter;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipStateSorter;

  /**
   * Holds the nested binding built from the included view rather than the raw view itself.
   */
  @NonNull
  public final CustomSearchBarBinding customSearchBar;

  @NonNull
  public final RecyclerView telephoneList;

  @NonNull
  public final TextView textPhoneListSorter;

  @NonNull
  public final Toolbar toolbarTelephone;

  private ActivityTelephoneBinding(@NonNull RelativeLayout rootView,
      @NonNull Chip chipCitySorter, @NonNull Chip chipDDDSorter, @NonNull ChipGroup chipGroup,
      @NonNull Chip chipStateSorter, @NonNull CustomSearchBarBinding customSearchBar,
      @NonNull RecyclerView telephoneList, @NonNull TextView textPhoneListSorter,
      @NonNull Toolbar toolbarTelephone) {
    this.rootView = rootView;
    this.chipCitySorter = chipCitySorter;
    this.chipDDDSorter = chipDDDSorter;
    this.chipGroup = chipGroup;
    this.chipStateSorter = chipStateSorter;
    this.customSearchBar = customSearchBar;
    this.telephoneList = telephoneList;
    this.textPhoneListSorter = textPhoneListSorter;
    this.toolbarTelephone = toolbarTelephone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind casts. The
    // parent, when given, only supplies layout params until addView, and attachToParent true needs
    // it non-null.
    View root = inflater.inflate(R.layout.activity_telephone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelephoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chipCitySorter;
      Chip chipCitySorter = ViewBindings.findChildViewById(rootView, id);
      if (chipCitySorter == null) {
        break missingId;
      }

      id = R.id.chipDDDSorter;
      Chip chipDDDSorter = ViewBindings.findChildViewById(rootView, id);
      if (chipDDDSorter == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chipStateSorter;
      Chip chipStateSorter = ViewBindings.findChildViewById(rootView, id);
      if (chipStateSorter == null) {
        break missingId;
      }

      id = R.id.customSearchBar;
      // Looked up as a plain View because the include is bound by its own binding class on the
      // next step.
      View customSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (customSearchBar == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here, so it ends binding before
      // telephoneList and the later ids are checked.
      CustomSearchBarBinding binding_customSearchBar = CustomSearchBarBinding.bind(customSearchBar);

      id = R.id.telephoneList;
      RecyclerView telephoneList = ViewBindings.findChildViewById(rootView, id);
      if (telephoneList == null) {
        break missingId;
      }

      id = R.id.textPhoneListSorter;
      TextView textPhoneListSorter = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneListSorter == null) {
        break missingId;
      }

      id = R.id.toolbarTelephone;
      Toolbar toolbarTelephone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTelephone == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, and the nested binding, not the included
      // view, is passed on.
      return new ActivityTelephoneBinding((RelativeLayout) rootView, chipCitySorter, chipDDDSorter,
          chipGroup, chipStateSorter, binding_customSearchBar, telephoneList, textPhoneListSorter,
          toolbarTelephone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
