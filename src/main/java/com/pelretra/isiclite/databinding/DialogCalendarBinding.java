/*
 * Binds the calendar dialog layout: a ConstraintLayout root with a CalendarView, a DatePicker, a
 * LinearProgressIndicator, apply, cancel, current-date and current-time buttons, and two included
 * sub-layouts. inflate creates the tree from the layout resource and passes it to bind, which
 * looks up each child by id in a fixed order. Plain widgets are stored as found. The two included
 * sub-layouts are wrapped in their own binding objects, so their inner views are reached through
 * timePickerSpinner and weekHeader. Any absent id stops the lookups and raises a
 * NullPointerException naming it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelretra.isiclite.R;
import com.kizitonwose.calendar.view.CalendarView;

public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applySelectionButton;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout calendarViewConstraintLayout;

  @NonNull
  public final ConstraintLayout calendarViewHeaderConstraintLayout;

  @NonNull
  public final MaterialButton cancelSelectionButton;

  @NonNull
  public final MaterialButton currentDateButton;

  @NonNull
  public final MaterialButton currentTimeButton;

  @NonNull
  public final DatePicker datePickerSpinner;

  @NonNull
  public final LinearProgressIndicator loadingProgressBar;

  @NonNull
  public final ConstraintLayout pickerConstraintLayout;

  /**
   * Holds a nested binding object rather than the View found under this id. Callers go through it
   * to reach the included layout's views.
   */
  @NonNull
  public final ItemTimePickerBinding timePickerSpinner;

  @NonNull
  public final ItemCalendarWeekHeaderBinding weekHeader;

  /**
   * Private, so a DialogCalendarBinding is built only by bind, after all thirteen arguments have
   * been found or built there.
   */
  private DialogCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applySelectionButton, @NonNull CalendarView calendarView,
      @NonNull ConstraintLayout calendarViewConstraintLayout,
      @NonNull ConstraintLayout calendarViewHeaderConstraintLayout,
      @NonNull MaterialButton cancelSelectionButton, @NonNull MaterialButton currentDateButton,
      @NonNull MaterialButton currentTimeButton, @NonNull DatePicker datePickerSpinner,
      @NonNull LinearProgressIndicator loadingProgressBar,
      @NonNull ConstraintLayout pickerConstraintLayout,
      @NonNull ItemTimePickerBinding timePickerSpinner,
      @NonNull ItemCalendarWeekHeaderBinding weekHeader) {
    this.rootView = rootView;
    this.applySelectionButton = applySelectionButton;
    this.calendarView = calendarView;
    this.calendarViewConstraintLayout = calendarViewConstraintLayout;
    this.calendarViewHeaderConstraintLayout = calendarViewHeaderConstraintLayout;
    this.cancelSelectionButton = cancelSelectionButton;
    this.currentDateButton = currentDateButton;
    this.currentTimeButton = currentTimeButton;
    this.datePickerSpinner = datePickerSpinner;
    this.loadingProgressBar = loadingProgressBar;
    this.pickerConstraintLayout = pickerConstraintLayout;
    this.timePickerSpinner = timePickerSpinner;
    this.weekHeader = weekHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it only supplies layout params. Attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // The labeled block gives one shared exit for every failed lookup, with id keeping the last
    // value tried so the error can name it.
    missingId: {
      id = R.id.applySelectionButton;
      MaterialButton applySelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (applySelectionButton == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendarViewConstraintLayout;
      ConstraintLayout calendarViewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.calendarViewHeaderConstraintLayout;
      ConstraintLayout calendarViewHeaderConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cancelSelectionButton;
      MaterialButton cancelSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelectionButton == null) {
        break missingId;
      }

      id = R.id.currentDateButton;
      MaterialButton currentDateButton = ViewBindings.findChildViewById(rootView, id);
      if (currentDateButton == null) {
        break missingId;
      }

      id = R.id.currentTimeButton;
      MaterialButton currentTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeButton == null) {
        break missingId;
      }

      id = R.id.datePickerSpinner;
      DatePicker datePickerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (datePickerSpinner == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      LinearProgressIndicator loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.pickerConstraintLayout;
      ConstraintLayout pickerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.timePickerSpinner;
      // Fetched as a plain View, then handed to ItemTimePickerBinding.bind to build the nested
      // binding.
      View timePickerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timePickerSpinner == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so an absent include is reported
      // here by its own id before any nested binding is attempted.
      ItemTimePickerBinding binding_timePickerSpinner = ItemTimePickerBinding.bind(timePickerSpinner);

      id = R.id.weekHeader;
      View weekHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekHeader == null) {
        break missingId;
      }
      // Same pattern for the week header. As the last lookup, its id is reported only when all
      // eleven earlier views were found.
      ItemCalendarWeekHeaderBinding binding_weekHeader = ItemCalendarWeekHeaderBinding.bind(weekHeader);

      // The root is cast to ConstraintLayout; a tree with a different root type throws
      // ClassCastException here.
      return new DialogCalendarBinding((ConstraintLayout) rootView, applySelectionButton,
          calendarView, calendarViewConstraintLayout, calendarViewHeaderConstraintLayout,
          cancelSelectionButton, currentDateButton, currentTimeButton, datePickerSpinner,
          loadingProgressBar, pickerConstraintLayout, binding_timePickerSpinner,
          binding_weekHeader);
    }
    // getResourceName maps the int id back to a name such as
    // com.pelretra.isiclite:id/calendarView, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
