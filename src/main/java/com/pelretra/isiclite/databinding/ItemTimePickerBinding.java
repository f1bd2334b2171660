/*
 * Wraps the item_time_picker layout: it inflates a view tree or accepts one already inflated, then
 * finds the hours, minutes and seconds NumberPickers and the secondsSeparator text view by id. The
 * found views are held in final fields next to the LinearLayout root. Both inflate overloads end
 * in bind, so every instance is built by the same lookup and fails the same way when a required
 * view is absent.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemTimePickerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; each public field is a view that bind found
   * under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker pickerHours;

  @NonNull
  public final NumberPicker pickerMinutes;

  @NonNull
  public final NumberPicker pickerSeconds;

  @NonNull
  public final AppCompatTextView secondsSeparator;

  private ItemTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker pickerHours, @NonNull NumberPicker pickerMinutes,
      @NonNull NumberPicker pickerSeconds, @NonNull AppCompatTextView secondsSeparator) {
    this.rootView = rootView;
    this.pickerHours = pickerHours;
    this.pickerMinutes = pickerMinutes;
    this.pickerSeconds = pickerSeconds;
    this.secondsSeparator = secondsSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // so the inflated view, not parent, is what reaches bind. Attaching is done by hand below, and
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimePickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.pickerHours;
      NumberPicker pickerHours = ViewBindings.findChildViewById(rootView, id);
      if (pickerHours == null) {
        break missingId;
      }

      id = R.id.pickerMinutes;
      NumberPicker pickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (pickerMinutes == null) {
        break missingId;
      }

      id = R.id.pickerSeconds;
      NumberPicker pickerSeconds = ViewBindings.findChildViewById(rootView, id);
      if (pickerSeconds == null) {
        break missingId;
      }

      id = R.id.secondsSeparator;
      AppCompatTextView secondsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondsSeparator == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemTimePickerBinding((LinearLayout) rootView, pickerHours, pickerMinutes,
          pickerSeconds, secondsSeparator);
    }
    // Reached only through a break, so id names the lookup that failed: with pickerHours found and
    // pickerMinutes missing, the message names pickerMinutes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
