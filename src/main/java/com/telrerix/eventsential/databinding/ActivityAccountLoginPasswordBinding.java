/*
 * Wraps the views of the password sign-in layout so callers get typed references instead of
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or call bind on a view that already holds the layout. bind looks up each
 * required child by resource id in a fixed order and wraps the included header in its own binding.
 * Only then does it call the private constructor, so an instance exists only when every lookup
 * succeeded; otherwise bind throws, naming the first id it could not find.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telrerix.eventsential.R;

/**
 * Every public field is final and set once by the constructor, so the references stay fixed for
 * the life of the instance and point at views inside the root returned by getRoot.
 */
public final class ActivityAccountLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final RelativeLayout flowAccessCode;

  @NonNull
  public final ImageView flowAccessCodeIcon;

  @NonNull
  public final TextView flowAccessCodeLabel;

  @NonNull
  public final RelativeLayout flowEmailLink;

  @NonNull
  public final ImageView flowEmailLinkIcon;

  @NonNull
  public final TextView flowEmailLinkLabel;

  /**
   * Holds a HeaderBrandedBinding built from the included header view rather than the view itself,
   * so header children are reached through this field.
   */
  @NonNull
  public final HeaderBrandedBinding header;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  /**
   * Private so that bind is the only way to build an instance; it stores its arguments as given
   * and does no checks of its own.
   */
  private ActivityAccountLoginPasswordBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull RelativeLayout flowAccessCode,
      @NonNull ImageView flowAccessCodeIcon, @NonNull TextView flowAccessCodeLabel,
      @NonNull RelativeLayout flowEmailLink, @NonNull ImageView flowEmailLinkIcon,
      @NonNull TextView flowEmailLinkLabel, @NonNull HeaderBrandedBinding header,
      @NonNull TextView instructions, @NonNull Button logoutButton,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView privacyPolicy, @NonNull Button submitButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.flowAccessCode = flowAccessCode;
    this.flowAccessCodeIcon = flowAccessCodeIcon;
    this.flowAccessCodeLabel = flowAccessCodeLabel;
    this.flowEmailLink = flowEmailLink;
    this.flowEmailLinkIcon = flowEmailLinkIcon;
    this.flowEmailLinkLabel = flowEmailLinkLabel;
    this.header = header;
    this.instructions = instructions;
    this.logoutButton = logoutButton;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.privacyPolicy = privacyPolicy;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, only supplies layout
    // parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_account_login_password, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it
    // directly; the view is added before bind runs, so if bind then throws, the view stays in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump straight to the error path with break;
    // reaching the return inside means all views were found.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed,
      // which the error message then names.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.flowAccessCode;
      RelativeLayout flowAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (flowAccessCode == null) {
        break missingId;
      }

      id = R.id.flowAccessCodeIcon;
      ImageView flowAccessCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowAccessCodeIcon == null) {
        break missingId;
      }

      id = R.id.flowAccessCodeLabel;
      TextView flowAccessCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (flowAccessCodeLabel == null) {
        break missingId;
      }

      id = R.id.flowEmailLink;
      RelativeLayout flowEmailLink = ViewBindings.findChildViewById(rootView, id);
      if (flowEmailLink == null) {
        break missingId;
      }

      id = R.id.flowEmailLinkIcon;
      ImageView flowEmailLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowEmailLinkIcon == null) {
        break missingId;
      }

      id = R.id.flowEmailLinkLabel;
      TextView flowEmailLinkLabel = ViewBindings.findChildViewById(rootView, id);
      if (flowEmailLinkLabel == null) {
        break missingId;
      }

      // The header is looked up as a plain View and handed to HeaderBrandedBinding.bind; the
      // nested binding object, not the view, is what gets stored.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBrandedBinding bndHeader = HeaderBrandedBinding.bind(header);

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a root of any other type throws ClassCastException here
      // even after all children were found.
      return new ActivityAccountLoginPasswordBinding((ScrollView) rootView, container, emailInput,
          emailLayout, flowAccessCode, flowAccessCodeIcon, flowAccessCodeLabel, flowEmailLink,
          flowEmailLinkIcon, flowEmailLinkLabel, bndHeader, instructions, logoutButton,
          passwordInput, passwordLayout, privacyPolicy, submitButton, title);
    }
    // getResourceName turns the numeric id into its full resource name; only the first missing id
    // in lookup order is reported, so if both emailInput and title were absent the message would
    // name emailInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
