/*
 * Wraps the itb_acc_maintenance_dialog layout, whose ScrollView root must contain a MaterialButton
 * under R.id.continueButton; inflate builds the view and bind checks for that button before
 * wrapping it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class ItbAccMaintenanceDialogBinding implements ViewBinding {
    private final ScrollView rootView;

    public final MaterialButton continueButton;

    private ItbAccMaintenanceDialogBinding(ScrollView rootView, MaterialButton continueButton) {
        this.rootView = rootView;
        this.continueButton = continueButton;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ItbAccMaintenanceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItbAccMaintenanceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps bind's argument the layout's own root; addView
        // then attaches it and requires a non-null parent.
        View view = inflater.inflate(R.layout.itb_acc_maintenance_dialog, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static ItbAccMaintenanceDialogBinding bind(View rootView) {
        // findChildViewById yields null if no descendant has this ID, and that null is turned into
        // a NullPointerException naming the ID.
        MaterialButton materialButton = ViewBindings.<MaterialButton>findChildViewById(rootView, R.id.continueButton);
        if (materialButton == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.continueButton)));
        // The ScrollView cast happens only once the button exists; a root of another type throws
        // ClassCastException here.
        return new ItbAccMaintenanceDialogBinding((ScrollView)rootView, materialButton);
    }
}
