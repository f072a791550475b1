/*
 * Gives typed field access to the views of a QR-scanning screen layout, so callers use fields
 * instead of repeated id lookups. inflate builds the view tree and passes its root to bind, or a
 * caller can call bind on a tree it already has. bind looks up each required id in a fixed order
 * and wraps the included sub-layouts in their own binding classes. It constructs the immutable
 * binding only after every lookup succeeds; otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityExhibitorModeQrScanBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private, so callers reach it through getRoot, which returns
   * it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraError;

  @NonNull
  public final Button cameraErrorButton;

  @NonNull
  public final TextView cameraErrorLabel;

  @NonNull
  public final ImageView exhibitorIcon;

  @NonNull
  public final TextView exhibitorName;

  @NonNull
  public final ImageView fullscreenQrCode;

  @NonNull
  public final RelativeLayout fullscreenQrCodeContainer;

  @NonNull
  public final LinearLayout leadsContainer;

  @NonNull
  public final TextView listHeader;

  @NonNull
  public final TextView message;

  @NonNull
  public final RelativeLayout messageFrame;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final LinearLayout noPermissions;

  @NonNull
  public final Button noPermissionsButton;

  @NonNull
  public final TextView noPermissionsLabel;

  /**
   * The three recent-lead rows are separate bindings of the same lead item layout, each wrapping
   * the view found under its own id.
   */
  @NonNull
  public final ListitemExhibitorModeLeadBinding recentLead1;

  @NonNull
  public final ListitemExhibitorModeLeadBinding recentLead2;

  @NonNull
  public final ListitemExhibitorModeLeadBinding recentLead3;

  @NonNull
  public final Button scanToggle;

  /**
   * Wraps the included toolbar layout; the toolbar's inner views are reached through this nested
   * binding, not as fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Another include, held as its own binding rather than as a plain View.
   */
  @NonNull
  public final ListitemViewAllRoundedBinding viewAllLeads;

  /**
   * CameraX PreviewView, the surface a camera preview is rendered into.
   */
  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final FrameLayout viewFinderContainer;

  @NonNull
  public final ImageView viewFinderFailureIcon;

  @NonNull
  public final ImageView viewFinderFrame;

  @NonNull
  public final ImageView viewFinderSuccessIcon;

  /**
   * Private, so instances come only from bind (directly or through inflate), which passes a
   * reference only after that view's lookup returned non-null.
   */
  private ActivityExhibitorModeQrScanBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraError, @NonNull Button cameraErrorButton,
      @NonNull TextView cameraErrorLabel, @NonNull ImageView exhibitorIcon,
      @NonNull TextView exhibitorName, @NonNull ImageView fullscreenQrCode,
      @NonNull RelativeLayout fullscreenQrCodeContainer, @NonNull LinearLayout leadsContainer,
      @NonNull TextView listHeader, @NonNull TextView message, @NonNull RelativeLayout messageFrame,
      @NonNull TextView noItems, @NonNull LinearLayout noPermissions,
      @NonNull Button noPermissionsButton, @NonNull TextView noPermissionsLabel,
      @NonNull ListitemExhibitorModeLeadBinding recentLead1,
      @NonNull ListitemExhibitorModeLeadBinding recentLead2,
      @NonNull ListitemExhibitorModeLeadBinding recentLead3, @NonNull Button scanToggle,
      @NonNull ToolbarBinding toolbar, @NonNull ListitemViewAllRoundedBinding viewAllLeads,
      @NonNull PreviewView viewFinder, @NonNull FrameLayout viewFinderContainer,
      @NonNull ImageView viewFinderFailureIcon, @NonNull ImageView viewFinderFrame,
      @NonNull ImageView viewFinderSuccessIcon) {
    this.rootView = rootView;
    this.cameraError = cameraError;
    this.cameraErrorButton = cameraErrorButton;
    this.cameraErrorLabel = cameraErrorLabel;
    this.exhibitorIcon = exhibitorIcon;
    this.exhibitorName = exhibitorName;
    this.fullscreenQrCode = fullscreenQrCode;
    this.fullscreenQrCodeContainer = fullscreenQrCodeContainer;
    this.leadsContainer = leadsContainer;
    this.listHeader = listHeader;
    this.message = message;
    this.messageFrame = messageFrame;
    this.noItems = noItems;
    this.noPermissions = noPermissions;
    this.noPermissionsButton = noPermissionsButton;
    this.noPermissionsLabel = noPermissionsLabel;
    this.recentLead1 = recentLead1;
    this.recentLead2 = recentLead2;
    this.recentLead3 = recentLead3;
    this.scanToggle = scanToggle;
    this.toolbar = toolbar;
    this.viewAllLeads = viewAllLeads;
    this.viewFinder = viewFinder;
    this.viewFinderContainer = viewFinderContainer;
    this.viewFinderFailureIcon = viewFinderFailureIcon;
    this.viewFinderFrame = viewFinderFrame;
    this.viewFinderSuccessIcon = viewFinderSuccessIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitorModeQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitorModeQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the parent only supplies layout
    // params here; attaching happens below by hand.
    View root = inflater.inflate(R.layout.activity_exhibitor_mode_qr_scan, parent, false);
    // A true flag needs a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required id fails here even though the
    // root may already sit in parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a RelativeLayout; a root of another type
   * passes every lookup, then fails with ClassCastException at construction.
   */
  @NonNull
  public static ActivityExhibitorModeQrScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing id; only full success returns from inside it. Lookups run in the order
    // shown, so with both cameraError and viewFinder missing the message names cameraError.
    missingId: {
      id = R.id.cameraError;
      LinearLayout cameraError = ViewBindings.findChildViewById(rootView, id);
      if (cameraError == null) {
        break missingId;
      }

      id = R.id.cameraErrorButton;
      Button cameraErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraErrorButton == null) {
        break missingId;
      }

      id = R.id.cameraErrorLabel;
      TextView cameraErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraErrorLabel == null) {
        break missingId;
      }

      id = R.id.exhibitorIcon;
      ImageView exhibitorIcon = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorIcon == null) {
        break missingId;
      }

      id = R.id.exhibitorName;
      TextView exhibitorName = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorName == null) {
        break missingId;
      }

      id = R.id.fullscreenQrCode;
      ImageView fullscreenQrCode = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenQrCode == null) {
        break missingId;
      }

      id = R.id.fullscreenQrCodeContainer;
      RelativeLayout fullscreenQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenQrCodeContainer == null) {
        break missingId;
      }

      id = R.id.leadsContainer;
      LinearLayout leadsContainer = ViewBindings.findChildViewById(rootView, id);
      if (leadsContainer == null) {
        break missingId;
      }

      id = R.id.listHeader;
      TextView listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageFrame;
      RelativeLayout messageFrame = ViewBindings.findChildViewById(rootView, id);
      if (messageFrame == null) {
        break missingId;
      }

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.noPermissions;
      LinearLayout noPermissions = ViewBindings.findChildViewById(rootView, id);
      if (noPermissions == null) {
        break missingId;
      }

      id = R.id.noPermissionsButton;
      Button noPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionsButton == null) {
        break missingId;
      }

      id = R.id.noPermissionsLabel;
      TextView noPermissionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionsLabel == null) {
        break missingId;
      }

      // The include is located as a plain View, because only its root is checked here; its inner
      // views are resolved by ListitemExhibitorModeLeadBinding.bind.
      id = R.id.recentLead1;
      View recentLead1 = ViewBindings.findChildViewById(rootView, id);
      if (recentLead1 == null) {
        break missingId;
      }
      ListitemExhibitorModeLeadBinding binding_recentLead1 = ListitemExhibitorModeLeadBinding.bind(recentLead1);

      id = R.id.recentLead2;
      View recentLead2 = ViewBindings.findChildViewById(rootView, id);
      if (recentLead2 == null) {
        break missingId;
      }
      ListitemExhibitorModeLeadBinding binding_recentLead2 = ListitemExhibitorModeLeadBinding.bind(recentLead2);

      id = R.id.recentLead3;
      View recentLead3 = ViewBindings.findChildViewById(rootView, id);
      if (recentLead3 == null) {
        break missingId;
      }
      ListitemExhibitorModeLeadBinding binding_recentLead3 = ListitemExhibitorModeLeadBinding.bind(recentLead3);

      id = R.id.scanToggle;
      Button scanToggle = ViewBindings.findChildViewById(rootView, id);
      if (scanToggle == null) {
        break missingId;
      }

      // The same pattern as the lead rows: only the include's root is checked, then the root is
      // handed to ToolbarBinding.bind.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewAllLeads;
      View viewAllLeads = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLeads == null) {
        break missingId;
      }
      ListitemViewAllRoundedBinding binding_viewAllLeads = ListitemViewAllRoundedBinding.bind(viewAllLeads);

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.viewFinderContainer;
      FrameLayout viewFinderContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderContainer == null) {
        break missingId;
      }

      id = R.id.viewFinderFailureIcon;
      ImageView viewFinderFailureIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderFailureIcon == null) {
        break missingId;
      }

      id = R.id.viewFinderFrame;
      ImageView viewFinderFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderFrame == null) {
        break missingId;
      }

      id = R.id.viewFinderSuccessIcon;
      ImageView viewFinderSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderSuccessIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new ActivityExhibitorModeQrScanBinding((RelativeLayout) rootView, cameraError,
          cameraErrorButton, cameraErrorLabel, exhibitorIcon, exhibitorName, fullscreenQrCode,
          fullscreenQrCodeContainer, leadsContainer, listHeader, message, messageFrame, noItems,
          noPermissions, noPermissionsButton, noPermissionsLabel, binding_recentLead1,
          binding_recentLead2, binding_recentLead3, scanToggle, binding_toolbar, binding_viewAllLeads,
          viewFinder, viewFinderContainer, viewFinderFailureIcon, viewFinderFrame,
          viewFinderSuccessIcon);
    }
    // Reached only by a break, so id is the first id, in lookup order, that was not found;
    // getResourceName gives its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
