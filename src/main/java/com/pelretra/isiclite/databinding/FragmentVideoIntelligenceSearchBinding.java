/*
 * Gives typed, direct access to a LinearLayout root and the fourteen views inside the
 * fragment_video_intelligence_search layout, so callers avoid repeated findViewById calls. Both
 * inflate overloads hand off to bind, which looks the children up one at a time in a fixed order.
 * It calls the private constructor only when every lookup has returned a view. The first missing
 * view ends the chain with a NullPointerException naming that view's resource, and a root that is
 * not a LinearLayout fails its cast with a ClassCastException. Every field is final and set once,
 * so an instance never changes after bind returns it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

/**
 * Each public field holds the exact child object found in the view tree, so changes made through a
 * field show on that view directly.
 */
public final class FragmentVideoIntelligenceSearchBinding implements ViewBinding {
    /**
     * Private and reached through getRoot(), whose LinearLayout return type narrows the View
     * declared by ViewBinding so callers need no cast.
     */
    private final LinearLayout rootView;

    public final AutoCompleteTextView autocompleteEventFilter;

    public final AutoCompleteTextView autocompleteEventType;

    public final ImageView disclaimerIcon;

    public final TextInputEditText editTextChannel;

    public final TextInputEditText editTextEventEnd;

    public final TextInputEditText editTextEventStart;

    public final TextInputLayout inputLayoutChannel;

    public final TextInputLayout inputLayoutEventEnd;

    public final TextInputLayout inputLayoutEventFilter;

    /**
     * Declared as a plain View, so bind accepts any view class under this ID and callers get only
     * View methods without casting.
     */
    public final View inputLayoutEventFilterFakeView;

    public final TextInputLayout inputLayoutEventStart;

    public final TextInputLayout inputLayoutEventType;

    public final TextView screenTitle;

    /**
     * Looked up under R.id.title_layout, the last ID checked in bind, so its absence is reported
     * only when the other thirteen views all exist.
     */
    public final ConstraintLayout titleLayout;

    /**
     * Private, so the only way in is bind, which has already rejected every null before calling;
     * bind passes the views in the same order as the field declarations.
     */
    private FragmentVideoIntelligenceSearchBinding(LinearLayout rootView,
                                                   AutoCompleteTextView autocompleteEventFilter,
                                                   AutoCompleteTextView autocompleteEventType, ImageView disclaimerIcon,
                                                   TextInputEditText editTextChannel,
                                                   TextInputEditText editTextEventEnd,
                                                   TextInputEditText editTextEventStart,
                                                   TextInputLayout inputLayoutChannel, TextInputLayout inputLayoutEventEnd,
                                                   TextInputLayout inputLayoutEventFilter, View inputLayoutEventFilterFakeView,
                                                   TextInputLayout inputLayoutEventStart, TextInputLayout inputLayoutEventType,
                                                   TextView screenTitle, ConstraintLayout titleLayout) {
        // Plain stores with no checks, since bind guarantees non-null arguments.
        this.rootView = rootView;
        this.autocompleteEventFilter = autocompleteEventFilter;
        this.autocompleteEventType = autocompleteEventType;
        this.disclaimerIcon = disclaimerIcon;
        this.editTextChannel = editTextChannel;
        this.editTextEventEnd = editTextEventEnd;
        this.editTextEventStart = editTextEventStart;
        this.inputLayoutChannel = inputLayoutChannel;
        this.inputLayoutEventEnd = inputLayoutEventEnd;
        this.inputLayoutEventFilter = inputLayoutEventFilter;
        this.inputLayoutEventFilterFakeView = inputLayoutEventFilterFakeView;
        this.inputLayoutEventStart = inputLayoutEventStart;
        this.inputLayoutEventType = inputLayoutEventType;
        this.screenTitle = screenTitle;
        this.titleLayout = titleLayout;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentVideoIntelligenceSearchBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root's layout params are not generated for any
        // container and the view stays detached.
        return inflate(inflater, null, false);
    }

    public static FragmentVideoIntelligenceSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: with true, LayoutInflater returns the parent rather
        // than the inflated view, and bind needs the layout's own root. The parent is still used
        // to generate the root's layout params.
        View view = inflater.inflate(R.layout.fragment_video_intelligence_search, parent, false);
        // parent must be non-null when attachToParent is true, or addView is called on null and
        // throws NullPointerException.
        if (attachToParent)
            parent.addView(view);
        // The attach happens before bind, so a missing child throws after the view has already
        // been added to parent.
        return bind(view);
    }

    public static FragmentVideoIntelligenceSearchBinding bind(View rootView) {
        // i is set to each ID just before that ID is searched, so whichever lookup returns null
        // leaves its ID in i for the message at the end.
        int i = R.id.autocompleteEventFilter;
        // findChildViewById returns null when no descendant matches; the assignment narrows the
        // result, so a view of another class under this ID fails with ClassCastException instead.
        AutoCompleteTextView autoCompleteTextView1 = ViewBindings.<AutoCompleteTextView>findChildViewById(rootView, R.id.autocompleteEventFilter);
        if (autoCompleteTextView1 != null) {
            i = R.id.autocompleteEventType;
            AutoCompleteTextView autoCompleteTextView2 = ViewBindings.<AutoCompleteTextView>findChildViewById(rootView, R.id.autocompleteEventType);
            if (autoCompleteTextView2 != null) {
                i = R.id.disclaimerIcon;
                ImageView imageView = ViewBindings.<ImageView>findChildViewById(rootView, R.id.disclaimerIcon);
                // Each check nests the next lookup, so a miss skips the rest: if disclaimerIcon is
                // absent, i stays R.id.disclaimerIcon, the eleven later lookups never run and
                // control falls to the throw.
                if (imageView != null) {
                    i = R.id.editTextChannel;
                    TextInputEditText textInputEditText1 = ViewBindings.<TextInputEditText>findChildViewById(rootView, R.id.editTextChannel);
                    if (textInputEditText1 != null) {
                        i = R.id.editTextEventEnd;
                        TextInputEditText textInputEditText2 = ViewBindings.<TextInputEditText>findChildViewById(rootView, R.id.editTextEventEnd);
                        if (textInputEditText2 != null) {
                            i = R.id.editTextEventStart;
                            TextInputEditText textInputEditText3 = ViewBindings.<TextInputEditText>findChildViewById(rootView, R.id.editTextEventStart);
                            if (textInputEditText3 != null) {
                                i = R.id.inputLayoutChannel;
                                TextInputLayout textInputLayout1 = ViewBindings.<TextInputLayout>findChildViewById(rootView, R.id.inputLayoutChannel);
                                if (textInputLayout1 != null) {
                                    i = R.id.inputLayoutEventEnd;
                                    TextInputLayout textInputLayout2 = ViewBindings.<TextInputLayout>findChildViewById(rootView, R.id.inputLayoutEventEnd);
                                    if (textInputLayout2 != null) {
                                        i = R.id.inputLayoutEventFilter;
                                        TextInputLayout textInputLayout3 = ViewBindings.<TextInputLayout>findChildViewById(rootView, R.id.inputLayoutEventFilter);
                                        if (textInputLayout3 != null) {
                                            i = R.id.inputLayoutEventFilterFakeView;
                                            // No type argument here, since the target is View and
                                            // no narrowing is needed.
                                            View view = ViewBindings.findChildViewById(rootView, R.id.inputLayoutEventFilterFakeView);
                                            if (view != null) {
                                                i = R.id.inputLayoutEventStart;
                                                TextInputLayout textInputLayout4 = ViewBindings.<TextInputLayout>findChildViewById(rootView, R.id.inputLayoutEventStart);
                                                if (textInputLayout4 != null) {
                                                    i = R.id.inputLayoutEventType;
                                                    TextInputLayout textInputLayout5 = ViewBindings.<TextInputLayout>findChildViewById(rootView, R.id.inputLayoutEventType);
                                                    if (textInputLayout5 != null) {
                                                        i = R.id.screenTitle;
                                                        TextView textView = ViewBindings.<TextView>findChildViewById(rootView, R.id.screenTitle);
                                                        if (textView != null) {
                                                            i = R.id.title_layout;
                                                            ConstraintLayout constraintLayout = ViewBindings.<ConstraintLayout>findChildViewById(rootView, R.id.title_layout);
                                                            // Reached only after all fourteen lookups succeed;
                                                            // the cast to LinearLayout runs only now, so a wrong
                                                            // root type surfaces after every child was found.
                                                            if (constraintLayout != null)
                                                                return new FragmentVideoIntelligenceSearchBinding((LinearLayout)rootView, autoCompleteTextView1, autoCompleteTextView2, imageView, textInputEditText1, textInputEditText2, textInputEditText3, textInputLayout1, textInputLayout2, textInputLayout3, view, textInputLayout4, textInputLayout5, textView, constraintLayout);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName turns i into the package-qualified name,
        // so a missing screenTitle gives a message ending in id/screenTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
