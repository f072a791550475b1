/*
 * Binds an alert list row whose RelativeLayout root holds title, date, flag icons, a progress bar,
 * background and divider views. inflate creates the row and hands it to bind, which looks up
 * twelve children by id in the order of the fields and throws on the first one it does not find. A
 * row built this way always has every field filled, so adapter code can set text and visibility
 * without null checks.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Holds direct references to the row's children so a list adapter that keeps this object can
 * update the row without searching its tree again.
 */
public final class ListitemAlertsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDatestamp;

  @NonNull
  public final ImageView alertImportant;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final ImageView alertUnread;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies bind; only View methods
   * are available on it without a cast.
   */
  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * The only progress indicator in the row, set from the view with id progress.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView selectionArrow;

  @NonNull
  public final View topPadding;

  /**
   * Private: only bind calls it, after all twelve lookups have returned non-null views.
   */
  private ListitemAlertsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDatestamp, @NonNull ImageView alertImportant,
      @NonNull TextView alertTitle, @NonNull ImageView alertUnread,
      @NonNull View backgroundBottom, @NonNull View backgroundTop,
      @NonNull RelativeLayout content, @NonNull View divider,
      @NonNull FrameLayout iconContainer, @NonNull ProgressBar progress,
      @NonNull ImageView selectionArrow, @NonNull View topPadding) {
    this.rootView = rootView;
    this.alertDatestamp = alertDatestamp;
    this.alertImportant = alertImportant;
    this.alertTitle = alertTitle;
    this.alertUnread = alertUnread;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.content = content;
    this.divider = divider;
    this.iconContainer = iconContainer;
    this.progress = progress;
    this.selectionArrow = selectionArrow;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; the manual addView below does
    // the attaching instead.
    View root = inflater.inflate(R.layout.listitem_alerts, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a recycled row view as well as a fresh one; the root must be a RelativeLayout or the
   * final cast throws a ClassCastException.
   */
  @NonNull
  public static ListitemAlertsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alertDatestamp;
      TextView alertDatestamp = ViewBindings.findChildViewById(rootView, id);
      if (alertDatestamp == null) {
        break missingId;
      }

      id = R.id.alertImportant;
      ImageView alertImportant = ViewBindings.findChildViewById(rootView, id);
      if (alertImportant == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alertUnread;
      ImageView alertUnread = ViewBindings.findChildViewById(rootView, id);
      if (alertUnread == null) {
        break missingId;
      }

      // The three View-typed lookups from here on need no cast to a widget class, so any view with
      // the matching id is accepted.
      id = R.id.backgroundBottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.selectionArrow;
      ImageView selectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectionArrow == null) {
        break missingId;
      }

      // Last lookup; if only topPadding is missing, every earlier check passes and the message
      // names topPadding.
      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a missing child is reported
      // before a wrong root type.
      return new ListitemAlertsBinding((RelativeLayout) rootView, alertDatestamp, alertImportant,
          alertTitle, alertUnread, backgroundBottom, backgroundTop, content, divider, iconContainer,
          progress, selectionArrow, topPadding);
    }
    // id still holds the value set just before the failed lookup; for example a missing
    // alertUnread leaves id equal to R.id.alertUnread, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
