/*
 * Binds a home-screen alerts component whose root is a ConstraintLayout holding a RecyclerView,
 * alerts, and two TextViews, alertsHeader and alertsUnread. inflate builds the layout and passes
 * the root to bind; bind can also be called on an existing tree. bind resolves the three ids in
 * order and returns a binding only if all are found, so the fields are never null; the first miss
 * raises an exception naming that id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class EngagefullynextHomeComponentAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the RecyclerView widget is held here; any adapter or layout manager has to be set on it
   * elsewhere.
   */
  @NonNull
  public final RecyclerView alerts;

  @NonNull
  public final TextView alertsHeader;

  @NonNull
  public final TextView alertsUnread;

  private EngagefullynextHomeComponentAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView alerts, @NonNull TextView alertsHeader,
      @NonNull TextView alertsUnread) {
    this.rootView = rootView;
    this.alerts = alerts;
    this.alertsHeader = alertsHeader;
    this.alertsUnread = alertsUnread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngagefullynextHomeComponentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngagefullynextHomeComponentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a parent only sets layout parameters; attaching is the
    // explicit addView below, and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.engagefullynext_home_component_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngagefullynextHomeComponentAlertsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // alerts is searched first, then alertsHeader, then alertsUnread; each step assigns id
      // before the search so that a break leaves the failing id in place.
      id = R.id.alerts;
      RecyclerView alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = R.id.alertsHeader;
      TextView alertsHeader = ViewBindings.findChildViewById(rootView, id);
      if (alertsHeader == null) {
        break missingId;
      }

      id = R.id.alertsUnread;
      TextView alertsUnread = ViewBindings.findChildViewById(rootView, id);
      if (alertsUnread == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root has any other
      // type.
      return new EngagefullynextHomeComponentAlertsBinding((ConstraintLayout) rootView, alerts,
          alertsHeader, alertsUnread);
    }
    // With alerts found but alertsHeader missing, alertsUnread is never searched and the message
    // names R.id.alertsHeader.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
