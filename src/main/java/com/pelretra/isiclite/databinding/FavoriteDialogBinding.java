/*
 * Binds the favorite_dialog layout, a LinearLayout root with a TextInputEditText and a
 * TextInputLayout, to final fields. Both inflate variants finish in bind. bind looks up the edit
 * field first and the input layout second, so a layout missing both reports editChannelName.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class FavoriteDialogBinding implements ViewBinding {
    /**
     * Exposed through getRoot() with its concrete LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText editChannelName;

    @NonNull
    public final TextInputLayout inputChannelName;

    /**
     * Private; only bind constructs instances, after both lookups succeed.
     */
    private FavoriteDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText editChannelName,
            @NonNull TextInputLayout inputChannelName) {
        this.rootView = rootView;
        this.editChannelName = editChannelName;
        this.inputChannelName = inputChannelName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root and not parent.
        View root = inflater.inflate(R.layout.favorite_dialog, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        missingId: {
            id = R.id.editChannelName;
            TextInputEditText editChannelName = ViewBindings.findChildViewById(rootView, id);
            if (editChannelName == null) {
                break missingId;
            }

            id = R.id.inputChannelName;
            // Reached only after editChannelName was found; a null here reports
            // R.id.inputChannelName instead.
            TextInputLayout inputChannelName = ViewBindings.findChildViewById(rootView, id);
            if (inputChannelName == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws a
            // ClassCastException.
            return new FavoriteDialogBinding((LinearLayout) rootView, editChannelName,
                    inputChannelName);
        }
        // For example, with inputChannelName absent, the message is the fixed prefix followed by
        // that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
