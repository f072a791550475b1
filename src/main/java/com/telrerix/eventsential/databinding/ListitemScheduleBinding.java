/*
 * Binds the schedule list row, whose RelativeLayout root holds twenty required views exposed as
 * final fields. inflate builds the layout and passes the root to bind, which searches for each
 * view beneath the root in alphabetical ID order. bind constructs the binding only when all twenty
 * are found. The first missing view stops the search with a NullPointerException naming its ID, so
 * removing or renaming any of these IDs in the layout makes every bind of this row fail.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemScheduleBinding implements ViewBinding {
  /**
   * The RelativeLayout returned by getRoot; all the public fields are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final TextView childSessionCount;

  /**
   * Unlike in the related-session row, content here is a child looked up by ID, so it is a
   * separate layout from the root.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView featured;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final ImageView selectionArrow;

  @NonNull
  public final TextView sessionDate;

  @NonNull
  public final TextView sessionLocation;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionRelationship;

  @NonNull
  public final ImageView sessionToggle;

  @NonNull
  public final View topPadding;

  /**
   * A RelativeLayout found by ID; upNextBar, upNextDot, upNextLabel and upNextTime are searched
   * from the row root, not from inside this view.
   */
  @NonNull
  public final RelativeLayout upNext;

  @NonNull
  public final View upNextBar;

  @NonNull
  public final View upNextDot;

  @NonNull
  public final TextView upNextLabel;

  @NonNull
  public final TextView upNextTime;

  /**
   * Private, so instances come only from bind, which passes only non-null views.
   */
  private ListitemScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundBottom, @NonNull View backgroundTop,
      @NonNull TextView childSessionCount, @NonNull RelativeLayout content, @NonNull View divider,
      @NonNull TextView featured, @NonNull ImageView lock, @NonNull TextView sectionHeader,
      @NonNull ImageView selectionArrow, @NonNull TextView sessionDate,
      @NonNull TextView sessionLocation, @NonNull TextView sessionName,
      @NonNull TextView sessionRelationship, @NonNull ImageView sessionToggle,
      @NonNull View topPadding, @NonNull RelativeLayout upNext, @NonNull View upNextBar,
      @NonNull View upNextDot, @NonNull TextView upNextLabel, @NonNull TextView upNextTime) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.childSessionCount = childSessionCount;
    this.content = content;
    this.divider = divider;
    this.featured = featured;
    this.lock = lock;
    this.sectionHeader = sectionHeader;
    this.selectionArrow = selectionArrow;
    this.sessionDate = sessionDate;
    this.sessionLocation = sessionLocation;
    this.sessionName = sessionName;
    this.sessionRelationship = sessionRelationship;
    this.sessionToggle = sessionToggle;
    this.topPadding = topPadding;
    this.upNext = upNext;
    this.upNextBar = upNextBar;
    this.upNextDot = upNextDot;
    this.upNextLabel = upNextLabel;
    this.upNextTime = upNextTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout params while
    // still returning the row root, which bind requires.
    View root = inflater.inflate(R.layout.listitem_schedule, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so breaking out leaves id set to the missing view;
    // the throw below depends on that.
    missingId: {
      id = R.id.backgroundBottom;
      // findChildViewById returns null rather than throwing when no view with this ID exists
      // beneath the root.
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.childSessionCount;
      TextView childSessionCount = ViewBindings.findChildViewById(rootView, id);
      if (childSessionCount == null) {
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

      id = R.id.featured;
      TextView featured = ViewBindings.findChildViewById(rootView, id);
      if (featured == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.selectionArrow;
      ImageView selectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectionArrow == null) {
        break missingId;
      }

      id = R.id.sessionDate;
      TextView sessionDate = ViewBindings.findChildViewById(rootView, id);
      if (sessionDate == null) {
        break missingId;
      }

      id = R.id.sessionLocation;
      TextView sessionLocation = ViewBindings.findChildViewById(rootView, id);
      if (sessionLocation == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.sessionRelationship;
      TextView sessionRelationship = ViewBindings.findChildViewById(rootView, id);
      if (sessionRelationship == null) {
        break missingId;
      }

      id = R.id.sessionToggle;
      ImageView sessionToggle = ViewBindings.findChildViewById(rootView, id);
      if (sessionToggle == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.upNext;
      RelativeLayout upNext = ViewBindings.findChildViewById(rootView, id);
      if (upNext == null) {
        break missingId;
      }

      id = R.id.upNextBar;
      View upNextBar = ViewBindings.findChildViewById(rootView, id);
      if (upNextBar == null) {
        break missingId;
      }

      id = R.id.upNextDot;
      View upNextDot = ViewBindings.findChildViewById(rootView, id);
      if (upNextDot == null) {
        break missingId;
      }

      id = R.id.upNextLabel;
      TextView upNextLabel = ViewBindings.findChildViewById(rootView, id);
      if (upNextLabel == null) {
        break missingId;
      }

      id = R.id.upNextTime;
      TextView upNextTime = ViewBindings.findChildViewById(rootView, id);
      if (upNextTime == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the root cast to RelativeLayout throws
      // ClassCastException if the layout's root is another type.
      return new ListitemScheduleBinding((RelativeLayout) rootView, backgroundBottom, backgroundTop,
          childSessionCount, content, divider, featured, lock, sectionHeader, selectionArrow,
          sessionDate, sessionLocation, sessionName, sessionRelationship, sessionToggle, topPadding,
          upNext, upNextBar, upNextDot, upNextLabel, upNextTime);
    }
    // If upNextTime is the only missing view, say, the nineteen earlier checks pass, the last one
    // breaks, and the message ends in id/upNextTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
