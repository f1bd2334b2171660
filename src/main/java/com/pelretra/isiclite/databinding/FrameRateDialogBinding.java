/*
 * Wraps the frame_rate_dialog layout, a LinearLayout root whose one required child is a
 * RecyclerView exposed as frameRateList; inflate produces the view and bind checks and wraps it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class FrameRateDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView frameRateList;

    private FrameRateDialogBinding(LinearLayout rootView, RecyclerView frameRateList) {
        this.rootView = rootView;
        this.frameRateList = frameRateList;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FrameRateDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameRateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root, not parent; parent must be
        // non-null if attachToParent is true.
        View view = inflater.inflate(R.layout.frame_rate_dialog, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static FrameRateDialogBinding bind(View rootView) {
        // With a single lookup no running ID is needed; a null result throws at once with this
        // view's resource name.
        RecyclerView recyclerView = ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.frameRateList);
        if (recyclerView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.frameRateList)));
        // The LinearLayout cast comes after the child check, so a missing list is reported before
        // a wrong root type.
        return new FrameRateDialogBinding((LinearLayout)rootView, recyclerView);
    }
}
