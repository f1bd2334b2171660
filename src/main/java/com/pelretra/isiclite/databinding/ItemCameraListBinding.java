/*
 * Gives typed access to a camera list row: its name label, channel container, snapshot image and
 * switch. inflate builds the row and passes its root to bind. bind looks up the four children by
 * id in a fixed order. It then either returns a holder over the RelativeLayout root or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretra.isiclite.R;

public final class ItemCameraListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView camName;

    @NonNull
    public final ConstraintLayout layoutChannelItem;

    @NonNull
    public final ImageView snapshotImage;

    @NonNull
    public final SwitchMaterial switchButton;

    private ItemCameraListBinding(@NonNull RelativeLayout rootView, @NonNull TextView camName,
            @NonNull ConstraintLayout layoutChannelItem, @NonNull ImageView snapshotImage,
            @NonNull SwitchMaterial switchButton) {
        this.rootView = rootView;
        this.camName = camName;
        this.layoutChannelItem = layoutChannelItem;
        this.snapshotImage = snapshotImage;
        this.switchButton = switchButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemCameraListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching still gives the row layout params from
        // that parent.
        View root = inflater.inflate(R.layout.item_camera_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraListBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a null breaks out of missingId it still holds the
        // failing id. For example, if only snapshot_image is absent, cam_name and
        // layoutChannelItem pass and the message names snapshot_image.
        int id;
        missingId: {
            id = R.id.cam_name;
            // The view's type comes from the variable it is assigned to, so a view with this id
            // but a different type fails with ClassCastException, not with the missing-id error.
            TextView camName = ViewBindings.findChildViewById(rootView, id);
            if (camName == null) {
                break missingId;
            }

            id = R.id.layoutChannelItem;
            ConstraintLayout layoutChannelItem = ViewBindings.findChildViewById(rootView, id);
            if (layoutChannelItem == null) {
                break missingId;
            }

            id = R.id.snapshot_image;
            ImageView snapshotImage = ViewBindings.findChildViewById(rootView, id);
            if (snapshotImage == null) {
                break missingId;
            }

            id = R.id.switchButton;
            SwitchMaterial switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton == null) {
                break missingId;
            }

            // The layout's root must be a RelativeLayout for this cast to succeed.
            return new ItemCameraListBinding((RelativeLayout) rootView, camName, layoutChannelItem, snapshotImage,
                    switchButton);
        }
        // getResourceName turns the stored numeric id into its full resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
