/*
 * Wraps a layout whose root is a single TextView, exposing that view both as the root and as
 * text1. The inflate overloads inflate the layout and pass the root to bind, which performs no
 * child lookups.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class SimpleGalleryItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private SimpleGalleryItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleGalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false so the returned view is the TextView itself, then
        // attaches it manually. That needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.simple_gallery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleGalleryItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text1 is the root view itself, not a child, so changes through text1 and through getRoot
        // act on the same object.
        TextView text1 = (TextView) rootView;

        return new SimpleGalleryItemBinding((TextView) rootView, text1);
    }
}
