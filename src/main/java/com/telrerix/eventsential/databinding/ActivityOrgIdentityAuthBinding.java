/*
 * Holds typed references to the root and fifteen child views of the activity_org_identity_auth
 * layout. Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by resource ID in a fixed order and only then calls the private constructor, so
 * an instance never exists with a missing view. The first absent ID stops binding with a
 * NullPointerException that names it. Every field is final and set once, and the toolbar field
 * holds a nested binding built from the found view rather than the view itself.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * This class holds references to views in layout resource "activity_org_identity_auth".
 */
public final class ActivityOrgIdentityAuthBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the view it was given. That cast runs
   * only after every child lookup has succeeded, so a root that is not a RelativeLayout shows up
   * as a ClassCastException rather than a missing-ID error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a raw view: bind passes the view found under R.id.toolbar to ToolbarBinding.bind and
   * stores the result, so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText generic1Input;

  @NonNull
  public final TextInputLayout generic1Layout;

  @NonNull
  public final TextInputEditText generic2Input;

  @NonNull
  public final TextInputLayout generic2Layout;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private so that bind is the only way to build an instance. The constructor checks nothing and
   * relies on bind having rejected every null first.
   */
  private ActivityOrgIdentityAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarBinding toolbar, @NonNull TextView title, @NonNull TextView disclaimer,
      @NonNull Button submitButton, @NonNull TextView instructions,
      @NonNull TextInputEditText usernameInput, @NonNull TextInputLayout usernameLayout,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText generic1Input, @NonNull TextInputLayout generic1Layout,
      @NonNull TextInputEditText generic2Input, @NonNull TextInputLayout generic2Layout,
      @NonNull FrameLayout loadingContainer, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.disclaimer = disclaimer;
    this.submitButton = submitButton;
    this.instructions = instructions;
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.generic1Input = generic1Input;
    this.generic1Layout = generic1Layout;
    this.generic2Input = generic2Input;
    this.generic2Layout = generic2Layout;
    this.loadingContainer = loadingContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a
   * hierarchy itself. With no parent, layout attributes on the root element are not turned into
   * layout params.
   */
  @NonNull
  public static ActivityOrgIdentityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrgIdentityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested, because LayoutInflater
    // returns the parent instead of the inflated root when it attaches. Passing parent still lets
    // the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.activity_org_identity_auth, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrgIdentityAuthBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and control leaves the block it still
    // holds the missing ID. Every break follows an assignment, which satisfies Java's
    // definite-assignment rule without an initial value.
    int id;
    // Labeled block used as a forward jump. Any break skips the return and lands on the exception
    // code below, so the block exits normally only through the return.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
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

      id = R.id.generic1Input;
      TextInputEditText generic1Input = ViewBindings.findChildViewById(rootView, id);
      if (generic1Input == null) {
        break missingId;
      }

      id = R.id.generic1Layout;
      TextInputLayout generic1Layout = ViewBindings.findChildViewById(rootView, id);
      if (generic1Layout == null) {
        break missingId;
      }

      id = R.id.generic2Input;
      TextInputEditText generic2Input = ViewBindings.findChildViewById(rootView, id);
      if (generic2Input == null) {
        break missingId;
      }

      id = R.id.generic2Layout;
      TextInputLayout generic2Layout = ViewBindings.findChildViewById(rootView, id);
      if (generic2Layout == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityOrgIdentityAuthBinding((RelativeLayout) rootView, binding_toolbar, title,
          disclaimer, submitButton, instructions, usernameInput, usernameLayout, passwordInput,
          passwordLayout, generic1Input, generic1Layout, generic2Input, generic2Layout,
          loadingContainer, scrollView);
    }
    // getResourceName gives the full name in package:type/entry form. For example, if
    // passwordLayout is absent, the first eight lookups pass, id holds R.id.passwordLayout at the
    // break, and the message ends in id/passwordLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and so from both inflate overloads. Only the first missing ID in lookup
    // order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
