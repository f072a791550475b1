/*
 * Binds the confirmation step of the log-out-with-notes dialog: a FrameLayout root with cancel and
 * logOutAndDelete buttons. inflate builds the layout and passes it to bind; bind searches for
 * cancel first and then logOutAndDelete. A binding is returned only when both are present;
 * otherwise an exception names the first missing id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class DialogLogoutWithNotesConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button logOutAndDelete;

  private DialogLogoutWithNotesConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancel, @NonNull Button logOutAndDelete) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.logOutAndDelete = logOutAndDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutWithNotesConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutWithNotesConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so attaching happens only in the explicit addView below,
    // which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_logout_with_notes_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutWithNotesConfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.logOutAndDelete;
      Button logOutAndDelete = ViewBindings.findChildViewById(rootView, id);
      if (logOutAndDelete == null) {
        break missingId;
      }

      // Both buttons were found to reach here; the FrameLayout cast throws ClassCastException for
      // any other root type.
      return new DialogLogoutWithNotesConfirmBinding((FrameLayout) rootView, cancel,
          logOutAndDelete);
    }
    // If cancel is missing, logOutAndDelete is never looked up, so the message names R.id.cancel
    // even when both buttons are absent.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
