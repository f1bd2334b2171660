/*
 * Wraps the record type list layout in typed fields for four switches. The inflate overloads build
 * the views from the layout resource and hand the root to bind. bind finds each switch under that
 * root and either returns a binding holding all four or throws naming the first one missing. The
 * fields are set once and never reassigned.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class RecordTypeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Switch alarmSwitch;

    @NonNull
    public final Switch continuousSwitch;

    @NonNull
    public final Switch ivsSwitch;

    @NonNull
    public final Switch movementSwitch;

    private RecordTypeListBinding(@NonNull LinearLayout rootView, @NonNull Switch alarmSwitch,
            @NonNull Switch continuousSwitch, @NonNull Switch ivsSwitch, @NonNull Switch movementSwitch) {
        this.rootView = rootView;
        this.alarmSwitch = alarmSwitch;
        this.continuousSwitch = continuousSwitch;
        this.ivsSwitch = ivsSwitch;
        this.movementSwitch = movementSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordTypeListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false so the returned view is the layout's own root, while
        // a non-null parent still provides layout params. The root is attached manually below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.record_type_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordTypeListBinding bind(@NonNull View rootView) {
        int id;
        // Each miss breaks to the throw with id holding the resource that failed. For example, if
        // ivsSwitch is absent, the message names ivsSwitch and movementSwitch is not searched.
        missingId : {
            id = R.id.alarmSwitch;
            Switch alarmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (alarmSwitch == null) {
                break missingId;
            }

            id = R.id.continuousSwitch;
            Switch continuousSwitch = ViewBindings.findChildViewById(rootView, id);
            if (continuousSwitch == null) {
                break missingId;
            }

            id = R.id.ivsSwitch;
            Switch ivsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivsSwitch == null) {
                break missingId;
            }

            id = R.id.movementSwitch;
            Switch movementSwitch = ViewBindings.findChildViewById(rootView, id);
            if (movementSwitch == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RecordTypeListBinding((LinearLayout) rootView, alarmSwitch, continuousSwitch, ivsSwitch,
                    movementSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
