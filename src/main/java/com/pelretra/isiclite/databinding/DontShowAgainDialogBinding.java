/*
 * Binds the dont_show_again_dialog layout, a LinearLayout root holding a CheckBox and a TextView,
 * to two public final fields. Both inflate methods and direct use end in bind, which is the sole
 * caller of the private constructor. bind throws a NullPointerException naming the missing id if
 * either view is absent.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DontShowAgainDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot() typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox dontShowAgainCheckbox;

    @NonNull
    public final TextView textMessage;

    /**
     * Private; bind passes views it has already checked for null.
     */
    private DontShowAgainDialogBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox dontShowAgainCheckbox, @NonNull TextView textMessage) {
        this.rootView = rootView;
        this.dontShowAgainCheckbox = dontShowAgainCheckbox;
        this.textMessage = textMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DontShowAgainDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DontShowAgainDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so that bind gets the layout root itself.
        View root = inflater.inflate(R.layout.dont_show_again_dialog, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DontShowAgainDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        missingId: {
            // The checkbox is checked first, so a layout missing both views reports
            // dontShowAgainCheckbox.
            id = R.id.dontShowAgainCheckbox;
            CheckBox dontShowAgainCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (dontShowAgainCheckbox == null) {
                break missingId;
            }

            id = R.id.textMessage;
            TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new DontShowAgainDialogBinding((LinearLayout) rootView, dontShowAgainCheckbox,
                    textMessage);
        }
        // Converts the failing id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
