/*
 * Holds final references to the ScrollView root plus a button, two text views and two images from
 * the inflated view tree, so screen code reaches them without lookups. Both inflate overloads hand
 * the inflated view to bind, which searches the children in a fixed order and builds the instance
 * only if every search finds a view; otherwise it throws NullPointerException naming the first
 * missing ID.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

/**
 * Binds the fragment_welcome_pelretra_account layout, whose root must be a ScrollView; all five
 * child views are required.
 */
public final class FragmentWelcomePelretraAccountBinding implements ViewBinding {
    private final ScrollView rootView;

    public final MaterialButton continueButton;

    public final TextView descriptionTxt;

    public final ImageView pelretraAccountImg;

    public final TextView pelretraAccountLabel;

    public final ImageView pelretraAccountLogo;

    /**
     * Private, so each instance comes from bind, which has already checked every argument for
     * null.
     */
    private FragmentWelcomePelretraAccountBinding(ScrollView rootView, MaterialButton continueButton,
                                                   TextView descriptionTxt, ImageView pelretraAccountImg, TextView pelretraAccountLabel, ImageView pelretraAccountLogo) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.descriptionTxt = descriptionTxt;
        this.pelretraAccountImg = pelretraAccountImg;
        this.pelretraAccountLabel = pelretraAccountLabel;
        this.pelretraAccountLogo = pelretraAccountLogo;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentWelcomePelretraAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWelcomePelretraAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated view itself, not parent, reaches bind;
        // attaching is done by addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_welcome_pelretra_account, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static FragmentWelcomePelretraAccountBinding bind(View rootView) {
        // i tracks the ID under search: if continueButton and descriptionTxt exist but
        // pelretraAccountImg does not, i stays R.id.pelretraAccountImg and the two later lookups
        // are skipped.
        int i = R.id.continueButton;
        MaterialButton materialButton = ViewBindings.<MaterialButton>findChildViewById(rootView, R.id.continueButton);
        if (materialButton != null) {
            i = R.id.descriptionTxt;
            TextView textView1 = ViewBindings.<TextView>findChildViewById(rootView, R.id.descriptionTxt);
            if (textView1 != null) {
                i = R.id.pelretraAccountImg;
                ImageView imageView1 = ViewBindings.<ImageView>findChildViewById(rootView, R.id.pelretraAccountImg);
                if (imageView1 != null) {
                    i = R.id.pelretraAccountLabel;
                    TextView textView2 = ViewBindings.<TextView>findChildViewById(rootView, R.id.pelretraAccountLabel);
                    if (textView2 != null) {
                        i = R.id.pelretraAccountLogo;
                        ImageView imageView2 = ViewBindings.<ImageView>findChildViewById(rootView, R.id.pelretraAccountLogo);
                        // Only this branch returns; the ScrollView cast runs after all five
                        // children are found, so a wrong root type throws ClassCastException only
                        // then.
                        if (imageView2 != null)
                            return new FragmentWelcomePelretraAccountBinding((ScrollView)rootView, materialButton, textView1, imageView1, textView2, imageView2);
                    }
                }
            }
        }
        // Any failed check falls through to here, with i naming the view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
