/*
 * Binds the add-device onboarding layout to typed fields: a ScrollView root holding two TextViews
 * and an ImageView. Both inflate overloads end in bind. bind looks up each required child by ID
 * under the root and builds the binding only when all three are found. If any is missing it
 * throws, naming the first ID it could not find. Each instance holds only these final view
 * references.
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

public final class FragmentAddDeviceOnboardingBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView addDeviceText;

    @NonNull
    public final TextView newDeviceAddDescription;

    @NonNull
    public final ImageView newDeviceAddImg;

    private FragmentAddDeviceOnboardingBinding(@NonNull ScrollView rootView, @NonNull TextView addDeviceText,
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
    public static FragmentAddDeviceOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddDeviceOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is passed false and the view is attached by hand, so the returned View is
        // the inflated root rather than the parent, while the parent still supplies its layout
        // params. When attachToParent is true, parent must be non-null because addView is called
        // on it.
        View root = inflater.inflate(R.layout.fragment_add_device_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDeviceOnboardingBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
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

            // The layout's root must be a ScrollView, or this cast throws ClassCastException after
            // all three lookups have succeeded.
            return new FragmentAddDeviceOnboardingBinding((ScrollView) rootView, addDeviceText,
                    newDeviceAddDescription, newDeviceAddImg);
        }
        // This line is reached only through a break, so id still holds the failed lookup. For
        // example, if addDeviceText is found but newDeviceAddDescription is not, the message
        // carries newDeviceAddDescription's full package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
