/*
 * Binds the inflated fragment_ptz layout to an object with one field per view it may contain: a
 * required joystick plus many optional arrow, zoom, focus, iris, speed and slider controls. Both
 * inflate overloads end in bind, which looks up every view under the root, keeps whatever it
 * finds, stores null for the rest, and throws only when the joystick is absent. Unlike the other
 * bindings, the root is kept as a plain View, and that same object is stored twice, as rootView
 * and as ptzLayout. Callers must null-check every @Nullable field before using it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.ptz.JoystickView;
import com.pelretra.isiclite.utils.view.SliderButton;

public final class FragmentPtzBinding implements ViewBinding {
  /**
   * Declared as View rather than ConstraintLayout, so bind needs no cast and accepts any root
   * type.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final ConstraintLayout focusConstraint;

  @Nullable
  public final ImageButton focusMinus;

  @Nullable
  public final ImageButton focusPlus;

  @Nullable
  public final ConstraintLayout irisConstraint;

  @Nullable
  public final ImageButton irisMinus;

  @Nullable
  public final ImageButton irisPlus;

  /**
   * The one looked-up field that bind guarantees to be non-null; a layout without this view cannot
   * be bound at all.
   */
  @NonNull
  public final JoystickView joystick;

  @Nullable
  public final ConstraintLayout joystickLayout;

  @Nullable
  public final ImageButton ptzArrowDown;

  @Nullable
  public final ImageButton ptzArrowLeft;

  @Nullable
  public final ImageButton ptzArrowRight;

  @Nullable
  public final ImageButton ptzArrowTop;

  /**
   * Non-null because bind fills it with rootView itself rather than a looked-up child, so this
   * field and getRoot() return the same object.
   */
  @NonNull
  public final View ptzLayout;

  @Nullable
  public final SliderButton sliderFocus;

  @Nullable
  public final SliderButton sliderIris;

  @Nullable
  public final SliderButton sliderZoom;

  @Nullable
  public final LinearLayout slidersLayout;

  @Nullable
  public final ImageView speedIcon;

  @Nullable
  public final ConstraintLayout speedLayout;

  @Nullable
  public final ImageButton speedMinus;

  @Nullable
  public final ImageView speedMinusView;

  @Nullable
  public final ImageButton speedPlus;

  @Nullable
  public final ImageView speedPlusView;

  @Nullable
  public final TextView speedValue;

  @Nullable
  public final ConstraintLayout zoomConstraint;

  @Nullable
  public final ImageView zoomIcon;

  @Nullable
  public final ConstraintLayout zoomLayout;

  @Nullable
  public final ImageButton zoomMinus;

  @Nullable
  public final ImageView zoomMinusView;

  @Nullable
  public final ImageButton zoomPlus;

  @Nullable
  public final ImageView zoomPlusView;

  /**
   * Private and called only by bind, which supplies null for each absent optional view and a
   * non-null joystick and root.
   */
  private FragmentPtzBinding(@NonNull View rootView, @Nullable ConstraintLayout focusConstraint,
      @Nullable ImageButton focusMinus, @Nullable ImageButton focusPlus,
      @Nullable ConstraintLayout irisConstraint, @Nullable ImageButton irisMinus,
      @Nullable ImageButton irisPlus, @NonNull JoystickView joystick,
      @Nullable ConstraintLayout joystickLayout, @Nullable ImageButton ptzArrowDown,
      @Nullable ImageButton ptzArrowLeft, @Nullable ImageButton ptzArrowRight,
      @Nullable ImageButton ptzArrowTop, @NonNull View ptzLayout, @Nullable SliderButton sliderFocus,
      @Nullable SliderButton sliderIris, @Nullable SliderButton sliderZoom,
      @Nullable LinearLayout slidersLayout, @Nullable ImageView speedIcon,
      @Nullable ConstraintLayout speedLayout, @Nullable ImageButton speedMinus,
      @Nullable ImageView speedMinusView, @Nullable ImageButton speedPlus,
      @Nullable ImageView speedPlusView, @Nullable TextView speedValue,
      @Nullable ConstraintLayout zoomConstraint, @Nullable ImageView zoomIcon,
      @Nullable ConstraintLayout zoomLayout, @Nullable ImageButton zoomMinus,
      @Nullable ImageView zoomMinusView, @Nullable ImageButton zoomPlus,
      @Nullable ImageView zoomPlusView) {
    this.rootView = rootView;
    this.focusConstraint = focusConstraint;
    this.focusMinus = focusMinus;
    this.focusPlus = focusPlus;
    this.irisConstraint = irisConstraint;
    this.irisMinus = irisMinus;
    this.irisPlus = irisPlus;
    this.joystick = joystick;
    this.joystickLayout = joystickLayout;
    this.ptzArrowDown = ptzArrowDown;
    this.ptzArrowLeft = ptzArrowLeft;
    this.ptzArrowRight = ptzArrowRight;
    this.ptzArrowTop = ptzArrowTop;
    this.ptzLayout = ptzLayout;
    this.sliderFocus = sliderFocus;
    this.sliderIris = sliderIris;
    this.sliderZoom = sliderZoom;
    this.slidersLayout = slidersLayout;
    this.speedIcon = speedIcon;
    this.speedLayout = speedLayout;
    this.speedMinus = speedMinus;
    this.speedMinusView = speedMinusView;
    this.speedPlus = speedPlus;
    this.speedPlusView = speedPlusView;
    this.speedValue = speedValue;
    this.zoomConstraint = zoomConstraint;
    this.zoomIcon = zoomIcon;
    this.zoomLayout = zoomLayout;
    this.zoomMinus = zoomMinus;
    this.zoomMinusView = zoomMinusView;
    this.zoomPlus = zoomPlus;
    this.zoomPlusView = zoomPlusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPtzBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, addView adds the root to parent,
    // which needs parent to be non-null, and bind then runs on the inflated root rather than on
    // the parent.
    View root = inflater.inflate(R.layout.fragment_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPtzBinding bind(@NonNull View rootView) {
    // Only the joystick is required; every other view may be absent in some layout variants.
    int id;
    // The optional lookups pass their id straight in and never touch id, so id is assigned only
    // for the joystick. The throw below can therefore only ever name the joystick.
    missingId: {
      // Each lookup searches the views under rootView and returns null when no view carries the
      // id; that null is accepted here without a check.
      ConstraintLayout focusConstraint = ViewBindings.findChildViewById(rootView, R.id.focusConstraint);

      ImageButton focusMinus = ViewBindings.findChildViewById(rootView, R.id.focusMinus);

      ImageButton focusPlus = ViewBindings.findChildViewById(rootView, R.id.focusPlus);

      ConstraintLayout irisConstraint = ViewBindings.findChildViewById(rootView, R.id.irisConstraint);

      ImageButton irisMinus = ViewBindings.findChildViewById(rootView, R.id.irisMinus);

      ImageButton irisPlus = ViewBindings.findChildViewById(rootView, R.id.irisPlus);

      // This is the only check that can leave the block. If, say, focusConstraint and irisPlus
      // were found but joystick was not, the break skips every later lookup and the constructor,
      // and binding fails.
      id = R.id.joystick;
      JoystickView joystick = ViewBindings.findChildViewById(rootView, id);
      if (joystick == null) {
        break missingId;
      }

      ConstraintLayout joystickLayout = ViewBindings.findChildViewById(rootView, R.id.joystickLayout);

      ImageButton ptzArrowDown = ViewBindings.findChildViewById(rootView, R.id.ptzArrowDown);

      ImageButton ptzArrowLeft = ViewBindings.findChildViewById(rootView, R.id.ptzArrowLeft);

      ImageButton ptzArrowRight = ViewBindings.findChildViewById(rootView, R.id.ptzArrowRight);

      ImageButton ptzArrowTop = ViewBindings.findChildViewById(rootView, R.id.ptzArrowTop);

      SliderButton sliderFocus = ViewBindings.findChildViewById(rootView, R.id.sliderFocus);

      SliderButton sliderIris = ViewBindings.findChildViewById(rootView, R.id.sliderIris);

      SliderButton sliderZoom = ViewBindings.findChildViewById(rootView, R.id.sliderZoom);

      LinearLayout slidersLayout = ViewBindings.findChildViewById(rootView, R.id.slidersLayout);

      // The field and id names differ here (speedIcon versus speed_icon), as they do later for
      // zoomIcon and zoom_icon; renaming either id means changing this line too.
      ImageView speedIcon = ViewBindings.findChildViewById(rootView, R.id.speed_icon);

      ConstraintLayout speedLayout = ViewBindings.findChildViewById(rootView, R.id.speedLayout);

      ImageButton speedMinus = ViewBindings.findChildViewById(rootView, R.id.speedMinus);

      ImageView speedMinusView = ViewBindings.findChildViewById(rootView, R.id.speedMinusView);

      ImageButton speedPlus = ViewBindings.findChildViewById(rootView, R.id.speedPlus);

      ImageView speedPlusView = ViewBindings.findChildViewById(rootView, R.id.speedPlusView);

      TextView speedValue = ViewBindings.findChildViewById(rootView, R.id.speedValue);

      ConstraintLayout zoomConstraint = ViewBindings.findChildViewById(rootView, R.id.zoomConstraint);

      ImageView zoomIcon = ViewBindings.findChildViewById(rootView, R.id.zoom_icon);

      ConstraintLayout zoomLayout = ViewBindings.findChildViewById(rootView, R.id.zoomLayout);

      ImageButton zoomMinus = ViewBindings.findChildViewById(rootView, R.id.zoomMinus);

      ImageView zoomMinusView = ViewBindings.findChildViewById(rootView, R.id.zoomMinusView);

      ImageButton zoomPlus = ViewBindings.findChildViewById(rootView, R.id.zoomPlus);

      ImageView zoomPlusView = ViewBindings.findChildViewById(rootView, R.id.zoomPlusView);

      // rootView is passed without a cast, unlike in the sibling bindings, and it fills both the
      // root slot and the ptzLayout slot.
      return new FragmentPtzBinding(rootView, focusConstraint, focusMinus, focusPlus,
          irisConstraint, irisMinus, irisPlus, joystick, joystickLayout, ptzArrowDown, ptzArrowLeft,
          ptzArrowRight, ptzArrowTop, rootView, sliderFocus, sliderIris, sliderZoom, slidersLayout,
          speedIcon, speedLayout, speedMinus, speedMinusView, speedPlus, speedPlusView, speedValue,
          zoomConstraint, zoomIcon, zoomLayout, zoomMinus, zoomMinusView, zoomPlus, zoomPlusView);
    }
    // Reached only from the joystick check, so the message always names the joystick id, resolved
    // to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
