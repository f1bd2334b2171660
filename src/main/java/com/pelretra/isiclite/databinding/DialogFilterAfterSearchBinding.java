/*
 * Gives typed access to the views of the dialog_filter_after_search layout: a LinearLayout root
 * holding several TextViews, a Slider, two ConstraintLayouts, a Toolbar and a RecyclerView.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind. Both paths end in bind, which looks up all ten children by id and builds
 * the binding only if every lookup succeeds. The fields are final and set once in the private
 * constructor, so an instance stays tied to the view tree it was built from.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.pelretra.isiclite.R;

public final class DialogFilterAfterSearchBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot(), which returns it typed as LinearLayout
     * rather than as a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView attributesRecyclerView;

    @NonNull
    public final TextView refineYourSearchDescriptionText;

    @NonNull
    public final TextView refineYourSearchText;

    @NonNull
    public final TextView similarity;

    @NonNull
    public final TextView similarityRange;

    @NonNull
    public final Slider similaritySlider;

    @NonNull
    public final ConstraintLayout similarityTextLayout;

    @NonNull
    public final TextView similarityValue;

    @NonNull
    public final ConstraintLayout sliderLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private DialogFilterAfterSearchBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView attributesRecyclerView,
            @NonNull TextView refineYourSearchDescriptionText,
            @NonNull TextView refineYourSearchText, @NonNull TextView similarity,
            @NonNull TextView similarityRange, @NonNull Slider similaritySlider,
            @NonNull ConstraintLayout similarityTextLayout, @NonNull TextView similarityValue,
            @NonNull ConstraintLayout sliderLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.attributesRecyclerView = attributesRecyclerView;
        this.refineYourSearchDescriptionText = refineYourSearchDescriptionText;
        this.refineYourSearchText = refineYourSearchText;
        this.similarity = similarity;
        this.similarityRange = similarityRange;
        this.similaritySlider = similaritySlider;
        this.similarityTextLayout = similarityTextLayout;
        this.similarityValue = similarityValue;
        this.sliderLayout = sliderLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFilterAfterSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFilterAfterSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than
        // parent. Passing parent still lets the inflater build layout params that match it.
        View root = inflater.inflate(R.layout.dialog_filter_after_search, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFilterAfterSearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error names the first missing view.
        int id;
        // The labelled block lets any failed lookup jump straight to the error code below, with id
        // still holding the failing resource id. The block ends in a return, so only a break
        // reaches the lines after it.
        missingId: {
            id = R.id.attributesRecyclerView;
            // The result type is inferred from the local's declared type. A view of another class
            // under this id therefore fails with a ClassCastException rather than reaching the
            // null check.
            RecyclerView attributesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (attributesRecyclerView == null) {
                break missingId;
            }

            id = R.id.refineYourSearchDescriptionText;
            TextView refineYourSearchDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (refineYourSearchDescriptionText == null) {
                break missingId;
            }

            id = R.id.refineYourSearchText;
            TextView refineYourSearchText = ViewBindings.findChildViewById(rootView, id);
            if (refineYourSearchText == null) {
                break missingId;
            }

            id = R.id.similarity;
            TextView similarity = ViewBindings.findChildViewById(rootView, id);
            if (similarity == null) {
                break missingId;
            }

            id = R.id.similarityRange;
            TextView similarityRange = ViewBindings.findChildViewById(rootView, id);
            if (similarityRange == null) {
                break missingId;
            }

            id = R.id.similaritySlider;
            Slider similaritySlider = ViewBindings.findChildViewById(rootView, id);
            if (similaritySlider == null) {
                break missingId;
            }

            id = R.id.similarityTextLayout;
            ConstraintLayout similarityTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (similarityTextLayout == null) {
                break missingId;
            }

            id = R.id.similarityValue;
            TextView similarityValue = ViewBindings.findChildViewById(rootView, id);
            if (similarityValue == null) {
                break missingId;
            }

            id = R.id.sliderLayout;
            ConstraintLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
            if (sliderLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws a
            // ClassCastException after all the lookups have already succeeded.
            return new DialogFilterAfterSearchBinding((LinearLayout) rootView, attributesRecyclerView,
                    refineYourSearchDescriptionText, refineYourSearchText, similarity,
                    similarityRange, similaritySlider, similarityTextLayout, similarityValue,
                    sliderLayout, toolbar);
        }
        // Only a break reaches this line. For example, if the similarity view is absent, four
        // lookups succeed, id is R.id.similarity, and the message ends with that id's resource
        // name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
