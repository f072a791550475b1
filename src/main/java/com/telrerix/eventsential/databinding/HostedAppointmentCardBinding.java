/*
 * Holds typed references to the hosted_appointment_card layout: a LinearLayout root, a Button, an
 * inner RelativeLayout, two ImageViews and three TextViews. inflate loads the layout and passes
 * its root to bind, which also accepts a root inflated elsewhere. bind looks up seven children in
 * a fixed order, stops at the first one missing and throws with its resource name, so every public
 * field of a returned binding is non-null.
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

public final class HostedAppointmentCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; header is a child TextView found by lookup, not this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookAppointmentButton;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final ImageView daysAvailableIcon;

  @NonNull
  public final TextView daysAvailableLabel;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView matchesMyScheduleIcon;

  @NonNull
  public final TextView matchesMyScheduleLabel;

  /**
   * Private, so instances exist only once bind has found all seven views.
   */
  private HostedAppointmentCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button bookAppointmentButton, @NonNull RelativeLayout card,
      @NonNull ImageView daysAvailableIcon, @NonNull TextView daysAvailableLabel,
      @NonNull TextView header, @NonNull ImageView matchesMyScheduleIcon,
      @NonNull TextView matchesMyScheduleLabel) {
    this.rootView = rootView;
    this.bookAppointmentButton = bookAppointmentButton;
    this.card = card;
    this.daysAvailableIcon = daysAvailableIcon;
    this.daysAvailableLabel = daysAvailableLabel;
    this.header = header;
    this.matchesMyScheduleIcon = matchesMyScheduleIcon;
    this.matchesMyScheduleLabel = matchesMyScheduleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostedAppointmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostedAppointmentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hosted_appointment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostedAppointmentCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the failed view; if only
    // matchesMyScheduleLabel is absent, six lookups pass and the message ends with
    // package:id/matchesMyScheduleLabel.
    missingId: {
      id = R.id.bookAppointmentButton;
      Button bookAppointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (bookAppointmentButton == null) {
        break missingId;
      }

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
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

      id = R.id.matchesMyScheduleIcon;
      ImageView matchesMyScheduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchesMyScheduleIcon == null) {
        break missingId;
      }

      id = R.id.matchesMyScheduleLabel;
      TextView matchesMyScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchesMyScheduleLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException instead of the
      // missing-view error.
      return new HostedAppointmentCardBinding((LinearLayout) rootView, bookAppointmentButton, card,
          daysAvailableIcon, daysAvailableLabel, header, matchesMyScheduleIcon,
          matchesMyScheduleLabel);
    }
    // getResourceName converts the numeric id to a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
