/*
 * Binds R.layout.activity_my_account, a LinearLayout holding a view with id customToolbar and a
 * ViewStub. That view is found as a plain View, and its own children are bound by
 * CustomToolbarBinding.bind. This binding therefore holds a nested binding rather than the
 * toolbar's child views directly.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityMyAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomToolbarBinding customToolbar;

    /**
     * Holds the stub itself. Any views it later inflates are not bound here and exist only once
     * the caller inflates the stub.
     */
    @NonNull
    public final ViewStub viewStub;

    private ActivityMyAccountBinding(@NonNull LinearLayout rootView,
            @NonNull CustomToolbarBinding customToolbar, @NonNull ViewStub viewStub) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.viewStub = viewStub;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.customToolbar;
            View customToolbar = ViewBindings.findChildViewById(rootView, id);
            // Unlike the other checks, there is no break for a null customToolbar. Control instead
            // falls off the end of the labeled block with id still set to R.id.customToolbar,
            // reaching the same throw.
            if (customToolbar != null) {
                // The nested bind runs before the ViewStub is checked, so
                // CustomToolbarBinding.bind is called even when the stub turns out to be missing.
                CustomToolbarBinding binding_customToolbar = CustomToolbarBinding.bind(customToolbar);
                id = R.id.viewStub;
                ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
                if (viewStub == null) {
                    break missingId;
                }

                return new ActivityMyAccountBinding((LinearLayout) rootView, binding_customToolbar, viewStub);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
