/*
 * Binds the activity_serial_number_warning layout, a form with three text inputs (full name,
 * product model, serial number), each an edit text inside its TextInputLayout. The layout also
 * holds a send button, four text views and a toolbar. inflate builds the tree from the layout and
 * passes the root to bind, which resolves all twelve views by id. bind stops at the first view
 * that is absent and reports it; otherwise it hands all of them, with the LinearLayout root, to
 * the private constructor. The fields are final and public, so callers read the views straight off
 * the holder after a single bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ActivitySerialNumberWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSendMail;

  /**
   * Each edit text field is paired with a layout field of the same suffix below. Both are looked
   * up separately by their own ids rather than the edit text being reached through its layout.
   */
  @NonNull
  public final TextInputEditText editTextFullName;

  @NonNull
  public final TextInputEditText editTextProductModel;

  @NonNull
  public final TextInputEditText editTextSerialNumber;

  @NonNull
  public final TextInputLayout inputLayoutFullName;

  @NonNull
  public final TextInputLayout inputLayoutProductModel;

  @NonNull
  public final TextInputLayout inputLayoutSerialNumber;

  @NonNull
  public final TextView textFirstDesc;

  @NonNull
  public final TextView textSecondDesc;

  @NonNull
  public final TextView textThirdDesc;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbarInvalidSerialNumberWarning;

  /**
   * Parameters arrive in the same alphabetical order bind looks them up in and are stored
   * unchanged. No null check is made here because the only caller, bind, has already rejected
   * missing views.
   */
  private ActivitySerialNumberWarningBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonSendMail, @NonNull TextInputEditText editTextFullName,
      @NonNull TextInputEditText editTextProductModel,
      @NonNull TextInputEditText editTextSerialNumber,
      @NonNull TextInputLayout inputLayoutFullName,
      @NonNull TextInputLayout inputLayoutProductModel,
      @NonNull TextInputLayout inputLayoutSerialNumber, @NonNull TextView textFirstDesc,
      @NonNull TextView textSecondDesc, @NonNull TextView textThirdDesc, @NonNull TextView textTitle,
      @NonNull Toolbar toolbarInvalidSerialNumberWarning) {
    this.rootView = rootView;
    this.buttonSendMail = buttonSendMail;
    this.editTextFullName = editTextFullName;
    this.editTextProductModel = editTextProductModel;
    this.editTextSerialNumber = editTextSerialNumber;
    this.inputLayoutFullName = inputLayoutFullName;
    this.inputLayoutProductModel = inputLayoutProductModel;
    this.inputLayoutSerialNumber = inputLayoutSerialNumber;
    this.textFirstDesc = textFirstDesc;
    this.textSecondDesc = textSecondDesc;
    this.textThirdDesc = textThirdDesc;
    this.textTitle = textTitle;
    this.toolbarInvalidSerialNumberWarning = toolbarInvalidSerialNumberWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerialNumberWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerialNumberWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation; attachment happens through
    // addView, so the returned view is always the layout's own root for bind to cast.
    View root = inflater.inflate(R.layout.activity_serial_number_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySerialNumberWarningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Twelve lookups run in the same order as the fields. If both editTextProductModel and
    // textTitle were missing, id would hold R.id.editTextProductModel at the break, and only that
    // name would appear in the exception.
    missingId: {
      id = R.id.buttonSendMail;
      MaterialButton buttonSendMail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMail == null) {
        break missingId;
      }

      id = R.id.editTextFullName;
      TextInputEditText editTextFullName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFullName == null) {
        break missingId;
      }

      id = R.id.editTextProductModel;
      TextInputEditText editTextProductModel = ViewBindings.findChildViewById(rootView, id);
      if (editTextProductModel == null) {
        break missingId;
      }

      id = R.id.editTextSerialNumber;
      TextInputEditText editTextSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextSerialNumber == null) {
        break missingId;
      }

      id = R.id.inputLayoutFullName;
      TextInputLayout inputLayoutFullName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutFullName == null) {
        break missingId;
      }

      id = R.id.inputLayoutProductModel;
      TextInputLayout inputLayoutProductModel = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutProductModel == null) {
        break missingId;
      }

      id = R.id.inputLayoutSerialNumber;
      TextInputLayout inputLayoutSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutSerialNumber == null) {
        break missingId;
      }

      // The descriptive text views and the title are required too, so a layout that drops any one
      // of them makes bind throw even when every form input is present.
      id = R.id.textFirstDesc;
      TextView textFirstDesc = ViewBindings.findChildViewById(rootView, id);
      if (textFirstDesc == null) {
        break missingId;
      }

      id = R.id.textSecondDesc;
      TextView textSecondDesc = ViewBindings.findChildViewById(rootView, id);
      if (textSecondDesc == null) {
        break missingId;
      }

      id = R.id.textThirdDesc;
      TextView textThirdDesc = ViewBindings.findChildViewById(rootView, id);
      if (textThirdDesc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbarInvalidSerialNumberWarning;
      Toolbar toolbarInvalidSerialNumberWarning = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInvalidSerialNumberWarning == null) {
        break missingId;
      }

      // All twelve locals are non-null here. The root is cast to LinearLayout, so a layout whose
      // top view is another type throws ClassCastException.
      return new ActivitySerialNumberWarningBinding((LinearLayout) rootView, buttonSendMail,
          editTextFullName, editTextProductModel, editTextSerialNumber, inputLayoutFullName,
          inputLayoutProductModel, inputLayoutSerialNumber, textFirstDesc, textSecondDesc,
          textThirdDesc, textTitle, toolbarInvalidSerialNumberWarning);
    }
    // The message is built from the resource name rather than the raw integer, so the log shows
    // which id failed, for example an entry ending in id/buttonSendMail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
