/*
 * Binds the device-unification onboarding layout, a ScrollView root with two TextViews and an
 * ImageView, to typed fields. It uses the same three view IDs and field types as the add-device
 * onboarding binding but inflates a different layout resource. Both inflate overloads delegate to
 * bind, which either returns a fully populated binding or throws for the first child it cannot
 * find. Nothing is stored beyond the final view references.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class FragmentDeviceUnificationOnboardingBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView addDeviceText;

    @NonNull
    public final TextView newDeviceAddDescription;

    @NonNull
    public final ImageView newDeviceAddImg;

    private FragmentDeviceUnificationOnboardingBinding(@NonNull ScrollView rootView,
            @NonNull TextView addDeviceText,
            @NonNull TextView newDeviceAddDescription, @NonNull ImageView newDeviceAddImg) {
        this.rootView = rootView;
        this.addDeviceText = addDeviceText;
        this.newDeviceAddDescription = newDeviceAddDescription;
        this.newDeviceAddImg = newDeviceAddImg;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceUnificationOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceUnificationOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is attached separately so that inflate always returns the layout's own root. A
        // null parent together with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_device_unification_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceUnificationOnboardingBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // The labeled block lets any of the three failed lookups jump straight to the shared error
        // path below, skipping construction entirely.
        missingId: {
            id = R.id.addDeviceText;
            TextView addDeviceText = rootView.findViewById(id);
            if (addDeviceText == null) {
                break missingId;
            }

            id = R.id.newDeviceAddDescription;
            TextView newDeviceAddDescription = rootView.findViewById(id);
            if (newDeviceAddDescription == null) {
                break missingId;
            }

            id = R.id.newDeviceAddImg;
            ImageView newDeviceAddImg = rootView.findViewById(id);
            if (newDeviceAddImg == null) {
                break missingId;
            }

            // Construction happens only when every lookup above returned non-null. The root must
            // be a ScrollView for the cast to succeed.
            return new FragmentDeviceUnificationOnboardingBinding((ScrollView) rootView, addDeviceText,
                    newDeviceAddDescription, newDeviceAddImg);
        }
        // id is the last ID assigned before the break. If the image is the only missing view, the
        // exception names newDeviceAddImg even though both text views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
