/*
 * Gives typed access to the fragment_face_detection_search layout: five Chips and a ChipGroup,
 * three TextInputEditText fields, three TextInputLayouts, an ImageView and a title TextView, all
 * under a LinearLayout root. inflate creates the tree and passes it to bind, which performs
 * fourteen id lookups in a fixed sequence and constructs the object only if all succeed. The first
 * lookup that returns null ends the sequence, and its id is reported in a NullPointerException.
 * Instances are therefore complete, with every field non-null and never reassigned.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelretra.isiclite.R;

public final class FragmentFaceDetectionSearchBinding implements ViewBinding {
   private final LinearLayout rootView;
   /**
    * The five attribute chips are found from the root directly, not through chipGroup, so bind
    * does not depend on how they are nested in the layout.
    */
   public final Chip attributesAgeChip;
   public final Chip attributesBeardChip;
   public final Chip attributesGenderChip;
   public final Chip attributesGlassesChip;
   public final Chip attributesMaskChip;
   /**
    * Required by bind even though the chips are bound individually; bind fails if the layout lacks
    * it.
    */
   public final ChipGroup chipGroup;
   public final ImageView disclaimerIcon;
   /**
    * The three TextInputEditText fields and three TextInputLayout fields are each found by their
    * own id, so reaching one does not require walking the hierarchy from another.
    */
   public final TextInputEditText editTextChannel;
   public final TextInputEditText editTextEventEnd;
   public final TextInputEditText editTextEventStart;
   public final TextInputLayout inputLayoutChannel;
   public final TextInputLayout inputLayoutEventEnd;
   public final TextInputLayout inputLayoutEventStart;
   public final TextView screenTitle;

   /**
    * Private; takes the root followed by the fourteen views in the same order bind finds them, and
    * only bind calls it.
    */
   private FragmentFaceDetectionSearchBinding(LinearLayout rootView, Chip attributesAgeChip, Chip attributesBeardChip,
                                              Chip attributesGenderChip, Chip attributesGlassesChip, Chip attributesMaskChip,
                                              ChipGroup chipGroup, ImageView disclaimerIcon, TextInputEditText editTextChannel,
                                              TextInputEditText editTextEventEnd, TextInputEditText editTextEventStart,
                                              TextInputLayout inputLayoutChannel, TextInputLayout inputLayoutEventEnd,
                                              TextInputLayout inputLayoutEventStart, TextView screenTitle) {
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
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Convenience form with no parent and no attachment.
    */
   public static FragmentFaceDetectionSearchBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentFaceDetectionSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Returns the layout root itself because attachToRoot is false; attaching by hand below
      // needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_face_detection_search, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static FragmentFaceDetectionSearchBinding bind(View rootView) {
      // id tracks the current lookup so the final error names the first missing view; e.g. if
      // editTextEventEnd is absent, the eight earlier views were found, id equals
      // R.id.editTextEventEnd and the last five lookups are skipped.
      int id = R.id.attributesAgeChip;
      Chip attributesAgeChip = ViewBindings.findChildViewById(rootView, id);
      if (attributesAgeChip != null) {
         id = R.id.attributesBeardChip;
         Chip attributesBeardChip = ViewBindings.findChildViewById(rootView, id);
         if (attributesBeardChip != null) {
            id = R.id.attributesGenderChip;
            Chip attributesGenderChip = ViewBindings.findChildViewById(rootView, id);
            if (attributesGenderChip != null) {
               id = R.id.attributesGlassesChip;
               Chip attributesGlassesChip = ViewBindings.findChildViewById(rootView, id);
               if (attributesGlassesChip != null) {
                  id = R.id.attributesMaskChip;
                  Chip attributesMaskChip = ViewBindings.findChildViewById(rootView, id);
                  if (attributesMaskChip != null) {
                     // chipGroup is checked only after all five chips have been found.
                     id = R.id.chipGroup;
                     ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
                     if (chipGroup != null) {
                        id = R.id.disclaimerIcon;
                        ImageView disclaimerIcon = ViewBindings.findChildViewById(rootView, id);
                        if (disclaimerIcon != null) {
                           // The edit fields are checked in the order channel, end, start, before
                           // any of the TextInputLayouts.
                           id = R.id.editTextChannel;
                           TextInputEditText editTextChannel = ViewBindings.findChildViewById(rootView, id);
                           if (editTextChannel != null) {
                              id = R.id.editTextEventEnd;
                              TextInputEditText editTextEventEnd = ViewBindings.findChildViewById(rootView, id);
                              if (editTextEventEnd != null) {
                                 id = R.id.editTextEventStart;
                                 TextInputEditText editTextEventStart = ViewBindings.findChildViewById(rootView, id);
                                 if (editTextEventStart != null) {
                                    id = R.id.inputLayoutChannel;
                                    TextInputLayout inputLayoutChannel = ViewBindings.findChildViewById(rootView, id);
                                    if (inputLayoutChannel != null) {
                                       id = R.id.inputLayoutEventEnd;
                                       TextInputLayout inputLayoutEventEnd = ViewBindings.findChildViewById(rootView, id);
                                       if (inputLayoutEventEnd != null) {
                                          id = R.id.inputLayoutEventStart;
                                          TextInputLayout inputLayoutEventStart = ViewBindings.findChildViewById(rootView, id);
                                          if (inputLayoutEventStart != null) {
                                             id = R.id.screenTitle;
                                             TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
                                             if (screenTitle != null) {
                                                // Built only when all fourteen lookups succeed; the
                                                // cast throws ClassCastException if the root is not
                                                // a LinearLayout.
                                                return new FragmentFaceDetectionSearchBinding((LinearLayout) rootView,
                                                   attributesAgeChip, attributesBeardChip, attributesGenderChip,
                                                   attributesGlassesChip, attributesMaskChip, chipGroup,
                                                   disclaimerIcon, editTextChannel, editTextEventEnd,
                                                   editTextEventStart, inputLayoutChannel, inputLayoutEventEnd,
                                                   inputLayoutEventStart, screenTitle);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached from a failed lookup at any depth of the nesting; getResourceName throws
      // Resources.NotFoundException instead if id has no resource entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
