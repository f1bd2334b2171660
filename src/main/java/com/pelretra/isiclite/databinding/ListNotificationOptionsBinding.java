/*
 * Wraps the list_notification_options layout, which has a ScrollView root, so callers get typed
 * references to its rows, labels, descriptions, separators and toolbar without looking them up by
 * id. Either inflate overload builds the tree from the layout resource and passes it to bind. bind
 * searches the root for each required child in a fixed order and builds the binding through the
 * private constructor only when every child is found. If any child is absent, bind throws and no
 * instance is created. Instances share no state, and all references are final.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Holds the ScrollView root plus twenty-five child views: eight LinearLayout rows, sixteen
 * TextViews and one Toolbar. bind is the only path to the private constructor, so a caller never
 * receives a binding with a null field.
 */
public final class ListNotificationOptionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout camerasListItemConfigurationId;

  @NonNull
  public final LinearLayout layoutAbnormality;

  @NonNull
  public final LinearLayout layoutIvs;

  @NonNull
  public final LinearLayout layoutLocalAlarmIn;

  @NonNull
  public final LinearLayout layoutMultiboxAlarmIn;

  @NonNull
  public final LinearLayout layoutVideoLoss;

  @NonNull
  public final LinearLayout layoutVideoMask;

  @NonNull
  public final LinearLayout layoutVideoMotion;

  @NonNull
  public final TextView textViewAbnormality;

  @NonNull
  public final TextView textViewAbnormalityDesc;

  @NonNull
  public final TextView textViewIvs;

  @NonNull
  public final TextView textViewIvsDesc;

  @NonNull
  public final TextView textViewLocalAlarmIn;

  @NonNull
  public final TextView textViewLocalAlarmInDesc;

  @NonNull
  public final TextView textViewLoss;

  @NonNull
  public final TextView textViewLossDesc;

  @NonNull
  public final TextView textViewMask;

  @NonNull
  public final TextView textViewMaskDesc;

  @NonNull
  public final TextView textViewMov;

  @NonNull
  public final TextView textViewMovDesc;

  @NonNull
  public final TextView textViewMultiboxAlarmIn;

  @NonNull
  public final TextView textViewMultiboxAlarmInDesc;

  @NonNull
  public final TextView textViewSeparatorLocalAlarmIn;

  @NonNull
  public final TextView textViewSeparatorMultiboxAlarmIn;

  @NonNull
  public final Toolbar toolbarNotifications;

  /**
   * Stores each reference unchanged. It does no validation, because bind never calls it until
   * every argument has been found.
   */
  private ListNotificationOptionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout camerasListItemConfigurationId, @NonNull LinearLayout layoutAbnormality,
      @NonNull LinearLayout layoutIvs, @NonNull LinearLayout layoutLocalAlarmIn,
      @NonNull LinearLayout layoutMultiboxAlarmIn, @NonNull LinearLayout layoutVideoLoss,
      @NonNull LinearLayout layoutVideoMask, @NonNull LinearLayout layoutVideoMotion,
      @NonNull TextView textViewAbnormality, @NonNull TextView textViewAbnormalityDesc,
      @NonNull TextView textViewIvs, @NonNull TextView textViewIvsDesc,
      @NonNull TextView textViewLocalAlarmIn, @NonNull TextView textViewLocalAlarmInDesc,
      @NonNull TextView textViewLoss, @NonNull TextView textViewLossDesc,
      @NonNull TextView textViewMask, @NonNull TextView textViewMaskDesc,
      @NonNull TextView textViewMov, @NonNull TextView textViewMovDesc,
      @NonNull TextView textViewMultiboxAlarmIn, @NonNull TextView textViewMultiboxAlarmInDesc,
      @NonNull TextView textViewSeparatorLocalAlarmIn,
      @NonNull TextView textViewSeparatorMultiboxAlarmIn,
      @NonNull Toolbar toolbarNotifications) {
    this.rootView = rootView;
    this.camerasListItemConfigurationId = camerasListItemConfigurationId;
    this.layoutAbnormality = layoutAbnormality;
    this.layoutIvs = layoutIvs;
    this.layoutLocalAlarmIn = layoutLocalAlarmIn;
    this.layoutMultiboxAlarmIn = layoutMultiboxAlarmIn;
    this.layoutVideoLoss = layoutVideoLoss;
    this.layoutVideoMask = layoutVideoMask;
    this.layoutVideoMotion = layoutVideoMotion;
    this.textViewAbnormality = textViewAbnormality;
    this.textViewAbnormalityDesc = textViewAbnormalityDesc;
    this.textViewIvs = textViewIvs;
    this.textViewIvsDesc = textViewIvsDesc;
    this.textViewLocalAlarmIn = textViewLocalAlarmIn;
    this.textViewLocalAlarmInDesc = textViewLocalAlarmInDesc;
    this.textViewLoss = textViewLoss;
    this.textViewLossDesc = textViewLossDesc;
    this.textViewMask = textViewMask;
    this.textViewMaskDesc = textViewMaskDesc;
    this.textViewMov = textViewMov;
    this.textViewMovDesc = textViewMovDesc;
    this.textViewMultiboxAlarmIn = textViewMultiboxAlarmIn;
    this.textViewMultiboxAlarmInDesc = textViewMultiboxAlarmInDesc;
    this.textViewSeparatorLocalAlarmIn = textViewSeparatorLocalAlarmIn;
    this.textViewSeparatorMultiboxAlarmIn = textViewSeparatorMultiboxAlarmIn;
    this.toolbarNotifications = toolbarNotifications;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The same ScrollView instance is returned each time; callers attach this, not an inner child,
    // to show the screen.
    return rootView;
  }

  @NonNull
  public static ListNotificationOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's XML layout parameters are not resolved
    // against a container, and the caller must add the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNotificationOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that LayoutInflater can produce matching layout parameters.
    // Attachment is deferred to the explicit addView so that bind always receives the inflated
    // root itself.
    View root = inflater.inflate(R.layout.list_notification_options, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException, so that combination
      // is a caller error.
      parent.addView(root);
    }
    // Any missing child in the freshly inflated layout makes this throw instead of returning.
    return bind(root);
  }

  @NonNull
  public static ListNotificationOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Leaving the block by break is the only way to reach the error path. The successful path
    // returns from inside it.
    missingId: {
      // Each lookup first records its id in the shared variable, so the value that survives a
      // break is always the id that failed.
      id = R.id.cameras_list_item_configuration_id;
      // ViewBindings.findChildViewById searches the views below rootView for the id and returns
      // null when none matches. That null drives the break.
      LinearLayout camerasListItemConfigurationId = ViewBindings.findChildViewById(rootView, id);
      if (camerasListItemConfigurationId == null) {
        break missingId;
      }

      id = R.id.layoutAbnormality;
      LinearLayout layoutAbnormality = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbnormality == null) {
        break missingId;
      }

      id = R.id.layoutIvs;
      LinearLayout layoutIvs = ViewBindings.findChildViewById(rootView, id);
      if (layoutIvs == null) {
        break missingId;
      }

      id = R.id.layoutLocalAlarmIn;
      LinearLayout layoutLocalAlarmIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocalAlarmIn == null) {
        break missingId;
      }

      id = R.id.layoutMultiboxAlarmIn;
      LinearLayout layoutMultiboxAlarmIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiboxAlarmIn == null) {
        break missingId;
      }

      id = R.id.layoutVideoLoss;
      LinearLayout layoutVideoLoss = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoLoss == null) {
        break missingId;
      }

      id = R.id.layoutVideoMask;
      LinearLayout layoutVideoMask = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoMask == null) {
        break missingId;
      }

      id = R.id.layoutVideoMotion;
      LinearLayout layoutVideoMotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoMotion == null) {
        break missingId;
      }

      id = R.id.textViewAbnormality;
      TextView textViewAbnormality = ViewBindings.findChildViewById(rootView, id);
      if (textViewAbnormality == null) {
        break missingId;
      }

      id = R.id.textViewAbnormalityDesc;
      TextView textViewAbnormalityDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewAbnormalityDesc == null) {
        break missingId;
      }

      id = R.id.textViewIvs;
      TextView textViewIvs = ViewBindings.findChildViewById(rootView, id);
      if (textViewIvs == null) {
        break missingId;
      }

      id = R.id.textViewIvsDesc;
      TextView textViewIvsDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewIvsDesc == null) {
        break missingId;
      }

      id = R.id.textViewLocalAlarmIn;
      TextView textViewLocalAlarmIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocalAlarmIn == null) {
        break missingId;
      }

      id = R.id.textViewLocalAlarmInDesc;
      TextView textViewLocalAlarmInDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocalAlarmInDesc == null) {
        break missingId;
      }

      id = R.id.textViewLoss;
      TextView textViewLoss = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoss == null) {
        break missingId;
      }

      id = R.id.textViewLossDesc;
      TextView textViewLossDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewLossDesc == null) {
        break missingId;
      }

      id = R.id.textViewMask;
      TextView textViewMask = ViewBindings.findChildViewById(rootView, id);
      if (textViewMask == null) {
        break missingId;
      }

      id = R.id.textViewMaskDesc;
      TextView textViewMaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewMaskDesc == null) {
        break missingId;
      }

      id = R.id.textViewMov;
      TextView textViewMov = ViewBindings.findChildViewById(rootView, id);
      if (textViewMov == null) {
        break missingId;
      }

      id = R.id.textViewMovDesc;
      TextView textViewMovDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewMovDesc == null) {
        break missingId;
      }

      id = R.id.textViewMultiboxAlarmIn;
      TextView textViewMultiboxAlarmIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewMultiboxAlarmIn == null) {
        break missingId;
      }

      id = R.id.textViewMultiboxAlarmInDesc;
      TextView textViewMultiboxAlarmInDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewMultiboxAlarmInDesc == null) {
        break missingId;
      }

      // The two separator TextViews are required just like the labels, so removing either from the
      // layout makes bind fail.
      id = R.id.textViewSeparatorLocalAlarmIn;
      TextView textViewSeparatorLocalAlarmIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeparatorLocalAlarmIn == null) {
        break missingId;
      }

      id = R.id.textViewSeparatorMultiboxAlarmIn;
      TextView textViewSeparatorMultiboxAlarmIn = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeparatorMultiboxAlarmIn == null) {
        break missingId;
      }

      id = R.id.toolbarNotifications;
      Toolbar toolbarNotifications = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotifications == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all twenty-five lookups succeed. A root of another
      // type fails here with ClassCastException, not the missing-view message.
      return new ListNotificationOptionsBinding((ScrollView) rootView,
          camerasListItemConfigurationId, layoutAbnormality, layoutIvs, layoutLocalAlarmIn,
          layoutMultiboxAlarmIn, layoutVideoLoss, layoutVideoMask, layoutVideoMotion,
          textViewAbnormality, textViewAbnormalityDesc, textViewIvs, textViewIvsDesc,
          textViewLocalAlarmIn, textViewLocalAlarmInDesc, textViewLoss, textViewLossDesc,
          textViewMask, textViewMaskDesc, textViewMov, textViewMovDesc, textViewMultiboxAlarmIn,
          textViewMultiboxAlarmInDesc, textViewSeparatorLocalAlarmIn,
          textViewSeparatorMultiboxAlarmIn, toolbarNotifications);
    }
    // Converts the numeric id left in place by the break into its resource name. A missing
    // textViewMovDesc, for example, yields a name ending in id/textViewMovDesc, which is clearer
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException that names the view, so the caller sees which layout entry
    // is absent before any field could be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
