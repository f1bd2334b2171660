/*
 * Wraps the custom_ptz_osd layout, whose whole tree is a single ImageView. There are no children
 * to look up, so the binding holds only the root. inflate creates the view and passes it to bind,
 * which checks for null and casts.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class CustomPtzOsdBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    private CustomPtzOsdBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomPtzOsdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomPtzOsdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching is done by addView, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.custom_ptz_osd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomPtzOsdBinding bind(@NonNull View rootView) {
        // With no child lookups, a null root is the only check. The exception's message is the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not an ImageView.
        return new CustomPtzOsdBinding((ImageView) rootView);
    }
}
