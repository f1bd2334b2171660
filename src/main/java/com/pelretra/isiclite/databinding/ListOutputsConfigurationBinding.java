/*
 * Wraps the list_outputs_configuration layout and gives typed, final references to its eleven
 * named child views, so callers skip repeated lookups. Both inflate overloads build the view tree
 * and pass it to bind. bind resolves each child by id in a fixed order. It either returns a fully
 * filled binding or throws a NullPointerException naming the first id it could not find.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ListOutputsConfigurationBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextId;

  @NonNull
  public final EditText editTextOutputDuration;

  @NonNull
  public final EditText editTextOutputName;

  @NonNull
  public final TextInputLayout inputTextId;

  @NonNull
  public final TextInputLayout inputTextOutputDuration;

  @NonNull
  public final TextInputLayout inputTextOutputName;

  @NonNull
  public final MaterialButtonToggleGroup outputTypeGroup;

  @NonNull
  public final TextView textAlarmOutputType;

  @NonNull
  public final Toolbar toolbarConfigAlarm;

  @NonNull
  public final MaterialButton typeButton;

  @NonNull
  public final MaterialButton typeSwitch;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * checked for null there.
   */
  private ListOutputsConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextId, @NonNull EditText editTextOutputDuration,
      @NonNull EditText editTextOutputName, @NonNull TextInputLayout inputTextId,
      @NonNull TextInputLayout inputTextOutputDuration,
      @NonNull TextInputLayout inputTextOutputName,
      @NonNull MaterialButtonToggleGroup outputTypeGroup, @NonNull TextView textAlarmOutputType,
      @NonNull Toolbar toolbarConfigAlarm, @NonNull MaterialButton typeButton,
      @NonNull MaterialButton typeSwitch) {
    this.rootView = rootView;
    this.editTextId = editTextId;
    this.editTextOutputDuration = editTextOutputDuration;
    this.editTextOutputName = editTextOutputName;
    this.inputTextId = inputTextId;
    this.inputTextOutputDuration = inputTextOutputDuration;
    this.inputTextOutputName = inputTextOutputName;
    this.outputTypeGroup = outputTypeGroup;
    this.textAlarmOutputType = textAlarmOutputType;
    this.toolbarConfigAlarm = toolbarConfigAlarm;
    this.typeButton = typeButton;
    this.typeSwitch = typeSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root's
   * layout_width and layout_height are not applied until something adds it to a parent.
   */
  @NonNull
  public static ListOutputsConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOutputsConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching, so the root's layout params are built for that
    // container type; attaching is done separately below.
    View root = inflater.inflate(R.layout.list_outputs_configuration, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere. A NullPointerException names the first missing id. A
   * ClassCastException results if rootView is not a ConstraintLayout or if a found view is not of
   * its field's type.
   */
  @NonNull
  public static ListOutputsConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A null lookup breaks out with id still holding the failed view's id and skips every later
    // lookup; the block ends in a return, so code after it runs only on failure.
    missingId: {
      id = R.id.editTextId;
      EditText editTextId = ViewBindings.findChildViewById(rootView, id);
      if (editTextId == null) {
        break missingId;
      }

      id = R.id.editTextOutputDuration;
      EditText editTextOutputDuration = ViewBindings.findChildViewById(rootView, id);
      if (editTextOutputDuration == null) {
        break missingId;
      }

      id = R.id.editTextOutputName;
      EditText editTextOutputName = ViewBindings.findChildViewById(rootView, id);
      if (editTextOutputName == null) {
        break missingId;
      }

      id = R.id.inputTextId;
      TextInputLayout inputTextId = ViewBindings.findChildViewById(rootView, id);
      if (inputTextId == null) {
        break missingId;
      }

      id = R.id.inputTextOutputDuration;
      TextInputLayout inputTextOutputDuration = ViewBindings.findChildViewById(rootView, id);
      if (inputTextOutputDuration == null) {
        break missingId;
      }

      id = R.id.inputTextOutputName;
      TextInputLayout inputTextOutputName = ViewBindings.findChildViewById(rootView, id);
      if (inputTextOutputName == null) {
        break missingId;
      }

      id = R.id.outputTypeGroup;
      MaterialButtonToggleGroup outputTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (outputTypeGroup == null) {
        break missingId;
      }

      id = R.id.textAlarmOutputType;
      TextView textAlarmOutputType = ViewBindings.findChildViewById(rootView, id);
      if (textAlarmOutputType == null) {
        break missingId;
      }

      id = R.id.toolbarConfigAlarm;
      Toolbar toolbarConfigAlarm = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConfigAlarm == null) {
        break missingId;
      }

      // The layout id is type_button, and the field typeButton is its camelCase form.
      id = R.id.type_button;
      MaterialButton typeButton = ViewBindings.findChildViewById(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      id = R.id.typeSwitch;
      MaterialButton typeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (typeSwitch == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, and it assumes the layout's top element is
      // a ConstraintLayout.
      return new ListOutputsConfigurationBinding((ConstraintLayout) rootView, editTextId,
          editTextOutputDuration, editTextOutputName, inputTextId, inputTextOutputDuration,
          inputTextOutputName, outputTypeGroup, textAlarmOutputType, toolbarConfigAlarm, typeButton,
          typeSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // editTextOutputName is absent after the first two lookups succeed, the message ends in
    // id/editTextOutputName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
