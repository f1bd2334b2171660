/*
 * Holds typed references to the title and subtitle texts of one item_login_method row, whose root
 * is a ConstraintLayout. Both inflate variants end in bind, which finds each text by id and throws
 * if either is absent, so a returned binding always has both views. The single-argument inflate
 * builds a detached row, and the three-argument form can add it to a parent before binding.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Represents an Object holding the views of each item of the login method list.
 */
public final class ItemLoginMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accSubTitle;

  @NonNull
  public final TextView accTitle;

  private ItemLoginMethodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accSubTitle,
      @NonNull TextView accTitle) {
    this.rootView = rootView;
    this.accSubTitle = accSubTitle;
    this.accTitle = accTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params; any attach is done
    // by addView here, before bind.
    View root = inflater.inflate(R.layout.item_login_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginMethodBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the missing view;
    // accSubTitle is checked first, so it is reported if both are absent.
    missingId: {
      id = R.id.accSubTitle;
      TextView accSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (accSubTitle == null) {
        break missingId;
      }

      id = R.id.accTitle;
      TextView accTitle = ViewBindings.findChildViewById(rootView, id);
      if (accTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemLoginMethodBinding((ConstraintLayout) rootView, accSubTitle, accTitle);
    }
    // getResourceName turns the numeric id into a readable name, e.g. one ending in "id/accTitle"
    // when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
