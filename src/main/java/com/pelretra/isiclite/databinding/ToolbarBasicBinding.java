/*
 * Binds the basic toolbar layout, whose root is itself a Toolbar holding an ImageView, to typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up only
 * the ImageView and reuses the root as the toolbar field.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class ToolbarBasicBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageView pelretra;

    /**
     * This field always refers to the same object as rootView, as set in bind.
     */
    @NonNull
    public final Toolbar toolbarBasic;

    private ToolbarBasicBinding(@NonNull Toolbar rootView, @NonNull ImageView pelretra,
            @NonNull Toolbar toolbarBasic) {
        this.rootView = rootView;
        this.pelretra = pelretra;
        this.toolbarBasic = toolbarBasic;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBasicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching after inflation keeps the returned view as the Toolbar root rather than the
        // parent. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.toolbar_basic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBasicBinding bind(@NonNull View rootView) {
        // Only pelretra is looked up by ID. The toolbar needs no lookup, so it can never be
        // reported as missing.
        int id = R.id.pelretra;
        ImageView pelretra = rootView.findViewById(id);
        if (pelretra == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view is itself the toolbar.
        Toolbar toolbarBasic = (Toolbar) rootView;

        // The first and third arguments are the same reference, so getRoot() and toolbarBasic are
        // interchangeable. A root that is not a Toolbar would already have failed the cast above,
        // after the pelretra check passed.
        return new ToolbarBasicBinding((Toolbar) rootView, pelretra, toolbarBasic);
    }
}
