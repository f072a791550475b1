/*
 * Holds typed references to the thirteen views of the activity_attendee_qr_scan layout, whose root
 * must be a RelativeLayout. Both inflate overloads inflate the layout without attaching it, attach
 * it themselves if asked, and then call bind. bind looks up each child view by id in a fixed
 * order. It stops at the first view it cannot find and throws, naming that view, so a binding that
 * exists always has every field non-null.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_attendee_qr_scan".
 */
public final class ActivityAttendeeQrScanBinding implements ViewBinding {
  /**
   * This is the layout root passed to bind, not a view found by id, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout noPermissions;

  @NonNull
  public final Button noPermissionsButton;

  @NonNull
  public final LinearLayout cameraError;

  @NonNull
  public final Button cameraErrorButton;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final ImageView viewFinderFrame;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout qrCodeContainer;

  @NonNull
  public final ImageView fullscreenQrCode;

  @NonNull
  public final RelativeLayout fullscreenQrCodeContainer;

  private ActivityAttendeeQrScanBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout noPermissions, @NonNull Button noPermissionsButton,
      @NonNull LinearLayout cameraError, @NonNull Button cameraErrorButton,
      @NonNull PreviewView viewFinder, @NonNull ImageView viewFinderFrame,
      @NonNull TextView message, @NonNull TextView help, @NonNull ImageView qrCode,
      @NonNull LinearLayout qrCodeContainer, @NonNull ImageView fullscreenQrCode,
      @NonNull RelativeLayout fullscreenQrCodeContainer) {
    this.rootView = rootView;
    this.noPermissions = noPermissions;
    this.noPermissionsButton = noPermissionsButton;
    this.cameraError = cameraError;
    this.cameraErrorButton = cameraErrorButton;
    this.viewFinder = viewFinder;
    this.viewFinderFrame = viewFinderFrame;
    this.message = message;
    this.help = help;
    this.qrCode = qrCode;
    this.qrCodeContainer = qrCodeContainer;
    this.fullscreenQrCode = fullscreenQrCode;
    this.fullscreenQrCodeContainer = fullscreenQrCodeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendeeQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendeeQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_attendee_qr_scan, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendeeQrScanBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break the message can name the
    // view that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below. The only normal way
    // out of the block is the return at its end.
    missingId: {
      id = R.id.noPermissions;
      // ViewBindings.findChildViewById searches below rootView, so a view with this id on the root
      // itself would not count.
      LinearLayout noPermissions = ViewBindings.findChildViewById(rootView, id);
      if (noPermissions == null) {
        break missingId;
      }

      id = R.id.noPermissionsButton;
      Button noPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionsButton == null) {
        break missingId;
      }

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

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = R.id.viewFinderFrame;
      ImageView viewFinderFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderFrame == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrCodeContainer;
      LinearLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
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

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // every child view was found.
      return new ActivityAttendeeQrScanBinding((RelativeLayout) rootView, noPermissions,
          noPermissionsButton, cameraError, cameraErrorButton, viewFinder, viewFinderFrame, message,
          help, qrCode, qrCodeContainer, fullscreenQrCode, fullscreenQrCodeContainer);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.telrerix.eventsential:id/viewFinder". Only the first missing view in lookup order is
    // ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails right here at bind time, rather than leaving a null field to fail
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
