/*
 * Binds the dialog_relay_reached layout, a ConstraintLayout root with two AppCompatTextViews and
 * two MaterialButtons. Both inflate variants end in bind. bind requires all four ids to resolve
 * under the root before it builds the immutable binding; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class DialogRelayReachedBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, so getRoot() returns the concrete root type instead of View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView bottomSheetText;

    @NonNull
    public final AppCompatTextView bottomSheetTitle;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final MaterialButton knowMoreButton;

    /**
     * Private; bind is the only caller and passes four views that are already non-null.
     */
    private DialogRelayReachedBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView bottomSheetText,
            @NonNull AppCompatTextView bottomSheetTitle, @NonNull MaterialButton continueButton,
            @NonNull MaterialButton knowMoreButton) {
        this.rootView = rootView;
        this.bottomSheetText = bottomSheetText;
        this.bottomSheetTitle = bottomSheetTitle;
        this.continueButton = continueButton;
        this.knowMoreButton = knowMoreButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRelayReachedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRelayReachedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached; the parent, when given, only shapes its layout
        // params here.
        View root = inflater.inflate(R.layout.dialog_relay_reached, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRelayReachedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        // Views are checked in field order. When several are absent, the message names
        // bottomSheetText before bottomSheetTitle, then continueButton, then knowMoreButton.
        missingId: {
            id = R.id.bottomSheetText;
            AppCompatTextView bottomSheetText = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetText == null) {
                break missingId;
            }

            id = R.id.bottomSheetTitle;
            AppCompatTextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetTitle == null) {
                break missingId;
            }

            id = R.id.continueButton;
            // MaterialButton is the inferred target type, so a view of another class under this id
            // throws a ClassCastException here instead of breaking out.
            MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.knowMoreButton;
            MaterialButton knowMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (knowMoreButton == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root.
            return new DialogRelayReachedBinding((ConstraintLayout) rootView, bottomSheetText,
                    bottomSheetTitle, continueButton, knowMoreButton);
        }
        // With only knowMoreButton missing, three successful lookups are discarded and the message
        // names knowMoreButton's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
