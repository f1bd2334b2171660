/*
 * Binds the item_alarm_config_list layout, a FrameLayout root with one required RecyclerView
 * exposed as outputConfigListRecyclerView.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemAlarmConfigListBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final RecyclerView outputConfigListRecyclerView;

    private ItemAlarmConfigListBinding(FrameLayout rootView, RecyclerView outputConfigListRecyclerView) {
        this.rootView = rootView;
        this.outputConfigListRecyclerView = outputConfigListRecyclerView;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemAlarmConfigListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAlarmConfigListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root reaches bind; parent must be non-null if
        // attachToParent is true.
        View view = inflater.inflate(R.layout.item_alarm_config_list, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static ItemAlarmConfigListBinding bind(View rootView) {
        // The child is searched by a numeric resource ID; the same literal appears in the error
        // message below and must match it.
        RecyclerView recyclerView = ViewBindings.<RecyclerView>findChildViewById(rootView, 2131362756);
        if (recyclerView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(2131362756)));
        // The FrameLayout cast runs after the RecyclerView is found, so a missing list is reported
        // before a wrong root type.
        return new ItemAlarmConfigListBinding((FrameLayout)rootView, recyclerView);
    }
}
