/*
 * Binds the views of the content_search_tab layout into one object, so callers reach them through
 * typed fields instead of repeated lookups. Both inflate methods build the view tree and end in
 * bind, and a caller can also hand an already-inflated root straight to bind. bind looks up eleven
 * children by id in a fixed order. It throws, naming the id, at the first one that is absent, and
 * builds the instance only when all are found. The fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.pelretra.isiclite.R;
import com.pelretra.isiclite.utils.LoadingProgressBar;

/**
 * Holds the root plus eleven child views. Each field is non-null because bind refuses to build an
 * instance if any lookup fails.
 */
public final class ContentSearchTabBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. It is the same view that was passed to bind, cast
     * to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView devicesList;

    @NonNull
    public final ExtendedFloatingActionButton fabAddManually;

    @NonNull
    public final LinearLayout noDevices;

    @NonNull
    public final TextView noDevicesText;

    @NonNull
    public final ImageView noDevicesWarning;

    @NonNull
    public final LoadingProgressBar progressBar;

    @NonNull
    public final LinearLayout searchDevices;

    @NonNull
    public final TextView searchingDevicesText;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final Toolbar toolbarSearchDevice;

    @NonNull
    public final TextView tryAgainText;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private ContentSearchTabBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView devicesList,
                                    @NonNull ExtendedFloatingActionButton fabAddManually,
                                    @NonNull LinearLayout noDevices, @NonNull TextView noDevicesText,
                                    @NonNull ImageView noDevicesWarning,
                                    @NonNull LoadingProgressBar progressBar,
                                    @NonNull LinearLayout searchDevices,
                                    @NonNull TextView searchingDevicesText,
                                    @NonNull SwipeRefreshLayout swipeLayout,
                                    @NonNull Toolbar toolbarSearchDevice,
                                    @NonNull TextView tryAgainText) {
        this.rootView = rootView;
        this.devicesList = devicesList;
        this.fabAddManually = fabAddManually;
        this.noDevices = noDevices;
        this.noDevicesText = noDevicesText;
        this.noDevicesWarning = noDevicesWarning;
        this.progressBar = progressBar;
        this.searchDevices = searchDevices;
        this.searchingDevicesText = searchingDevicesText;
        this.swipeLayout = swipeLayout;
        this.toolbarSearchDevice = toolbarSearchDevice;
        this.tryAgainText = tryAgainText;
    }

    /**
     * Narrows the interface's View return type to RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container. It behaves the
     * same as inflate(inflater, null, false).
     */
    @NonNull
    public static ContentSearchTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentSearchTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the parent only supplies the
        // root's layout params and the view is added by addView below. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.content_search_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * On failure it throws NullPointerException naming the first missing id. For example, if
     * swipeLayout is absent but all views before it exist, eight lookups succeed and the message
     * names swipeLayout. A root that is not a RelativeLayout fails later, at the cast, with
     * ClassCastException.
     */
    @NonNull
    public static ContentSearchTabBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still holding the failing id and skips
        // the return. So the code after the block runs only on failure.
        missingId: {
            id = R.id.devicesList;
            // findChildViewById searches the root's descendants for the id and returns null when
            // none matches, which is what each null check tests.
            RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
            if (devicesList == null) {
                break missingId;
            }

            id = R.id.fabAddManually;
            ExtendedFloatingActionButton fabAddManually = ViewBindings.findChildViewById(rootView, id);
            if (fabAddManually == null) {
                break missingId;
            }

            id = R.id.noDevices;
            LinearLayout noDevices = ViewBindings.findChildViewById(rootView, id);
            if (noDevices == null) {
                break missingId;
            }

            id = R.id.no_devices_text;
            TextView noDevicesText = ViewBindings.findChildViewById(rootView, id);
            if (noDevicesText == null) {
                break missingId;
            }

            id = R.id.noDevicesWarning;
            ImageView noDevicesWarning = ViewBindings.findChildViewById(rootView, id);
            if (noDevicesWarning == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.searchDevices;
            LinearLayout searchDevices = ViewBindings.findChildViewById(rootView, id);
            if (searchDevices == null) {
                break missingId;
            }

            id = R.id.searching_devices_text;
            TextView searchingDevicesText = ViewBindings.findChildViewById(rootView, id);
            if (searchingDevicesText == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.toolbarSearchDevice;
            Toolbar toolbarSearchDevice = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearchDevice == null) {
                break missingId;
            }

            id = R.id.tryAgainText;
            TextView tryAgainText = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainText == null) {
                break missingId;
            }

            // The cast is applied only here, after every child was found. A wrong root type is
            // therefore reported only when the layout is otherwise complete.
            return new ContentSearchTabBinding((RelativeLayout) rootView, devicesList,
                    fabAddManually, noDevices, noDevicesText, noDevicesWarning, progressBar,
                    searchDevices, searchingDevicesText, swipeLayout, toolbarSearchDevice,
                    tryAgainText);
        }
        // getResourceName turns the saved id into its package:type/name form for the message. It
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
