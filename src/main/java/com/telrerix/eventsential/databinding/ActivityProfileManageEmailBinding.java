/*
 * Binds the activity_profile_manage_email layout to typed fields. inflate turns that layout into a
 * view tree and passes its root to bind, which finds each required child by id in field order,
 * wraps the toolbar view in ToolbarBinding, and returns all of them in final fields. The buttons
 * are named for pending and verified states, each set with its own container field. bind checks
 * only that each id exists with the declared type, not where it sits in the tree. The first
 * missing id ends the lookup with a NullPointerException naming it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Instances exist only through bind, so every public field is non-null once one is returned.
 */
public final class ActivityProfileManageEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout emailsContainer;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button pendingDeleteButton;

  @NonNull
  public final LinearLayout pendingEmailOptionsContainer;

  @NonNull
  public final Button pendingResendConfirmationButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView status;

  /**
   * Kept as a nested binding, not a view, so the toolbar's inner views come from ToolbarBinding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final Button verifiedDeleteButton;

  @NonNull
  public final LinearLayout verifiedEmailOptionsContainer;

  @NonNull
  public final Button verifiedMakePrimaryButton;

  /**
   * Only stores what bind found; it performs no checks of its own.
   */
  private ActivityProfileManageEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView email, @NonNull LinearLayout emailsContainer,
      @NonNull TextView instructions, @NonNull Button pendingDeleteButton,
      @NonNull LinearLayout pendingEmailOptionsContainer,
      @NonNull Button pendingResendConfirmationButton, @NonNull ScrollView scrollView,
      @NonNull TextView status, @NonNull ToolbarBinding toolbar,
      @NonNull Button verifiedDeleteButton,
      @NonNull LinearLayout verifiedEmailOptionsContainer,
      @NonNull Button verifiedMakePrimaryButton) {
    this.rootView = rootView;
    this.email = email;
    this.emailsContainer = emailsContainer;
    this.instructions = instructions;
    this.pendingDeleteButton = pendingDeleteButton;
    this.pendingEmailOptionsContainer = pendingEmailOptionsContainer;
    this.pendingResendConfirmationButton = pendingResendConfirmationButton;
    this.scrollView = scrollView;
    this.status = status;
    this.toolbar = toolbar;
    this.verifiedDeleteButton = verifiedDeleteButton;
    this.verifiedEmailOptionsContainer = verifiedEmailOptionsContainer;
    this.verifiedMakePrimaryButton = verifiedMakePrimaryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityProfileManageEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileManageEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own top view; attaching, if asked,
    // happens next through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_profile_manage_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileManageEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The existing comment's id variable is reassigned before every lookup, so it always names the
    // view being checked at the moment of a break.
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailsContainer;
      LinearLayout emailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailsContainer == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.pendingDeleteButton;
      Button pendingDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingDeleteButton == null) {
        break missingId;
      }

      id = R.id.pendingEmailOptionsContainer;
      LinearLayout pendingEmailOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingEmailOptionsContainer == null) {
        break missingId;
      }

      id = R.id.pendingResendConfirmationButton;
      Button pendingResendConfirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingResendConfirmationButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the toolbar binding is built even when a later id
      // turns out to be missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Worked case: if verifiedDeleteButton is absent, the nine earlier checks pass and the
      // toolbar binding is built, then the break leaves id at R.id.verifiedDeleteButton and that
      // is the name reported.
      id = R.id.verifiedDeleteButton;
      Button verifiedDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (verifiedDeleteButton == null) {
        break missingId;
      }

      id = R.id.verifiedEmailOptionsContainer;
      LinearLayout verifiedEmailOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (verifiedEmailOptionsContainer == null) {
        break missingId;
      }

      id = R.id.verifiedMakePrimaryButton;
      Button verifiedMakePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (verifiedMakePrimaryButton == null) {
        break missingId;
      }

      // The RelativeLayout cast succeeds only for a root of that type; otherwise a
      // ClassCastException is thrown after all ids were found.
      return new ActivityProfileManageEmailBinding((RelativeLayout) rootView, email,
          emailsContainer, instructions, pendingDeleteButton, pendingEmailOptionsContainer,
          pendingResendConfirmationButton, scrollView, status, binding_toolbar,
          verifiedDeleteButton, verifiedEmailOptionsContainer, verifiedMakePrimaryButton);
    }
    // Reached only through a break; id names the first view that was not found, and the lookup
    // stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
