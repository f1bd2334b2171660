/*
 * Binds the device-content item layout, a FrameLayout root holding one ImageView, to a typed
 * field. The inflate overloads inflate the layout and hand its root to bind, which requires the
 * thumbnail child to exist.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class ItemDeviceContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    private ItemDeviceContentBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnail) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done after inflation so the binding wraps the item's own root.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_device_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceContentBinding bind(@NonNull View rootView) {
        // With only one required child, a plain null check replaces the labeled block used for
        // several lookups.
        int id = R.id.thumbnail;
        ImageView thumbnail = rootView.findViewById(id);
        if (thumbnail == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new ItemDeviceContentBinding((FrameLayout) rootView, thumbnail);
    }
}
