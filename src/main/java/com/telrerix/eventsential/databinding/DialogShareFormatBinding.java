/*
 * Wraps the share-format dialog layout, a FrameLayout root with six views: buttonFormatted and
 * buttonPlaintext, examplePlaintext, exampleFormatted and message as TextViews, and divider as a
 * plain View. inflate builds the tree and passes it to bind, which resolves the six ids in field
 * order and keeps each result in a final field. A binding is only created once every lookup has
 * succeeded; the first id not found stops the search and raises an exception naming it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class DialogShareFormatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonFormatted;

  @NonNull
  public final Button buttonPlaintext;

  /**
   * Typed as a plain View, so bind accepts any view type under R.id.divider without a more
   * specific cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView exampleFormatted;

  @NonNull
  public final TextView examplePlaintext;

  @NonNull
  public final TextView message;

  private DialogShareFormatBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonFormatted, @NonNull Button buttonPlaintext, @NonNull View divider,
      @NonNull TextView exampleFormatted, @NonNull TextView examplePlaintext,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.buttonFormatted = buttonFormatted;
    this.buttonPlaintext = buttonPlaintext;
    this.divider = divider;
    this.exampleFormatted = exampleFormatted;
    this.examplePlaintext = examplePlaintext;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters because the inflater is told not to
    // attach; attaching is done below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_share_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareFormatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order buttonFormatted, buttonPlaintext, divider, exampleFormatted,
    // examplePlaintext, message, and each assigns id first, so on a break id holds the exact view
    // that was missing.
    missingId: {
      id = R.id.buttonFormatted;
      Button buttonFormatted = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormatted == null) {
        break missingId;
      }

      id = R.id.buttonPlaintext;
      Button buttonPlaintext = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaintext == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exampleFormatted;
      // findChildViewById returns the found view cast to the declared TextView type, so a view of
      // an unrelated class under this id throws ClassCastException instead of returning null.
      TextView exampleFormatted = ViewBindings.findChildViewById(rootView, id);
      if (exampleFormatted == null) {
        break missingId;
      }

      id = R.id.examplePlaintext;
      TextView examplePlaintext = ViewBindings.findChildViewById(rootView, id);
      if (examplePlaintext == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a FrameLayout and throws ClassCastException
      // otherwise.
      return new DialogShareFormatBinding((FrameLayout) rootView, buttonFormatted, buttonPlaintext,
          divider, exampleFormatted, examplePlaintext, message);
    }
    // For example, if the two buttons and divider are found but exampleFormatted is missing, the
    // last two lookups never run and the message names R.id.exampleFormatted.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
