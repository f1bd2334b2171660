/*
 * Binds the custom_notification_item_layout layout, whose root is a FrameLayout, to its single
 * child text view. inflate hands the new tree to bind. bind makes one id lookup and either throws,
 * naming that id, or builds the binding.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class CustomNotificationItemLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView notificationsBadgeCountTextView;

    /**
     * Private, so the only route to an instance is bind, after the child view was found.
     */
    private CustomNotificationItemLayoutBinding(@NonNull FrameLayout rootView,
                                                @NonNull TextView notificationsBadgeCountTextView) {
        this.rootView = rootView;
        this.notificationsBadgeCountTextView = notificationsBadgeCountTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach.
     */
    @NonNull
    public static CustomNotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomNotificationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params for the root. addView below attaches it, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_notification_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomNotificationItemLayoutBinding bind(@NonNull View rootView) {
        // The same int serves as the lookup key and, when the view is absent, as the value
        // resolved to a name for the error message.
        int id = 2131362743;
        TextView notificationsBadgeCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (notificationsBadgeCountTextView == null) {
            // With only one child there is no labeled block, so this is the single failure path,
            // and the message names the id.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new CustomNotificationItemLayoutBinding((FrameLayout) rootView,
                notificationsBadgeCountTextView);
    }
}
