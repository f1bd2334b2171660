/*
 * Binds the dialog_new_channel layout: a GridView, a ListView and a TextView found by id under a
 * LinearLayout root, plus that same root exposed a second time as layoutNewChannel. The inflate
 * methods create the tree and hand it to bind. bind fails with a NullPointerException naming the
 * first of the three ids it cannot find.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DialogNewChannelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GridView cameraGrid;

    @NonNull
    public final ListView deviceList;

    @NonNull
    public final TextView feedbackText;

    /**
     * Refers to the same LinearLayout object as rootView and getRoot().
     */
    @NonNull
    public final LinearLayout layoutNewChannel;

    private DialogNewChannelBinding(@NonNull LinearLayout rootView, @NonNull GridView cameraGrid,
            @NonNull ListView deviceList, @NonNull TextView feedbackText,
            @NonNull LinearLayout layoutNewChannel) {
        this.rootView = rootView;
        this.cameraGrid = cameraGrid;
        this.deviceList = deviceList;
        this.feedbackText = feedbackText;
        this.layoutNewChannel = layoutNewChannel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root, which bind needs for its
        // cast.
        View root = inflater.inflate(R.layout.dialog_new_channel, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewChannelBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        missingId: {
            id = R.id.cameraGrid;
            GridView cameraGrid = ViewBindings.findChildViewById(rootView, id);
            if (cameraGrid == null) {
                break missingId;
            }

            id = R.id.deviceList;
            ListView deviceList = ViewBindings.findChildViewById(rootView, id);
            if (deviceList == null) {
                break missingId;
            }

            id = R.id.feedbackText;
            TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
            if (feedbackText == null) {
                break missingId;
            }

            // Not looked up by id: the root itself fills this field, so it cannot be missing and
            // needs no null check. The cast fails with a ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout layoutNewChannel = (LinearLayout) rootView;

            // The root is passed twice, once as rootView and once as layoutNewChannel.
            return new DialogNewChannelBinding((LinearLayout) rootView, cameraGrid, deviceList,
                    feedbackText, layoutNewChannel);
        }
        // For example, if cameraGrid and deviceList are found but feedbackText is missing, id is
        // R.id.feedbackText and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
