/*
 * Binds the activity_app_config layout, a ScrollView root holding a toolbar and several settings
 * rows (appTheme, audioVideoEncryption, autoLastVisualization, biometry, ivsDrawRules,
 * sortDevices), to typed final fields. Each row is a ConstraintLayout with an icon, title,
 * subtitle and divisor; most rows also carry a SwitchMaterial, and the appTheme and biometry rows
 * add a badge TextView. Both inflate methods end in bind, and bind also accepts a view that is
 * already inflated. bind finds every child by id in a fixed order, and the first missing one stops
 * it with a NullPointerException naming that id, so no partly filled binding is ever built.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelretra.isiclite.R;

public final class ActivityAppConfigBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to ScrollView; the private constructor is reached only
   * through bind, so this is always the layout's root.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Badge text in the appTheme row; the biometry row has the only other badge field.
   */
  @NonNull
  public final TextView appThemeBadge;

  /**
   * Declared as a plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View appThemeDivisor;

  /**
   * A FrameLayout rather than an ImageView, like biometryIcon; the other rows' icons are
   * ImageView, so their layout elements must be ImageView or a subclass.
   */
  @NonNull
  public final FrameLayout appThemeIcon;

  @NonNull
  public final ConstraintLayout appThemeLayout;

  @NonNull
  public final TextView appThemeSubTitle;

  @NonNull
  public final TextView appThemeTitle;

  /**
   * A single field not tied to any row prefix; it is bound like the rest and is required, so its
   * absence also aborts bind.
   */
  @NonNull
  public final ImageView arrow;

  /**
   * First field of the audioVideoEncryption row, which has the same divisor, icon, layout,
   * subtitle, switch and title set as the other switch rows.
   */
  @NonNull
  public final View audioVideoEncryptionDivisor;

  @NonNull
  public final ImageView audioVideoEncryptionIcon;

  @NonNull
  public final ConstraintLayout audioVideoEncryptionLayout;

  @NonNull
  public final TextView audioVideoEncryptionSubTitle;

  /**
   * A SwitchMaterial, so the view with this id must be that class or a subclass, otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial audioVideoEncryptionSwitch;

  @NonNull
  public final TextView audioVideoEncryptionTitle;

  /**
   * Fields of the autoLastVisualization row, built from the same view types as the
   * audioVideoEncryption row.
   */
  @NonNull
  public final View autoLastVisualizationDivisor;

  @NonNull
  public final ImageView autoLastVisualizationIcon;

  @NonNull
  public final ConstraintLayout autoLastVisualizationLayout;

  @NonNull
  public final TextView autoLastVisualizationSubTitle;

  @NonNull
  public final SwitchMaterial autoLastVisualizationSwitch;

  @NonNull
  public final TextView autoLastVisualizationTitle;

  /**
   * Fields of the biometry row; alongside the usual row views it has a badge and a FrameLayout
   * wrapping its switch.
   */
  @NonNull
  public final TextView biometryBadge;

  @NonNull
  public final View biometryDivisor;

  @NonNull
  public final FrameLayout biometryIcon;

  @NonNull
  public final ConstraintLayout biometryLayout;

  @NonNull
  public final TextView biometrySubTitle;

  /**
   * The switch and its wrapping frame are bound separately, so each can be reached without walking
   * the view tree.
   */
  @NonNull
  public final SwitchMaterial biometrySwitch;

  /**
   * Wraps biometrySwitch; its id is checked just before biometryTitle in bind.
   */
  @NonNull
  public final FrameLayout biometrySwitchFrame;

  @NonNull
  public final TextView biometryTitle;

  /**
   * Fields of the ivsDrawRules row, made of the same view types as the other switch rows.
   */
  @NonNull
  public final View ivsDrawRulesDivisor;

  @NonNull
  public final ImageView ivsDrawRulesIcon;

  @NonNull
  public final ConstraintLayout ivsDrawRulesLayout;

  @NonNull
  public final TextView ivsDrawRulesSubTitle;

  @NonNull
  public final SwitchMaterial ivsDrawRulesSwitch;

  @NonNull
  public final TextView ivsDrawRulesTitle;

  /**
   * Typed TextView, unlike the other divisor fields, which are plain View, so a non-TextView
   * element with this id fails the cast in bind.
   */
  @NonNull
  public final TextView sortDevicesDivisor;

  @NonNull
  public final ImageView sortDevicesIcon;

  @NonNull
  public final ConstraintLayout sortDevicesLayout;

  @NonNull
  public final TextView sortDevicesSubTitle;

  /**
   * Switch of the sortDevices row, the last row field bound before the toolbar.
   */
  @NonNull
  public final SwitchMaterial sortDevicesSwitch;

  @NonNull
  public final TextView sortDevicesTitle;

  /**
   * Toolbar of the screen, checked last in bind, so it is reported only when every row view was
   * found.
   */
  @NonNull
  public final Toolbar toolbarAppConfig;

  /**
   * Private so that instances come only from bind, after every argument has passed its null check.
   */
  private ActivityAppConfigBinding(@NonNull ScrollView rootView, @NonNull TextView appThemeBadge,
      @NonNull View appThemeDivisor, @NonNull FrameLayout appThemeIcon,
      @NonNull ConstraintLayout appThemeLayout, @NonNull TextView appThemeSubTitle,
      @NonNull TextView appThemeTitle, @NonNull ImageView arrow,
      @NonNull View audioVideoEncryptionDivisor, @NonNull ImageView audioVideoEncryptionIcon,
      @NonNull ConstraintLayout audioVideoEncryptionLayout,
      @NonNull TextView audioVideoEncryptionSubTitle,
      @NonNull SwitchMaterial audioVideoEncryptionSwitch,
      @NonNull TextView audioVideoEncryptionTitle, @NonNull View autoLastVisualizationDivisor,
      @NonNull ImageView autoLastVisualizationIcon,
      @NonNull ConstraintLayout autoLastVisualizationLayout,
      @NonNull TextView autoLastVisualizationSubTitle,
      @NonNull SwitchMaterial autoLastVisualizationSwitch,
      @NonNull TextView autoLastVisualizationTitle, @NonNull TextView biometryBadge,
      @NonNull View biometryDivisor, @NonNull FrameLayout biometryIcon,
      @NonNull ConstraintLayout biometryLayout, @NonNull TextView biometrySubTitle,
      @NonNull SwitchMaterial biometrySwitch, @NonNull FrameLayout biometrySwitchFrame,
      @NonNull TextView biometryTitle, @NonNull View ivsDrawRulesDivisor,
      @NonNull ImageView ivsDrawRulesIcon, @NonNull ConstraintLayout ivsDrawRulesLayout,
      @NonNull TextView ivsDrawRulesSubTitle, @NonNull SwitchMaterial ivsDrawRulesSwitch,
      @NonNull TextView ivsDrawRulesTitle, @NonNull TextView sortDevicesDivisor,
      @NonNull ImageView sortDevicesIcon, @NonNull ConstraintLayout sortDevicesLayout,
      @NonNull TextView sortDevicesSubTitle, @NonNull SwitchMaterial sortDevicesSwitch,
      @NonNull TextView sortDevicesTitle, @NonNull Toolbar toolbarAppConfig) {
    this.rootView = rootView;
    this.appThemeBadge = appThemeBadge;
    this.appThemeDivisor = appThemeDivisor;
    this.appThemeIcon = appThemeIcon;
    this.appThemeLayout = appThemeLayout;
    this.appThemeSubTitle = appThemeSubTitle;
    this.appThemeTitle = appThemeTitle;
    this.arrow = arrow;
    this.audioVideoEncryptionDivisor = audioVideoEncryptionDivisor;
    this.audioVideoEncryptionIcon = audioVideoEncryptionIcon;
    this.audioVideoEncryptionLayout = audioVideoEncryptionLayout;
    this.audioVideoEncryptionSubTitle = audioVideoEncryptionSubTitle;
    this.audioVideoEncryptionSwitch = audioVideoEncryptionSwitch;
    this.audioVideoEncryptionTitle = audioVideoEncryptionTitle;
    this.autoLastVisualizationDivisor = autoLastVisualizationDivisor;
    this.autoLastVisualizationIcon = autoLastVisualizationIcon;
    this.autoLastVisualizationLayout = autoLastVisualizationLayout;
    this.autoLastVisualizationSubTitle = autoLastVisualizationSubTitle;
    this.autoLastVisualizationSwitch = autoLastVisualizationSwitch;
    this.autoLastVisualizationTitle = autoLastVisualizationTitle;
    this.biometryBadge = biometryBadge;
    this.biometryDivisor = biometryDivisor;
    this.biometryIcon = biometryIcon;
    this.biometryLayout = biometryLayout;
    this.biometrySubTitle = biometrySubTitle;
    this.biometrySwitch = biometrySwitch;
    this.biometrySwitchFrame = biometrySwitchFrame;
    this.biometryTitle = biometryTitle;
    this.ivsDrawRulesDivisor = ivsDrawRulesDivisor;
    this.ivsDrawRulesIcon = ivsDrawRulesIcon;
    this.ivsDrawRulesLayout = ivsDrawRulesLayout;
    this.ivsDrawRulesSubTitle = ivsDrawRulesSubTitle;
    this.ivsDrawRulesSwitch = ivsDrawRulesSwitch;
    this.ivsDrawRulesTitle = ivsDrawRulesTitle;
    this.sortDevicesDivisor = sortDevicesDivisor;
    this.sortDevicesIcon = sortDevicesIcon;
    this.sortDevicesLayout = sortDevicesLayout;
    this.sortDevicesSubTitle = sortDevicesSubTitle;
    this.sortDevicesSwitch = sortDevicesSwitch;
    this.sortDevicesTitle = sortDevicesTitle;
    this.toolbarAppConfig = toolbarAppConfig;
  }

  /**
   * Returns the ScrollView root, which is the view to pass to setContentView or add to a
   * container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but attach false, so parent supplies layout params while the adding
    // happens below.
    View root = inflater.inflate(R.layout.activity_app_config, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw NullPointerException, so
      // callers passing true must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed, name-sorted order and hands all of them to the constructor; it
   * never returns null.
   */
  @NonNull
  public static ActivityAppConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every check assigns its id before the lookup, so on a break id holds the exact view that was
    // missing; e.g. if biometrySwitch and toolbarAppConfig are both absent, the loop stops at
    // biometrySwitch and the message names it.
    missingId: {
      // findChildViewById returns a generic type, so the assignment to TextView casts, and a view
      // of another class under this id throws ClassCastException instead of breaking out.
      id = R.id.appThemeBadge;
      TextView appThemeBadge = ViewBindings.findChildViewById(rootView, id);
      if (appThemeBadge == null) {
        break missingId;
      }

      id = R.id.appThemeDivisor;
      View appThemeDivisor = ViewBindings.findChildViewById(rootView, id);
      if (appThemeDivisor == null) {
        break missingId;
      }

      id = R.id.appThemeIcon;
      FrameLayout appThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (appThemeIcon == null) {
        break missingId;
      }

      id = R.id.appThemeLayout;
      ConstraintLayout appThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (appThemeLayout == null) {
        break missingId;
      }

      id = R.id.appThemeSubTitle;
      TextView appThemeSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (appThemeSubTitle == null) {
        break missingId;
      }

      id = R.id.appThemeTitle;
      TextView appThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (appThemeTitle == null) {
        break missingId;
      }

      // The arrow check sits between the appTheme and audioVideoEncryption checks because the
      // order follows the id names.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.audioVideoEncryptionDivisor;
      View audioVideoEncryptionDivisor = ViewBindings.findChildViewById(rootView, id);
      if (audioVideoEncryptionDivisor == null) {
        break missingId;
      }

      id = R.id.audioVideoEncryptionIcon;
      ImageView audioVideoEncryptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioVideoEncryptionIcon == null) {
        break missingId;
      }

      id = R.id.audioVideoEncryptionLayout;
      ConstraintLayout audioVideoEncryptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioVideoEncryptionLayout == null) {
        break missingId;
      }

      id = R.id.audioVideoEncryptionSubTitle;
      TextView audioVideoEncryptionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioVideoEncryptionSubTitle == null) {
        break missingId;
      }

      // A missing switch stops bind before any later lookups run, so the remaining rows are never
      // searched.
      id = R.id.audioVideoEncryptionSwitch;
      SwitchMaterial audioVideoEncryptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioVideoEncryptionSwitch == null) {
        break missingId;
      }

      id = R.id.audioVideoEncryptionTitle;
      TextView audioVideoEncryptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioVideoEncryptionTitle == null) {
        break missingId;
      }

      id = R.id.autoLastVisualizationDivisor;
      View autoLastVisualizationDivisor = ViewBindings.findChildViewById(rootView, id);
      if (autoLastVisualizationDivisor == null) {
        break missingId;
      }

      id = R.id.autoLastVisualizationIcon;
      ImageView autoLastVisualizationIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoLastVisualizationIcon == null) {
        break missingId;
      }

      id = R.id.autoLastVisualizationLayout;
      ConstraintLayout autoLastVisualizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLastVisualizationLayout == null) {
        break missingId;
      }

      id = R.id.autoLastVisualizationSubTitle;
      TextView autoLastVisualizationSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoLastVisualizationSubTitle == null) {
        break missingId;
      }

      id = R.id.autoLastVisualizationSwitch;
      SwitchMaterial autoLastVisualizationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoLastVisualizationSwitch == null) {
        break missingId;
      }

      id = R.id.autoLastVisualizationTitle;
      TextView autoLastVisualizationTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoLastVisualizationTitle == null) {
        break missingId;
      }

      // The biometry checks include the badge and the switch frame, so the layout needs both for
      // binding to succeed.
      id = R.id.biometryBadge;
      TextView biometryBadge = ViewBindings.findChildViewById(rootView, id);
      if (biometryBadge == null) {
        break missingId;
      }

      id = R.id.biometryDivisor;
      View biometryDivisor = ViewBindings.findChildViewById(rootView, id);
      if (biometryDivisor == null) {
        break missingId;
      }

      id = R.id.biometryIcon;
      FrameLayout biometryIcon = ViewBindings.findChildViewById(rootView, id);
      if (biometryIcon == null) {
        break missingId;
      }

      id = R.id.biometryLayout;
      ConstraintLayout biometryLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometryLayout == null) {
        break missingId;
      }

      id = R.id.biometrySubTitle;
      TextView biometrySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometrySubTitle == null) {
        break missingId;
      }

      id = R.id.biometrySwitch;
      SwitchMaterial biometrySwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometrySwitch == null) {
        break missingId;
      }

      // Checked after biometrySwitch, so if the frame and the switch are both missing the message
      // names biometrySwitch.
      id = R.id.biometrySwitchFrame;
      FrameLayout biometrySwitchFrame = ViewBindings.findChildViewById(rootView, id);
      if (biometrySwitchFrame == null) {
        break missingId;
      }

      id = R.id.biometryTitle;
      TextView biometryTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometryTitle == null) {
        break missingId;
      }

      id = R.id.ivsDrawRulesDivisor;
      View ivsDrawRulesDivisor = ViewBindings.findChildViewById(rootView, id);
      if (ivsDrawRulesDivisor == null) {
        break missingId;
      }

      id = R.id.ivsDrawRulesIcon;
      ImageView ivsDrawRulesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivsDrawRulesIcon == null) {
        break missingId;
      }

      id = R.id.ivsDrawRulesLayout;
      ConstraintLayout ivsDrawRulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivsDrawRulesLayout == null) {
        break missingId;
      }

      id = R.id.ivsDrawRulesSubTitle;
      TextView ivsDrawRulesSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivsDrawRulesSubTitle == null) {
        break missingId;
      }

      id = R.id.ivsDrawRulesSwitch;
      SwitchMaterial ivsDrawRulesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivsDrawRulesSwitch == null) {
        break missingId;
      }

      id = R.id.ivsDrawRulesTitle;
      TextView ivsDrawRulesTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivsDrawRulesTitle == null) {
        break missingId;
      }

      // Looked up as TextView, so a View element under this id throws ClassCastException here
      // rather than a NullPointerException.
      id = R.id.sortDevicesDivisor;
      TextView sortDevicesDivisor = ViewBindings.findChildViewById(rootView, id);
      if (sortDevicesDivisor == null) {
        break missingId;
      }

      id = R.id.sortDevicesIcon;
      ImageView sortDevicesIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortDevicesIcon == null) {
        break missingId;
      }

      id = R.id.sortDevicesLayout;
      ConstraintLayout sortDevicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortDevicesLayout == null) {
        break missingId;
      }

      id = R.id.sortDevicesSubTitle;
      TextView sortDevicesSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortDevicesSubTitle == null) {
        break missingId;
      }

      id = R.id.sortDevicesSwitch;
      SwitchMaterial sortDevicesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sortDevicesSwitch == null) {
        break missingId;
      }

      id = R.id.sortDevicesTitle;
      TextView sortDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortDevicesTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id checked above resolved to a non-null
      // view.
      id = R.id.toolbarAppConfig;
      Toolbar toolbarAppConfig = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAppConfig == null) {
        break missingId;
      }

      // Casts the root to ScrollView; a layout whose root is another type throws
      // ClassCastException here, after all child lookups have already passed.
      return new ActivityAppConfigBinding((ScrollView) rootView, appThemeBadge, appThemeDivisor,
          appThemeIcon, appThemeLayout, appThemeSubTitle, appThemeTitle, arrow,
          audioVideoEncryptionDivisor, audioVideoEncryptionIcon, audioVideoEncryptionLayout,
          audioVideoEncryptionSubTitle, audioVideoEncryptionSwitch, audioVideoEncryptionTitle,
          autoLastVisualizationDivisor, autoLastVisualizationIcon, autoLastVisualizationLayout,
          autoLastVisualizationSubTitle, autoLastVisualizationSwitch, autoLastVisualizationTitle,
          biometryBadge, biometryDivisor, biometryIcon, biometryLayout, biometrySubTitle,
          biometrySwitch, biometrySwitchFrame, biometryTitle, ivsDrawRulesDivisor, ivsDrawRulesIcon,
          ivsDrawRulesLayout, ivsDrawRulesSubTitle, ivsDrawRulesSwitch, ivsDrawRulesTitle,
          sortDevicesDivisor, sortDevicesIcon, sortDevicesLayout, sortDevicesSubTitle,
          sortDevicesSwitch, sortDevicesTitle, toolbarAppConfig);
    }
    // Resolves the numeric id to its resource name, in the form package:id/name, so the message
    // shows the readable id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch missing views must catch that type;
    // bind returns no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
