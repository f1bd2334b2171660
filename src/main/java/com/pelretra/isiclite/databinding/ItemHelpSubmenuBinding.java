/*
 * Binds a help submenu row, whose root is a ConstraintLayout, to eight typed fields. Seven are
 * looked up by id under the root. The eighth, itemHelpSubmenuLayout, is the root itself taken by
 * cast, so it and getRoot return the same object. Both inflate overloads end in bind, which stops
 * at the first absent id with a NullPointerException naming it.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemHelpSubmenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView Arrow;

  @NonNull
  public final TextView Divisor;

  @NonNull
  public final TextView SubmenuHelpSubTitle;

  @NonNull
  public final TextView SubmenuHelpTitle;

  /**
   * Same object as rootView and the value of getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout itemHelpSubmenuLayout;

  @NonNull
  public final TextView menuBadge;

  /**
   * subMenuHelpIcon and subMenuHelpIconImg are separate fields with separate ids, and both are
   * required.
   */
  @NonNull
  public final FrameLayout subMenuHelpIcon;

  @NonNull
  public final ImageView subMenuHelpIconImg;

  private ItemHelpSubmenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView Arrow,
      @NonNull TextView Divisor, @NonNull TextView SubmenuHelpSubTitle,
      @NonNull TextView SubmenuHelpTitle, @NonNull ConstraintLayout itemHelpSubmenuLayout,
      @NonNull TextView menuBadge, @NonNull FrameLayout subMenuHelpIcon,
      @NonNull ImageView subMenuHelpIconImg) {
    this.rootView = rootView;
    this.Arrow = Arrow;
    this.Divisor = Divisor;
    this.SubmenuHelpSubTitle = SubmenuHelpSubTitle;
    this.SubmenuHelpTitle = SubmenuHelpTitle;
    this.itemHelpSubmenuLayout = itemHelpSubmenuLayout;
    this.menuBadge = menuBadge;
    this.subMenuHelpIcon = subMenuHelpIcon;
    this.subMenuHelpIconImg = subMenuHelpIconImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpSubmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpSubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the view that bind searches; attaching, when asked, happens
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_help_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpSubmenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Checks follow field order: with Arrow and menuBadge both absent, Arrow is reported because
      // it is checked first.
      id = R.id.Arrow;
      ImageView Arrow = ViewBindings.findChildViewById(rootView, id);
      if (Arrow == null) {
        break missingId;
      }

      id = R.id.Divisor;
      TextView Divisor = ViewBindings.findChildViewById(rootView, id);
      if (Divisor == null) {
        break missingId;
      }

      id = R.id.SubmenuHelpSubTitle;
      TextView SubmenuHelpSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (SubmenuHelpSubTitle == null) {
        break missingId;
      }

      id = R.id.SubmenuHelpTitle;
      TextView SubmenuHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (SubmenuHelpTitle == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root is this layout. The cast runs
      // before menuBadge and the icon views are checked, so a root of another type fails with
      // ClassCastException even if those views are also absent.
      ConstraintLayout itemHelpSubmenuLayout = (ConstraintLayout) rootView;

      id = R.id.menuBadge;
      TextView menuBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuBadge == null) {
        break missingId;
      }

      id = R.id.subMenuHelpIcon;
      FrameLayout subMenuHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (subMenuHelpIcon == null) {
        break missingId;
      }

      id = R.id.subMenuHelpIconImg;
      ImageView subMenuHelpIconImg = ViewBindings.findChildViewById(rootView, id);
      if (subMenuHelpIconImg == null) {
        break missingId;
      }

      return new ItemHelpSubmenuBinding((ConstraintLayout) rootView, Arrow, Divisor,
          SubmenuHelpSubTitle, SubmenuHelpTitle, itemHelpSubmenuLayout, menuBadge, subMenuHelpIcon,
          subMenuHelpIconImg);
    }
    // Converts the id left by the failed check into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
