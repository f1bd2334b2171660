/*
 * Binds the activity_advanced_search layout to typed fields: its root LinearLayout and twenty-one
 * required descendants, each held in a public final field. Both inflate overloads inflate the
 * layout and pass its root to bind. bind resolves each id in a fixed order and builds the object
 * only after all of them resolve. On the first failed lookup it throws a NullPointerException that
 * carries the resource name of that id.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * View binding for activity_advanced_search.xml.
 */
public final class ActivityAdvancedSearchBinding implements ViewBinding {
  /**
   * Set from the view given to bind through a cast, so the layout's top element must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once in the constructor and is non-null, since the constructor
   * runs only after bind finds each view.
   */
  @NonNull
  public final ImageView arrowFaceDetection;

  @NonNull
  public final ImageView arrowFaceRecognition;

  @NonNull
  public final ImageView arrowIvs;

  @NonNull
  public final TextView divisorFaceDetection;

  @NonNull
  public final TextView divisorFaceRecognition;

  @NonNull
  public final TextView divisorIvs;

  @NonNull
  public final TextView faceDetectionBadge;

  @NonNull
  public final TextView faceRecognitionBadge;

  @NonNull
  public final ConstraintLayout layoutFaceDetection;

  @NonNull
  public final ConstraintLayout layoutFaceRecognition;

  @NonNull
  public final ConstraintLayout layoutIvs;

  /**
   * This icon is a FrameLayout, while subMenuIvsIcon is an ImageView; each field type must equal
   * the element type in the layout, and changing one without the other makes bind's assignment
   * throw ClassCastException.
   */
  @NonNull
  public final FrameLayout subMenuFaceDetectionIcon;

  @NonNull
  public final FrameLayout subMenuFaceRecognitionIcon;

  @NonNull
  public final ImageView subMenuIvsIcon;

  @NonNull
  public final TextView submenuFaceDetectionSubTitle;

  @NonNull
  public final TextView submenuFaceDetectionTitle;

  @NonNull
  public final TextView submenuFaceRecognitionSubTitle;

  @NonNull
  public final TextView submenuFaceRecognitionTitle;

  @NonNull
  public final TextView submenuIvsSubTitle;

  @NonNull
  public final TextView submenuIvsTitle;

  @NonNull
  public final Toolbar toolbarEvents;

  /**
   * Private, so bind is the only source of instances. The parameter list holds runs of the same
   * type, such as ten TextViews, so argument order in bind must track field order exactly; the
   * compiler cannot catch a swap.
   */
  private ActivityAdvancedSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowFaceDetection, @NonNull ImageView arrowFaceRecognition,
      @NonNull ImageView arrowIvs, @NonNull TextView divisorFaceDetection,
      @NonNull TextView divisorFaceRecognition, @NonNull TextView divisorIvs,
      @NonNull TextView faceDetectionBadge, @NonNull TextView faceRecognitionBadge,
      @NonNull ConstraintLayout layoutFaceDetection,
      @NonNull ConstraintLayout layoutFaceRecognition, @NonNull ConstraintLayout layoutIvs,
      @NonNull FrameLayout subMenuFaceDetectionIcon,
      @NonNull FrameLayout subMenuFaceRecognitionIcon, @NonNull ImageView subMenuIvsIcon,
      @NonNull TextView submenuFaceDetectionSubTitle, @NonNull TextView submenuFaceDetectionTitle,
      @NonNull TextView submenuFaceRecognitionSubTitle,
      @NonNull TextView submenuFaceRecognitionTitle, @NonNull TextView submenuIvsSubTitle,
      @NonNull TextView submenuIvsTitle, @NonNull Toolbar toolbarEvents) {
    this.rootView = rootView;
    this.arrowFaceDetection = arrowFaceDetection;
    this.arrowFaceRecognition = arrowFaceRecognition;
    this.arrowIvs = arrowIvs;
    this.divisorFaceDetection = divisorFaceDetection;
    this.divisorFaceRecognition = divisorFaceRecognition;
    this.divisorIvs = divisorIvs;
    this.faceDetectionBadge = faceDetectionBadge;
    this.faceRecognitionBadge = faceRecognitionBadge;
    this.layoutFaceDetection = layoutFaceDetection;
    this.layoutFaceRecognition = layoutFaceRecognition;
    this.layoutIvs = layoutIvs;
    this.subMenuFaceDetectionIcon = subMenuFaceDetectionIcon;
    this.subMenuFaceRecognitionIcon = subMenuFaceRecognitionIcon;
    this.subMenuIvsIcon = subMenuIvsIcon;
    this.submenuFaceDetectionSubTitle = submenuFaceDetectionSubTitle;
    this.submenuFaceDetectionTitle = submenuFaceDetectionTitle;
    this.submenuFaceRecognitionSubTitle = submenuFaceRecognitionSubTitle;
    this.submenuFaceRecognitionTitle = submenuFaceRecognitionTitle;
    this.submenuIvsSubTitle = submenuIvsSubTitle;
    this.submenuIvsTitle = submenuIvsTitle;
    this.toolbarEvents = toolbarEvents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view given to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is left to put the returned root into a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value the layout's own root instead of the
    // parent. The parent is used only for layout params, and the manual add follows.
    View root = inflater.inflate(R.layout.activity_advanced_search, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedSearchBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the lines after it still see which id was being searched
    // when a break left the block.
    int id;
    // Each step records the id, searches the descendants of rootView and breaks on null. Only a
    // pass through every step reaches the return, so the two statements after the block are the
    // failure path. If every view is present except toolbarEvents, id is R.id.toolbarEvents at the
    // break and the message names it.
    currentView: {
      id = R.id.arrowFaceDetection;
      // The found view is cast to ImageView on assignment; a view with this id but a different
      // class throws ClassCastException rather than causing a break.
      ImageView arrowFaceDetection = ViewBindings.findChildViewById(rootView, R.id.arrowFaceDetection);
      if (arrowFaceDetection == null) {
        break currentView;
      }

      id = R.id.arrowFaceRecognition;
      ImageView arrowFaceRecognition = ViewBindings.findChildViewById(rootView, R.id.arrowFaceRecognition);
      if (arrowFaceRecognition == null) {
        break currentView;
      }

      id = R.id.arrowIvs;
      ImageView arrowIvs = ViewBindings.findChildViewById(rootView, R.id.arrowIvs);
      if (arrowIvs == null) {
        break currentView;
      }

      id = R.id.divisorFaceDetection;
      TextView divisorFaceDetection = ViewBindings.findChildViewById(rootView, R.id.divisorFaceDetection);
      if (divisorFaceDetection == null) {
        break currentView;
      }

      id = R.id.divisorFaceRecognition;
      TextView divisorFaceRecognition = ViewBindings.findChildViewById(rootView, R.id.divisorFaceRecognition);
      if (divisorFaceRecognition == null) {
        break currentView;
      }

      id = R.id.divisorIvs;
      TextView divisorIvs = ViewBindings.findChildViewById(rootView, R.id.divisorIvs);
      if (divisorIvs == null) {
        break currentView;
      }

      id = R.id.faceDetectionBadge;
      TextView faceDetectionBadge = ViewBindings.findChildViewById(rootView, R.id.faceDetectionBadge);
      if (faceDetectionBadge == null) {
        break currentView;
      }

      id = R.id.faceRecognitionBadge;
      TextView faceRecognitionBadge = ViewBindings.findChildViewById(rootView, R.id.faceRecognitionBadge);
      if (faceRecognitionBadge == null) {
        break currentView;
      }

      id = R.id.layoutFaceDetection;
      ConstraintLayout layoutFaceDetection = ViewBindings.findChildViewById(rootView, R.id.layoutFaceDetection);
      if (layoutFaceDetection == null) {
        break currentView;
      }

      id = R.id.layoutFaceRecognition;
      ConstraintLayout layoutFaceRecognition = ViewBindings.findChildViewById(rootView, R.id.layoutFaceRecognition);
      if (layoutFaceRecognition == null) {
        break currentView;
      }

      id = R.id.layoutIvs;
      ConstraintLayout layoutIvs = ViewBindings.findChildViewById(rootView, R.id.layoutIvs);
      if (layoutIvs == null) {
        break currentView;
      }

      id = R.id.subMenuFaceDetectionIcon;
      // When the id is present more than once below rootView, the first match found while scanning
      // rootView's children in order is the one bound.
      FrameLayout subMenuFaceDetectionIcon = ViewBindings.findChildViewById(rootView, R.id.subMenuFaceDetectionIcon);
      if (subMenuFaceDetectionIcon == null) {
        break currentView;
      }

      id = R.id.subMenuFaceRecognitionIcon;
      FrameLayout subMenuFaceRecognitionIcon = ViewBindings.findChildViewById(rootView, R.id.subMenuFaceRecognitionIcon);
      if (subMenuFaceRecognitionIcon == null) {
        break currentView;
      }

      id = R.id.subMenuIvsIcon;
      ImageView subMenuIvsIcon = ViewBindings.findChildViewById(rootView, R.id.subMenuIvsIcon);
      if (subMenuIvsIcon == null) {
        break currentView;
      }

      id = R.id.submenuFaceDetectionSubTitle;
      TextView submenuFaceDetectionSubTitle = ViewBindings.findChildViewById(rootView, R.id.submenuFaceDetectionSubTitle);
      if (submenuFaceDetectionSubTitle == null) {
        break currentView;
      }

      id = R.id.submenuFaceDetectionTitle;
      TextView submenuFaceDetectionTitle = ViewBindings.findChildViewById(rootView, R.id.submenuFaceDetectionTitle);
      if (submenuFaceDetectionTitle == null) {
        break currentView;
      }

      id = R.id.submenuFaceRecognitionSubTitle;
      TextView submenuFaceRecognitionSubTitle = ViewBindings.findChildViewById(rootView, R.id.submenuFaceRecognitionSubTitle);
      if (submenuFaceRecognitionSubTitle == null) {
        break currentView;
      }

      id = R.id.submenuFaceRecognitionTitle;
      TextView submenuFaceRecognitionTitle = ViewBindings.findChildViewById(rootView, R.id.submenuFaceRecognitionTitle);
      if (submenuFaceRecognitionTitle == null) {
        break currentView;
      }

      id = R.id.submenuIvsSubTitle;
      TextView submenuIvsSubTitle = ViewBindings.findChildViewById(rootView, R.id.submenuIvsSubTitle);
      if (submenuIvsSubTitle == null) {
        break currentView;
      }

      id = R.id.submenuIvsTitle;
      TextView submenuIvsTitle = ViewBindings.findChildViewById(rootView, R.id.submenuIvsTitle);
      if (submenuIvsTitle == null) {
        break currentView;
      }

      id = R.id.toolbarEvents;
      // Last lookup; reaching the line after this check means all twenty-one views were found.
      Toolbar toolbarEvents = ViewBindings.findChildViewById(rootView, R.id.toolbarEvents);
      if (toolbarEvents == null) {
        break currentView;
      }

      // The cast of rootView happens here, after all lookups, so a root of the wrong type fails
      // only once every child has been found.
      return new ActivityAdvancedSearchBinding((LinearLayout) rootView, arrowFaceDetection,
          arrowFaceRecognition, arrowIvs, divisorFaceDetection, divisorFaceRecognition, divisorIvs,
          faceDetectionBadge, faceRecognitionBadge, layoutFaceDetection, layoutFaceRecognition,
          layoutIvs, subMenuFaceDetectionIcon, subMenuFaceRecognitionIcon, subMenuIvsIcon,
          submenuFaceDetectionSubTitle, submenuFaceDetectionTitle, submenuFaceRecognitionSubTitle,
          submenuFaceRecognitionTitle, submenuIvsSubTitle, submenuIvsTitle, toolbarEvents);
    }
    // getResourceName returns the id's full package:type/entry name; it throws
    // Resources.NotFoundException when the id has no name, which replaces the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with a NullPointerException rather than a null result, so a binding
    // returned from bind or inflate always has every field filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
