/*
 * Binds the fragment_eventbag layout. inflate turns the layout resource into a view tree, and bind
 * walks that tree, finding each of the 24 required child views by ID and handing them all to the
 * private constructor, which stores them in final fields for callers to use directly. The views
 * form four rows, businessCards, exhibitorCheckins, pending and sessionCheckins, each with a
 * badge, disclosure, icon, label and row view. The layout also has two dividers, a help text and a
 * pendingHelp text. Every path to an instance goes through bind, so an instance never holds a
 * missing view; a missing view ends in an exception instead.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Holds direct references to the layout's views so callers need no view searches of their own;
 * each reference is final and set once in the constructor.
 */
public final class FragmentEventbagBinding implements ViewBinding {
  /**
   * The top of the inflated tree; bind casts the view it receives to LinearLayout, so binding a
   * tree with any other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView businessCardsBadge;

  @NonNull
  public final ImageView businessCardsDisclosure;

  @NonNull
  public final ImageView businessCardsIcon;

  @NonNull
  public final TextView businessCardsLabel;

  @NonNull
  public final RelativeLayout businessCardsRow;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView exhibitorCheckinsBadge;

  @NonNull
  public final ImageView exhibitorCheckinsDisclosure;

  @NonNull
  public final ImageView exhibitorCheckinsIcon;

  @NonNull
  public final TextView exhibitorCheckinsLabel;

  @NonNull
  public final RelativeLayout exhibitorCheckinsRow;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView pendingBadge;

  @NonNull
  public final ImageView pendingDisclosure;

  /**
   * pendingHelp is the only row-specific view beyond the badge, disclosure, icon, label and row
   * set that all four rows share.
   */
  @NonNull
  public final TextView pendingHelp;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final TextView pendingLabel;

  @NonNull
  public final RelativeLayout pendingRow;

  @NonNull
  public final TextView sessionCheckinsBadge;

  @NonNull
  public final ImageView sessionCheckinsDisclosure;

  @NonNull
  public final ImageView sessionCheckinsIcon;

  @NonNull
  public final TextView sessionCheckinsLabel;

  @NonNull
  public final RelativeLayout sessionCheckinsRow;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling here.
   */
  private FragmentEventbagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView businessCardsBadge, @NonNull ImageView businessCardsDisclosure,
      @NonNull ImageView businessCardsIcon, @NonNull TextView businessCardsLabel,
      @NonNull RelativeLayout businessCardsRow, @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView exhibitorCheckinsBadge, @NonNull ImageView exhibitorCheckinsDisclosure,
      @NonNull ImageView exhibitorCheckinsIcon, @NonNull TextView exhibitorCheckinsLabel,
      @NonNull RelativeLayout exhibitorCheckinsRow, @NonNull TextView help,
      @NonNull TextView pendingBadge, @NonNull ImageView pendingDisclosure,
      @NonNull TextView pendingHelp, @NonNull ImageView pendingIcon, @NonNull TextView pendingLabel,
      @NonNull RelativeLayout pendingRow, @NonNull TextView sessionCheckinsBadge,
      @NonNull ImageView sessionCheckinsDisclosure, @NonNull ImageView sessionCheckinsIcon,
      @NonNull TextView sessionCheckinsLabel, @NonNull RelativeLayout sessionCheckinsRow) {
    this.rootView = rootView;
    this.businessCardsBadge = businessCardsBadge;
    this.businessCardsDisclosure = businessCardsDisclosure;
    this.businessCardsIcon = businessCardsIcon;
    this.businessCardsLabel = businessCardsLabel;
    this.businessCardsRow = businessCardsRow;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.exhibitorCheckinsBadge = exhibitorCheckinsBadge;
    this.exhibitorCheckinsDisclosure = exhibitorCheckinsDisclosure;
    this.exhibitorCheckinsIcon = exhibitorCheckinsIcon;
    this.exhibitorCheckinsLabel = exhibitorCheckinsLabel;
    this.exhibitorCheckinsRow = exhibitorCheckinsRow;
    this.help = help;
    this.pendingBadge = pendingBadge;
    this.pendingDisclosure = pendingDisclosure;
    this.pendingHelp = pendingHelp;
    this.pendingIcon = pendingIcon;
    this.pendingLabel = pendingLabel;
    this.pendingRow = pendingRow;
    this.sessionCheckinsBadge = sessionCheckinsBadge;
    this.sessionCheckinsDisclosure = sessionCheckinsDisclosure;
    this.sessionCheckinsIcon = sessionCheckinsIcon;
    this.sessionCheckinsLabel = sessionCheckinsLabel;
    this.sessionCheckinsRow = sessionCheckinsRow;
  }

  /**
   * Returns the exact root object bind received, typed as LinearLayout rather than the plain View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static FragmentEventbagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, the parent only supplies layout params during inflation; attaching happens
   * afterwards through addView, so passing attachToParent as true needs a non-null parent.
   */
  @NonNull
  public static FragmentEventbagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout root itself rather
    // than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_eventbag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-name order and stop at the first null. For example, if help and
   * pendingBadge are both missing, help is reported because it is checked first.
   */
  @NonNull
  public static FragmentEventbagBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed; only
    // the final return leaves the block without reaching the throw.
    missingId: {
      id = R.id.businessCardsBadge;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null when no descendant has the ID; a view of another class under this ID fails the
      // assignment with ClassCastException.
      TextView businessCardsBadge = ViewBindings.findChildViewById(rootView, id);
      if (businessCardsBadge == null) {
        break missingId;
      }

      id = R.id.businessCardsDisclosure;
      ImageView businessCardsDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (businessCardsDisclosure == null) {
        break missingId;
      }

      id = R.id.businessCardsIcon;
      ImageView businessCardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (businessCardsIcon == null) {
        break missingId;
      }

      id = R.id.businessCardsLabel;
      TextView businessCardsLabel = ViewBindings.findChildViewById(rootView, id);
      if (businessCardsLabel == null) {
        break missingId;
      }

      id = R.id.businessCardsRow;
      RelativeLayout businessCardsRow = ViewBindings.findChildViewById(rootView, id);
      if (businessCardsRow == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.exhibitorCheckinsBadge;
      TextView exhibitorCheckinsBadge = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCheckinsBadge == null) {
        break missingId;
      }

      id = R.id.exhibitorCheckinsDisclosure;
      ImageView exhibitorCheckinsDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCheckinsDisclosure == null) {
        break missingId;
      }

      id = R.id.exhibitorCheckinsIcon;
      ImageView exhibitorCheckinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCheckinsIcon == null) {
        break missingId;
      }

      id = R.id.exhibitorCheckinsLabel;
      TextView exhibitorCheckinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCheckinsLabel == null) {
        break missingId;
      }

      id = R.id.exhibitorCheckinsRow;
      RelativeLayout exhibitorCheckinsRow = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorCheckinsRow == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.pendingBadge;
      TextView pendingBadge = ViewBindings.findChildViewById(rootView, id);
      if (pendingBadge == null) {
        break missingId;
      }

      id = R.id.pendingDisclosure;
      ImageView pendingDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (pendingDisclosure == null) {
        break missingId;
      }

      id = R.id.pendingHelp;
      TextView pendingHelp = ViewBindings.findChildViewById(rootView, id);
      if (pendingHelp == null) {
        break missingId;
      }

      id = R.id.pendingIcon;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      id = R.id.pendingLabel;
      TextView pendingLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingLabel == null) {
        break missingId;
      }

      id = R.id.pendingRow;
      RelativeLayout pendingRow = ViewBindings.findChildViewById(rootView, id);
      if (pendingRow == null) {
        break missingId;
      }

      id = R.id.sessionCheckinsBadge;
      TextView sessionCheckinsBadge = ViewBindings.findChildViewById(rootView, id);
      if (sessionCheckinsBadge == null) {
        break missingId;
      }

      id = R.id.sessionCheckinsDisclosure;
      ImageView sessionCheckinsDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (sessionCheckinsDisclosure == null) {
        break missingId;
      }

      id = R.id.sessionCheckinsIcon;
      ImageView sessionCheckinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionCheckinsIcon == null) {
        break missingId;
      }

      id = R.id.sessionCheckinsLabel;
      TextView sessionCheckinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionCheckinsLabel == null) {
        break missingId;
      }

      id = R.id.sessionCheckinsRow;
      RelativeLayout sessionCheckinsRow = ViewBindings.findChildViewById(rootView, id);
      if (sessionCheckinsRow == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; all 24 found views are passed in
      // field-declaration order, matching the constructor's parameters.
      return new FragmentEventbagBinding((LinearLayout) rootView, businessCardsBadge,
          businessCardsDisclosure, businessCardsIcon, businessCardsLabel, businessCardsRow, divider1,
          divider2, exhibitorCheckinsBadge, exhibitorCheckinsDisclosure, exhibitorCheckinsIcon,
          exhibitorCheckinsLabel, exhibitorCheckinsRow, help, pendingBadge, pendingDisclosure,
          pendingHelp, pendingIcon, pendingLabel, pendingRow, sessionCheckinsBadge,
          sessionCheckinsDisclosure, sessionCheckinsIcon, sessionCheckinsLabel, sessionCheckinsRow);
    }
    // getResourceName turns the failed numeric ID into its package:type/name form, so when help is
    // missing the message ends with id/help.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial binding, so no caller ever
    // sees a null in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
