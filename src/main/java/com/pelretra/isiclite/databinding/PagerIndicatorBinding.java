/*
 * Binds the pager-indicator layout, a RelativeLayout root containing one LinearLayout, to a typed
 * field. The inflate overloads inflate the layout and pass its root to bind. bind requires
 * viewPagerCountDotsOld to be present and otherwise throws with its resource name.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class PagerIndicatorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout viewPagerCountDotsOld;

    private PagerIndicatorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout viewPagerCountDotsOld) {
        this.rootView = rootView;
        this.viewPagerCountDotsOld = viewPagerCountDotsOld;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is attached separately so that the returned root is the inflated
        // RelativeLayout. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.pager_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerIndicatorBinding bind(@NonNull View rootView) {
        // The single required child is checked directly, with no labeled block.
        int id = R.id.viewPagerCountDotsOld;
        LinearLayout viewPagerCountDotsOld = rootView.findViewById(id);
        if (viewPagerCountDotsOld == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
        return new PagerIndicatorBinding((RelativeLayout) rootView, viewPagerCountDotsOld);
    }
}
