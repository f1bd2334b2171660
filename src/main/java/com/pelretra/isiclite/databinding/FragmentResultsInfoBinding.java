/*
 * Holds direct references to every required view of the results-info layout, built either by
 * inflating that layout or by wrapping a tree that is already inflated. Both inflate overloads end
 * in bind, which looks up each child by id in a fixed order. It then either returns a binding with
 * every field filled or throws a NullPointerException naming the first id it could not find. After
 * construction nothing changes, and getRoot hands back the same top-level view that was passed to
 * bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot. Every field
 * is final and is set only by the private constructor, which only bind calls.
 */
public final class FragmentResultsInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind throws before it reaches the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final ConstraintLayout connectionTypeDetailsLayout;

  @NonNull
  public final CardView generalInfoCardView;

  @NonNull
  public final CardView systemInfoCardView;

  @NonNull
  public final TextView textViewAndroidIpAddress;

  @NonNull
  public final TextView textViewAndroidVersion;

  @NonNull
  public final TextView textViewConnectionType;

  @NonNull
  public final TextView textViewDeviceName;

  @NonNull
  public final TextView textViewDeviceSerial;

  @NonNull
  public final TextView textViewGeneralInfoCardTitle;

  @NonNull
  public final TextView textViewMobileBrand;

  @NonNull
  public final TextView textViewSignalType;

  @NonNull
  public final TextView textViewSmartphoneBrand;

  @NonNull
  public final TextView textViewSmartphoneModel;

  @NonNull
  public final TextView textViewSystemInfoCardTitle;

  @NonNull
  public final TextView textViewTestDate;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * parameters follow the same order as the lookups in bind.
   */
  private FragmentResultsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout connectionTypeDetailsLayout,
      @NonNull CardView generalInfoCardView, @NonNull CardView systemInfoCardView,
      @NonNull TextView textViewAndroidIpAddress, @NonNull TextView textViewAndroidVersion,
      @NonNull TextView textViewConnectionType, @NonNull TextView textViewDeviceName,
      @NonNull TextView textViewDeviceSerial, @NonNull TextView textViewGeneralInfoCardTitle,
      @NonNull TextView textViewMobileBrand, @NonNull TextView textViewSignalType,
      @NonNull TextView textViewSmartphoneBrand, @NonNull TextView textViewSmartphoneModel,
      @NonNull TextView textViewSystemInfoCardTitle, @NonNull TextView textViewTestDate) {
    this.rootView = rootView;
    this.connectionTypeDetailsLayout = connectionTypeDetailsLayout;
    this.generalInfoCardView = generalInfoCardView;
    this.systemInfoCardView = systemInfoCardView;
    this.textViewAndroidIpAddress = textViewAndroidIpAddress;
    this.textViewAndroidVersion = textViewAndroidVersion;
    this.textViewConnectionType = textViewConnectionType;
    this.textViewDeviceName = textViewDeviceName;
    this.textViewDeviceSerial = textViewDeviceSerial;
    this.textViewGeneralInfoCardTitle = textViewGeneralInfoCardTitle;
    this.textViewMobileBrand = textViewMobileBrand;
    this.textViewSignalType = textViewSignalType;
    this.textViewSmartphoneBrand = textViewSmartphoneBrand;
    this.textViewSmartphoneModel = textViewSmartphoneModel;
    this.textViewSystemInfoCardTitle = textViewSystemInfoCardTitle;
    this.textViewTestDate = textViewTestDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container is available to turn the root's layout attributes
   * into layout params; the root gets params only when a container later adds it.
   */
  @NonNull
  public static FragmentResultsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to parent without adding the view. The returned value is therefore always the
    // inflated root, never parent, and attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_results_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required id is absent the exception is thrown with the
    // view already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentResultsInfoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Labelled block: a failed lookup breaks out to the throw below and skips the return. Lookups
    // run in alphabetical id order, so only the first absent view in that order is reported. For
    // example, if textViewDeviceName and textViewTestDate are both absent, the message names
    // textViewDeviceName.
    missingId: {
      id = R.id.connectionTypeDetailsLayout;
      // The generic result is cast by the assignment. A view that has the right id but the wrong
      // class therefore fails with a ClassCastException here, not with the missing-view error.
      ConstraintLayout connectionTypeDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionTypeDetailsLayout == null) {
        break missingId;
      }

      id = R.id.generalInfoCardView;
      CardView generalInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (generalInfoCardView == null) {
        break missingId;
      }

      id = R.id.systemInfoCardView;
      CardView systemInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoCardView == null) {
        break missingId;
      }

      id = R.id.textViewAndroidIpAddress;
      TextView textViewAndroidIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAndroidIpAddress == null) {
        break missingId;
      }

      id = R.id.textViewAndroidVersion;
      TextView textViewAndroidVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewAndroidVersion == null) {
        break missingId;
      }

      id = R.id.textViewConnectionType;
      TextView textViewConnectionType = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnectionType == null) {
        break missingId;
      }

      id = R.id.textViewDeviceName;
      TextView textViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceName == null) {
        break missingId;
      }

      id = R.id.textViewDeviceSerial;
      TextView textViewDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceSerial == null) {
        break missingId;
      }

      id = R.id.textViewGeneralInfoCardTitle;
      TextView textViewGeneralInfoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewGeneralInfoCardTitle == null) {
        break missingId;
      }

      id = R.id.textViewMobileBrand;
      TextView textViewMobileBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewMobileBrand == null) {
        break missingId;
      }

      id = R.id.textViewSignalType;
      TextView textViewSignalType = ViewBindings.findChildViewById(rootView, id);
      if (textViewSignalType == null) {
        break missingId;
      }

      id = R.id.textViewSmartphoneBrand;
      TextView textViewSmartphoneBrand = ViewBindings.findChildViewById(rootView, id);
      if (textViewSmartphoneBrand == null) {
        break missingId;
      }

      id = R.id.textViewSmartphoneModel;
      TextView textViewSmartphoneModel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSmartphoneModel == null) {
        break missingId;
      }

      id = R.id.textViewSystemInfoCardTitle;
      TextView textViewSystemInfoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSystemInfoCardTitle == null) {
        break missingId;
      }

      id = R.id.textViewTestDate;
      TextView textViewTestDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewTestDate == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentResultsInfoBinding((ConstraintLayout) rootView,
          connectionTypeDetailsLayout, generalInfoCardView, systemInfoCardView,
          textViewAndroidIpAddress, textViewAndroidVersion, textViewConnectionType,
          textViewDeviceName, textViewDeviceSerial, textViewGeneralInfoCardTitle,
          textViewMobileBrand, textViewSignalType, textViewSmartphoneBrand, textViewSmartphoneModel,
          textViewSystemInfoCardTitle, textViewTestDate);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that id into its full package:type/entry name, so the message identifies the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
