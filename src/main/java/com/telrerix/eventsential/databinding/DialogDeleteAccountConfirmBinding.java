/*
 * Binds the delete-account confirmation layout, whose root is a FrameLayout, to its two buttons,
 * cancel and deleteAccount. The inflate overloads build the layout and pass its root to bind, and
 * bind can also be called directly on an existing tree. Once bind returns, both fields hold found
 * views. If either button cannot be found, bind throws, naming the missing id.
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

public final class DialogDeleteAccountConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button deleteAccount;

  private DialogDeleteAccountConfirmBinding(@NonNull FrameLayout rootView, @NonNull Button cancel,
      @NonNull Button deleteAccount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteAccount = deleteAccount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only shapes the layout
    // parameters; the flag is applied by hand below, and true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_delete_account_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountConfirmBinding bind(@NonNull View rootView) {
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

      // Reached only after both lookups succeed; the FrameLayout cast throws ClassCastException if
      // the layout's root is some other type.
      return new DialogDeleteAccountConfirmBinding((FrameLayout) rootView, cancel, deleteAccount);
    }
    // id holds the lookup that failed: cancel is checked first, so if both buttons are absent the
    // message names R.id.cancel.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
