/*
 * Binds the connect-by dialog layout, a ScrollView root holding four ConnectionMethodView
 * children, into typed fields. inflate creates the tree from the layout resource and delegates to
 * bind, and bind can also wrap an existing tree. bind looks up cloudMethodView, ddnsMethodView,
 * extraIpMethodView and mainIpMethodView in that order. It throws a NullPointerException naming
 * the first absent id, so a returned binding holds all four views.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.connectby.ConnectionMethodView;

public final class DialogConnectByBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConnectionMethodView cloudMethodView;

  @NonNull
  public final ConnectionMethodView ddnsMethodView;

  @NonNull
  public final ConnectionMethodView extraIpMethodView;

  @NonNull
  public final ConnectionMethodView mainIpMethodView;

  private DialogConnectByBinding(@NonNull ScrollView rootView,
      @NonNull ConnectionMethodView cloudMethodView, @NonNull ConnectionMethodView ddnsMethodView,
      @NonNull ConnectionMethodView extraIpMethodView,
      @NonNull ConnectionMethodView mainIpMethodView) {
    this.rootView = rootView;
    this.cloudMethodView = cloudMethodView;
    this.ddnsMethodView = ddnsMethodView;
    this.extraIpMethodView = extraIpMethodView;
    this.mainIpMethodView = mainIpMethodView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, while parent still supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.dialog_connect_by, parent, false);
    // Passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectByBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the exception can name the missing view.
    int id;
    // Any null lookup breaks out to the throw below; id keeps the failed value. If cloudMethodView
    // and mainIpMethodView are both absent, only cloudMethodView is reported, since it is checked
    // first.
    missingId: {
      id = R.id.cloudMethodView;
      ConnectionMethodView cloudMethodView = ViewBindings.findChildViewById(rootView, id);
      if (cloudMethodView == null) {
        break missingId;
      }

      id = R.id.ddnsMethodView;
      ConnectionMethodView ddnsMethodView = ViewBindings.findChildViewById(rootView, id);
      if (ddnsMethodView == null) {
        break missingId;
      }

      id = R.id.extraIpMethodView;
      ConnectionMethodView extraIpMethodView = ViewBindings.findChildViewById(rootView, id);
      if (extraIpMethodView == null) {
        break missingId;
      }

      id = R.id.mainIpMethodView;
      ConnectionMethodView mainIpMethodView = ViewBindings.findChildViewById(rootView, id);
      if (mainIpMethodView == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new DialogConnectByBinding((ScrollView) rootView, cloudMethodView, ddnsMethodView,
          extraIpMethodView, mainIpMethodView);
    }
    // The numeric id is turned into its resource name, such as
    // com.pelretra.isiclite:id/extraIpMethodView, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
