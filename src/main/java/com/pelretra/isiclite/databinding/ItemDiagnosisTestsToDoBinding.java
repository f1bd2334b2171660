/*
 * Binds the item_diagnosis_tests_to_do layout, whose single required child is a
 * DiagnosisTestsView. bind finds it under the root and wraps both in an instance; inflate builds
 * the tree first and then calls bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.utils.customviews.DiagnosisTestsView;

public final class ItemDiagnosisTestsToDoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id, so the layout must declare a DiagnosisTestsView with this id.
   */
  @NonNull
  public final DiagnosisTestsView diagnosisView;

  private ItemDiagnosisTestsToDoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiagnosisTestsView diagnosisView) {
    this.rootView = rootView;
    this.diagnosisView = diagnosisView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnosisTestsToDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosisTestsToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the check below adds the root to parent when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diagnosis_tests_to_do, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosisTestsToDoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, a break can only mean diagnosisView is missing, and id still holds
    // R.id.diagnosisView.
    missingId: {
      id = R.id.diagnosisView;
      DiagnosisTestsView diagnosisView = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; other root types throw ClassCastException.
      return new ItemDiagnosisTestsToDoBinding((ConstraintLayout) rootView, diagnosisView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
