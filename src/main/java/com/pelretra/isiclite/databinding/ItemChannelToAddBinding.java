/*
 * Binds a selectable channel item made of an image, a name button and a check icon. inflate builds
 * the item and passes its root to bind, which finds three children by id. The root
 * ConstraintLayout is exposed again as channelLayout. A missing child ends binding with a
 * NullPointerException naming it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class ItemChannelToAddBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView channelImage;

    /**
     * Refers to the same object as rootView, which gives public access to the whole item.
     */
    @NonNull
    public final ConstraintLayout channelLayout;

    @NonNull
    public final MaterialButton channelNameChip;

    @NonNull
    public final ImageView iconCheck;

    private ItemChannelToAddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView channelImage,
            @NonNull ConstraintLayout channelLayout, @NonNull MaterialButton channelNameChip,
            @NonNull ImageView iconCheck) {
        this.rootView = rootView;
        this.channelImage = channelImage;
        this.channelLayout = channelLayout;
        this.channelNameChip = channelNameChip;
        this.iconCheck = iconCheck;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChannelToAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemChannelToAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_channel_to_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChannelToAddBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out of this block with id still set to that view's id.
        missingId: {
            id = R.id.channelImage;
            ImageView channelImage = ViewBindings.findChildViewById(rootView, id);
            if (channelImage == null) {
                break missingId;
            }

            // The item layout is the root itself, so it is cast rather than searched for; a root
            // of another type throws ClassCastException here.
            ConstraintLayout channelLayout = (ConstraintLayout) rootView;

            id = R.id.channelNameChip;
            // The name element is bound as a MaterialButton; a view with this id but another type
            // fails with ClassCastException.
            MaterialButton channelNameChip = ViewBindings.findChildViewById(rootView, id);
            if (channelNameChip == null) {
                break missingId;
            }

            id = R.id.iconCheck;
            ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
            if (iconCheck == null) {
                break missingId;
            }

            // The root cast repeats the one above and cannot fail once that one has passed.
            return new ItemChannelToAddBinding((ConstraintLayout) rootView, channelImage, channelLayout,
                    channelNameChip, iconCheck);
        }
        // getResourceName turns the stored id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
