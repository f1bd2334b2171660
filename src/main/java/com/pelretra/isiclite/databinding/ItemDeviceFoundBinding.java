/*
 * Binds the item_device_found layout, exposing a camera icon, a divider text, and the device IP
 * and serial labels as typed fields. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child in turn and throws on the first one missing, naming that view, so
 * every field of a built instance is set.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

public final class ItemDeviceFoundBinding implements ViewBinding {
  /**
   * Same object as foundDeviceLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camIcon;

  @NonNull
  public final ConstraintLayout foundDeviceLayout;

  @NonNull
  public final TextView foundDevicesDivisor;

  @NonNull
  public final TextView textDeviceIp;

  @NonNull
  public final TextView textDeviceSerial;

  private ItemDeviceFoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView camIcon,
      @NonNull ConstraintLayout foundDeviceLayout, @NonNull TextView foundDevicesDivisor,
      @NonNull TextView textDeviceIp, @NonNull TextView textDeviceSerial) {
    this.rootView = rootView;
    this.camIcon = camIcon;
    this.foundDeviceLayout = foundDeviceLayout;
    this.foundDevicesDivisor = foundDevicesDivisor;
    this.textDeviceIp = textDeviceIp;
    this.textDeviceSerial = textDeviceSerial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps a single addView call, while the parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_device_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceFoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.camIcon;
      ImageView camIcon = ViewBindings.findChildViewById(rootView, id);
      if (camIcon == null) {
        break missingId;
      }

      // foundDeviceLayout names the root, so the root is cast instead of searched for; a root that
      // is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout foundDeviceLayout = (ConstraintLayout) rootView;

      id = R.id.foundDevicesDivisor;
      TextView foundDevicesDivisor = ViewBindings.findChildViewById(rootView, id);
      if (foundDevicesDivisor == null) {
        break missingId;
      }

      id = R.id.textDeviceIp;
      TextView textDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceIp == null) {
        break missingId;
      }

      id = R.id.textDeviceSerial;
      TextView textDeviceSerial = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceSerial == null) {
        break missingId;
      }

      return new ItemDeviceFoundBinding((ConstraintLayout) rootView, camIcon, foundDeviceLayout,
          foundDevicesDivisor, textDeviceIp, textDeviceSerial);
    }
    // id holds the id whose lookup just failed, for example R.id.textDeviceIp if only that label
    // is missing, because the break comes right after that id is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
