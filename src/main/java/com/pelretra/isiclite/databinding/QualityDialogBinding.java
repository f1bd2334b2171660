/*
 * Wraps the quality dialog layout in typed fields for six chips, their chip group and two radio
 * buttons. The inflate overloads build the view tree from the layout resource and pass its root to
 * bind. bind resolves every view by ID before constructing the binding, so a binding exists only
 * when all nine views were found. The fields are assigned once in the private constructor and stay
 * fixed for the binding's life.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelretra.isiclite.R;

public final class QualityDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Chip chipFive;

    @NonNull
    public final Chip chipFour;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip chipOne;

    @NonNull
    public final Chip chipSix;

    @NonNull
    public final Chip chipThree;

    @NonNull
    public final Chip chipTwo;

    @NonNull
    public final RadioButton radioBtnConstant;

    @NonNull
    public final RadioButton radioBtnVariable;

    /**
     * Only bind calls this, and only after every lookup returned a non-null view.
     */
    private QualityDialogBinding(@NonNull LinearLayout rootView, @NonNull Chip chipFive, @NonNull Chip chipFour,
            @NonNull ChipGroup chipGroup, @NonNull Chip chipOne, @NonNull Chip chipSix, @NonNull Chip chipThree,
            @NonNull Chip chipTwo, @NonNull RadioButton radioBtnConstant, @NonNull RadioButton radioBtnVariable) {
        this.rootView = rootView;
        this.chipFive = chipFive;
        this.chipFour = chipFour;
        this.chipGroup = chipGroup;
        this.chipOne = chipOne;
        this.chipSix = chipSix;
        this.chipThree = chipThree;
        this.chipTwo = chipTwo;
        this.radioBtnConstant = radioBtnConstant;
        this.radioBtnVariable = radioBtnVariable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is left detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QualityDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false so the call returns the dialog's root, not the
        // parent, while a non-null parent still supplies layout params. The manual addView below
        // does the attaching, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.quality_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QualityDialogBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order written and stop at the first miss, breaking past the
        // return to the throw with id set to that view's resource. For example, if chipGroup and
        // chipOne are both absent, only chipGroup is reported and chipOne is never searched.
        missingId : {
            id = R.id.chipFive;
            Chip chipFive = ViewBindings.findChildViewById(rootView, id);
            if (chipFive == null) {
                break missingId;
            }

            id = R.id.chipFour;
            Chip chipFour = ViewBindings.findChildViewById(rootView, id);
            if (chipFour == null) {
                break missingId;
            }

            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.chipOne;
            Chip chipOne = ViewBindings.findChildViewById(rootView, id);
            if (chipOne == null) {
                break missingId;
            }

            id = R.id.chipSix;
            Chip chipSix = ViewBindings.findChildViewById(rootView, id);
            if (chipSix == null) {
                break missingId;
            }

            id = R.id.chipThree;
            Chip chipThree = ViewBindings.findChildViewById(rootView, id);
            if (chipThree == null) {
                break missingId;
            }

            id = R.id.chipTwo;
            Chip chipTwo = ViewBindings.findChildViewById(rootView, id);
            if (chipTwo == null) {
                break missingId;
            }

            id = R.id.radioBtnConstant;
            RadioButton radioBtnConstant = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnConstant == null) {
                break missingId;
            }

            id = R.id.radioBtnVariable;
            RadioButton radioBtnVariable = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnVariable == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new QualityDialogBinding((LinearLayout) rootView, chipFive, chipFour, chipGroup, chipOne, chipSix,
                    chipThree, chipTwo, radioBtnConstant, radioBtnVariable);
        }
        // The resource ID is turned back into its name for the message, so the exception names the
        // missing view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
