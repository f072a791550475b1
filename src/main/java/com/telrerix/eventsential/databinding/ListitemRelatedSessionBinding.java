/*
 * Binds the related-session list row and exposes thirteen views through final fields, one of them
 * the root itself. inflate creates the layout and passes its root to bind. bind checks the other
 * views one at a time in a fixed order and throws a NullPointerException naming the first missing
 * ID. content is never searched for: it is the root cast to RelativeLayout, so content and getRoot
 * return the same object.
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

public final class ListitemRelatedSessionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView childSessionCount;

  /**
   * Refers to the same RelativeLayout as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView featured;

  /**
   * Found by ID beneath the root, so it is a separate layout from content.
   */
  @NonNull
  public final RelativeLayout innerContainer;

  @NonNull
  public final ImageView lock;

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
  public final View spacer;

  private ListitemRelatedSessionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView childSessionCount, @NonNull RelativeLayout content,
      @NonNull ImageView disclosure, @NonNull View divider, @NonNull TextView featured,
      @NonNull RelativeLayout innerContainer, @NonNull ImageView lock,
      @NonNull TextView sessionDate, @NonNull TextView sessionLocation,
      @NonNull TextView sessionName, @NonNull TextView sessionRelationship,
      @NonNull ImageView sessionToggle, @NonNull View spacer) {
    this.rootView = rootView;
    this.childSessionCount = childSessionCount;
    this.content = content;
    this.disclosure = disclosure;
    this.divider = divider;
    this.featured = featured;
    this.innerContainer = innerContainer;
    this.lock = lock;
    this.sessionDate = sessionDate;
    this.sessionLocation = sessionLocation;
    this.sessionName = sessionName;
    this.sessionRelationship = sessionRelationship;
    this.sessionToggle = sessionToggle;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRelatedSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRelatedSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the row root rather than parent; bind needs
    // that root as its starting point.
    View root = inflater.inflate(R.layout.listitem_related_session, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRelatedSessionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the code after this block can report which view was
    // missing.
    missingId: {
      id = R.id.childSessionCount;
      TextView childSessionCount = ViewBindings.findChildViewById(rootView, id);
      if (childSessionCount == null) {
        break missingId;
      }

      // The root layout itself serves as the content view.
      RelativeLayout content = (RelativeLayout) rootView;

      // findChildViewById searches only beneath the root, so content is taken by the cast above
      // rather than looked up. That cast runs before the remaining checks, so a root that is not a
      // RelativeLayout fails with ClassCastException even if later views are also missing.
      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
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

      id = R.id.innerContainer;
      RelativeLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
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

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // rootView and content are passed as the same object; the earlier cast has already
      // succeeded, so this one does too.
      return new ListitemRelatedSessionBinding((RelativeLayout) rootView, childSessionCount,
          content, disclosure, divider, featured, innerContainer, lock, sessionDate,
          sessionLocation, sessionName, sessionRelationship, sessionToggle, spacer);
    }
    // With childSessionCount missing, for example, the first check breaks out and the message ends
    // in id/childSessionCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
