/*
 * Binds the dialog_ip_filter_config_view layout, whose LinearLayout root holds two TextViews, to
 * final fields. Both inflate methods funnel into bind. bind checks the two views in declaration
 * order and throws a NullPointerException naming the first one that is absent.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DialogIpFilterConfigViewBinding implements ViewBinding {
    /**
     * Returned by getRoot() with its concrete LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ipFilterErrorTextView;

    @NonNull
    public final TextView ipFilterYoutubeHyperlinkTextView;

    /**
     * Only bind calls this, after both lookups have returned non-null views.
     */
    private DialogIpFilterConfigViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ipFilterErrorTextView,
            @NonNull TextView ipFilterYoutubeHyperlinkTextView) {
        this.rootView = rootView;
        this.ipFilterErrorTextView = ipFilterErrorTextView;
        this.ipFilterYoutubeHyperlinkTextView = ipFilterYoutubeHyperlinkTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIpFilterConfigViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the returned root has no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIpFilterConfigViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so bind receives the inflated root and not parent; attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.dialog_ip_filter_config_view, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIpFilterConfigViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        missingId: {
            id = R.id.ipFilterErrorTextView;
            TextView ipFilterErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (ipFilterErrorTextView == null) {
                break missingId;
            }

            // Reached only when the error text view was found. id is overwritten, so a failure
            // here reports this id instead.
            id = R.id.ipFilterYoutubeHyperlinkTextView;
            TextView ipFilterYoutubeHyperlinkTextView = ViewBindings.findChildViewById(rootView, id);
            if (ipFilterYoutubeHyperlinkTextView == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws a
            // ClassCastException.
            return new DialogIpFilterConfigViewBinding((LinearLayout) rootView,
                    ipFilterErrorTextView, ipFilterYoutubeHyperlinkTextView);
        }
        // Turns the numeric id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
