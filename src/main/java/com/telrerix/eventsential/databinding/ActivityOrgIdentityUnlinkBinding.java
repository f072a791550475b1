/*
 * Binds the five child views of the activity_org_identity_unlink layout under a LinearLayout root.
 * Callers get an instance only from inflate or bind. bind resolves submit, authContainer,
 * emailsContainer, authHelpText and emailsHelpText in that order and builds the binding when all
 * exist. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_org_identity_unlink".
 */
public final class ActivityOrgIdentityUnlinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submit;

  /**
   * Typed as LinearLayout. The generic result of findChildViewById is cast at its assignment in
   * bind, so a view of another type under this ID fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout authContainer;

  @NonNull
  public final LinearLayout emailsContainer;

  @NonNull
  public final TextView authHelpText;

  @NonNull
  public final TextView emailsHelpText;

  /**
   * Stores the references without checks; bind guarantees they are non-null.
   */
  private ActivityOrgIdentityUnlinkBinding(@NonNull LinearLayout rootView, @NonNull Button submit,
      @NonNull LinearLayout authContainer, @NonNull LinearLayout emailsContainer,
      @NonNull TextView authHelpText, @NonNull TextView emailsHelpText) {
    this.rootView = rootView;
    this.submit = submit;
    this.authContainer = authContainer;
    this.emailsContainer = emailsContainer;
    this.authHelpText = authHelpText;
    this.emailsHelpText = emailsHelpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrgIdentityUnlinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgIdentityUnlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes can be resolved. Attaching is left to
    // the addView call below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_org_identity_unlink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrgIdentityUnlinkBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leads to the exception code, with id holding
    // whichever lookup failed.
    missingId: {
      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.authContainer;
      LinearLayout authContainer = ViewBindings.findChildViewById(rootView, id);
      if (authContainer == null) {
        break missingId;
      }

      id = R.id.emailsContainer;
      LinearLayout emailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailsContainer == null) {
        break missingId;
      }

      id = R.id.authHelpText;
      TextView authHelpText = ViewBindings.findChildViewById(rootView, id);
      if (authHelpText == null) {
        break missingId;
      }

      id = R.id.emailsHelpText;
      TextView emailsHelpText = ViewBindings.findChildViewById(rootView, id);
      if (emailsHelpText == null) {
        break missingId;
      }

      // rootView is cast only after all five lookups succeed.
      return new ActivityOrgIdentityUnlinkBinding((LinearLayout) rootView, submit, authContainer,
          emailsContainer, authHelpText, emailsHelpText);
    }
    // Example: if emailsHelpText is missing, four lookups pass and the message names
    // R.id.emailsHelpText by its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
