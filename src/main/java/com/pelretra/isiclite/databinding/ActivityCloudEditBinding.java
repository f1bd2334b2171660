/*
 * Gives typed access to the fourteen views of the cloud account edit screen: four
 * TextInputEditText fields, four TextInputLayouts, a button, two Guidelines, an image, a title and
 * a toolbar. inflate builds the tree from R.layout.activity_cloud_edit and passes its root to
 * bind, which can also be called on a tree inflated elsewhere. bind checks every view in a fixed
 * order and throws on the first one that is absent. A binding it returns therefore has every field
 * set to a view found under a LinearLayout root.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class ActivityCloudEditBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a layout with any other root
   * type fails that cast. getRoot returns it with this type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEditCloudAccount;

  /**
   * Each TextInputEditText is looked up by its own ID, separately from the TextInputLayout fields.
   * bind requires both to be present.
   */
  @NonNull
  public final TextInputEditText editTextConfirmPassword;

  @NonNull
  public final TextInputEditText editTextNewPassword;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputEditText editTextUser;

  /**
   * Guidelines are required like any other view, so removing one from the layout makes bind throw
   * even if no code reads the field.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imageViewCloud;

  @NonNull
  public final TextInputLayout textInputLayoutConfirmNewPassword;

  @NonNull
  public final TextInputLayout textInputLayoutNewPassword;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextInputLayout textInputLayoutUser;

  @NonNull
  public final TextView textViewCloudTitle;

  @NonNull
  public final Toolbar toolbarCloudEdit;

  /**
   * Private and called only from bind, which passes views it has already checked against null.
   */
  private ActivityCloudEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEditCloudAccount,
      @NonNull TextInputEditText editTextConfirmPassword,
      @NonNull TextInputEditText editTextNewPassword,
      @NonNull TextInputEditText editTextPassword, @NonNull TextInputEditText editTextUser,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView imageViewCloud,
      @NonNull TextInputLayout textInputLayoutConfirmNewPassword,
      @NonNull TextInputLayout textInputLayoutNewPassword,
      @NonNull TextInputLayout textInputLayoutPassword,
      @NonNull TextInputLayout textInputLayoutUser, @NonNull TextView textViewCloudTitle,
      @NonNull Toolbar toolbarCloudEdit) {
    this.rootView = rootView;
    this.buttonEditCloudAccount = buttonEditCloudAccount;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextNewPassword = editTextNewPassword;
    this.editTextPassword = editTextPassword;
    this.editTextUser = editTextUser;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageViewCloud = imageViewCloud;
    this.textInputLayoutConfirmNewPassword = textInputLayoutConfirmNewPassword;
    this.textInputLayoutNewPassword = textInputLayoutNewPassword;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textInputLayoutUser = textInputLayoutUser;
    this.textViewCloudTitle = textViewCloudTitle;
    this.toolbarCloudEdit = toolbarCloudEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The root is neither attached nor given layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityCloudEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent but is told not to attach; the root is added afterwards only when
   * attachToParent is true. Passing true with a null parent throws when addView runs, before bind
   * is reached.
   */
  @NonNull
  public static ActivityCloudEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the next resource ID in id, then looks that view up; a null result exits the
   * labelled block with id left on the failing view. Because the checks stop at the first gap, a
   * layout missing both guidelineLeft and textViewCloudTitle reports only guidelineLeft, since
   * guidelineLeft is looked up earlier.
   */
  @NonNull
  public static ActivityCloudEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonEditCloudAccount;
      Button buttonEditCloudAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditCloudAccount == null) {
        break missingId;
      }

      id = R.id.editTextConfirmPassword;
      TextInputEditText editTextConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.editTextNewPassword;
      TextInputEditText editTextNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextNewPassword == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUser;
      TextInputEditText editTextUser = ViewBindings.findChildViewById(rootView, id);
      if (editTextUser == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.imageViewCloud;
      ImageView imageViewCloud = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloud == null) {
        break missingId;
      }

      id = R.id.textInputLayoutConfirmNewPassword;
      TextInputLayout textInputLayoutConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNewPassword;
      TextInputLayout textInputLayoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutUser;
      TextInputLayout textInputLayoutUser = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutUser == null) {
        break missingId;
      }

      id = R.id.textViewCloudTitle;
      TextView textViewCloudTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCloudTitle == null) {
        break missingId;
      }

      id = R.id.toolbarCloudEdit;
      Toolbar toolbarCloudEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloudEdit == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. Four arguments are TextInputEditText, four are
      // TextInputLayout and two are Guideline, so a reordering among them would still compile;
      // this order must follow the constructor's.
      return new ActivityCloudEditBinding((LinearLayout) rootView, buttonEditCloudAccount,
          editTextConfirmPassword, editTextNewPassword, editTextPassword, editTextUser,
          guidelineLeft, guidelineRight, imageViewCloud, textInputLayoutConfirmNewPassword,
          textInputLayoutNewPassword, textInputLayoutPassword, textInputLayoutUser,
          textViewCloudTitle, toolbarCloudEdit);
    }
    // Turns the integer ID back into its resource name, so the NullPointerException message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
