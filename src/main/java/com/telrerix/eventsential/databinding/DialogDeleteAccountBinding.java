/*
 * Wraps the delete-account dialog layout, whose root is a FrameLayout, and holds direct references
 * to its cancel, deleteAccount and logOut buttons. Callers get an instance from inflate, which
 * builds the layout and passes it to bind, or by calling bind on a view tree they already have.
 * Each button is looked up once, so later code reads the fields instead of searching the tree
 * again. If any of the three buttons is absent, bind throws instead of returning a partly filled
 * binding.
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

public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button deleteAccount;

  @NonNull
  public final Button logOut;

  private DialogDeleteAccountBinding(@NonNull FrameLayout rootView, @NonNull Button cancel,
      @NonNull Button deleteAccount, @NonNull Button logOut) {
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
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the parent only supplies layout parameters and
    // attaching happens just below; passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout root to be a FrameLayout, and any other root type throws
      // ClassCastException here.
      return new DialogDeleteAccountBinding((FrameLayout) rootView, cancel, deleteAccount, logOut);
    }
    // Only a break reaches this point, so id still holds the first button not found; with cancel
    // and deleteAccount present but logOut missing, the message names R.id.logOut.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
