/*
 * Binds the sign-in troubleshooting layout, with two option rows (access code and email retry),
 * their texts, a branded header and a title under a LinearLayout root. The inflate methods inflate
 * the layout without letting the inflater attach it, optionally add it to the parent, and then
 * delegate to bind. bind checks the nine child ids one after another and stops at the first one
 * that is missing; only a full set reaches the private constructor.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityAccountLoginTroubleshootingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout accessCode;

  @NonNull
  public final TextView accessCodeHeading;

  @NonNull
  public final TextView accessCodeInstructions;

  @NonNull
  public final TextView accessCodeLabel;

  @NonNull
  public final TextView emailInstructions;

  @NonNull
  public final RelativeLayout emailRetry;

  @NonNull
  public final TextView emailRetryLabel;

  /**
   * A nested binding for the included header layout, created in bind from the view found under the
   * header id.
   */
  @NonNull
  public final HeaderBrandedBinding header;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind after every lookup has succeeded, so none of the stored references is
   * null.
   */
  private ActivityAccountLoginTroubleshootingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accessCode, @NonNull TextView accessCodeHeading,
      @NonNull TextView accessCodeInstructions, @NonNull TextView accessCodeLabel,
      @NonNull TextView emailInstructions, @NonNull RelativeLayout emailRetry,
      @NonNull TextView emailRetryLabel, @NonNull HeaderBrandedBinding header,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accessCode = accessCode;
    this.accessCodeHeading = accessCodeHeading;
    this.accessCodeInstructions = accessCodeInstructions;
    this.accessCodeLabel = accessCodeLabel;
    this.emailInstructions = emailInstructions;
    this.emailRetry = emailRetry;
    this.emailRetryLabel = emailRetryLabel;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLoginTroubleshootingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginTroubleshootingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout parameters, and a
    // non-null parent is needed when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_login_troubleshooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginTroubleshootingBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it tells which view was missing.
    int id;
    missingId: {
      id = R.id.accessCode;
      RelativeLayout accessCode = ViewBindings.findChildViewById(rootView, id);
      if (accessCode == null) {
        break missingId;
      }

      id = R.id.accessCodeHeading;
      TextView accessCodeHeading = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeHeading == null) {
        break missingId;
      }

      id = R.id.accessCodeInstructions;
      TextView accessCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeInstructions == null) {
        break missingId;
      }

      id = R.id.accessCodeLabel;
      TextView accessCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeLabel == null) {
        break missingId;
      }

      id = R.id.emailInstructions;
      TextView emailInstructions = ViewBindings.findChildViewById(rootView, id);
      if (emailInstructions == null) {
        break missingId;
      }

      id = R.id.emailRetry;
      RelativeLayout emailRetry = ViewBindings.findChildViewById(rootView, id);
      if (emailRetry == null) {
        break missingId;
      }

      id = R.id.emailRetryLabel;
      TextView emailRetryLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailRetryLabel == null) {
        break missingId;
      }

      // The header must be present as a view before its nested binding is made; a missing header
      // stops bind before title is checked.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBrandedBinding bndHeader = HeaderBrandedBinding.bind(header);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException at this
      // point.
      return new ActivityAccountLoginTroubleshootingBinding((LinearLayout) rootView, accessCode,
          accessCodeHeading, accessCodeInstructions, accessCodeLabel, emailInstructions, emailRetry,
          emailRetryLabel, bndHeader, title);
    }
    // Builds the error text from the full resource name of the missing id, so a missing
    // emailRetry, for example, is reported by its name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
