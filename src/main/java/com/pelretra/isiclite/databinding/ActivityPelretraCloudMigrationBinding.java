/*
 * Wraps the activity_pelretra_cloud_migration layout, which has a ScrollView root, in an object
 * with six typed child fields: email and password entries, a logo, a label, a text link and a
 * button. The inflate methods inflate that layout and pass the root to bind. bind verifies each
 * child in order, throws naming the first absent ID, and otherwise constructs the object once with
 * all references fixed.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pelretra.isiclite.R;

public final class ActivityPelretraCloudMigrationBinding implements ViewBinding {
  /**
   * Obtained by casting the view passed to bind to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText emailInput;

  /**
   * Declared as TextView, so any TextView subclass with this ID, including a Button, satisfies the
   * lookup.
   */
  @NonNull
  public final TextView forgotPasswordTextButton;

  @NonNull
  public final ImageView migrateDeviceLogo;

  /**
   * Declared as MaterialButton, so a plain Button carrying this ID fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final MaterialButton migrateDevicesButton;

  @NonNull
  public final TextView migrateDevicesLabel;

  @NonNull
  public final TextInputEditText passwordInput;

  private ActivityPelretraCloudMigrationBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText emailInput, @NonNull TextView forgotPasswordTextButton,
      @NonNull ImageView migrateDeviceLogo, @NonNull MaterialButton migrateDevicesButton,
      @NonNull TextView migrateDevicesLabel, @NonNull TextInputEditText passwordInput) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.forgotPasswordTextButton = forgotPasswordTextButton;
    this.migrateDeviceLogo = migrateDeviceLogo;
    this.migrateDevicesButton = migrateDevicesButton;
    this.migrateDevicesLabel = migrateDevicesLabel;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPelretraCloudMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the returned view is the layout root, then adds it to
   * parent when asked. A true flag with a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityPelretraCloudMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pelretra_cloud_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPelretraCloudMigrationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID name.
    int id;
    // Each break leaves id at the failed lookup; the return inside the block means the code after
    // it runs only when something is missing.
    missingId: {
      id = R.id.emailInput;
      TextInputEditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextButton;
      TextView forgotPasswordTextButton = rootView.findViewById(id);
      if (forgotPasswordTextButton == null) {
        break missingId;
      }

      id = R.id.migrateDeviceLogo;
      ImageView migrateDeviceLogo = rootView.findViewById(id);
      if (migrateDeviceLogo == null) {
        break missingId;
      }

      id = R.id.migrateDevicesButton;
      MaterialButton migrateDevicesButton = rootView.findViewById(id);
      if (migrateDevicesButton == null) {
        break missingId;
      }

      id = R.id.migrateDevicesLabel;
      TextView migrateDevicesLabel = rootView.findViewById(id);
      if (migrateDevicesLabel == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the ScrollView cast can still fail if the layout
      // root is another class.
      return new ActivityPelretraCloudMigrationBinding((ScrollView) rootView, emailInput,
          forgotPasswordTextButton, migrateDeviceLogo, migrateDevicesButton, migrateDevicesLabel,
          passwordInput);
    }
    // Example: if passwordInput alone is missing, the first five checks pass and the message ends
    // in id/passwordInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
