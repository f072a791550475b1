/*
 * Gives typed, non-null access to the views of the change-password screen layout. Either inflate
 * overload inflates the layout, optionally adds it to a parent and passes its root to bind. bind
 * looks up fifteen children by ID in a fixed order, wraps the included toolbar in its own binding
 * and calls the private constructor. The first missing ID ends binding with a NullPointerException
 * naming it, so no instance ever has a null field.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.telrerix.eventsential.R;

/**
 * Each of the three password fields comes as three separate references: an EditText, a
 * TextInputLayout and a note TextView. Each is found by its own ID, none derived from another.
 */
public final class ActivityProfileChangePasswordBinding implements ViewBinding {
  /**
   * The cast in bind fixes this as a RelativeLayout; a root of any other type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changePassNote;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final TextView forgotPassNote;

  @NonNull
  public final EditText newPassConfirmInput;

  @NonNull
  public final TextInputLayout newPassConfirmLayout;

  @NonNull
  public final TextView newPassConfirmNote;

  @NonNull
  public final EditText newPassInput;

  @NonNull
  public final TextInputLayout newPassLayout;

  @NonNull
  public final TextView newPassNote;

  @NonNull
  public final EditText oldPassInput;

  @NonNull
  public final TextInputLayout oldPassLayout;

  @NonNull
  public final TextView oldPassNote;

  @NonNull
  public final Button resetPasswordButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Only the nested binding of the included toolbar is stored; the raw view found under
   * R.id.toolbar is not kept.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Reachable only from bind. It stores each argument unchanged and relies on bind having rejected
   * nulls.
   */
  private ActivityProfileChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changePassNote, @NonNull Button changePasswordButton,
      @NonNull TextView forgotPassNote, @NonNull EditText newPassConfirmInput,
      @NonNull TextInputLayout newPassConfirmLayout, @NonNull TextView newPassConfirmNote,
      @NonNull EditText newPassInput, @NonNull TextInputLayout newPassLayout,
      @NonNull TextView newPassNote, @NonNull EditText oldPassInput,
      @NonNull TextInputLayout oldPassLayout, @NonNull TextView oldPassNote,
      @NonNull Button resetPasswordButton, @NonNull ScrollView scrollView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.changePassNote = changePassNote;
    this.changePasswordButton = changePasswordButton;
    this.forgotPassNote = forgotPassNote;
    this.newPassConfirmInput = newPassConfirmInput;
    this.newPassConfirmLayout = newPassConfirmLayout;
    this.newPassConfirmNote = newPassConfirmNote;
    this.newPassInput = newPassInput;
    this.newPassLayout = newPassLayout;
    this.newPassNote = newPassNote;
    this.oldPassInput = oldPassInput;
    this.oldPassLayout = oldPassLayout;
    this.oldPassNote = oldPassNote;
    this.resetPasswordButton = resetPasswordButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent and no attachment, so the caller places the returned root.
   */
  @NonNull
  public static ActivityProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is invoked on it without a
   * check.
   */
  @NonNull
  public static ActivityProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself; parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_profile_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null, so their order decides which ID the error reports when several
   * are missing. For example, if both oldPassInput and toolbar were absent, only oldPassInput
   * would be named, because its lookup comes first.
   */
  @NonNull
  public static ActivityProfileChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends in a return, so the code after it runs only after a break.
    missingId: {
      // Assigning id before each lookup keeps the failing ID available once the break leaves the
      // block.
      id = R.id.changePassNote;
      TextView changePassNote = ViewBindings.findChildViewById(rootView, id);
      if (changePassNote == null) {
        break missingId;
      }

      id = R.id.changePasswordButton;
      Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.forgotPassNote;
      TextView forgotPassNote = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassNote == null) {
        break missingId;
      }

      id = R.id.newPassConfirmInput;
      EditText newPassConfirmInput = ViewBindings.findChildViewById(rootView, id);
      if (newPassConfirmInput == null) {
        break missingId;
      }

      id = R.id.newPassConfirmLayout;
      TextInputLayout newPassConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPassConfirmLayout == null) {
        break missingId;
      }

      id = R.id.newPassConfirmNote;
      TextView newPassConfirmNote = ViewBindings.findChildViewById(rootView, id);
      if (newPassConfirmNote == null) {
        break missingId;
      }

      id = R.id.newPassInput;
      EditText newPassInput = ViewBindings.findChildViewById(rootView, id);
      if (newPassInput == null) {
        break missingId;
      }

      id = R.id.newPassLayout;
      TextInputLayout newPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPassLayout == null) {
        break missingId;
      }

      id = R.id.newPassNote;
      TextView newPassNote = ViewBindings.findChildViewById(rootView, id);
      if (newPassNote == null) {
        break missingId;
      }

      id = R.id.oldPassInput;
      EditText oldPassInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPassInput == null) {
        break missingId;
      }

      id = R.id.oldPassLayout;
      TextInputLayout oldPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPassLayout == null) {
        break missingId;
      }

      id = R.id.oldPassNote;
      TextView oldPassNote = ViewBindings.findChildViewById(rootView, id);
      if (oldPassNote == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View; its handling is left to ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only after all fifteen lookups succeed, with the root cast to RelativeLayout.
      return new ActivityProfileChangePasswordBinding((RelativeLayout) rootView, changePassNote,
          changePasswordButton, forgotPassNote, newPassConfirmInput, newPassConfirmLayout,
          newPassConfirmNote, newPassInput, newPassLayout, newPassNote, oldPassInput, oldPassLayout,
          oldPassNote, resetPasswordButton, scrollView, binding_toolbar);
    }
    // Converts the remembered numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
