/*
 * Binds the activity_hl_login screen under a RelativeLayout root. It exposes a logo, a rider text,
 * an outer container, username and password inputs, a submit button and a close image. inflate
 * always ends in bind, which checks the seven children in declaration order and throws
 * NullPointerException naming the first missing ID. Each lookup is also cast to its field type, so
 * a view with the right ID but the wrong class throws ClassCastException instead.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * This class holds references to views in layout resource "activity_hl_login".
 */
public final class ActivityHlLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView rider;

  @NonNull
  public final LinearLayout outerContainer;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final Button submitButton;

  /**
   * An ImageView rather than an ImageButton, so the lookup requires only an ImageView. Any click
   * handling relies on the View listener API.
   */
  @NonNull
  public final ImageView close;

  private ActivityHlLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull TextView rider, @NonNull LinearLayout outerContainer,
      @NonNull EditText usernameInput, @NonNull EditText passwordInput,
      @NonNull Button submitButton, @NonNull ImageView close) {
    this.rootView = rootView;
    this.logo = logo;
    this.rider = rider;
    this.outerContainer = outerContainer;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.close = close;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHlLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHlLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflate call. Attaching is done separately by
    // addView, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_hl_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHlLoginBinding bind(@NonNull View rootView) {
    // Reassigning id before each lookup makes the message name the first view missing. For
    // example, a missing passwordInput reports id/passwordInput, and submitButton is never
    // searched for.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rider;
      TextView rider = ViewBindings.findChildViewById(rootView, id);
      if (rider == null) {
        break missingId;
      }

      id = R.id.outerContainer;
      LinearLayout outerContainer = ViewBindings.findChildViewById(rootView, id);
      if (outerContainer == null) {
        break missingId;
      }

      id = R.id.usernameInput;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, otherwise ClassCastException is thrown.
      return new ActivityHlLoginBinding((RelativeLayout) rootView, logo, rider, outerContainer,
          usernameInput, passwordInput, submitButton, close);
    }
    // Turns the failing ID into its "package:id/name" form so the message names the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
