/*
 * Wraps the resolution list dialog layout, exposing its single RecyclerView. The inflate overloads
 * build the view tree from the layout resource and pass the root to bind. bind either finds the
 * list and returns the binding or throws naming the missing ID.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ResolutionListDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView resolutionList;

    private ResolutionListDialogBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView resolutionList) {
        this.rootView = rootView;
        this.resolutionList = resolutionList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResolutionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResolutionListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, while a non-null
        // parent still supplies layout params. The root is attached by hand below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.resolution_list_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResolutionListDialogBinding bind(@NonNull View rootView) {
        // Only one view is required, so a plain null check replaces the labelled block that
        // multi-view bindings use.
        int id = R.id.resolutionList;
        RecyclerView resolutionList = ViewBindings.findChildViewById(rootView, id);
        if (resolutionList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ResolutionListDialogBinding((LinearLayout) rootView, resolutionList);
    }
}
