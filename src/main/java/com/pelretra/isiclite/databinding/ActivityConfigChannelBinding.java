/*
 * Wraps the root LinearLayout of the activity_config_channel layout together with direct
 * references to thirteen of its descendant views, so callers reach them as fields instead of
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind, and bind
 * can also be called on a tree inflated elsewhere. In both paths bind resolves every view by ID
 * and only then calls the private constructor. The instance holds references only and keeps no
 * other state.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ActivityConfigChannelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); it is the same view object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView encoderConfigArrow;

  @NonNull
  public final View encoderConfigDivisor;

  @NonNull
  public final ImageView encoderConfigIcon;

  @NonNull
  public final TextView encoderConfigSubTitle;

  @NonNull
  public final TextView encoderConfigTitle;

  @NonNull
  public final ConstraintLayout layoutEncoder;

  @NonNull
  public final ConstraintLayout layoutParameters;

  @NonNull
  public final ImageView parametersArrow;

  @NonNull
  public final View parametersDivisor;

  @NonNull
  public final ImageView parametersIcon;

  @NonNull
  public final TextView parametersSubTitle;

  @NonNull
  public final TextView parametersTitle;

  @NonNull
  public final Toolbar toolbarConfigChannel;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * tree; the constructor itself does no null checks.
   */
  private ActivityConfigChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView encoderConfigArrow, @NonNull View encoderConfigDivisor,
      @NonNull ImageView encoderConfigIcon, @NonNull TextView encoderConfigSubTitle,
      @NonNull TextView encoderConfigTitle, @NonNull ConstraintLayout layoutEncoder,
      @NonNull ConstraintLayout layoutParameters, @NonNull ImageView parametersArrow,
      @NonNull View parametersDivisor, @NonNull ImageView parametersIcon,
      @NonNull TextView parametersSubTitle, @NonNull TextView parametersTitle,
      @NonNull Toolbar toolbarConfigChannel) {
    this.rootView = rootView;
    this.encoderConfigArrow = encoderConfigArrow;
    this.encoderConfigDivisor = encoderConfigDivisor;
    this.encoderConfigIcon = encoderConfigIcon;
    this.encoderConfigSubTitle = encoderConfigSubTitle;
    this.encoderConfigTitle = encoderConfigTitle;
    this.layoutEncoder = layoutEncoder;
    this.layoutParameters = layoutParameters;
    this.parametersArrow = parametersArrow;
    this.parametersDivisor = parametersDivisor;
    this.parametersIcon = parametersIcon;
    this.parametersSubTitle = parametersSubTitle;
    this.parametersTitle = parametersTitle;
    this.toolbarConfigChannel = toolbarConfigChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root parameters are not resolved against any
    // container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for it, and
    // attachToRoot is always false so that root is the layout root rather than the parent.
    // Attaching, if asked for, is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_config_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigChannelBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups search the descendants of rootView in field order, and id always holds the ID of
      // the lookup under way, so after a break it names the absent view. For example, if
      // encoderConfigTitle is missing, the first four lookups succeed, id is left at
      // R.id.encoderConfigTitle and the remaining eight lookups are skipped.
      id = R.id.encoderConfigArrow;
      ImageView encoderConfigArrow = ViewBindings.findChildViewById(rootView, id);
      if (encoderConfigArrow == null) {
        break missingId;
      }

      id = R.id.encoderConfigDivisor;
      View encoderConfigDivisor = ViewBindings.findChildViewById(rootView, id);
      if (encoderConfigDivisor == null) {
        break missingId;
      }

      id = R.id.encoderConfigIcon;
      ImageView encoderConfigIcon = ViewBindings.findChildViewById(rootView, id);
      if (encoderConfigIcon == null) {
        break missingId;
      }

      id = R.id.encoderConfigSubTitle;
      TextView encoderConfigSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (encoderConfigSubTitle == null) {
        break missingId;
      }

      id = R.id.encoderConfigTitle;
      TextView encoderConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (encoderConfigTitle == null) {
        break missingId;
      }

      id = R.id.layoutEncoder;
      ConstraintLayout layoutEncoder = ViewBindings.findChildViewById(rootView, id);
      if (layoutEncoder == null) {
        break missingId;
      }

      id = R.id.layoutParameters;
      ConstraintLayout layoutParameters = ViewBindings.findChildViewById(rootView, id);
      if (layoutParameters == null) {
        break missingId;
      }

      id = R.id.parametersArrow;
      ImageView parametersArrow = ViewBindings.findChildViewById(rootView, id);
      if (parametersArrow == null) {
        break missingId;
      }

      id = R.id.parametersDivisor;
      View parametersDivisor = ViewBindings.findChildViewById(rootView, id);
      if (parametersDivisor == null) {
        break missingId;
      }

      id = R.id.parametersIcon;
      ImageView parametersIcon = ViewBindings.findChildViewById(rootView, id);
      if (parametersIcon == null) {
        break missingId;
      }

      id = R.id.parametersSubTitle;
      TextView parametersSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (parametersSubTitle == null) {
        break missingId;
      }

      id = R.id.parametersTitle;
      TextView parametersTitle = ViewBindings.findChildViewById(rootView, id);
      if (parametersTitle == null) {
        break missingId;
      }

      id = R.id.toolbarConfigChannel;
      Toolbar toolbarConfigChannel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConfigChannel == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast still requires rootView itself
      // to be a LinearLayout, otherwise a ClassCastException is thrown even though every child was
      // found.
      return new ActivityConfigChannelBinding((LinearLayout) rootView, encoderConfigArrow,
          encoderConfigDivisor, encoderConfigIcon, encoderConfigSubTitle, encoderConfigTitle,
          layoutEncoder, layoutParameters, parametersArrow, parametersDivisor, parametersIcon,
          parametersSubTitle, parametersTitle, toolbarConfigChannel);
    }
    // Turns the integer ID into its full resource name, so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
