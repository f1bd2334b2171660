/*
 * Binds the custom_advanced_search_menu_item_layout layout, whose root is a ConstraintLayout, to
 * three typed children: a badge text, a frame and a name text. inflate builds the tree and passes
 * it to bind. bind finds each child by id in order and throws, naming the id, at the first one
 * missing, so a returned binding always holds all three.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class CustomAdvancedSearchMenuItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView advancedSearchMenuBadge;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView menuName;

    /**
     * Private, so the only way to get an instance is through bind, after all three lookups
     * succeeded.
     */
    private CustomAdvancedSearchMenuItemLayoutBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull TextView advancedSearchMenuBadge,
                                                      @NonNull FrameLayout frameLayout,
                                                      @NonNull TextView menuName) {
        this.rootView = rootView;
        this.advancedSearchMenuBadge = advancedSearchMenuBadge;
        this.frameLayout = frameLayout;
        this.menuName = menuName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with a null parent and no attaching.
     */
    @NonNull
    public static CustomAdvancedSearchMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomAdvancedSearchMenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching happens separately
        // below, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_advanced_search_menu_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomAdvancedSearchMenuItemLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Lookups run badge, then frame, then name. A layout missing both frameLayout and menuName
        // reports frameLayout, because the break leaves id at the first failure.
        missingId: {
            id = R.id.advancedSearchMenuBadge;
            TextView advancedSearchMenuBadge = ViewBindings.findChildViewById(rootView, id);
            if (advancedSearchMenuBadge == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.menuName;
            TextView menuName = ViewBindings.findChildViewById(rootView, id);
            if (menuName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even when all three
            // children were found.
            return new CustomAdvancedSearchMenuItemLayoutBinding((ConstraintLayout) rootView,
                    advancedSearchMenuBadge, frameLayout, menuName);
        }
        // Reached only through a break. It resolves the failing id to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
