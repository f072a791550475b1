/*
 * Binds the activity_socialnetwork_config layout, a RelativeLayout form with a logo, instructions,
 * username and display-name inputs each with help text, a help button, and submit, cancel and
 * delete buttons under an included toolbar. All thirteen children are required. bind checks them
 * in field order inside a labeled block and throws a NullPointerException naming the first missing
 * ID. Both inflate overloads end in bind, so a root inflated either way passes the same check.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telrerix.eventsential.R;

public final class ActivitySocialnetworkConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView displayNameHelp;

  /**
   * The editable field; displayNameLayout is bound as a separate required view, and both must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextInputEditText displayNameInput;

  @NonNull
  public final TextInputLayout displayNameLayout;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button submitButton;

  /**
   * Nested binding for the included toolbar, built from the found toolbar view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView usernameHelp;

  @NonNull
  public final Button usernameHelpButton;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  private ActivitySocialnetworkConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull Button deleteButton,
      @NonNull TextView displayNameHelp, @NonNull TextInputEditText displayNameInput,
      @NonNull TextInputLayout displayNameLayout, @NonNull TextView instructions,
      @NonNull ImageView logo, @NonNull Button submitButton, @NonNull ToolbarBinding toolbar,
      @NonNull TextView usernameHelp, @NonNull Button usernameHelpButton,
      @NonNull TextInputEditText usernameInput, @NonNull TextInputLayout usernameLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.displayNameHelp = displayNameHelp;
    this.displayNameInput = displayNameInput;
    this.displayNameLayout = displayNameLayout;
    this.instructions = instructions;
    this.logo = logo;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.usernameHelp = usernameHelp;
    this.usernameHelpButton = usernameHelpButton;
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialnetworkConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialnetworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_socialnetwork_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialnetworkConfigBinding bind(@NonNull View rootView) {
    // Tracks the latest ID looked up, so the exception can name the one that was missing.
    int id;
    // Every null check breaks out of this block to the throw; the return is reached only when all
    // thirteen lookups succeed.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.displayNameHelp;
      TextView displayNameHelp = ViewBindings.findChildViewById(rootView, id);
      if (displayNameHelp == null) {
        break missingId;
      }

      id = R.id.displayNameInput;
      // The lookup is generic, so a view with this ID but another type throws ClassCastException
      // at this assignment rather than returning null.
      TextInputEditText displayNameInput = ViewBindings.findChildViewById(rootView, id);
      if (displayNameInput == null) {
        break missingId;
      }

      id = R.id.displayNameLayout;
      TextInputLayout displayNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayNameLayout == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after its presence is checked; if the toolbar is missing, id still holds
      // R.id.toolbar when the block is left.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = R.id.usernameHelp;
      TextView usernameHelp = ViewBindings.findChildViewById(rootView, id);
      if (usernameHelp == null) {
        break missingId;
      }

      id = R.id.usernameHelpButton;
      Button usernameHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (usernameHelpButton == null) {
        break missingId;
      }

      id = R.id.usernameInput;
      TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.usernameLayout;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        // If usernameLayout is the only absent view, twelve lookups succeed, id ends as
        // R.id.usernameLayout, and the message names that ID.
        break missingId;
      }

      return new ActivitySocialnetworkConfigBinding((RelativeLayout) rootView, cancelButton,
          deleteButton, displayNameHelp, displayNameInput, displayNameLayout, instructions, logo,
          submitButton, toolbarBinding, usernameHelp, usernameHelpButton, usernameInput,
          usernameLayout);
    }
    // Turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
