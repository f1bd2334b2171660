/*
 * Binds a diagnosis card holding a title, a tests RecyclerView and a warning block with an image
 * and a text. inflate builds the card and passes its root to bind, which resolves five children by
 * id. The root is exposed twice, privately as rootView and publicly as layoutCardView. A missing
 * child stops binding with a NullPointerException carrying that child's resource name.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemCardDiagnosisTestsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageViewWarningImage;

    /**
     * The same CardView as rootView, so callers can work on the whole card through a public field.
     */
    @NonNull
    public final CardView layoutCardView;

    @NonNull
    public final RecyclerView testsRecyclerView;

    @NonNull
    public final TextView textViewCardTitle;

    @NonNull
    public final TextView textViewWarningText;

    @NonNull
    public final ConstraintLayout warningLayout;

    private ItemCardDiagnosisTestsBinding(@NonNull CardView rootView, @NonNull ImageView imageViewWarningImage,
            @NonNull CardView layoutCardView, @NonNull RecyclerView testsRecyclerView,
            @NonNull TextView textViewCardTitle, @NonNull TextView textViewWarningText,
            @NonNull ConstraintLayout warningLayout) {
        this.rootView = rootView;
        this.imageViewWarningImage = imageViewWarningImage;
        this.layoutCardView = layoutCardView;
        this.testsRecyclerView = testsRecyclerView;
        this.textViewCardTitle = textViewCardTitle;
        this.textViewWarningText = textViewWarningText;
        this.warningLayout = warningLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardDiagnosisTestsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ItemCardDiagnosisTestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_card_diagnosis_tests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardDiagnosisTestsBinding bind(@NonNull View rootView) {
        // id always holds the most recent lookup's id, which is the one reported if the labelled
        // block is left by a break.
        int id;
        missingId: {
            id = R.id.imageViewWarningImage;
            ImageView imageViewWarningImage = ViewBindings.findChildViewById(rootView, id);
            if (imageViewWarningImage == null) {
                break missingId;
            }

            // Taken from the root instead of looked up, because the card is the root. A root that
            // is not a CardView fails here with ClassCastException before the remaining lookups
            // run.
            CardView layoutCardView = (CardView) rootView;

            // If both the RecyclerView and the title are missing, the RecyclerView is reported,
            // because its lookup comes first.
            id = R.id.testsRecyclerView;
            RecyclerView testsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (testsRecyclerView == null) {
                break missingId;
            }

            id = R.id.textViewCardTitle;
            TextView textViewCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewCardTitle == null) {
                break missingId;
            }

            id = R.id.textViewWarningText;
            TextView textViewWarningText = ViewBindings.findChildViewById(rootView, id);
            if (textViewWarningText == null) {
                break missingId;
            }

            id = R.id.warningLayout;
            // The warning container, image and text are each found directly under the root, so
            // bind does not check how they are nested.
            ConstraintLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
            if (warningLayout == null) {
                break missingId;
            }

            // Casting the root again is harmless here, because a wrong type would already have
            // failed when layoutCardView was assigned.
            return new ItemCardDiagnosisTestsBinding((CardView) rootView, imageViewWarningImage, layoutCardView,
                    testsRecyclerView, textViewCardTitle, textViewWarningText, warningLayout);
        }
        // getResourceName turns the stored id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
