/*
 * Holds typed references to the views of one item_license row: a LinearLayout root containing a
 * header layout, an arrow button, a title, a divider and the license text. Instances come only
 * from bind, either directly on an existing view or through inflate, which builds the layout first
 * and may attach it to a parent. bind resolves every child by id and throws before construction if
 * any is absent, so a returned binding never holds a null view. The binding keeps no state beyond
 * these references.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Represents an Object with the content of each label that compose the license list.
 */
public final class ItemLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton arrowIcon;

  @NonNull
  public final TextView licenseContent;

  @NonNull
  public final ConstraintLayout licenseHeader;

  @NonNull
  public final View menuDivisor;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way in; it passes only views it has already found, which is what
   * makes every field non-null.
   */
  private ItemLicenseBinding(@NonNull LinearLayout rootView, @NonNull ImageButton arrowIcon,
      @NonNull TextView licenseContent, @NonNull ConstraintLayout licenseHeader,
      @NonNull View menuDivisor, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.licenseContent = licenseContent;
    this.licenseHeader = licenseHeader;
    this.menuDivisor = menuDivisor;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it supplies the root's layout params, while
    // attaching stays under this method's control; the view is added to the parent before bind
    // runs.
    View root = inflater.inflate(R.layout.item_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLicenseBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first view not
    // found; lookups run in field order, so if both arrowIcon and titleText are absent, arrowIcon
    // is the one reported.
    missingId: {
      id = R.id.arrowIcon;
      ImageButton arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.licenseContent;
      TextView licenseContent = ViewBindings.findChildViewById(rootView, id);
      if (licenseContent == null) {
        break missingId;
      }

      id = R.id.licenseHeader;
      ConstraintLayout licenseHeader = ViewBindings.findChildViewById(rootView, id);
      if (licenseHeader == null) {
        break missingId;
      }

      id = R.id.menuDivisor;
      View menuDivisor = ViewBindings.findChildViewById(rootView, id);
      if (menuDivisor == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed view is not a LinearLayout.
      return new ItemLicenseBinding((LinearLayout) rootView, arrowIcon, licenseContent,
          licenseHeader, menuDivisor, titleText);
    }
    // Example: if arrowIcon is found but licenseContent is not, id still holds
    // R.id.licenseContent, and the message ends in "id/licenseContent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
