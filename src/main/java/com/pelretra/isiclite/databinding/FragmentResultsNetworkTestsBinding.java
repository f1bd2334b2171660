/*
 * Wraps the network-tests results layout and exposes its RecyclerView and status TextView once
 * both are confirmed present. Both inflate overloads feed into bind, which checks the two ids in
 * order and either returns the binding or throws naming the absent one.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class FragmentResultsNetworkTestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cardsRecyclerView;

  @NonNull
  public final TextView knowMoreAboutStatus;

  private FragmentResultsNetworkTestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cardsRecyclerView, @NonNull TextView knowMoreAboutStatus) {
    this.rootView = rootView;
    this.cardsRecyclerView = cardsRecyclerView;
    this.knowMoreAboutStatus = knowMoreAboutStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultsNetworkTestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params for the root are left to whichever container later
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultsNetworkTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. Attaching is done by the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_results_network_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultsNetworkTestsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // cardsRecyclerView is checked first, so if both views are absent the error names
    // cardsRecyclerView.
    missingId: {
      id = R.id.cardsRecyclerView;
      RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.knowMoreAboutStatus;
      TextView knowMoreAboutStatus = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreAboutStatus == null) {
        break missingId;
      }

      // Both arguments are non-null at this point. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentResultsNetworkTestsBinding((ConstraintLayout) rootView, cardsRecyclerView,
          knowMoreAboutStatus);
    }
    // id holds whichever lookup broke out, and getResourceName expands it to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
