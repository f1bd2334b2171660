/*
 * Binds a channel row in a configuration list, with a name label, an edit image, a container and a
 * snapshot image. inflate builds the row and passes its root to bind. bind resolves the four
 * children by id in a fixed order. It returns a holder over the RelativeLayout root, or throws a
 * NullPointerException naming the first child it cannot find.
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

import com.pelretra.isiclite.R;

public final class ItemConfigChannelListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView camName;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final ConstraintLayout layoutChannelItem;

    @NonNull
    public final ImageView snapshotImage;

    private ItemConfigChannelListBinding(@NonNull RelativeLayout rootView, @NonNull TextView camName,
            @NonNull ImageView editButton, @NonNull ConstraintLayout layoutChannelItem,
            @NonNull ImageView snapshotImage) {
        this.rootView = rootView;
        this.camName = camName;
        this.editButton = editButton;
        this.layoutChannelItem = layoutChannelItem;
        this.snapshotImage = snapshotImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConfigChannelListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemConfigChannelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching still gives the row layout params from
        // that parent.
        View root = inflater.inflate(R.layout.item_config_channel_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConfigChannelListBinding bind(@NonNull View rootView) {
        // id is stored before each lookup, so after a break it names the child that was not found.
        // For example, if editButton and snapshot_image are both missing, editButton is reported.
        int id;
        missingId: {
            // The ids cam_name, layoutChannelItem and snapshot_image are also used by
            // ItemCameraListBinding; lookups search only under this root, so the two layouts do
            // not clash.
            id = R.id.cam_name;
            TextView camName = ViewBindings.findChildViewById(rootView, id);
            if (camName == null) {
                break missingId;
            }

            id = R.id.editButton;
            ImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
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

            // The layout's root must be a RelativeLayout for this cast to succeed.
            return new ItemConfigChannelListBinding((RelativeLayout) rootView, camName, editButton, layoutChannelItem,
                    snapshotImage);
        }
        // getResourceName turns the stored numeric id into its full resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
