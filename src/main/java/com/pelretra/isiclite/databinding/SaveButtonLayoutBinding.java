/*
 * Wraps a layout whose root is itself the save button, so the binding holds only that root. The
 * inflate overloads inflate the layout and pass the root to bind, which checks for null and casts
 * it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class SaveButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final MaterialButton rootView;

    private SaveButtonLayoutBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static SaveButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the button is left detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SaveButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false so the result is the button itself rather than the
        // parent. The button is added manually, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.save_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaveButtonLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed; the root must be a MaterialButton or this cast throws
        // ClassCastException.
        return new SaveButtonLayoutBinding((MaterialButton) rootView);
    }
}
