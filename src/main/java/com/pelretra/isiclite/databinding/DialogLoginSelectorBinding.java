/*
 * Binds the dialog_login_selector layout, a ScrollView root whose three id'd children are each
 * exposed as an ItemLoginMethodBinding rather than as a raw view. bind finds each child by id and
 * hands it to ItemLoginMethodBinding.bind before moving to the next id. A missing child stops the
 * process with a NullPointerException naming its id. The nested bindings are built in field order.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DialogLoginSelectorBinding implements ViewBinding {
    /**
     * Returned by getRoot() typed as ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * A nested binding over the view found under R.id.localModeBtn, so that view's own children
     * are reached through this object.
     */
    @NonNull
    public final ItemLoginMethodBinding localModeBtn;

    @NonNull
    public final ItemLoginMethodBinding loginItbCloudBtn;

    @NonNull
    public final ItemLoginMethodBinding loginOtpBtn;

    /**
     * Receives nested bindings already built by bind, never the raw views.
     */
    private DialogLoginSelectorBinding(@NonNull ScrollView rootView,
            @NonNull ItemLoginMethodBinding localModeBtn,
            @NonNull ItemLoginMethodBinding loginItbCloudBtn,
            @NonNull ItemLoginMethodBinding loginOtpBtn) {
        this.rootView = rootView;
        this.localModeBtn = localModeBtn;
        this.loginItbCloudBtn = loginItbCloudBtn;
        this.loginOtpBtn = loginOtpBtn;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the optional attachment below happens before binding, so bind sees
        // the same tree either way.
        View root = inflater.inflate(R.layout.dialog_login_selector, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginSelectorBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        missingId: {
            id = R.id.localModeBtn;
            // Looked up as a plain View because only the nested bind needs it.
            View localModeBtn = ViewBindings.findChildViewById(rootView, id);
            if (localModeBtn == null) {
                break missingId;
            }
            // Wrapped before the next lookup, so if the nested bind throws, it does so before the
            // later ids are checked.
            ItemLoginMethodBinding binding_localModeBtn = ItemLoginMethodBinding.bind(localModeBtn);

            id = R.id.loginItbCloudBtn;
            View loginItbCloudBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginItbCloudBtn == null) {
                break missingId;
            }
            ItemLoginMethodBinding binding_loginItbCloudBtn = ItemLoginMethodBinding.bind(loginItbCloudBtn);

            id = R.id.loginOtpBtn;
            View loginOtpBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginOtpBtn == null) {
                break missingId;
            }
            ItemLoginMethodBinding binding_loginOtpBtn = ItemLoginMethodBinding.bind(loginOtpBtn);

            // The cast requires the layout root to be a ScrollView.
            return new DialogLoginSelectorBinding((ScrollView) rootView, binding_localModeBtn,
                    binding_loginItbCloudBtn, binding_loginOtpBtn);
        }
        // Example: if only loginOtpBtn is absent, the first two nested bindings are built and then
        // discarded, and the message names loginOtpBtn's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
