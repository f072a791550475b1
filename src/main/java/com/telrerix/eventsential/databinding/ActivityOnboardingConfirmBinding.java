/*
 * Binds the onboarding confirmation screen under a LinearLayout root. It exposes an organization
 * logo, name and subtext, plus OK and change-organization buttons. Both inflate paths end in bind.
 * bind looks up the five children in order and builds the instance only if all are found.
 * Otherwise it throws NullPointerException with the first missing ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_onboarding_confirm".
 */
public final class ActivityOnboardingConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView orgLogo;

  @NonNull
  public final TextView orgName;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final Button okButton;

  /**
   * A separate button from okButton, found under its own ID. The two share no state in this class.
   */
  @NonNull
  public final Button changeOrg;

  private ActivityOnboardingConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView orgLogo, @NonNull TextView orgName, @NonNull TextView subtext,
      @NonNull Button okButton, @NonNull Button changeOrg) {
    this.rootView = rootView;
    this.orgLogo = orgLogo;
    this.orgName = orgName;
    this.subtext = subtext;
    this.okButton = okButton;
    this.changeOrg = changeOrg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, and addView below does the attaching. This requires a
    // non-null parent whenever it is true.
    View root = inflater.inflate(R.layout.activity_onboarding_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingConfirmBinding bind(@NonNull View rootView) {
    // id names the lookup in progress. If orgName is absent, for instance, the message ends in
    // id/orgName and the later views are not searched.
    int id;
    missingId: {
      id = R.id.orgLogo;
      ImageView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      id = R.id.orgName;
      TextView orgName = ViewBindings.findChildViewById(rootView, id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.changeOrg;
      Button changeOrg = ViewBindings.findChildViewById(rootView, id);
      if (changeOrg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new ActivityOnboardingConfirmBinding((LinearLayout) rootView, orgLogo, orgName,
          subtext, okButton, changeOrg);
    }
    // Turns the failing numeric ID into a "package:id/name" string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
