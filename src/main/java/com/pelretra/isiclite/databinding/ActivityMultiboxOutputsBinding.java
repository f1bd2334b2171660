/*
 * Binds R.layout.activity_multibox_outputs, a LinearLayout holding a RecyclerView and a Toolbar.
 * bind looks up the two children by id and also exposes the root under a second name. Callers can
 * therefore reach the same LinearLayout through either getRoot or selectMultiboxLinearLayout.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityMultiboxOutputsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, not a separate child, so changes made through one are
     * visible through the other.
     */
    @NonNull
    public final LinearLayout selectMultiboxLinearLayout;

    @NonNull
    public final RecyclerView selectMultiboxRecyclerView;

    @NonNull
    public final Toolbar toolbarAlarm;

    private ActivityMultiboxOutputsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout selectMultiboxLinearLayout,
            @NonNull RecyclerView selectMultiboxRecyclerView, @NonNull Toolbar toolbarAlarm) {
        this.rootView = rootView;
        this.selectMultiboxLinearLayout = selectMultiboxLinearLayout;
        this.selectMultiboxRecyclerView = selectMultiboxRecyclerView;
        this.toolbarAlarm = toolbarAlarm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMultiboxOutputsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMultiboxOutputsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_multibox_outputs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMultiboxOutputsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast here, before any lookup, so a root that is not a LinearLayout
            // throws a ClassCastException at once. id is not assigned for this view because it is
            // never searched for and so cannot be reported as missing.
            LinearLayout selectMultiboxLinearLayout = (LinearLayout) rootView;
            id = R.id.selectMultiboxRecyclerView;
            RecyclerView selectMultiboxRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (selectMultiboxRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbarAlarm;
            Toolbar toolbarAlarm = ViewBindings.findChildViewById(rootView, id);
            if (toolbarAlarm == null) {
                break missingId;
            }

            // rootView is cast a second time here, and the same reference is passed as two
            // arguments.
            return new ActivityMultiboxOutputsBinding((LinearLayout) rootView, selectMultiboxLinearLayout,
                    selectMultiboxRecyclerView, toolbarAlarm);
        }
        // If selectMultiboxRecyclerView is missing, id is R.id.selectMultiboxRecyclerView. If only
        // toolbarAlarm is missing, id is R.id.toolbarAlarm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
