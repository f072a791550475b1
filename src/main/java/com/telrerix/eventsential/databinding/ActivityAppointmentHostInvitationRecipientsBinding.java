/*
 * Binds the invitation recipients screen, whose root RelativeLayout holds a ComposeView plus three
 * included layouts: a list control panel, a filter panel and a toolbar. bind finds the ComposeView
 * first, then each included view by id, wrapping each in its own binding as soon as it is found.
 * It constructs the instance only when all four were present, and otherwise throws naming the
 * first missing id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityAppointmentHostInvitationRecipientsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Host view for Compose content; this binding only holds the reference and sets no content.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * The three included layouts are stored as their own bindings, not as Views, so their children
   * are reached through these fields.
   */
  @NonNull
  public final ListControlPanelBinding controlPanel;

  @NonNull
  public final FilterPanelBinding filterPanel;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityAppointmentHostInvitationRecipientsBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView composeView, @NonNull ListControlPanelBinding controlPanel,
      @NonNull FilterPanelBinding filterPanel, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.controlPanel = controlPanel;
    this.filterPanel = filterPanel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppointmentHostInvitationRecipientsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppointmentHostInvitationRecipientsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_appointment_host_invitation_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppointmentHostInvitationRecipientsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Each included layout is looked up as a plain View and then passed to the matching nested
      // binding's bind.
      id = R.id.controlPanel;
      View controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }
      // Made right after the view is found, so it is created even if a later lookup (filterPanel
      // or toolbar) then fails.
      ListControlPanelBinding bndControlPanel = ListControlPanelBinding.bind(controlPanel);

      id = R.id.filterPanel;
      View filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }
      FilterPanelBinding bndFilterPanel = FilterPanelBinding.bind(filterPanel);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding bndToolbar = ToolbarBinding.bind(toolbar);

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ActivityAppointmentHostInvitationRecipientsBinding((RelativeLayout) rootView,
          composeView, bndControlPanel, bndFilterPanel, bndToolbar);
    }
    // id still holds the failed lookup's resource id, turned into its full name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
