/*
 * Binds the exhibitor contact screen: an instructions text, a message input, and send and cancel
 * buttons under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up
 * instructions, send, cancel and message in that order, and stops at the first one missing with a
 * NullPointerException naming its ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_exhibitor_contact".
 */
public final class ActivityExhibitorContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instructions;

  @NonNull
  public final Button send;

  @NonNull
  public final Button cancel;

  /**
   * The EditText the user types into. This class keeps no copy of its text, so reading the message
   * always means querying this view.
   */
  @NonNull
  public final EditText message;

  private ActivityExhibitorContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView instructions, @NonNull Button send, @NonNull Button cancel,
      @NonNull EditText message) {
    this.rootView = rootView;
    this.instructions = instructions;
    this.send = send;
    this.cancel = cancel;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitorContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitorContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate, and attaching is done by addView below. This
    // requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.activity_exhibitor_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitorContactBinding bind(@NonNull View rootView) {
    // id holds whichever lookup is running, so the thrown message names the first missing view.
    // For example, a layout lacking send reports id/send.
    int id;
    missingId: {
      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // succeed.
      return new ActivityExhibitorContactBinding((LinearLayout) rootView, instructions, send,
          cancel, message);
    }
    // Builds the message from the resource name, of the form "package:id/name", rather than from
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
