/*
 * Binds the card layout R.layout.engagefullynext_profile_account_link_card: a CardView root
 * holding three TextViews, three Buttons, a ProgressBar and an ImageView, each found by its own
 * id. The inflate overloads produce the root view and hand it to bind. bind searches the root's
 * descendants for the eight ids one at a time and builds the immutable holder only when every one
 * is found. The first id that cannot be found ends the search with a NullPointerException naming
 * that id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class EngagefullynextProfileAccountLinkCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accountLinkBody;

  @NonNull
  public final Button accountLinkDismiss;

  @NonNull
  public final TextView accountLinkProfiles;

  @NonNull
  public final Button accountLinkSetUp;

  @NonNull
  public final ProgressBar accountLinkSpinner;

  @NonNull
  public final TextView accountLinkTitle;

  @NonNull
  public final Button accountLinkUnlink;

  @NonNull
  public final ImageView accountLinkWarning;

  private EngagefullynextProfileAccountLinkCardBinding(@NonNull CardView rootView,
      @NonNull TextView accountLinkBody, @NonNull Button accountLinkDismiss,
      @NonNull TextView accountLinkProfiles, @NonNull Button accountLinkSetUp,
      @NonNull ProgressBar accountLinkSpinner, @NonNull TextView accountLinkTitle,
      @NonNull Button accountLinkUnlink, @NonNull ImageView accountLinkWarning) {
    this.rootView = rootView;
    this.accountLinkBody = accountLinkBody;
    this.accountLinkDismiss = accountLinkDismiss;
    this.accountLinkProfiles = accountLinkProfiles;
    this.accountLinkSetUp = accountLinkSetUp;
    this.accountLinkSpinner = accountLinkSpinner;
    this.accountLinkTitle = accountLinkTitle;
    this.accountLinkUnlink = accountLinkUnlink;
    this.accountLinkWarning = accountLinkWarning;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EngagefullynextProfileAccountLinkCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the card is returned detached, and the
    // caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngagefullynextProfileAccountLinkCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the CardView itself; with true it would
    // return the parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.engagefullynext_profile_account_link_card, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngagefullynextProfileAccountLinkCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The eight lookups run in alphabetical order of their ids and stop at the first absent one.
    // If accountLinkSpinner and accountLinkWarning are both missing, the break happens at the
    // spinner while id still holds R.id.accountLinkSpinner, so only that name is reported until it
    // is restored.
    missingId: {
      id = R.id.accountLinkBody;
      // findChildViewById is generic and assigns its result without a type check, so a view with
      // this id but another class fails with ClassCastException here instead of the null path.
      TextView accountLinkBody = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkBody == null) {
        break missingId;
      }

      id = R.id.accountLinkDismiss;
      Button accountLinkDismiss = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkDismiss == null) {
        break missingId;
      }

      id = R.id.accountLinkProfiles;
      TextView accountLinkProfiles = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkProfiles == null) {
        break missingId;
      }

      id = R.id.accountLinkSetUp;
      Button accountLinkSetUp = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkSetUp == null) {
        break missingId;
      }

      id = R.id.accountLinkSpinner;
      ProgressBar accountLinkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkSpinner == null) {
        break missingId;
      }

      id = R.id.accountLinkTitle;
      TextView accountLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkTitle == null) {
        break missingId;
      }

      id = R.id.accountLinkUnlink;
      Button accountLinkUnlink = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkUnlink == null) {
        break missingId;
      }

      id = R.id.accountLinkWarning;
      ImageView accountLinkWarning = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkWarning == null) {
        break missingId;
      }

      // Arguments are positional and several share a type (three TextViews, three Buttons), so
      // their order must match the constructor's parameters for each field to hold the view with
      // its own id.
      return new EngagefullynextProfileAccountLinkCardBinding((CardView) rootView, accountLinkBody,
          accountLinkDismiss, accountLinkProfiles, accountLinkSetUp, accountLinkSpinner,
          accountLinkTitle, accountLinkUnlink, accountLinkWarning);
    }
    // getResourceName gives the full name, so the message reads like "Missing required view with
    // ID: <package>:id/accountLinkTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
