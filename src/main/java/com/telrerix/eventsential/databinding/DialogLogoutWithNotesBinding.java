/*
 * Wraps the log-out-with-notes dialog layout, a FrameLayout root with three buttons: cancel,
 * export and logOutAndDelete. inflate creates the tree and calls bind, or bind is used on an
 * existing root; each button is found once and kept in a final field. Lookups run in the order
 * cancel, export, logOutAndDelete, and the first miss ends them with an exception that names its
 * id.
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

public final class DialogLogoutWithNotesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button export;

  @NonNull
  public final Button logOutAndDelete;

  private DialogLogoutWithNotesBinding(@NonNull FrameLayout rootView, @NonNull Button cancel,
      @NonNull Button export, @NonNull Button logOutAndDelete) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.export = export;
    this.logOutAndDelete = logOutAndDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutWithNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutWithNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below rather than to the inflater, so the parent only
    // contributes layout parameters; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_logout_with_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutWithNotesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.export;
      Button export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.logOutAndDelete;
      Button logOutAndDelete = ViewBindings.findChildViewById(rootView, id);
      if (logOutAndDelete == null) {
        break missingId;
      }

      // Reached only when all three buttons were found; a root that is not a FrameLayout makes the
      // cast throw ClassCastException.
      return new DialogLogoutWithNotesBinding((FrameLayout) rootView, cancel, export,
          logOutAndDelete);
    }
    // id is the view that broke out of the block; with cancel and export found but logOutAndDelete
    // missing, the message names R.id.logOutAndDelete.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
