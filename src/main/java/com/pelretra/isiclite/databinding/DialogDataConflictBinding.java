/*
 * Binds the data-conflict dialog layout, a ScrollView root with a label and two choice buttons,
 * into typed fields. inflate builds the tree from the layout resource and passes it to bind; bind
 * can also be given an existing tree. bind finds dataConflictLabel, usePelretraAccountDataButton
 * and useLocalDataButton in that order, and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelretra.isiclite.R;

public final class DialogDataConflictBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dataConflictLabel;

  @NonNull
  public final MaterialButton usePelretraAccountDataButton;

  @NonNull
  public final MaterialButton useLocalDataButton;

  private DialogDataConflictBinding(@NonNull ScrollView rootView,
      @NonNull TextView dataConflictLabel,
      @NonNull MaterialButton usePelretraAccountDataButton,
      @NonNull MaterialButton useLocalDataButton) {
    this.rootView = rootView;
    this.dataConflictLabel = dataConflictLabel;
    this.usePelretraAccountDataButton = usePelretraAccountDataButton;
    this.useLocalDataButton = useLocalDataButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataConflictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater only borrows parent for layout params. Attaching waits for the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_data_conflict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataConflictBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // A failed lookup breaks out with id still set, so the throw below can name that view. The
    // order of the checks decides which id is reported when several are absent.
    missingId: {
      id = R.id.dataConflictLabel;
      TextView dataConflictLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataConflictLabel == null) {
        break missingId;
      }

      id = R.id.usePelretraAccountDataButton;
      MaterialButton usePelretraAccountDataButton = ViewBindings.findChildViewById(rootView, id);
      if (usePelretraAccountDataButton == null) {
        break missingId;
      }

      id = R.id.useLocalDataButton;
      MaterialButton useLocalDataButton = ViewBindings.findChildViewById(rootView, id);
      if (useLocalDataButton == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed; any other type throws
      // ClassCastException.
      return new DialogDataConflictBinding((ScrollView) rootView, dataConflictLabel,
          usePelretraAccountDataButton, useLocalDataButton);
    }
    // getResourceName yields a readable form such as com.pelretra.isiclite:id/useLocalDataButton
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
