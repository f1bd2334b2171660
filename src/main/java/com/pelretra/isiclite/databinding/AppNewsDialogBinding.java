/*
 * Gives typed access to the three children of the app_news_dialog layout, a thumbnail image, a
 * checkbox and a message text, under a ScrollView root. inflate builds the tree and calls bind,
 * which verifies the three IDs in order and throws for the first one missing.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelretra.isiclite.R;

public final class AppNewsDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView dialogThumbnail;

  /**
   * Required like the other two fields; this class only exposes it and reads no checked state.
   */
  @NonNull
  public final CheckBox dontShowAgainCheckbox;

  @NonNull
  public final TextView textMessage;

  private AppNewsDialogBinding(@NonNull ScrollView rootView, @NonNull ImageView dialogThumbnail,
      @NonNull CheckBox dontShowAgainCheckbox, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.dialogThumbnail = dialogThumbnail;
    this.dontShowAgainCheckbox = dontShowAgainCheckbox;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppNewsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppNewsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so that bind gets the layout root. Attaching with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.app_news_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppNewsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID name.
    int id;
    // id tracks the lookup in progress, so a break out of this block leaves it naming the absent
    // view.
    missingId: {
      id = R.id.dialogThumbnail;
      ImageView dialogThumbnail = rootView.findViewById(id);
      if (dialogThumbnail == null) {
        break missingId;
      }

      id = R.id.dontShowAgainCheckbox;
      CheckBox dontShowAgainCheckbox = rootView.findViewById(id);
      if (dontShowAgainCheckbox == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all three children are found.
      return new AppNewsDialogBinding((ScrollView) rootView, dialogThumbnail, dontShowAgainCheckbox,
          textMessage);
    }
    // Example: if textMessage is absent, the first two lookups pass and the message ends in
    // id/textMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
