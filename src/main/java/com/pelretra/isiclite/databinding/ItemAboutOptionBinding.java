/*
 * Binds the item_about_option layout: a ConstraintLayout root holding an ImageView, a plain View
 * and two TextViews, all four required. inflate creates the tree and bind looks the children up in
 * alphabetical ID order. It returns an instance only when every child is found and otherwise
 * throws NullPointerException for the first missing ID.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemAboutOptionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView arrowIcon;

    /**
     * Typed as a plain View, so any view class is accepted under R.id.menuDivisor.
     */
    public final View menuDivisor;

    public final TextView optionDescription;

    public final TextView optionTitle;

    private ItemAboutOptionBinding(ConstraintLayout rootView, ImageView arrowIcon, View menuDivisor, TextView optionDescription, TextView optionTitle) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.menuDivisor = menuDivisor;
        this.optionDescription = optionDescription;
        this.optionTitle = optionTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemAboutOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAboutOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root; addView below needs a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_about_option, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static ItemAboutOptionBinding bind(View rootView) {
        // i follows the lookup in progress: with arrowIcon and menuDivisor present but
        // optionDescription missing, i stays R.id.optionDescription and optionTitle is never
        // searched.
        int i = R.id.arrowIcon;
        ImageView imageView = ViewBindings.<ImageView>findChildViewById(rootView, R.id.arrowIcon);
        if (imageView != null) {
            i = R.id.menuDivisor;
            View view = ViewBindings.findChildViewById(rootView, R.id.menuDivisor);
            if (view != null) {
                i = R.id.optionDescription;
                TextView textView1 = ViewBindings.<TextView>findChildViewById(rootView, R.id.optionDescription);
                if (textView1 != null) {
                    i = R.id.optionTitle;
                    TextView textView2 = ViewBindings.<TextView>findChildViewById(rootView, R.id.optionTitle);
                    // The only return; the ConstraintLayout cast runs after all four children are
                    // found.
                    if (textView2 != null)
                        return new ItemAboutOptionBinding((ConstraintLayout)rootView, imageView, view, textView1, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
