/*
 * Binds the login-selector dialog layout, a ScrollView root holding two MaterialButtons, to typed
 * fields. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * loginItbAccBtn and then loginItbCloudBtn, and throws naming the first one absent. The binding
 * keeps only the final view references.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class LoginSelectorDialogBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton loginItbAccBtn;

    @NonNull
    public final MaterialButton loginItbCloudBtn;

    private LoginSelectorDialogBinding(@NonNull ScrollView rootView, @NonNull MaterialButton loginItbAccBtn,
            @NonNull MaterialButton loginItbCloudBtn) {
        this.rootView = rootView;
        this.loginItbAccBtn = loginItbAccBtn;
        this.loginItbCloudBtn = loginItbCloudBtn;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginSelectorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and calling addView separately returns the inflated
        // ScrollView rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.login_selector_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginSelectorDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // A break from either lookup skips construction and jumps to the error path after this
        // block, with id set to the view that was missing.
        missingId: {
            id = R.id.loginItbAccBtn;
            MaterialButton loginItbAccBtn = rootView.findViewById(id);
            if (loginItbAccBtn == null) {
                break missingId;
            }

            id = R.id.loginItbCloudBtn;
            MaterialButton loginItbCloudBtn = rootView.findViewById(id);
            if (loginItbCloudBtn == null) {
                break missingId;
            }

            // Both buttons were found by this point. The dialog layout's root must be a ScrollView
            // for the cast.
            return new LoginSelectorDialogBinding((ScrollView) rootView, loginItbAccBtn, loginItbCloudBtn);
        }
        // If loginItbAccBtn is absent, loginItbCloudBtn is never looked up and the message names
        // loginItbAccBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
