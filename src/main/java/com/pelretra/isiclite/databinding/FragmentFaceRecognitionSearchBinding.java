/*
 * Binds the face recognition search layout to typed, final view references, so callers reach its
 * attribute chips, channel, event start and event end inputs and similarity views without repeated
 * lookups. An instance comes from inflate, which inflates
 * R.layout.fragment_face_recognition_search and passes the new root to bind, or from bind called
 * directly on a view that is already inflated. bind finds each of the 18 required views beneath
 * the root in a fixed order and throws on the first one it cannot find, so every returned binding
 * has all fields set. Beyond these references the class keeps no state, and none of them change
 * after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class FragmentFaceRecognitionSearchBinding implements ViewBinding {
  /**
   * The inflated layout root, reachable only through getRoot; bind casts the view it is given to
   * LinearLayout, so the layout's top-level element must be a LinearLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five attribute chips are separate fields beside chipGroup, and bind looks each one up by
   * its own id, so every chip needs its own id in the layout.
   */
  @NonNull
  public final Chip attributesAgeChip;

  @NonNull
  public final Chip attributesBeardChip;

  @NonNull
  public final Chip attributesGenderChip;

  @NonNull
  public final Chip attributesGlassesChip;

  @NonNull
  public final Chip attributesMaskChip;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView disclaimerIcon;

  /**
   * Each text input appears twice, as the TextInputEditText holding the text and as the
   * TextInputLayout wrapping it, the Material container for hints and error messages.
   */
  @NonNull
  public final TextInputEditText editTextChannel;

  @NonNull
  public final TextInputEditText editTextEventEnd;

  @NonNull
  public final TextInputEditText editTextEventStart;

  @NonNull
  public final TextInputLayout inputLayoutChannel;

  @NonNull
  public final TextInputLayout inputLayoutEventEnd;

  @NonNull
  public final TextInputLayout inputLayoutEventStart;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final TextView similarity;

  @NonNull
  public final TextView similarityRange;

  @NonNull
  public final Slider similaritySlider;

  @NonNull
  public final TextView similarityValue;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentFaceRecognitionSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Chip attributesAgeChip, @NonNull Chip attributesBeardChip,
      @NonNull Chip attributesGenderChip, @NonNull Chip attributesGlassesChip,
      @NonNull Chip attributesMaskChip, @NonNull ChipGroup chipGroup,
      @NonNull ImageView disclaimerIcon, @NonNull TextInputEditText editTextChannel,
      @NonNull TextInputEditText editTextEventEnd, @NonNull TextInputEditText editTextEventStart,
      @NonNull TextInputLayout inputLayoutChannel, @NonNull TextInputLayout inputLayoutEventEnd,
      @NonNull TextInputLayout inputLayoutEventStart, @NonNull TextView screenTitle,
      @NonNull TextView similarity, @NonNull TextView similarityRange,
      @NonNull Slider similaritySlider, @NonNull TextView similarityValue) {
    this.rootView = rootView;
    this.attributesAgeChip = attributesAgeChip;
    this.attributesBeardChip = attributesBeardChip;
    this.attributesGenderChip = attributesGenderChip;
    this.attributesGlassesChip = attributesGlassesChip;
    this.attributesMaskChip = attributesMaskChip;
    this.chipGroup = chipGroup;
    this.disclaimerIcon = disclaimerIcon;
    this.editTextChannel = editTextChannel;
    this.editTextEventEnd = editTextEventEnd;
    this.editTextEventStart = editTextEventStart;
    this.inputLayoutChannel = inputLayoutChannel;
    this.inputLayoutEventEnd = inputLayoutEventEnd;
    this.inputLayoutEventStart = inputLayoutEventStart;
    this.screenTitle = screenTitle;
    this.similarity = similarity;
    this.similarityRange = similarityRange;
    this.similaritySlider = similaritySlider;
    this.similarityValue = similarityValue;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not added to
   * any hierarchy; the caller must attach it.
   */
  @NonNull
  public static FragmentFaceRecognitionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceRecognitionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // needs; with true it would return parent instead, while passing parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_face_recognition_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceRecognitionSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    // id is updated before every lookup, so when a check breaks out it still holds the id that
    // failed; lookups run in this order and only the first missing view is named.
    missingId: {
      id = R.id.attributesAgeChip;
      // findChildViewById searches beneath rootView and returns null when nothing carries the id;
      // its generic result is cast to Chip at this assignment, so a view with this id but another
      // class fails with ClassCastException instead of reaching the null check.
      Chip attributesAgeChip = ViewBindings.findChildViewById(rootView, id);
      if (attributesAgeChip == null) {
        break missingId;
      }

      id = R.id.attributesBeardChip;
      Chip attributesBeardChip = ViewBindings.findChildViewById(rootView, id);
      if (attributesBeardChip == null) {
        break missingId;
      }

      id = R.id.attributesGenderChip;
      Chip attributesGenderChip = ViewBindings.findChildViewById(rootView, id);
      if (attributesGenderChip == null) {
        break missingId;
      }

      id = R.id.attributesGlassesChip;
      Chip attributesGlassesChip = ViewBindings.findChildViewById(rootView, id);
      if (attributesGlassesChip == null) {
        break missingId;
      }

      id = R.id.attributesMaskChip;
      Chip attributesMaskChip = ViewBindings.findChildViewById(rootView, id);
      if (attributesMaskChip == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.disclaimerIcon;
      ImageView disclaimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerIcon == null) {
        break missingId;
      }

      id = R.id.editTextChannel;
      TextInputEditText editTextChannel = ViewBindings.findChildViewById(rootView, id);
      if (editTextChannel == null) {
        break missingId;
      }

      id = R.id.editTextEventEnd;
      TextInputEditText editTextEventEnd = ViewBindings.findChildViewById(rootView, id);
      if (editTextEventEnd == null) {
        break missingId;
      }

      id = R.id.editTextEventStart;
      TextInputEditText editTextEventStart = ViewBindings.findChildViewById(rootView, id);
      if (editTextEventStart == null) {
        break missingId;
      }

      id = R.id.inputLayoutChannel;
      TextInputLayout inputLayoutChannel = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutChannel == null) {
        break missingId;
      }

      id = R.id.inputLayoutEventEnd;
      TextInputLayout inputLayoutEventEnd = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEventEnd == null) {
        break missingId;
      }

      id = R.id.inputLayoutEventStart;
      TextInputLayout inputLayoutEventStart = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEventStart == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = R.id.similarity;
      TextView similarity = ViewBindings.findChildViewById(rootView, id);
      if (similarity == null) {
        break missingId;
      }

      id = R.id.similarityRange;
      TextView similarityRange = ViewBindings.findChildViewById(rootView, id);
      if (similarityRange == null) {
        break missingId;
      }

      id = R.id.similaritySlider;
      Slider similaritySlider = ViewBindings.findChildViewById(rootView, id);
      if (similaritySlider == null) {
        break missingId;
      }

      id = R.id.similarityValue;
      TextView similarityValue = ViewBindings.findChildViewById(rootView, id);
      if (similarityValue == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeed. The arguments must follow the constructor's
      // parameter order; several share a type, such as the three TextInputEditText views, so a
      // swapped pair would still compile and bind the wrong views.
      return new FragmentFaceRecognitionSearchBinding((LinearLayout) rootView, attributesAgeChip,
          attributesBeardChip, attributesGenderChip, attributesGlassesChip, attributesMaskChip,
          chipGroup, disclaimerIcon, editTextChannel, editTextEventEnd, editTextEventStart,
          inputLayoutChannel, inputLayoutEventEnd, inputLayoutEventStart, screenTitle, similarity,
          similarityRange, similaritySlider, similarityValue);
    }
    // Reached only through a break. getResourceName turns the failed id into its
    // package:type/entry name, so a missing slider yields a name ending in id/similaritySlider; it
    // throws Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
