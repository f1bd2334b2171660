/*
 * Binds R.layout.activity_help, whose root is a RelativeLayout holding a RecyclerView and a
 * Toolbar, into one object with direct references. Both inflate overloads funnel into bind, which
 * looks each child up by id once and either returns a fully populated instance or throws, naming
 * the first id it could not find.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView helpSubmenuList;

    @NonNull
    public final Toolbar toolbarHelp;

    /**
     * Private so that instances come only from bind, after every child has been checked for null.
     */
    private ActivityHelpBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView helpSubmenuList,
            @NonNull Toolbar toolbarHelp) {
        this.rootView = rootView;
        this.helpSubmenuList = helpSubmenuList;
        this.toolbarHelp = toolbarHelp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false to the inflater makes it return the layout root itself rather than the
        // parent, while the parent is still used to build the root's layout params. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.helpSubmenuList;
            RecyclerView helpSubmenuList = ViewBindings.findChildViewById(rootView, id);
            if (helpSubmenuList == null) {
                break missingId;
            }

            id = R.id.toolbarHelp;
            Toolbar toolbarHelp = ViewBindings.findChildViewById(rootView, id);
            if (toolbarHelp == null) {
                break missingId;
            }

            return new ActivityHelpBinding((RelativeLayout) rootView, helpSubmenuList, toolbarHelp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
