/*
 * Binds the firmware update progress layout, rooted in a ScrollView, to typed final references for
 * its 24 required views. The download and install stages each get a state row with text and
 * success icon, a LinearProgressIndicator, a separate ProgressBar and a remaining-time row; the
 * reboot stage has only its state row and a LinearProgressIndicator; the rest are title,
 * description, warning and success views not tied to a stage, plus one button. inflate inflates
 * R.layout.fragment_firmware_update_progress and hands its root to bind, which looks up every id
 * in declaration order and throws on the first missing one, so a returned binding never has an
 * unset field.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelretra.isiclite.R;

public final class FragmentFirmwareUpdateProgressBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; bind casts its argument to ScrollView, so the
   * layout's top-level element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Download keeps two progress views, the platform ProgressBar here and the Material
   * LinearProgressIndicator below, as independent fields; nothing in this class switches between
   * them.
   */
  @NonNull
  public final ProgressBar downloadEstimatingProgressBar;

  @NonNull
  public final LinearProgressIndicator downloadProgressBar;

  /**
   * The remaining-time row is held both as its RelativeLayout container and as its TextView, so
   * the row and its text can be changed separately.
   */
  @NonNull
  public final RelativeLayout downloadRemainingTimeLayout;

  @NonNull
  public final TextView downloadRemainingTimeTxt;

  /**
   * Each stage's state row likewise keeps its container, text and success icon as three separate
   * fields.
   */
  @NonNull
  public final RelativeLayout downloadStateLayout;

  @NonNull
  public final TextView downloadStateTxt;

  @NonNull
  public final ImageView downloadSuccessIcon;

  @NonNull
  public final MaterialButton goToDevicesButton;

  @NonNull
  public final ProgressBar installEstimatingProgressBar;

  @NonNull
  public final LinearProgressIndicator installProgressBar;

  @NonNull
  public final RelativeLayout installRemainingTimeLayout;

  @NonNull
  public final TextView installRemainingTimeTxt;

  @NonNull
  public final RelativeLayout installStateLayout;

  @NonNull
  public final TextView installStateTxt;

  @NonNull
  public final ImageView installSuccessIcon;

  /**
   * Unlike download and install, the reboot stage has no separate ProgressBar and no
   * remaining-time row, only this indicator and its state row.
   */
  @NonNull
  public final LinearProgressIndicator rebootProgressBar;

  @NonNull
  public final RelativeLayout rebootStateLayout;

  @NonNull
  public final TextView rebootStateTxt;

  @NonNull
  public final ImageView rebootSuccessIcon;

  /**
   * These state texts and the success views below are not tied to any one stage.
   */
  @NonNull
  public final TextView stateDescriptionTxt;

  @NonNull
  public final TextView stateTitleTxt;

  @NonNull
  public final TextView stateWarnTxt;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView successTxt;

  /**
   * Takes the root and then the 24 views in the order bind looks them up; being private, it is
   * reachable only from bind, which has already checked every argument for null.
   */
  private FragmentFirmwareUpdateProgressBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar downloadEstimatingProgressBar,
      @NonNull LinearProgressIndicator downloadProgressBar,
      @NonNull RelativeLayout downloadRemainingTimeLayout,
      @NonNull TextView downloadRemainingTimeTxt, @NonNull RelativeLayout downloadStateLayout,
      @NonNull TextView downloadStateTxt, @NonNull ImageView downloadSuccessIcon,
      @NonNull MaterialButton goToDevicesButton,
      @NonNull ProgressBar installEstimatingProgressBar,
      @NonNull LinearProgressIndicator installProgressBar,
      @NonNull RelativeLayout installRemainingTimeLayout,
      @NonNull TextView installRemainingTimeTxt, @NonNull RelativeLayout installStateLayout,
      @NonNull TextView installStateTxt, @NonNull ImageView installSuccessIcon,
      @NonNull LinearProgressIndicator rebootProgressBar,
      @NonNull RelativeLayout rebootStateLayout, @NonNull TextView rebootStateTxt,
      @NonNull ImageView rebootSuccessIcon, @NonNull TextView stateDescriptionTxt,
      @NonNull TextView stateTitleTxt, @NonNull TextView stateWarnTxt, @NonNull ImageView successIcon,
      @NonNull TextView successTxt) {
    this.rootView = rootView;
    this.downloadEstimatingProgressBar = downloadEstimatingProgressBar;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadRemainingTimeLayout = downloadRemainingTimeLayout;
    this.downloadRemainingTimeTxt = downloadRemainingTimeTxt;
    this.downloadStateLayout = downloadStateLayout;
    this.downloadStateTxt = downloadStateTxt;
    this.downloadSuccessIcon = downloadSuccessIcon;
    this.goToDevicesButton = goToDevicesButton;
    this.installEstimatingProgressBar = installEstimatingProgressBar;
    this.installProgressBar = installProgressBar;
    this.installRemainingTimeLayout = installRemainingTimeLayout;
    this.installRemainingTimeTxt = installRemainingTimeTxt;
    this.installStateLayout = installStateLayout;
    this.installStateTxt = installStateTxt;
    this.installSuccessIcon = installSuccessIcon;
    this.rebootProgressBar = rebootProgressBar;
    this.rebootStateLayout = rebootStateLayout;
    this.rebootStateTxt = rebootStateTxt;
    this.rebootSuccessIcon = rebootSuccessIcon;
    this.stateDescriptionTxt = stateDescriptionTxt;
    this.stateTitleTxt = stateTitleTxt;
    this.stateWarnTxt = stateWarnTxt;
    this.successIcon = successIcon;
    this.successTxt = successTxt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as ScrollView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent layout params and is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, which
    // is what bind must receive; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_firmware_update_progress, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    // id is set before each lookup, so after a break it names the view that failed; with 24
    // lookups in sequence, only the first missing id is ever reported.
    missingId: {
      id = R.id.downloadEstimatingProgressBar;
      // findChildViewById returns null when no view beneath rootView has the id; the generic
      // result is cast at assignment, so a view with this id but a different class throws
      // ClassCastException here.
      ProgressBar downloadEstimatingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadEstimatingProgressBar == null) {
        break missingId;
      }

      id = R.id.downloadProgressBar;
      // downloadProgressBar and downloadEstimatingProgressBar have different classes, so a layout
      // that gives either id to the other kind of view fails at these casts rather than at the
      // null checks.
      LinearProgressIndicator downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.downloadRemainingTimeLayout;
      RelativeLayout downloadRemainingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadRemainingTimeLayout == null) {
        break missingId;
      }

      id = R.id.downloadRemainingTimeTxt;
      TextView downloadRemainingTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadRemainingTimeTxt == null) {
        break missingId;
      }

      id = R.id.downloadStateLayout;
      RelativeLayout downloadStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateLayout == null) {
        break missingId;
      }

      id = R.id.downloadStateTxt;
      TextView downloadStateTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateTxt == null) {
        break missingId;
      }

      id = R.id.downloadSuccessIcon;
      ImageView downloadSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccessIcon == null) {
        break missingId;
      }

      id = R.id.goToDevicesButton;
      MaterialButton goToDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (goToDevicesButton == null) {
        break missingId;
      }

      id = R.id.installEstimatingProgressBar;
      ProgressBar installEstimatingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (installEstimatingProgressBar == null) {
        break missingId;
      }

      id = R.id.installProgressBar;
      LinearProgressIndicator installProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (installProgressBar == null) {
        break missingId;
      }

      id = R.id.installRemainingTimeLayout;
      RelativeLayout installRemainingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (installRemainingTimeLayout == null) {
        break missingId;
      }

      id = R.id.installRemainingTimeTxt;
      TextView installRemainingTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (installRemainingTimeTxt == null) {
        break missingId;
      }

      id = R.id.installStateLayout;
      RelativeLayout installStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (installStateLayout == null) {
        break missingId;
      }

      id = R.id.installStateTxt;
      TextView installStateTxt = ViewBindings.findChildViewById(rootView, id);
      if (installStateTxt == null) {
        break missingId;
      }

      id = R.id.installSuccessIcon;
      ImageView installSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (installSuccessIcon == null) {
        break missingId;
      }

      // The reboot lookups have no estimating bar or remaining-time row as the other two stages
      // do, so adding such views to the layout alone adds no fields here.
      id = R.id.rebootProgressBar;
      LinearProgressIndicator rebootProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rebootProgressBar == null) {
        break missingId;
      }

      id = R.id.rebootStateLayout;
      RelativeLayout rebootStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rebootStateLayout == null) {
        break missingId;
      }

      id = R.id.rebootStateTxt;
      TextView rebootStateTxt = ViewBindings.findChildViewById(rootView, id);
      if (rebootStateTxt == null) {
        break missingId;
      }

      id = R.id.rebootSuccessIcon;
      ImageView rebootSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (rebootSuccessIcon == null) {
        break missingId;
      }

      id = R.id.stateDescriptionTxt;
      TextView stateDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.stateTitleTxt;
      TextView stateTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateTitleTxt == null) {
        break missingId;
      }

      id = R.id.stateWarnTxt;
      TextView stateWarnTxt = ViewBindings.findChildViewById(rootView, id);
      if (stateWarnTxt == null) {
        break missingId;
      }

      id = R.id.successIcon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.successTxt;
      TextView successTxt = ViewBindings.findChildViewById(rootView, id);
      if (successTxt == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed. Many arguments share a type, such as the nine
      // TextViews, so a reordered argument list would compile yet bind the wrong views; the order
      // must match the constructor.
      return new FragmentFirmwareUpdateProgressBinding((ScrollView) rootView,
          downloadEstimatingProgressBar, downloadProgressBar, downloadRemainingTimeLayout,
          downloadRemainingTimeTxt, downloadStateLayout, downloadStateTxt, downloadSuccessIcon,
          goToDevicesButton, installEstimatingProgressBar, installProgressBar,
          installRemainingTimeLayout, installRemainingTimeTxt, installStateLayout, installStateTxt,
          installSuccessIcon, rebootProgressBar, rebootStateLayout, rebootStateTxt, rebootSuccessIcon,
          stateDescriptionTxt, stateTitleTxt, stateWarnTxt, successIcon, successTxt);
    }
    // Only a break reaches this line; getResourceName turns the failed id into its
    // package:type/entry name, for example one ending in id/rebootStateTxt when that view is
    // missing, and itself throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
