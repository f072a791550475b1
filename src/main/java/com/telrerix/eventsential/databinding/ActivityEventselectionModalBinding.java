/*
 * Binds the event selection modal under a LinearLayout root. It exposes select and close controls,
 * logo and lock images, and title, date-and-location and description texts. It is used standalone
 * through inflate and also as the nested modal of ActivityEventselectionBinding, which passes in
 * the view found under R.id.modal. bind checks the seven children in order and throws
 * NullPointerException naming the first missing ID, so every field of a built instance is
 * non-null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_eventselection_modal".
 */
public final class ActivityEventselectionModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button select;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView dateAndLocation;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView lock;

  private ActivityEventselectionModalBinding(@NonNull LinearLayout rootView, @NonNull Button select,
      @NonNull ImageView logo, @NonNull ImageButton close, @NonNull TextView title,
      @NonNull TextView dateAndLocation, @NonNull TextView description, @NonNull ImageView lock) {
    this.rootView = rootView;
    this.select = select;
    this.logo = logo;
    this.close = close;
    this.title = title;
    this.dateAndLocation = dateAndLocation;
    this.description = description;
    this.lock = lock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventselectionModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventselectionModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params, and attaching happens only through the addView
    // below. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_eventselection_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventselectionModalBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up. For example, if close is absent, the exception message
    // ends in id/close, because the lookups for title and the views after it never run.
    int id;
    missingId: {
      id = R.id.select;
      Button select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dateAndLocation;
      TextView dateAndLocation = ViewBindings.findChildViewById(rootView, id);
      if (dateAndLocation == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // Each found view is cast to its field type, and a mismatch throws ClassCastException. The
      // root must be a LinearLayout, including when it comes from ActivityEventselectionBinding.
      return new ActivityEventselectionModalBinding((LinearLayout) rootView, select, logo, close,
          title, dateAndLocation, description, lock);
    }
    // Converts the failing numeric ID to its "package:id/name" form so the message names the view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
