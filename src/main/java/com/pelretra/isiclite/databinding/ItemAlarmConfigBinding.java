/*
 * Binds the item_alarm_config layout: a RelativeLayout root holding a ConstraintLayout, two
 * TextViews and an ImageView, all required. inflate hands the inflated tree to bind, which
 * searches the four children in order and builds the instance only if all are found. Three of the
 * four searches use numeric resource IDs; the views found under them become alarmConfigLayout,
 * configButton and outputConfigName.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemAlarmConfigBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ConstraintLayout alarmConfigLayout;

    public final TextView alarmSeparator;

    public final ImageView configButton;

    public final TextView outputConfigName;

    private ItemAlarmConfigBinding(RelativeLayout rootView, ConstraintLayout alarmConfigLayout, TextView alarmSeparator, ImageView configButton, TextView outputConfigName) {
        this.rootView = rootView;
        this.alarmConfigLayout = alarmConfigLayout;
        this.alarmSeparator = alarmSeparator;
        this.configButton = configButton;
        this.outputConfigName = outputConfigName;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemAlarmConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAlarmConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_alarm_config, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static ItemAlarmConfigBinding bind(View rootView) {
        // Each numeric ID is written twice, once into i and once in the search; both copies must
        // stay equal so the error message names the ID that actually failed.
        int i = 2131361910;
        ConstraintLayout constraintLayout = ViewBindings.<ConstraintLayout>findChildViewById(rootView, 2131361910);
        if (constraintLayout != null) {
            i = R.id.alarmSeparator;
            TextView textView1 = ViewBindings.<TextView>findChildViewById(rootView, R.id.alarmSeparator);
            if (textView1 != null) {
                // Example: with the first two views present and this one missing, i holds
                // 2131362097, the last search is skipped, and getResourceName reports this ID.
                i = 2131362097;
                ImageView imageView = ViewBindings.<ImageView>findChildViewById(rootView, 2131362097);
                if (imageView != null) {
                    i = 2131362757;
                    TextView textView2 = ViewBindings.<TextView>findChildViewById(rootView, 2131362757);
                    if (textView2 != null)
                        return new ItemAlarmConfigBinding((RelativeLayout)rootView, constraintLayout, textView1, imageView, textView2);
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if i matches no resource, so each
        // literal must be a real ID for the message to be built.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
