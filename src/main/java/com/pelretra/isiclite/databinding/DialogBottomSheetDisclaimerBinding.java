/*
 * Binds the disclaimer bottom-sheet layout, a CoordinatorLayout root with a ScrollView, two
 * ConstraintLayouts, a description, a title and six numbered text parts. inflate builds the tree
 * from the layout resource and passes it to bind, and bind can also be called on an existing tree.
 * bind resolves eleven children by id one after another. It returns a binding only if every child
 * was found; otherwise it throws, naming the first absent id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class DialogBottomSheetDisclaimerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintText;

  @NonNull
  public final TextView disclaimerDescription;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textPart1;

  @NonNull
  public final TextView textPart2;

  @NonNull
  public final TextView textPart3;

  @NonNull
  public final TextView textPart4;

  @NonNull
  public final TextView textPart5;

  @NonNull
  public final TextView textPart6;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes in twelve views that have each already
   * passed a null check.
   */
  private DialogBottomSheetDisclaimerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintText, @NonNull TextView disclaimerDescription,
      @NonNull ConstraintLayout layout, @NonNull ScrollView scrollview,
      @NonNull TextView textPart1, @NonNull TextView textPart2, @NonNull TextView textPart3,
      @NonNull TextView textPart4, @NonNull TextView textPart5, @NonNull TextView textPart6,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.constraintText = constraintText;
    this.disclaimerDescription = disclaimerDescription;
    this.layout = layout;
    this.scrollview = scrollview;
    this.textPart1 = textPart1;
    this.textPart2 = textPart2;
    this.textPart3 = textPart3;
    this.textPart4 = textPart4;
    this.textPart5 = textPart5;
    this.textPart6 = textPart6;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, but parent is still used to create layout
    // params for the new root.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_disclaimer, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetDisclaimerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the
    // value that failed. Because the checks run in this order, a layout missing both textPart2 and
    // title reports textPart2.
    missingId: {
      id = R.id.constraintText;
      ConstraintLayout constraintText = ViewBindings.findChildViewById(rootView, id);
      if (constraintText == null) {
        break missingId;
      }

      id = R.id.disclaimerDescription;
      TextView disclaimerDescription = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerDescription == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textPart1;
      TextView textPart1 = ViewBindings.findChildViewById(rootView, id);
      if (textPart1 == null) {
        break missingId;
      }

      id = R.id.textPart2;
      TextView textPart2 = ViewBindings.findChildViewById(rootView, id);
      if (textPart2 == null) {
        break missingId;
      }

      id = R.id.textPart3;
      TextView textPart3 = ViewBindings.findChildViewById(rootView, id);
      if (textPart3 == null) {
        break missingId;
      }

      id = R.id.textPart4;
      TextView textPart4 = ViewBindings.findChildViewById(rootView, id);
      if (textPart4 == null) {
        break missingId;
      }

      id = R.id.textPart5;
      TextView textPart5 = ViewBindings.findChildViewById(rootView, id);
      if (textPart5 == null) {
        break missingId;
      }

      id = R.id.textPart6;
      TextView textPart6 = ViewBindings.findChildViewById(rootView, id);
      if (textPart6 == null) {
        break missingId;
      }

      // This id is read from androidx.loader.R rather than the app's R class, so the lookup
      // matches whichever view in the tree carries that id value.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, even when all children were found.
      return new DialogBottomSheetDisclaimerBinding((CoordinatorLayout) rootView, constraintText,
          disclaimerDescription, layout, scrollview, textPart1, textPart2, textPart3, textPart4,
          textPart5, textPart6, title);
    }
    // getResourceName turns the int id into package:type/entry form, for example
    // com.pelretra.isiclite:id/textPart4 when the fourth text part is absent, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
