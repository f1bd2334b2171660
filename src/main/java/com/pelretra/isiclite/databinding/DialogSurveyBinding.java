/*
 * Binds the dialog_survey layout, which under a ScrollView root expects a LinearLayoutCompat, a
 * MaterialCheckBox and two AppCompatTextViews. The inflate methods create the tree, optionally
 * attach it, then call bind. bind alone checks the ids, and it can also be used on a tree inflated
 * elsewhere, provided its root is a ScrollView.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.pelretra.isiclite.R;

public final class DialogSurveyBinding implements ViewBinding {
    /**
     * Exposed through getRoot() as a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayoutCompat checkBoxLayout;

    @NonNull
    public final MaterialCheckBox checkbox;

    @NonNull
    public final AppCompatTextView checkboxText;

    @NonNull
    public final AppCompatTextView description;

    /**
     * Only bind calls this, after all four lookups have succeeded.
     */
    private DialogSurveyBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayoutCompat checkBoxLayout, @NonNull MaterialCheckBox checkbox,
            @NonNull AppCompatTextView checkboxText, @NonNull AppCompatTextView description) {
        this.rootView = rootView;
        this.checkBoxLayout = checkBoxLayout;
        this.checkbox = checkbox;
        this.checkboxText = checkboxText;
        this.description = description;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSurveyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so the returned view is the layout root that bind casts.
        View root = inflater.inflate(R.layout.dialog_survey, parent, false);
        if (attachToParent) {
            // Fails with a NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSurveyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        missingId: {
            // Each id is resolved from rootView, so how these views are nested inside the layout
            // does not change the lookups.
            id = R.id.checkBoxLayout;
            LinearLayoutCompat checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxLayout == null) {
                break missingId;
            }

            id = R.id.checkbox;
            MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.checkboxText;
            AppCompatTextView checkboxText = ViewBindings.findChildViewById(rootView, id);
            if (checkboxText == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The cast requires a ScrollView root; a different root type throws a
            // ClassCastException.
            return new DialogSurveyBinding((ScrollView) rootView, checkBoxLayout, checkbox,
                    checkboxText, description);
        }
        // For example, if only checkbox is absent, checkBoxLayout is found, id is left at
        // R.id.checkbox, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
