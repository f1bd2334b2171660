/*
 * Binds R.layout.activity_migrate_devices, a RelativeLayout root holding two TextInputEditTexts,
 * two TextInputLayouts, two TextViews, an ImageView, a MaterialButton and a Toolbar. inflate hands
 * the root to bind, which checks all nine ids before constructing anything. Callers therefore
 * either get every field set or an exception naming the first view that is missing.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ActivityMigrateDevicesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextInputEditText editTextPassword;

    @NonNull
    public final TextInputEditText editTextUser;

    /**
     * forgotPasswordButton is typed as a plain TextView, so only TextView and View APIs are
     * available through this field, not MaterialButton ones.
     */
    @NonNull
    public final TextView forgotPasswordButton;

    @NonNull
    public final ImageView imageViewCloud;

    @NonNull
    public final MaterialButton migrateDevicesButton;

    @NonNull
    public final TextView migrateDevicesDesc;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    /**
     * The generic R.id.toolbar is searched for only under this root, so the same id used in other
     * layouts does not interfere here.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputLayout usernameInputLayout;

    /**
     * The ten parameters come in the same order as the fields. The constructor does no checks and
     * relies on bind having already rejected nulls.
     */
    private ActivityMigrateDevicesBinding(@NonNull RelativeLayout rootView,
            @NonNull TextInputEditText editTextPassword, @NonNull TextInputEditText editTextUser,
            @NonNull TextView forgotPasswordButton, @NonNull ImageView imageViewCloud,
            @NonNull MaterialButton migrateDevicesButton, @NonNull TextView migrateDevicesDesc,
            @NonNull TextInputLayout passwordInputLayout, @NonNull Toolbar toolbar,
            @NonNull TextInputLayout usernameInputLayout) {
        this.rootView = rootView;
        this.editTextPassword = editTextPassword;
        this.editTextUser = editTextUser;
        this.forgotPasswordButton = forgotPasswordButton;
        this.imageViewCloud = imageViewCloud;
        this.migrateDevicesButton = migrateDevicesButton;
        this.migrateDevicesDesc = migrateDevicesDesc;
        this.passwordInputLayout = passwordInputLayout;
        this.toolbar = toolbar;
        this.usernameInputLayout = usernameInputLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMigrateDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are not turned into LayoutParams and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMigrateDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the call returns it directly. Attaching, when asked
        // for, happens separately and requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_migrate_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMigrateDevicesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The nine lookups run in alphabetical order of id name, matching the fields and
            // constructor arguments, and the first null ends the search. For example, with
            // editTextUser and toolbar both missing, the message names only editTextUser.
            id = R.id.editTextPassword;
            TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
            if (editTextPassword == null) {
                break missingId;
            }

            id = R.id.editTextUser;
            TextInputEditText editTextUser = ViewBindings.findChildViewById(rootView, id);
            if (editTextUser == null) {
                break missingId;
            }

            id = R.id.forgotPasswordButton;
            TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordButton == null) {
                break missingId;
            }

            id = R.id.imageViewCloud;
            ImageView imageViewCloud = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCloud == null) {
                break missingId;
            }

            id = R.id.migrateDevicesButton;
            MaterialButton migrateDevicesButton = ViewBindings.findChildViewById(rootView, id);
            if (migrateDevicesButton == null) {
                break missingId;
            }

            id = R.id.migrateDevicesDesc;
            TextView migrateDevicesDesc = ViewBindings.findChildViewById(rootView, id);
            if (migrateDevicesDesc == null) {
                break missingId;
            }

            id = R.id.passwordInputLayout;
            TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordInputLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.usernameInputLayout;
            TextInputLayout usernameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameInputLayout == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout passes every lookup and fails only at this cast,
            // with a ClassCastException.
            return new ActivityMigrateDevicesBinding((RelativeLayout) rootView, editTextPassword, editTextUser,
                    forgotPasswordButton, imageViewCloud, migrateDevicesButton, migrateDevicesDesc,
                    passwordInputLayout, toolbar, usernameInputLayout);
        }
        // id holds whichever assignment ran last before the break, never an earlier successful
        // one, because every lookup reassigns it first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
