/*
 * Binds the profile_account_link_card layout: a RelativeLayout root with eight required children.
 * These are three TextViews (title, body and profiles), three Buttons, a ProgressBar and a warning
 * ImageView. The inflate overloads create the root and pass it to bind, which looks up each child
 * by ID in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names it. No instance is built unless all eight are found, so every public field of a returned
 * binding is non-null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "profile_account_link_card".
 */
public final class ProfileAccountLinkCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountLinkBody;

  /**
   * bind's typed lookups cast to Button, so the views under the dismiss, set-up and unlink IDs
   * must be Buttons or subclasses, or assignment throws ClassCastException.
   */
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

  private ProfileAccountLinkCardBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAccountLinkCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAccountLinkCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so root is the card's own
    // RelativeLayout and not the parent.
    View root = inflater.inflate(R.layout.profile_account_link_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAccountLinkCardBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block and goes straight to the error path below, with id left
    // at the lookup that failed.
    missingId: {
      // id is set before each search so that it names the view being sought whenever a null comes
      // back.
      id = R.id.accountLinkBody;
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

      // Reached only after all eight lookups succeed. The root is then cast to RelativeLayout,
      // which throws ClassCastException if the layout root has another type.
      return new ProfileAccountLinkCardBinding((RelativeLayout) rootView, accountLinkBody,
          accountLinkDismiss, accountLinkProfiles, accountLinkSetUp, accountLinkSpinner,
          accountLinkTitle, accountLinkUnlink, accountLinkWarning);
    }
    // Example: if accountLinkSpinner is missing, the four earlier lookups succeed and id is
    // R.id.accountLinkSpinner at the break. Its full resource name is appended to the message, and
    // title, unlink and warning are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
