/*
 * Binds the snackbar layout: a LinearLayout root, also exposed as the snackbar field, holding a
 * required Button and a TextView label. bind finds button and then label by ID and throws a
 * NullPointerException naming the first one missing. The root is cast only after both children are
 * found.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "snackbar".
 */
public final class SnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView label;

  /**
   * Same object as getRoot(); bind does no lookup for it.
   */
  @NonNull
  public final LinearLayout snackbar;

  private SnackbarBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView label, @NonNull LinearLayout snackbar) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
    this.snackbar = snackbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast comes after the child lookups here, so a missing child is reported by ID
      // even when the root type is also wrong.
      LinearLayout snackbar = (LinearLayout) rootView;

      return new SnackbarBinding((LinearLayout) rootView, button, label, snackbar);
    }
    // Example: with label absent, id holds R.id.label from the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
