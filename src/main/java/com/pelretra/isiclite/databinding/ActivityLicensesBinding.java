/*
 * Binds R.layout.activity_licenses, a ConstraintLayout root with a RecyclerView, a
 * LinearProgressIndicator and a Toolbar. Callers get an instance from inflate or bind and then
 * reach the three children through public final fields instead of repeated lookups.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelretra.isiclite.R;

public final class ActivityLicensesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView licenseRecyclerView;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final Toolbar toolbarLicenses;

    private ActivityLicensesBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView licenseRecyclerView, @NonNull LinearProgressIndicator progressBar,
            @NonNull Toolbar toolbarLicenses) {
        this.rootView = rootView;
        this.licenseRecyclerView = licenseRecyclerView;
        this.progressBar = progressBar;
        this.toolbarLicenses = toolbarLicenses;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_licenses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLicensesBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so when a lookup returns null and the break
        // leaves the labeled block, id still names the view that failed. For example, if
        // licenseRecyclerView and progressBar are found but toolbarLicenses is not, id is
        // R.id.toolbarLicenses and the message carries that resource name.
        missingId: {
            id = R.id.licenseRecyclerView;
            RecyclerView licenseRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (licenseRecyclerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbarLicenses;
            Toolbar toolbarLicenses = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLicenses == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. A root of another type
            // passed to bind fails here with a ClassCastException, only after all three lookups
            // have succeeded.
            return new ActivityLicensesBinding((ConstraintLayout) rootView, licenseRecyclerView, progressBar,
                    toolbarLicenses);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        // The failure is raised as a NullPointerException, so a missing view is reported as a null
        // reference.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
