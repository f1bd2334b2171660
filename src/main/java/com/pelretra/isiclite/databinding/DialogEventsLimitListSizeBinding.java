/*
 * Binds the event-list size-limit dialog layout, a FrameLayout root with five TextViews, into
 * typed fields. inflate creates the tree from the layout resource and passes it to bind, which can
 * also wrap a tree the caller already holds. bind looks up textDescription, textDisplayedEvents,
 * textImproveYourSearch, textOldestEvents and textTotalEvents in that order. It throws a
 * NullPointerException naming the first absent id, so a returned binding has all five set.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DialogEventsLimitListSizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDisplayedEvents;

  @NonNull
  public final TextView textImproveYourSearch;

  @NonNull
  public final TextView textOldestEvents;

  @NonNull
  public final TextView textTotalEvents;

  private DialogEventsLimitListSizeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textDescription, @NonNull TextView textDisplayedEvents,
      @NonNull TextView textImproveYourSearch, @NonNull TextView textOldestEvents,
      @NonNull TextView textTotalEvents) {
    this.rootView = rootView;
    this.textDescription = textDescription;
    this.textDisplayedEvents = textDisplayedEvents;
    this.textImproveYourSearch = textImproveYourSearch;
    this.textOldestEvents = textOldestEvents;
    this.textTotalEvents = textTotalEvents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventsLimitListSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventsLimitListSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while still using parent for layout params.
    // The explicit addView below handles attaching.
    View root = inflater.inflate(R.layout.dialog_events_limit_list_size, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventsLimitListSizeBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // The labeled block gives every failed lookup one exit to the throw below, with id naming the
    // view that was missing. For example, if textOldestEvents and textTotalEvents are both absent,
    // textOldestEvents is reported.
    missingId: {
      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textDisplayedEvents;
      TextView textDisplayedEvents = ViewBindings.findChildViewById(rootView, id);
      if (textDisplayedEvents == null) {
        break missingId;
      }

      id = R.id.textImproveYourSearch;
      TextView textImproveYourSearch = ViewBindings.findChildViewById(rootView, id);
      if (textImproveYourSearch == null) {
        break missingId;
      }

      id = R.id.textOldestEvents;
      TextView textOldestEvents = ViewBindings.findChildViewById(rootView, id);
      if (textOldestEvents == null) {
        break missingId;
      }

      id = R.id.textTotalEvents;
      TextView textTotalEvents = ViewBindings.findChildViewById(rootView, id);
      if (textTotalEvents == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException, even when
      // all five text views were found.
      return new DialogEventsLimitListSizeBinding((FrameLayout) rootView, textDescription,
          textDisplayedEvents, textImproveYourSearch, textOldestEvents, textTotalEvents);
    }
    // getResourceName converts the int id into a name such as
    // com.pelretra.isiclite:id/textTotalEvents, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
