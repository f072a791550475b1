/*
 * Holds the views of the delete-account-with-notes dialog: a FrameLayout root and three buttons,
 * cancel, deleteAccount and logOut. The button ids match those in the plain delete-account dialog,
 * but the lookups run against this layout. inflate creates the tree and forwards its root to bind,
 * which finds the buttons in the order cancel, deleteAccount, logOut. The first one not found
 * stops the lookups and raises an exception, so an instance never holds a null button.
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

public final class DialogDeleteAccountWithNotesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button deleteAccount;

  @NonNull
  public final Button logOut;

  private DialogDeleteAccountWithNotesBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancel, @NonNull Button deleteAccount, @NonNull Button logOut) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteAccount = deleteAccount;
    this.logOut = logOut;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountWithNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountWithNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater uses the parent only to build layout
    // parameters; addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delete_account_with_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountWithNotesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      Button deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.logOut;
      Button logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      // All three lookups succeeded to get here; the cast assumes the layout root is a FrameLayout
      // and throws ClassCastException otherwise.
      return new DialogDeleteAccountWithNotesBinding((FrameLayout) rootView, cancel, deleteAccount,
          logOut);
    }
    // The labeled block is left by a break only on a miss, so id is the failing view; with cancel
    // present and deleteAccount missing, logOut is never searched and R.id.deleteAccount is
    // reported.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
