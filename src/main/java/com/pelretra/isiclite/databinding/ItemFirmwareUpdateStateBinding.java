/*
 * Wraps the firmware-update-state item layout, whose RelativeLayout root has no bound children.
 * Both inflate overloads inflate the layout and pass its root to bind, which only checks for null
 * and casts.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class ItemFirmwareUpdateStateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemFirmwareUpdateStateBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFirmwareUpdateStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFirmwareUpdateStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A null parent with attachToParent true fails at addView. Attaching after inflation keeps
        // the returned view as the item root.
        View root = inflater.inflate(R.layout.item_firmware_update_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFirmwareUpdateStateBinding bind(@NonNull View rootView) {
        // Without this check a null rootView would pass the cast below and produce a binding whose
        // root is null. This way it fails at once with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a RelativeLayout for this cast to succeed.
        return new ItemFirmwareUpdateStateBinding((RelativeLayout) rootView);
    }
}
