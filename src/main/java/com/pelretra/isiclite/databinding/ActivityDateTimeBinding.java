/*
 * Binds the activity_date_time layout, whose root is a ConstraintLayout, to fourteen fields
 * covering its toolbar, text views, switch, button, progress bar and nested layouts. Unlike every
 * other field, DateTimeLayout is not found by ID: bind uses the root view itself, so
 * DateTimeLayout and getRoot() return the same object. The inflate overloads build the tree and
 * delegate to bind, which checks the other thirteen views and throws at the first one missing.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretra.isiclite.R;

public final class ActivityDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so anything changed through this field changes the layout root.
   */
  @NonNull
  public final ConstraintLayout DateTimeLayout;

  @NonNull
  public final ConstraintLayout DateTimeLayoutScreen;

  /**
   * Typed as TextView, so the view under this ID must be a TextView or a subclass of it, or the
   * lookup assignment throws ClassCastException.
   */
  @NonNull
  public final TextView horizontalLine;

  @NonNull
  public final ConstraintLayout loadScreenLayout;

  @NonNull
  public final ConstraintLayout ntpLayout;

  @NonNull
  public final SwitchMaterial switchNtpStatus;

  @NonNull
  public final MaterialButton syncTimeButton;

  @NonNull
  public final TextView textViewDateTimeValue;

  @NonNull
  public final TextView textViewTimeZone;

  @NonNull
  public final TextView textViewTitleDateTime;

  @NonNull
  public final TextView textViewTitleNtp;

  @NonNull
  public final TextView textViewTitleTimeZone;

  @NonNull
  public final ProgressBar timerProgressBar;

  @NonNull
  public final Toolbar toolbarDatetime;

  /**
   * Takes rootView and DateTimeLayout as separate parameters, although bind passes the same view
   * for both.
   */
  private ActivityDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout DateTimeLayout,
      @NonNull ConstraintLayout DateTimeLayoutScreen, @NonNull TextView horizontalLine,
      @NonNull ConstraintLayout loadScreenLayout, @NonNull ConstraintLayout ntpLayout,
      @NonNull SwitchMaterial switchNtpStatus, @NonNull MaterialButton syncTimeButton,
      @NonNull TextView textViewDateTimeValue, @NonNull TextView textViewTimeZone,
      @NonNull TextView textViewTitleDateTime, @NonNull TextView textViewTitleNtp,
      @NonNull TextView textViewTitleTimeZone, @NonNull ProgressBar timerProgressBar,
      @NonNull Toolbar toolbarDatetime) {
    this.rootView = rootView;
    this.DateTimeLayout = DateTimeLayout;
    this.DateTimeLayoutScreen = DateTimeLayoutScreen;
    this.horizontalLine = horizontalLine;
    this.loadScreenLayout = loadScreenLayout;
    this.ntpLayout = ntpLayout;
    this.switchNtpStatus = switchNtpStatus;
    this.syncTimeButton = syncTimeButton;
    this.textViewDateTimeValue = textViewDateTimeValue;
    this.textViewTimeZone = textViewTimeZone;
    this.textViewTitleDateTime = textViewTitleDateTime;
    this.textViewTitleNtp = textViewTitleNtp;
    this.textViewTitleTimeZone = textViewTitleTimeZone;
    this.timerProgressBar = timerProgressBar;
    this.toolbarDatetime = toolbarDatetime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout root; attaching is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDateTimeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // This cast runs before any ID check, so a root of another type fails with
      // ClassCastException instead of the missing-view exception; it also means this field can
      // never be reported as missing.
      ConstraintLayout DateTimeLayout = (ConstraintLayout) rootView;

      // The first ID actually looked up; if it is absent, id is left at R.id.DateTimeLayoutScreen
      // and the message names that view.
      id = R.id.DateTimeLayoutScreen;
      ConstraintLayout DateTimeLayoutScreen = ViewBindings.findChildViewById(rootView, id);
      if (DateTimeLayoutScreen == null) {
        break missingId;
      }

      id = R.id.horizontalLine;
      TextView horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.loadScreenLayout;
      ConstraintLayout loadScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadScreenLayout == null) {
        break missingId;
      }

      id = R.id.ntpLayout;
      ConstraintLayout ntpLayout = ViewBindings.findChildViewById(rootView, id);
      if (ntpLayout == null) {
        break missingId;
      }

      id = R.id.switchNtpStatus;
      SwitchMaterial switchNtpStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchNtpStatus == null) {
        break missingId;
      }

      id = R.id.syncTimeButton;
      MaterialButton syncTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (syncTimeButton == null) {
        break missingId;
      }

      id = R.id.textViewDateTimeValue;
      TextView textViewDateTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateTimeValue == null) {
        break missingId;
      }

      id = R.id.textViewTimeZone;
      TextView textViewTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeZone == null) {
        break missingId;
      }

      id = R.id.textViewTitleDateTime;
      TextView textViewTitleDateTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleDateTime == null) {
        break missingId;
      }

      id = R.id.textViewTitleNtp;
      TextView textViewTitleNtp = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleNtp == null) {
        break missingId;
      }

      id = R.id.textViewTitleTimeZone;
      TextView textViewTitleTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleTimeZone == null) {
        break missingId;
      }

      id = R.id.timerProgressBar;
      ProgressBar timerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timerProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbarDatetime;
      Toolbar toolbarDatetime = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDatetime == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the same cast already succeeded at the top
      // of the block.
      return new ActivityDateTimeBinding((ConstraintLayout) rootView, DateTimeLayout,
          DateTimeLayoutScreen, horizontalLine, loadScreenLayout, ntpLayout, switchNtpStatus,
          syncTimeButton, textViewDateTimeValue, textViewTimeZone, textViewTitleDateTime,
          textViewTitleNtp, textViewTitleTimeZone, timerProgressBar, toolbarDatetime);
    }
    // Turns the integer ID left in id into its full resource name, so the exception message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
