/*
 * Wraps an inflated week-header layout so callers reach its seven weekday cells as typed bindings
 * instead of repeated view lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind finds each day cell by id, wraps it with ItemCalendarWeekdayBinding.bind, then
 * builds the holder. A missing cell stops binding with a NullPointerException naming its resource
 * id, and getRoot returns the same view that bind received.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Each day is held as a nested binding rather than a raw view, so a cell's text is reached as, for
 * example, firstDay.calendarWeekdayText.
 */
public final class ItemCalendarWeekHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ItemCalendarWeekdayBinding fifthDay;

    @NonNull
    public final ItemCalendarWeekdayBinding firstDay;

    @NonNull
    public final ItemCalendarWeekdayBinding fourthDay;

    @NonNull
    public final ItemCalendarWeekdayBinding secondDay;

    @NonNull
    public final ItemCalendarWeekdayBinding seventhDay;

    @NonNull
    public final ItemCalendarWeekdayBinding sixthDay;

    @NonNull
    public final ItemCalendarWeekdayBinding thirdDay;

    /**
     * Private, so instances come only from bind, after every day cell has been found.
     */
    private ItemCalendarWeekHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ItemCalendarWeekdayBinding fifthDay, @NonNull ItemCalendarWeekdayBinding firstDay,
            @NonNull ItemCalendarWeekdayBinding fourthDay, @NonNull ItemCalendarWeekdayBinding secondDay,
            @NonNull ItemCalendarWeekdayBinding seventhDay, @NonNull ItemCalendarWeekdayBinding sixthDay,
            @NonNull ItemCalendarWeekdayBinding thirdDay) {
        this.rootView = rootView;
        this.fifthDay = fifthDay;
        this.firstDay = firstDay;
        this.fourthDay = fourthDay;
        this.secondDay = secondDay;
        this.seventhDay = seventhDay;
        this.sixthDay = sixthDay;
        this.thirdDay = thirdDay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until it is
     * added somewhere.
     */
    @NonNull
    public static ItemCalendarWeekHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemCalendarWeekHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false still lets the inflater build layout params from
        // it; attaching is then done by hand, and only when asked.
        View root = inflater.inflate(R.layout.item_calendar_week_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the final cast throws ClassCastException after all
     * lookups have passed.
     */
    @NonNull
    public static ItemCalendarWeekHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup and breaks out of this labelled block on the
        // first null, so afterwards id names exactly the view that was missing.
        missingId: {
            // Lookups run in name order, not day order: if firstDay and thirdDay are both absent,
            // fifthDay passes, firstDay fails first, and the error names firstDay.
            id = R.id.fifthDay;
            View fifthDay = ViewBindings.findChildViewById(rootView, id);
            if (fifthDay == null) {
                break missingId;
            }
            // The nested bind casts the found view to TextView, so a day cell of another type
            // fails with ClassCastException rather than the missing-id error.
            ItemCalendarWeekdayBinding binding_fifthDay = ItemCalendarWeekdayBinding.bind(fifthDay);

            id = R.id.firstDay;
            View firstDay = ViewBindings.findChildViewById(rootView, id);
            if (firstDay == null) {
                break missingId;
            }
            ItemCalendarWeekdayBinding binding_firstDay = ItemCalendarWeekdayBinding.bind(firstDay);

            id = R.id.fourthDay;
            View fourthDay = ViewBindings.findChildViewById(rootView, id);
            if (fourthDay == null) {
                break missingId;
            }
            ItemCalendarWeekdayBinding binding_fourthDay = ItemCalendarWeekdayBinding.bind(fourthDay);

            id = R.id.secondDay;
            View secondDay = ViewBindings.findChildViewById(rootView, id);
            if (secondDay == null) {
                break missingId;
            }
            ItemCalendarWeekdayBinding binding_secondDay = ItemCalendarWeekdayBinding.bind(secondDay);

            id = R.id.seventhDay;
            View seventhDay = ViewBindings.findChildViewById(rootView, id);
            if (seventhDay == null) {
                break missingId;
            }
            ItemCalendarWeekdayBinding binding_seventhDay = ItemCalendarWeekdayBinding.bind(seventhDay);

            id = R.id.sixthDay;
            View sixthDay = ViewBindings.findChildViewById(rootView, id);
            if (sixthDay == null) {
                break missingId;
            }
            ItemCalendarWeekdayBinding binding_sixthDay = ItemCalendarWeekdayBinding.bind(sixthDay);

            id = R.id.thirdDay;
            View thirdDay = ViewBindings.findChildViewById(rootView, id);
            if (thirdDay == null) {
                break missingId;
            }
            ItemCalendarWeekdayBinding binding_thirdDay = ItemCalendarWeekdayBinding.bind(thirdDay);

            // Arguments follow the constructor's parameter order (fifth, first, fourth and so on),
            // not weekday order, so reordering either side silently swaps cells.
            return new ItemCalendarWeekHeaderBinding((ConstraintLayout) rootView, binding_fifthDay, binding_firstDay,
                    binding_fourthDay, binding_secondDay, binding_seventhDay, binding_sixthDay, binding_thirdDay);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
