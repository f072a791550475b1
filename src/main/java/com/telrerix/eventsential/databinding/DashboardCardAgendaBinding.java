/*
 * Binds the dashboard_card_agenda layout into nine typed child views under a FrameLayout root,
 * grouped as an agenda row, a message row and the card title. Callers get an instance from
 * inflate, which builds the view tree and optionally adds it to a parent, or from bind on a tree
 * that already exists. bind checks the children in a fixed order and either returns a binding with
 * every field set or throws, so no field is ever null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class DashboardCardAgendaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout agendaContainer;

  @NonNull
  public final ImageView agendaDisclosure;

  @NonNull
  public final TextView agendaRelativeTime;

  @NonNull
  public final TextView agendaSubtitle;

  @NonNull
  public final TextView agendaTitle;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageContainer;

  @NonNull
  public final ImageView messageDisclosure;

  /**
   * Private so that instances come only from bind, after every reference has been checked against
   * null.
   */
  private DashboardCardAgendaBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout agendaContainer, @NonNull ImageView agendaDisclosure,
      @NonNull TextView agendaRelativeTime, @NonNull TextView agendaSubtitle,
      @NonNull TextView agendaTitle, @NonNull TextView cardTitle, @NonNull TextView message,
      @NonNull RelativeLayout messageContainer, @NonNull ImageView messageDisclosure) {
    this.rootView = rootView;
    this.agendaContainer = agendaContainer;
    this.agendaDisclosure = agendaDisclosure;
    this.agendaRelativeTime = agendaRelativeTime;
    this.agendaSubtitle = agendaSubtitle;
    this.agendaTitle = agendaTitle;
    this.cardTitle = cardTitle;
    this.message = message;
    this.messageContainer = messageContainer;
    this.messageDisclosure = messageDisclosure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so inflate returns the layout's own root
    // rather than the parent. Attaching is left to addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_card_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardAgendaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first absent view; because id is set before
    // each lookup, a break leaves it holding that view's resource id. findChildViewById searches
    // only below rootView, so the root itself never satisfies one of these ids.
    missingId: {
      id = R.id.agendaContainer;
      RelativeLayout agendaContainer = ViewBindings.findChildViewById(rootView, id);
      if (agendaContainer == null) {
        break missingId;
      }

      id = R.id.agendaDisclosure;
      ImageView agendaDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (agendaDisclosure == null) {
        break missingId;
      }

      id = R.id.agendaRelativeTime;
      TextView agendaRelativeTime = ViewBindings.findChildViewById(rootView, id);
      if (agendaRelativeTime == null) {
        break missingId;
      }

      id = R.id.agendaSubtitle;
      TextView agendaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaSubtitle == null) {
        break missingId;
      }

      id = R.id.agendaTitle;
      TextView agendaTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaTitle == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      RelativeLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageDisclosure;
      ImageView messageDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (messageDisclosure == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with a
      // ClassCastException, even after all children were found.
      return new DashboardCardAgendaBinding((FrameLayout) rootView, agendaContainer,
          agendaDisclosure, agendaRelativeTime, agendaSubtitle, agendaTitle, cardTitle, message,
          messageContainer, messageDisclosure);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
