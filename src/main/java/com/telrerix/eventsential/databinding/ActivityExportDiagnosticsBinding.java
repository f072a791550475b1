/*
 * Gives typed field access to the views of a diagnostics-export layout, including a pending-scans
 * switch with its labels and an included toolbar. inflate creates the tree and hands its root to
 * bind. bind checks each id in a fixed order and builds the immutable binding only if all are
 * present; otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityExportDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button export;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView pendingScansDescription;

  /**
   * The AppCompat switch is exposed as is; this class neither reads nor sets its checked state.
   */
  @NonNull
  public final SwitchCompat pendingScansSwitch;

  @NonNull
  public final TextView pendingScansTitle;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private ActivityExportDiagnosticsBinding(@NonNull LinearLayout rootView, @NonNull Button export,
      @NonNull TextView heading, @NonNull TextView pendingScansDescription,
      @NonNull SwitchCompat pendingScansSwitch, @NonNull TextView pendingScansTitle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.export = export;
    this.heading = heading;
    this.pendingScansDescription = pendingScansDescription;
    this.pendingScansSwitch = pendingScansSwitch;
    this.pendingScansTitle = pendingScansTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only contributes layout params; a true attachToParent with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_export_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportDiagnosticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run from export through toolbar. For example, if heading is missing, id stays at
    // R.id.heading and the later lookups never run.
    missingId: {
      id = R.id.export;
      Button export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.pendingScansDescription;
      TextView pendingScansDescription = ViewBindings.findChildViewById(rootView, id);
      if (pendingScansDescription == null) {
        break missingId;
      }

      id = R.id.pendingScansSwitch;
      SwitchCompat pendingScansSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pendingScansSwitch == null) {
        break missingId;
      }

      id = R.id.pendingScansTitle;
      TextView pendingScansTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingScansTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar include's root is checked here; its inner views are resolved by
      // ToolbarBinding.bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the bound root to be a LinearLayout.
      return new ActivityExportDiagnosticsBinding((LinearLayout) rootView, export, heading,
          pendingScansDescription, pendingScansSwitch, pendingScansTitle, binding_toolbar);
    }
    // Reached only through a break, so id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
