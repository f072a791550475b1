/*
 * Binds the four child views of the activity_org_identity_choose_linked_emails layout, whose root
 * is a LinearLayout. inflate builds the tree and hands it to bind. bind checks submit, authSetup,
 * emailsContainer and authCard in that order and builds the object only when all four are found;
 * otherwise a NullPointerException names the first absent ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_org_identity_choose_linked_emails".
 */
public final class ActivityOrgIdentityChooseLinkedEmailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submit;

  @NonNull
  public final Button authSetup;

  @NonNull
  public final LinearLayout emailsContainer;

  @NonNull
  public final CardView authCard;

  /**
   * Reachable only through bind, which has already rejected any null argument.
   */
  private ActivityOrgIdentityChooseLinkedEmailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button submit, @NonNull Button authSetup, @NonNull LinearLayout emailsContainer,
      @NonNull CardView authCard) {
    this.rootView = rootView;
    this.submit = submit;
    this.authSetup = authSetup;
    this.emailsContainer = emailsContainer;
    this.authCard = authCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrgIdentityChooseLinkedEmailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgIdentityChooseLinkedEmailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching is done below with addView, so the value kept is
    // the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_org_identity_choose_linked_emails, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrgIdentityChooseLinkedEmailsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing ID, which skips
    // the constructor call.
    missingId: {
      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.authSetup;
      Button authSetup = ViewBindings.findChildViewById(rootView, id);
      if (authSetup == null) {
        break missingId;
      }

      id = R.id.emailsContainer;
      LinearLayout emailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailsContainer == null) {
        break missingId;
      }

      id = R.id.authCard;
      CardView authCard = ViewBindings.findChildViewById(rootView, id);
      if (authCard == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups, so a root that is not a LinearLayout
      // gives a ClassCastException rather than a missing-ID message.
      return new ActivityOrgIdentityChooseLinkedEmailsBinding((LinearLayout) rootView, submit,
          authSetup, emailsContainer, authCard);
    }
    // For example, if authCard is absent, the first three lookups pass and the resource name of
    // R.id.authCard goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
