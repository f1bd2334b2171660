/*
 * Holds typed references to the views of the app theme configuration screen: a toolbar plus three
 * matching rows for dark, light and default system mode, each with a Divisor TextView, an icon, a
 * ConstraintLayout, a RadioButton and a title. inflate builds the tree from
 * R.layout.activity_app_theme_config and hands its root to bind, or bind can be called on a tree
 * that is already inflated. bind checks all sixteen views in a fixed order and calls the private
 * constructor only when every one is found, so each field of a returned binding is non-null and
 * stays tied to that tree.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityAppThemeConfigBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot. bind casts the passed view to RelativeLayout, so a
   * layout whose root is any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView darkModeDivisor;

  @NonNull
  public final ImageView darkModeIcon;

  @NonNull
  public final ConstraintLayout darkModeLayout;

  @NonNull
  public final RadioButton darkModeRadioButton;

  @NonNull
  public final TextView darkModeTitle;

  @NonNull
  public final TextView defaultSystemModeDivisor;

  @NonNull
  public final ImageView defaultSystemModeIcon;

  @NonNull
  public final ConstraintLayout defaultSystemModeLayout;

  @NonNull
  public final RadioButton defaultSystemModeRadioButton;

  @NonNull
  public final TextView defaultSystemModeTitle;

  @NonNull
  public final TextView lightModeDivisor;

  @NonNull
  public final ImageView lightModeIcon;

  @NonNull
  public final ConstraintLayout lightModeLayout;

  @NonNull
  public final RadioButton lightModeRadioButton;

  @NonNull
  public final TextView lightModeTitle;

  @NonNull
  public final Toolbar toolbarAppThemeConfig;

  private ActivityAppThemeConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView darkModeDivisor, @NonNull ImageView darkModeIcon,
      @NonNull ConstraintLayout darkModeLayout, @NonNull RadioButton darkModeRadioButton,
      @NonNull TextView darkModeTitle, @NonNull TextView defaultSystemModeDivisor,
      @NonNull ImageView defaultSystemModeIcon,
      @NonNull ConstraintLayout defaultSystemModeLayout,
      @NonNull RadioButton defaultSystemModeRadioButton,
      @NonNull TextView defaultSystemModeTitle, @NonNull TextView lightModeDivisor,
      @NonNull ImageView lightModeIcon, @NonNull ConstraintLayout lightModeLayout,
      @NonNull RadioButton lightModeRadioButton, @NonNull TextView lightModeTitle,
      @NonNull Toolbar toolbarAppThemeConfig) {
    this.rootView = rootView;
    this.darkModeDivisor = darkModeDivisor;
    this.darkModeIcon = darkModeIcon;
    this.darkModeLayout = darkModeLayout;
    this.darkModeRadioButton = darkModeRadioButton;
    this.darkModeTitle = darkModeTitle;
    this.defaultSystemModeDivisor = defaultSystemModeDivisor;
    this.defaultSystemModeIcon = defaultSystemModeIcon;
    this.defaultSystemModeLayout = defaultSystemModeLayout;
    this.defaultSystemModeRadioButton = defaultSystemModeRadioButton;
    this.defaultSystemModeTitle = defaultSystemModeTitle;
    this.lightModeDivisor = lightModeDivisor;
    this.lightModeIcon = lightModeIcon;
    this.lightModeLayout = lightModeLayout;
    this.lightModeRadioButton = lightModeRadioButton;
    this.lightModeTitle = lightModeTitle;
    this.toolbarAppThemeConfig = toolbarAppThemeConfig;
  }

  /**
   * Returns the same view that was passed to bind; every public field was found under it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's XML layout parameters are
   * not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static ActivityAppThemeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent but is told not to attach, so it can still build layout parameters
   * for that container; the root is added by hand afterwards. If attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityAppThemeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_theme_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attachment, so if a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Before each lookup, id is set to that view's resource ID. The first null result leaves the
   * labelled block with id still naming the failed view, and later views are not looked up.
   * Example: if the layout lacked darkModeIcon, darkModeDivisor would be found, id would become
   * R.id.darkModeIcon, that lookup would return null, and the message would carry that ID's name.
   */
  @NonNull
  public static ActivityAppThemeConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed check breaks out of this label to the single error path after the block,
    // instead of repeating the throw for each view.
    missingId: {
      id = R.id.darkModeDivisor;
      TextView darkModeDivisor = ViewBindings.findChildViewById(rootView, id);
      if (darkModeDivisor == null) {
        break missingId;
      }

      id = R.id.darkModeIcon;
      ImageView darkModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (darkModeIcon == null) {
        break missingId;
      }

      id = R.id.darkModeLayout;
      ConstraintLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      id = R.id.darkModeRadioButton;
      RadioButton darkModeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (darkModeRadioButton == null) {
        break missingId;
      }

      id = R.id.darkModeTitle;
      TextView darkModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (darkModeTitle == null) {
        break missingId;
      }

      id = R.id.defaultSystemModeDivisor;
      TextView defaultSystemModeDivisor = ViewBindings.findChildViewById(rootView, id);
      if (defaultSystemModeDivisor == null) {
        break missingId;
      }

      id = R.id.defaultSystemModeIcon;
      ImageView defaultSystemModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultSystemModeIcon == null) {
        break missingId;
      }

      id = R.id.defaultSystemModeLayout;
      ConstraintLayout defaultSystemModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultSystemModeLayout == null) {
        break missingId;
      }

      id = R.id.defaultSystemModeRadioButton;
      RadioButton defaultSystemModeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultSystemModeRadioButton == null) {
        break missingId;
      }

      id = R.id.defaultSystemModeTitle;
      TextView defaultSystemModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultSystemModeTitle == null) {
        break missingId;
      }

      id = R.id.lightModeDivisor;
      TextView lightModeDivisor = ViewBindings.findChildViewById(rootView, id);
      if (lightModeDivisor == null) {
        break missingId;
      }

      id = R.id.lightModeIcon;
      ImageView lightModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (lightModeIcon == null) {
        break missingId;
      }

      id = R.id.lightModeLayout;
      ConstraintLayout lightModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightModeLayout == null) {
        break missingId;
      }

      id = R.id.lightModeRadioButton;
      RadioButton lightModeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (lightModeRadioButton == null) {
        break missingId;
      }

      id = R.id.lightModeTitle;
      TextView lightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (lightModeTitle == null) {
        break missingId;
      }

      id = R.id.toolbarAppThemeConfig;
      Toolbar toolbarAppThemeConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAppThemeConfig == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. Several arguments share a type, so the
      // order here must match the constructor's parameter order; a swap would still compile.
      return new ActivityAppThemeConfigBinding((RelativeLayout) rootView, darkModeDivisor,
          darkModeIcon, darkModeLayout, darkModeRadioButton, darkModeTitle,
          defaultSystemModeDivisor, defaultSystemModeIcon, defaultSystemModeLayout,
          defaultSystemModeRadioButton, defaultSystemModeTitle, lightModeDivisor, lightModeIcon,
          lightModeLayout, lightModeRadioButton, lightModeTitle, toolbarAppThemeConfig);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the absent view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
