/*
 * Binds the item_add_channels_card layout, whose ConstraintLayout root holds two plain views, a
 * RecyclerView, an ImageButton and a TextView. bind casts the root first, then looks up the five
 * children in a fixed order. It returns an instance only if each child is found and otherwise
 * throws NullPointerException naming the first missing ID. The root is stored twice, as rootView
 * and as addChannelCardHeader.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemAddChannelsCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, since bind passes the cast root for both parameters; it is never
     * searched by ID.
     */
    public final ConstraintLayout addChannelCardHeader;

    public final View cardDivisor;

    public final RecyclerView channelsList;

    public final View listDivisor;

    public final ImageButton showButton;

    public final TextView titleText;

    private ItemAddChannelsCardBinding(ConstraintLayout rootView, ConstraintLayout addChannelCardHeader, View cardDivisor, RecyclerView channelsList, View listDivisor, ImageButton showButton, TextView titleText) {
        this.rootView = rootView;
        this.addChannelCardHeader = addChannelCardHeader;
        this.cardDivisor = cardDivisor;
        this.channelsList = channelsList;
        this.listDivisor = listDivisor;
        this.showButton = showButton;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemAddChannelsCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAddChannelsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root rather than parent, which must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.item_add_channels_card, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public static ItemAddChannelsCardBinding bind(View rootView) {
        // The root layout also serves as the card header
        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
        // The root cast above runs before any child lookup, so a root that is not a
        // ConstraintLayout throws ClassCastException even when children are missing; i starts at
        // the first child ID.
        int i = R.id.cardDivisor;
        View view1 = ViewBindings.findChildViewById(rootView, R.id.cardDivisor);
        if (view1 != null) {
            i = R.id.channelsList;
            RecyclerView recyclerView = ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.channelsList);
            if (recyclerView != null) {
                i = R.id.listDivisor;
                View view = ViewBindings.findChildViewById(rootView, R.id.listDivisor);
                if (view != null) {
                    i = R.id.showButton;
                    ImageButton imageButton = ViewBindings.<ImageButton>findChildViewById(rootView, R.id.showButton);
                    // Example: if cardDivisor, channelsList and listDivisor are found but
                    // showButton is not, i holds R.id.showButton and titleText is never searched.
                    if (imageButton != null) {
                        i = R.id.titleText;
                        TextView textView = ViewBindings.<TextView>findChildViewById(rootView, R.id.titleText);
                        // The same ConstraintLayout reference fills the first two constructor
                        // arguments.
                        if (textView != null)
                            return new ItemAddChannelsCardBinding(constraintLayout, constraintLayout, view1, recyclerView, view, imageButton, textView);
                    }
                }
            }
        }
        // Only reached when some lookup returned null; i names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
