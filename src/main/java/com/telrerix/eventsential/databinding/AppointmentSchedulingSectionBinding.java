/*
 * Binds the appointment scheduling section, whose root is a LinearLayout, unlike the
 * RelativeLayout roots of the screen bindings. bind finds five required children, the book button,
 * an inner container, the days-available icon and label and the header, in that order and hands
 * them to the private constructor. The first child not found stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class AppointmentSchedulingSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookButton;

  /**
   * Unlike AppUpdateNotificationBinding's container, this one is a child found under
   * R.id.container, not the root taken by cast.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView daysAvailableIcon;

  @NonNull
  public final TextView daysAvailableLabel;

  @NonNull
  public final TextView header;

  private AppointmentSchedulingSectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button bookButton, @NonNull RelativeLayout container,
      @NonNull ImageView daysAvailableIcon, @NonNull TextView daysAvailableLabel,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.bookButton = bookButton;
    this.container = container;
    this.daysAvailableIcon = daysAvailableIcon;
    this.daysAvailableLabel = daysAvailableLabel;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentSchedulingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static AppointmentSchedulingSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent shape the root's layout params while the flag alone decides
    // attachment.
    View root = inflater.inflate(R.layout.appointment_scheduling_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentSchedulingSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If only header is absent, four lookups succeed, the fifth breaks out, and the message names
    // id/header.
    missingId: {
      id = R.id.bookButton;
      Button bookButton = ViewBindings.findChildViewById(rootView, id);
      if (bookButton == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.daysAvailableIcon;
      ImageView daysAvailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (daysAvailableIcon == null) {
        break missingId;
      }

      id = R.id.daysAvailableLabel;
      TextView daysAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysAvailableLabel == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The section's root must be a LinearLayout, or this cast throws ClassCastException.
      return new AppointmentSchedulingSectionBinding((LinearLayout) rootView, bookButton, container,
          daysAvailableIcon, daysAvailableLabel, header);
    }
    // Resource name lookup runs only on this failure path, after a break has fixed id to the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
