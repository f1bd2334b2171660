/*
 * Binds the item_devices_list layout, a card header with a divider view, a device name label and a
 * select button. bind resolves each required child once and returns a binding whose fields are all
 * set, or throws on the first child missing. Both inflate methods route their root through bind.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemDevicesListBinding implements ViewBinding {
  /**
   * Also exposed as deviceCardHeader; bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View cardDivisor;

  @NonNull
  public final ConstraintLayout deviceCardHeader;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final ImageButton selectButton;

  private ItemDevicesListBinding(@NonNull ConstraintLayout rootView, @NonNull View cardDivisor,
      @NonNull ConstraintLayout deviceCardHeader, @NonNull TextView deviceNameText,
      @NonNull ImageButton selectButton) {
    this.rootView = rootView;
    this.cardDivisor = cardDivisor;
    this.deviceCardHeader = deviceCardHeader;
    this.deviceNameText = deviceNameText;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the addView below is the only way the root gets
    // attached.
    View root = inflater.inflate(R.layout.item_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // cardDivisor is typed as plain View, so any view type with this id satisfies the lookup.
      id = R.id.cardDivisor;
      View cardDivisor = ViewBindings.findChildViewById(rootView, id);
      if (cardDivisor == null) {
        break missingId;
      }

      // The root is the card header, cast rather than found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      ConstraintLayout deviceCardHeader = (ConstraintLayout) rootView;

      id = R.id.deviceNameText;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.selectButton;
      ImageButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      return new ItemDevicesListBinding((ConstraintLayout) rootView, cardDivisor, deviceCardHeader,
          deviceNameText, selectButton);
    }
    // With selectButton missing, id holds R.id.selectButton here, because the earlier lookups
    // succeeded and that assignment came last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
