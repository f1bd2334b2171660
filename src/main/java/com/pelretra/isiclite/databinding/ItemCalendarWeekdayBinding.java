/*
 * Wraps a weekday cell whose whole layout is a single TextView, exposing it both as the root and
 * as calendarWeekdayText. inflate builds the cell and passes its root to bind, which the
 * week-header binding also calls on each cell it finds.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class ItemCalendarWeekdayBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView calendarWeekdayText;

    /**
     * bind passes the same object for both arguments, so a change through either field affects one
     * view.
     */
    private ItemCalendarWeekdayBinding(@NonNull TextView rootView, @NonNull TextView calendarWeekdayText) {
        this.rootView = rootView;
        this.calendarWeekdayText = calendarWeekdayText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarWeekdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_calendar_weekday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarWeekdayBinding bind(@NonNull View rootView) {
        // This explicit check reports a null root by the name rootView instead of failing later
        // without context.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No id lookup is needed because the root is the text view itself; a root of any other
        // type throws ClassCastException.
        TextView view = (TextView) rootView;
        return new ItemCalendarWeekdayBinding(view, view);
    }
}
