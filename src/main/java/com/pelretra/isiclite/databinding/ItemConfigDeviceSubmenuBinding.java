/*
 * Binds a device submenu entry with an icon, a title, a subtitle, an arrow and a divider label.
 * inflate builds the entry and passes its root to bind. bind looks up five children by id and
 * casts the root into itemConfigDeviceSubmenuLayout partway through. A missing child throws a
 * NullPointerException naming its resource id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemConfigDeviceSubmenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView divisor;

    /**
     * Holds the same ConstraintLayout as rootView, giving public access to the whole entry.
     */
    @NonNull
    public final ConstraintLayout itemConfigDeviceSubmenuLayout;

    @NonNull
    public final ImageView subMenuConfigDeviceIcon;

    @NonNull
    public final TextView submenuConfigDeviceSubTitle;

    @NonNull
    public final TextView submenuConfigDeviceTitle;

    private ItemConfigDeviceSubmenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView divisor, @NonNull ConstraintLayout itemConfigDeviceSubmenuLayout,
            @NonNull ImageView subMenuConfigDeviceIcon, @NonNull TextView submenuConfigDeviceSubTitle,
            @NonNull TextView submenuConfigDeviceTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.divisor = divisor;
        this.itemConfigDeviceSubmenuLayout = itemConfigDeviceSubmenuLayout;
        this.subMenuConfigDeviceIcon = subMenuConfigDeviceIcon;
        this.submenuConfigDeviceSubTitle = submenuConfigDeviceSubTitle;
        this.submenuConfigDeviceTitle = submenuConfigDeviceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConfigDeviceSubmenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemConfigDeviceSubmenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_config_device_submenu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConfigDeviceSubmenuBinding bind(@NonNull View rootView) {
        // The labelled block is left by break on the first failed lookup, with id holding that
        // lookup's id.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.divisor;
            // divisor is bound as a TextView, so a view with this id of any other type throws
            // ClassCastException.
            TextView divisor = ViewBindings.findChildViewById(rootView, id);
            if (divisor == null) {
                break missingId;
            }

            // This cast runs after arrow and divisor are found. If the root is not a
            // ConstraintLayout and arrow is also missing, the missing-id error for arrow comes
            // first.
            ConstraintLayout itemConfigDeviceSubmenuLayout = (ConstraintLayout) rootView;

            id = R.id.subMenuConfigDeviceIcon;
            ImageView subMenuConfigDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (subMenuConfigDeviceIcon == null) {
                break missingId;
            }

            id = R.id.submenuConfigDeviceSubTitle;
            TextView submenuConfigDeviceSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (submenuConfigDeviceSubTitle == null) {
                break missingId;
            }

            // If the icon, subtitle and title are all missing, the error names
            // subMenuConfigDeviceIcon, because lookups stop at the first null.
            id = R.id.submenuConfigDeviceTitle;
            TextView submenuConfigDeviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (submenuConfigDeviceTitle == null) {
                break missingId;
            }

            // The root cast repeats the one above and cannot fail once that one has passed.
            return new ItemConfigDeviceSubmenuBinding((ConstraintLayout) rootView, arrow, divisor,
                    itemConfigDeviceSubmenuLayout, subMenuConfigDeviceIcon, submenuConfigDeviceSubTitle,
                    submenuConfigDeviceTitle);
        }
        // getResourceName turns the stored id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
