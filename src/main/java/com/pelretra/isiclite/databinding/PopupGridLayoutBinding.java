/*
 * Wraps the popup grid layout in typed fields. Both inflate overloads build the view tree from the
 * layout resource and pass its root to bind, which looks up the three image options and builds the
 * binding, or throws if any is absent. The fields are set once in the constructor and never
 * reassigned.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class PopupGridLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView grid16Option;

    @NonNull
    public final ImageView grid4Option;

    @NonNull
    public final ImageView grid9Option;

    private PopupGridLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView grid16Option,
            @NonNull ImageView grid4Option, @NonNull ImageView grid9Option) {
        this.rootView = rootView;
        this.grid16Option = grid16Option;
        this.grid4Option = grid4Option;
        this.grid9Option = grid9Option;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupGridLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching. The parent still supplies layout
        // params, and the call returns the layout's own root rather than the parent, which bind
        // needs. If attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.popup_grid_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupGridLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw below while id still holds the resource just
        // searched. For example, if grid4_option is absent, the message names grid4_option and
        // grid9_option is never searched.
        missingId : {
            id = R.id.grid16_option;
            ImageView grid16Option = ViewBindings.findChildViewById(rootView, id);
            if (grid16Option == null) {
                break missingId;
            }

            id = R.id.grid4_option;
            ImageView grid4Option = ViewBindings.findChildViewById(rootView, id);
            if (grid4Option == null) {
                break missingId;
            }

            id = R.id.grid9_option;
            ImageView grid9Option = ViewBindings.findChildViewById(rootView, id);
            if (grid9Option == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PopupGridLayoutBinding((LinearLayout) rootView, grid16Option, grid4Option, grid9Option);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
