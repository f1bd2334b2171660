/*
 * Wraps R.layout.activity_meet_pelretra_account, a screen with two MaterialButtons, two TextViews,
 * an image and a Lottie animation alongside a FrameLayout. inflate builds the view tree and hands
 * its root to bind, which resolves the ids in a fixed order and stops at the first one that is
 * absent. As a result, a layout edit that drops or renames any of these views shows up as an
 * exception the first time the screen binds, rather than as a null reference later on.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

/**
 * Holds the seven child views of R.layout.activity_meet_pelretra_account, rooted in a
 * NestedScrollView; all fields are guaranteed non-null once bind() returns.
 */
public final class ActivityMeetPelretraAccountBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final FrameLayout animationLayout;

    @NonNull
    public final TextView descriptionTxt;

    @NonNull
    public final TextView doYouKnownLabel;

    @NonNull
    public final MaterialButton migrateLaterBtn;

    @NonNull
    public final MaterialButton migrateNowBtn;

    @NonNull
    public final ImageView migrationThumb;

    @NonNull
    public final LottieAnimationView playAnimation;

    /**
     * All eight references, root included, are fixed at construction. The class keeps no other
     * state and never searches the tree again, so views swapped into the hierarchy after binding
     * are not seen through these fields.
     */
    private ActivityMeetPelretraAccountBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout animationLayout, @NonNull TextView descriptionTxt,
            @NonNull TextView doYouKnownLabel, @NonNull MaterialButton migrateLaterBtn,
            @NonNull MaterialButton migrateNowBtn, @NonNull ImageView migrationThumb,
            @NonNull LottieAnimationView playAnimation) {
        this.rootView = rootView;
        this.animationLayout = animationLayout;
        this.descriptionTxt = descriptionTxt;
        this.doYouKnownLabel = doYouKnownLabel;
        this.migrateLaterBtn = migrateLaterBtn;
        this.migrateNowBtn = migrateNowBtn;
        this.migrationThumb = migrationThumb;
        this.playAnimation = playAnimation;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeetPelretraAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeetPelretraAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false in the inflater call so that the returned View is the
        // layout's own root. The caller's flag is applied afterwards through addView, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_meet_pelretra_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeetPelretraAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order matches the field order, and it decides which id is reported when
            // several views are missing. For example, with both migrateLaterBtn and playAnimation
            // absent, only migrateLaterBtn is named, because the block is left at the first null.
            id = R.id.animationLayout;
            FrameLayout animationLayout = ViewBindings.findChildViewById(rootView, id);
            if (animationLayout == null) {
                break missingId;
            }

            id = R.id.descriptionTxt;
            TextView descriptionTxt = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTxt == null) {
                break missingId;
            }

            id = R.id.doYouKnownLabel;
            TextView doYouKnownLabel = ViewBindings.findChildViewById(rootView, id);
            if (doYouKnownLabel == null) {
                break missingId;
            }

            id = R.id.migrateLaterBtn;
            MaterialButton migrateLaterBtn = ViewBindings.findChildViewById(rootView, id);
            if (migrateLaterBtn == null) {
                break missingId;
            }

            id = R.id.migrateNowBtn;
            MaterialButton migrateNowBtn = ViewBindings.findChildViewById(rootView, id);
            if (migrateNowBtn == null) {
                break missingId;
            }

            id = R.id.migrationThumb;
            ImageView migrationThumb = ViewBindings.findChildViewById(rootView, id);
            if (migrationThumb == null) {
                break missingId;
            }

            id = R.id.playAnimation;
            // playAnimation is searched for from the root, not from animationLayout, so it is
            // found wherever it sits under the root.
            LottieAnimationView playAnimation = ViewBindings.findChildViewById(rootView, id);
            if (playAnimation == null) {
                break missingId;
            }

            return new ActivityMeetPelretraAccountBinding((NestedScrollView) rootView, animationLayout,
                    descriptionTxt, doYouKnownLabel, migrateLaterBtn, migrateNowBtn, migrationThumb, playAnimation);
        }
        // This line is reached only through a break, because the successful path returns from
        // inside the block. The String named missingId shares its name with the label without
        // clashing, since Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
