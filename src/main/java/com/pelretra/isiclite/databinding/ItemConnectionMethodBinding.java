/*
 * Binds a connection-method entry with a title, a subtitle, an icon, a progress bar and a frame
 * layout. inflate builds the entry and passes its root to bind. bind resolves each of these
 * children by id and exposes the root ConstraintLayout again as connectionMethodLayout. The first
 * child that cannot be found stops binding with a NullPointerException naming its resource id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemConnectionMethodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView connectionMethodIcon;

    /**
     * The same object as rootView, giving public access to the whole entry.
     */
    @NonNull
    public final ConstraintLayout connectionMethodLayout;

    @NonNull
    public final TextView connectionMethodSubTitle;

    @NonNull
    public final TextView connectionMethodTitle;

    @NonNull
    public final ProgressBar connectionProgressBar;

    /**
     * Bound independently of the icon and progress bar, so bind does not check which views sit
     * inside this frame.
     */
    @NonNull
    public final FrameLayout iconOrProgressBar;

    private ItemConnectionMethodBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView connectionMethodIcon, @NonNull ConstraintLayout connectionMethodLayout,
            @NonNull TextView connectionMethodSubTitle, @NonNull TextView connectionMethodTitle,
            @NonNull ProgressBar connectionProgressBar, @NonNull FrameLayout iconOrProgressBar) {
        this.rootView = rootView;
        this.connectionMethodIcon = connectionMethodIcon;
        this.connectionMethodLayout = connectionMethodLayout;
        this.connectionMethodSubTitle = connectionMethodSubTitle;
        this.connectionMethodTitle = connectionMethodTitle;
        this.connectionProgressBar = connectionProgressBar;
        this.iconOrProgressBar = iconOrProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConnectionMethodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemConnectionMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching still gives the entry layout params from
        // that parent.
        View root = inflater.inflate(R.layout.item_connection_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConnectionMethodBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, which is the one reported if the
        // labelled block is left by break.
        int id;
        missingId: {
            id = R.id.connectionMethodIcon;
            ImageView connectionMethodIcon = ViewBindings.findChildViewById(rootView, id);
            if (connectionMethodIcon == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root of another type throws
            // ClassCastException here, after the icon lookup has passed.
            ConstraintLayout connectionMethodLayout = (ConstraintLayout) rootView;

            id = R.id.connectionMethodSubTitle;
            TextView connectionMethodSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (connectionMethodSubTitle == null) {
                break missingId;
            }

            id = R.id.connectionMethodTitle;
            TextView connectionMethodTitle = ViewBindings.findChildViewById(rootView, id);
            if (connectionMethodTitle == null) {
                break missingId;
            }

            // A view with this id that is not a ProgressBar throws ClassCastException instead of
            // the missing-id error.
            id = R.id.connectionProgressBar;
            ProgressBar connectionProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (connectionProgressBar == null) {
                break missingId;
            }

            // Looked up last, so it is reported only when every earlier child was found.
            id = R.id.iconOrProgressBar;
            FrameLayout iconOrProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (iconOrProgressBar == null) {
                break missingId;
            }

            // The root cast repeats the one above and cannot fail once that one has passed.
            return new ItemConnectionMethodBinding((ConstraintLayout) rootView, connectionMethodIcon,
                    connectionMethodLayout, connectionMethodSubTitle, connectionMethodTitle, connectionProgressBar,
                    iconOrProgressBar);
        }
        // getResourceName turns the stored id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
