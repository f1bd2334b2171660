/*
 * Binds the views of the activity_network_info layout to typed, final fields, so callers reach
 * them without repeated lookups. Either inflate overload creates the view tree and passes its root
 * to bind. bind searches below that root for each required ID in a fixed order and calls the
 * private constructor only when every one is found. The first ID that cannot be found stops the
 * search and is reported by resource name in a NullPointerException, so a caller never receives a
 * partly filled binding. The root itself is stored twice: as rootView for getRoot and as
 * networkInfoConstraintLayout.
 */
package com.pelretra.isiclite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelretra.isiclite.R;

/**
 * Instances are immutable holders. Every field is final and set once in the constructor, and the
 * only way to obtain one is through the static inflate and bind factories.
 */
public final class ActivityNetworkInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as networkInfoConstraintLayout, because bind passes
   * the cast root into both constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields below are the views found under the root, one per required ID. None is null
   * once bind returns, since any absent ID aborts construction.
   */
  @NonNull
  public final TextView domainDDNS;

  @NonNull
  public final TextView gatewayIPV4;

  @NonNull
  public final TextView gatewayIPV6;

  @NonNull
  public final TextView gatewayWlan;

  @NonNull
  public final TextView httpPorts;

  @NonNull
  public final TextView httpsPorts;

  /**
   * Image views use the same child search as the text views. The declared type only sets what the
   * lookup result is assigned to, so a view of another class under that ID fails with a
   * ClassCastException during bind.
   */
  @NonNull
  public final ImageView iconDDNS;

  @NonNull
  public final ImageView iconIPV4;

  @NonNull
  public final ImageView iconIPV6;

  @NonNull
  public final ImageView iconPorts;

  @NonNull
  public final ImageView iconWlan;

  @NonNull
  public final TextView ipAddressDDNS;

  @NonNull
  public final TextView ipAddressIPV4;

  @NonNull
  public final TextView ipAddressIPV6;

  @NonNull
  public final TextView ipAddressWlan;

  @NonNull
  public final TextView maxNumberConnections;

  @NonNull
  public final TextView modeIPV4;

  /**
   * Holds the root view rather than a child. bind fills it by casting rootView instead of
   * searching, because the child search does not match the root itself.
   */
  @NonNull
  public final ConstraintLayout networkInfoConstraintLayout;

  /**
   * Card views and constraint layouts are separate required lookups in bind, so removing either
   * kind of ID from the layout makes bind throw.
   */
  @NonNull
  public final CardView networkInfoDDNSCardView;

  @NonNull
  public final ConstraintLayout networkInfoDDNSConstraintLayout;

  @NonNull
  public final CardView networkInfoIPV4CardView;

  @NonNull
  public final ConstraintLayout networkInfoIPV4ConstraintLayout;

  @NonNull
  public final CardView networkInfoIPV6CardView;

  @NonNull
  public final ConstraintLayout networkInfoIPV6ConstraintLayout;

  @NonNull
  public final CardView networkInfoPortsCardView;

  @NonNull
  public final ConstraintLayout networkInfoPortsConstraintLayout;

  @NonNull
  public final CardView networkInfoWlanCardView;

  @NonNull
  public final ConstraintLayout networkInfoWlanConstraintLayout;

  @NonNull
  public final TextView primaryDNSIPV4;

  @NonNull
  public final TextView primaryDNSIPV6;

  @NonNull
  public final TextView rtspPorts;

  @NonNull
  public final NestedScrollView scrollViewNetwork;

  @NonNull
  public final TextView secondaryDNSIPV4;

  @NonNull
  public final TextView secondaryDNSIPV6;

  @NonNull
  public final TextView ssidWlan;

  @NonNull
  public final TextView statusDDNS;

  @NonNull
  public final TextView submaskIPV4;

  @NonNull
  public final TextView submaskWlan;

  @NonNull
  public final TextView tcpPorts;

  @NonNull
  public final TextView textDDNS;

  @NonNull
  public final TextView textIPV4;

  @NonNull
  public final TextView textIPV6;

  @NonNull
  public final TextView textPorts;

  @NonNull
  public final TextView textWlan;

  /**
   * The toolbar is the last lookup in bind, so it is reached only when every other ID has been
   * found.
   */
  @NonNull
  public final Toolbar toolbarNetwork;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument order of the call in bind; since most parameters
   * share the type TextView, a swapped pair would still compile.
   */
  private ActivityNetworkInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView domainDDNS, @NonNull TextView gatewayIPV4, @NonNull TextView gatewayIPV6,
      @NonNull TextView gatewayWlan, @NonNull TextView httpPorts, @NonNull TextView httpsPorts,
      @NonNull ImageView iconDDNS, @NonNull ImageView iconIPV4, @NonNull ImageView iconIPV6,
      @NonNull ImageView iconPorts, @NonNull ImageView iconWlan, @NonNull TextView ipAddressDDNS,
      @NonNull TextView ipAddressIPV4, @NonNull TextView ipAddressIPV6,
      @NonNull TextView ipAddressWlan, @NonNull TextView maxNumberConnections,
      @NonNull TextView modeIPV4, @NonNull ConstraintLayout networkInfoConstraintLayout,
      @NonNull CardView networkInfoDDNSCardView,
      @NonNull ConstraintLayout networkInfoDDNSConstraintLayout,
      @NonNull CardView networkInfoIPV4CardView,
      @NonNull ConstraintLayout networkInfoIPV4ConstraintLayout,
      @NonNull CardView networkInfoIPV6CardView,
      @NonNull ConstraintLayout networkInfoIPV6ConstraintLayout,
      @NonNull CardView networkInfoPortsCardView,
      @NonNull ConstraintLayout networkInfoPortsConstraintLayout,
      @NonNull CardView networkInfoWlanCardView,
      @NonNull ConstraintLayout networkInfoWlanConstraintLayout,
      @NonNull TextView primaryDNSIPV4, @NonNull TextView primaryDNSIPV6,
      @NonNull TextView rtspPorts, @NonNull NestedScrollView scrollViewNetwork,
      @NonNull TextView secondaryDNSIPV4, @NonNull TextView secondaryDNSIPV6,
      @NonNull TextView ssidWlan, @NonNull TextView statusDDNS, @NonNull TextView submaskIPV4,
      @NonNull TextView submaskWlan, @NonNull TextView tcpPorts, @NonNull TextView textDDNS,
      @NonNull TextView textIPV4, @NonNull TextView textIPV6, @NonNull TextView textPorts,
      @NonNull TextView textWlan, @NonNull Toolbar toolbarNetwork) {
    // Plain assignments with no checks; the non-null promise rests entirely on bind.
    this.rootView = rootView;
    this.domainDDNS = domainDDNS;
    this.gatewayIPV4 = gatewayIPV4;
    this.gatewayIPV6 = gatewayIPV6;
    this.gatewayWlan = gatewayWlan;
    this.httpPorts = httpPorts;
    this.httpsPorts = httpsPorts;
    this.iconDDNS = iconDDNS;
    this.iconIPV4 = iconIPV4;
    this.iconIPV6 = iconIPV6;
    this.iconPorts = iconPorts;
    this.iconWlan = iconWlan;
    this.ipAddressDDNS = ipAddressDDNS;
    this.ipAddressIPV4 = ipAddressIPV4;
    this.ipAddressIPV6 = ipAddressIPV6;
    this.ipAddressWlan = ipAddressWlan;
    this.maxNumberConnections = maxNumberConnections;
    this.modeIPV4 = modeIPV4;
    this.networkInfoConstraintLayout = networkInfoConstraintLayout;
    this.networkInfoDDNSCardView = networkInfoDDNSCardView;
    this.networkInfoDDNSConstraintLayout = networkInfoDDNSConstraintLayout;
    this.networkInfoIPV4CardView = networkInfoIPV4CardView;
    this.networkInfoIPV4ConstraintLayout = networkInfoIPV4ConstraintLayout;
    this.networkInfoIPV6CardView = networkInfoIPV6CardView;
    this.networkInfoIPV6ConstraintLayout = networkInfoIPV6ConstraintLayout;
    this.networkInfoPortsCardView = networkInfoPortsCardView;
    this.networkInfoPortsConstraintLayout = networkInfoPortsConstraintLayout;
    this.networkInfoWlanCardView = networkInfoWlanCardView;
    this.networkInfoWlanConstraintLayout = networkInfoWlanConstraintLayout;
    this.primaryDNSIPV4 = primaryDNSIPV4;
    this.primaryDNSIPV6 = primaryDNSIPV6;
    this.rtspPorts = rtspPorts;
    this.scrollViewNetwork = scrollViewNetwork;
    this.secondaryDNSIPV4 = secondaryDNSIPV4;
    this.secondaryDNSIPV6 = secondaryDNSIPV6;
    this.ssidWlan = ssidWlan;
    this.statusDDNS = statusDDNS;
    this.submaskIPV4 = submaskIPV4;
    this.submaskWlan = submaskWlan;
    this.tcpPorts = tcpPorts;
    this.textDDNS = textDDNS;
    this.textIPV4 = textIPV4;
    this.textIPV6 = textIPV6;
    this.textPorts = textPorts;
    this.textWlan = textWlan;
    this.toolbarNetwork = toolbarNetwork;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a root that is not placed in any parent: it delegates with a null
   * parent and no attaching.
   */
  @NonNull
  public static ActivityNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the code calls parent.addView
   * on it directly.
   */
  @NonNull
  public static ActivityNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the new layout root, and bind must receive the root. A non-null
    // parent still supplies the layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_network_info, parent, false);
    // Attaching is done by hand after inflation, so the inflated root, not the parent, is the view
    // returned and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing ID surfaces here as a NullPointerException from bind, after the root may already
    // have been added to the parent.
    return bind(root);
  }

  /**
   * Usable on its own for a view tree inflated elsewhere. rootView must be a ConstraintLayout with
   * every required ID somewhere below it.
   */
  @NonNull
  public static ActivityNetworkInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with break;
    // leaving it any other way is impossible, because its last statement returns. id is declared
    // outside the block so that, after a break, it still holds the ID that was being looked up.
    missingId: {
      // Setting id before each lookup keeps the error message accurate. If domainDDNS is found but
      // gatewayIPV4 is not, id equals R.id.gatewayIPV4 when the break runs, and that name is
      // reported.
      id = R.id.domainDDNS;
      // findChildViewById searches the descendants of rootView, skips rootView itself, and returns
      // null when nothing carries the ID.
      TextView domainDDNS = ViewBindings.findChildViewById(rootView, id);
      if (domainDDNS == null) {
        break missingId;
      }

      id = R.id.gatewayIPV4;
      TextView gatewayIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIPV4 == null) {
        break missingId;
      }

      id = R.id.gatewayIPV6;
      TextView gatewayIPV6 = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIPV6 == null) {
        break missingId;
      }

      id = R.id.gatewayWlan;
      TextView gatewayWlan = ViewBindings.findChildViewById(rootView, id);
      if (gatewayWlan == null) {
        break missingId;
      }

      id = R.id.httpPorts;
      TextView httpPorts = ViewBindings.findChildViewById(rootView, id);
      if (httpPorts == null) {
        break missingId;
      }

      id = R.id.httpsPorts;
      TextView httpsPorts = ViewBindings.findChildViewById(rootView, id);
      if (httpsPorts == null) {
        break missingId;
      }

      id = R.id.iconDDNS;
      ImageView iconDDNS = ViewBindings.findChildViewById(rootView, id);
      if (iconDDNS == null) {
        break missingId;
      }

      id = R.id.iconIPV4;
      ImageView iconIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (iconIPV4 == null) {
        break missingId;
      }

      id = R.id.iconIPV6;
      ImageView iconIPV6 = ViewBindings.findChildViewById(rootView, id);
      if (iconIPV6 == null) {
        break missingId;
      }

      id = R.id.iconPorts;
      ImageView iconPorts = ViewBindings.findChildViewById(rootView, id);
      if (iconPorts == null) {
        break missingId;
      }

      id = R.id.iconWlan;
      ImageView iconWlan = ViewBindings.findChildViewById(rootView, id);
      if (iconWlan == null) {
        break missingId;
      }

      id = R.id.ipAddressDDNS;
      TextView ipAddressDDNS = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressDDNS == null) {
        break missingId;
      }

      id = R.id.ipAddressIPV4;
      TextView ipAddressIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressIPV4 == null) {
        break missingId;
      }

      id = R.id.ipAddressIPV6;
      TextView ipAddressIPV6 = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressIPV6 == null) {
        break missingId;
      }

      id = R.id.ipAddressWlan;
      TextView ipAddressWlan = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressWlan == null) {
        break missingId;
      }

      id = R.id.maxNumberConnections;
      TextView maxNumberConnections = ViewBindings.findChildViewById(rootView, id);
      if (maxNumberConnections == null) {
        break missingId;
      }

      id = R.id.modeIPV4;
      TextView modeIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (modeIPV4 == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused directly, since the child search would
      // never return it. A root of another ViewGroup type throws ClassCastException here, after
      // the earlier lookups have succeeded.
      ConstraintLayout networkInfoConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.networkInfoDDNSCardView;
      CardView networkInfoDDNSCardView = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoDDNSCardView == null) {
        break missingId;
      }

      id = R.id.networkInfoDDNSConstraintLayout;
      ConstraintLayout networkInfoDDNSConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoDDNSConstraintLayout == null) {
        break missingId;
      }

      id = R.id.networkInfoIPV4CardView;
      CardView networkInfoIPV4CardView = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoIPV4CardView == null) {
        break missingId;
      }

      id = R.id.networkInfoIPV4ConstraintLayout;
      ConstraintLayout networkInfoIPV4ConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoIPV4ConstraintLayout == null) {
        break missingId;
      }

      id = R.id.networkInfoIPV6CardView;
      CardView networkInfoIPV6CardView = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoIPV6CardView == null) {
        break missingId;
      }

      id = R.id.networkInfoIPV6ConstraintLayout;
      ConstraintLayout networkInfoIPV6ConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoIPV6ConstraintLayout == null) {
        break missingId;
      }

      id = R.id.networkInfoPortsCardView;
      CardView networkInfoPortsCardView = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoPortsCardView == null) {
        break missingId;
      }

      id = R.id.networkInfoPortsConstraintLayout;
      ConstraintLayout networkInfoPortsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoPortsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.networkInfoWlanCardView;
      CardView networkInfoWlanCardView = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoWlanCardView == null) {
        break missingId;
      }

      id = R.id.networkInfoWlanConstraintLayout;
      ConstraintLayout networkInfoWlanConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoWlanConstraintLayout == null) {
        break missingId;
      }

      id = R.id.primaryDNSIPV4;
      TextView primaryDNSIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (primaryDNSIPV4 == null) {
        break missingId;
      }

      id = R.id.primaryDNSIPV6;
      TextView primaryDNSIPV6 = ViewBindings.findChildViewById(rootView, id);
      if (primaryDNSIPV6 == null) {
        break missingId;
      }

      id = R.id.rtspPorts;
      TextView rtspPorts = ViewBindings.findChildViewById(rootView, id);
      if (rtspPorts == null) {
        break missingId;
      }

      // The lookups run in the alphabetical order of the field names, so when several IDs are
      // absent only the first in that order is reported.
      id = R.id.scrollViewNetwork;
      NestedScrollView scrollViewNetwork = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewNetwork == null) {
        break missingId;
      }

      id = R.id.secondaryDNSIPV4;
      TextView secondaryDNSIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDNSIPV4 == null) {
        break missingId;
      }

      id = R.id.secondaryDNSIPV6;
      TextView secondaryDNSIPV6 = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDNSIPV6 == null) {
        break missingId;
      }

      id = R.id.ssidWlan;
      TextView ssidWlan = ViewBindings.findChildViewById(rootView, id);
      if (ssidWlan == null) {
        break missingId;
      }

      id = R.id.statusDDNS;
      TextView statusDDNS = ViewBindings.findChildViewById(rootView, id);
      if (statusDDNS == null) {
        break missingId;
      }

      id = R.id.submaskIPV4;
      TextView submaskIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (submaskIPV4 == null) {
        break missingId;
      }

      id = R.id.submaskWlan;
      TextView submaskWlan = ViewBindings.findChildViewById(rootView, id);
      if (submaskWlan == null) {
        break missingId;
      }

      id = R.id.tcpPorts;
      TextView tcpPorts = ViewBindings.findChildViewById(rootView, id);
      if (tcpPorts == null) {
        break missingId;
      }

      id = R.id.textDDNS;
      TextView textDDNS = ViewBindings.findChildViewById(rootView, id);
      if (textDDNS == null) {
        break missingId;
      }

      id = R.id.textIPV4;
      TextView textIPV4 = ViewBindings.findChildViewById(rootView, id);
      if (textIPV4 == null) {
        break missingId;
      }

      id = R.id.textIPV6;
      TextView textIPV6 = ViewBindings.findChildViewById(rootView, id);
      if (textIPV6 == null) {
        break missingId;
      }

      id = R.id.textPorts;
      TextView textPorts = ViewBindings.findChildViewById(rootView, id);
      if (textPorts == null) {
        break missingId;
      }

      id = R.id.textWlan;
      TextView textWlan = ViewBindings.findChildViewById(rootView, id);
      if (textWlan == null) {
        break missingId;
      }

      // A Toolbar from the androidx appcompat library is expected under this ID, so a framework
      // Toolbar in the layout would fail the cast on assignment.
      id = R.id.toolbarNetwork;
      Toolbar toolbarNetwork = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNetwork == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. rootView is cast again for the first
      // argument and also passed as networkInfoConstraintLayout, so both fields refer to the same
      // view.
      return new ActivityNetworkInfoBinding((ConstraintLayout) rootView, domainDDNS, gatewayIPV4,
          gatewayIPV6, gatewayWlan, httpPorts, httpsPorts, iconDDNS, iconIPV4, iconIPV6, iconPorts,
          iconWlan, ipAddressDDNS, ipAddressIPV4, ipAddressIPV6, ipAddressWlan,
          maxNumberConnections, modeIPV4, networkInfoConstraintLayout, networkInfoDDNSCardView,
          networkInfoDDNSConstraintLayout, networkInfoIPV4CardView, networkInfoIPV4ConstraintLayout,
          networkInfoIPV6CardView, networkInfoIPV6ConstraintLayout, networkInfoPortsCardView,
          networkInfoPortsConstraintLayout, networkInfoWlanCardView, networkInfoWlanConstraintLayout,
          primaryDNSIPV4, primaryDNSIPV6, rtspPorts, scrollViewNetwork, secondaryDNSIPV4,
          secondaryDNSIPV6, ssidWlan, statusDDNS, submaskIPV4, submaskWlan, tcpPorts, textDDNS,
          textIPV4, textIPV6, textPorts, textWlan, toolbarNetwork);
    }
    // Turns the numeric ID left in id into its full resource name for the message. This call
    // itself throws Resources.NotFoundException if the ID is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and both inflate
    // overloads on every normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
