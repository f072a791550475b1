/*
 * Binds a listitem_exhibitor_mode_lead view tree rooted in a RelativeLayout. It exposes the name,
 * title, company, timestamp, pending label, upload status and disclosure views, along with the
 * background, divider and padding views. inflate builds the tree and passes it to bind. bind
 * resolves the children in order and builds the holder only if all of them are present; otherwise
 * it throws a NullPointerException naming the first missing one. The field container is the root
 * itself, while content is a separate RelativeLayout found below it.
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

public final class ListitemExhibitorModeLeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final TextView company;

  /**
   * Same object as rootView, so it equals what getRoot returns; bind sets it by a cast, not a
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pendingLabel;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topPadding;

  @NonNull
  public final ImageView uploadStatus;

  /**
   * Private; reached only from bind, once every argument is known to be non-null.
   */
  private ListitemExhibitorModeLeadBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundBottom, @NonNull View backgroundTop, @NonNull TextView company,
      @NonNull RelativeLayout container, @NonNull RelativeLayout content,
      @NonNull ImageView disclosure, @NonNull View divider, @NonNull TextView name,
      @NonNull TextView pendingLabel, @NonNull TextView timestamp, @NonNull TextView title,
      @NonNull View topPadding, @NonNull ImageView uploadStatus) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.company = company;
    this.container = container;
    this.content = content;
    this.disclosure = disclosure;
    this.divider = divider;
    this.name = name;
    this.pendingLabel = pendingLabel;
    this.timestamp = timestamp;
    this.title = title;
    this.topPadding = topPadding;
    this.uploadStatus = uploadStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemExhibitorModeLeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. If attachToParent is true, parent
   * must be non-null for the addView call.
   */
  @NonNull
  public static ListitemExhibitorModeLeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_exhibitor_mode_lead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemExhibitorModeLeadBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a break leaves the missing view's id for the error
    // message.
    int id;
    missingId: {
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

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which searches only below rootView, so it
      // is cast directly. A root that is not a RelativeLayout throws ClassCastException here,
      // before the remaining lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      // content has the same type as container but is a distinct descendant, found by its own id.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pendingLabel;
      TextView pendingLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingLabel == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.uploadStatus;
      ImageView uploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatus == null) {
        break missingId;
      }

      // The cast here repeats the earlier one on the same object, so it cannot fail once that one
      // has passed.
      return new ListitemExhibitorModeLeadBinding((RelativeLayout) rootView, backgroundBottom,
          backgroundTop, company, container, content, disclosure, divider, name, pendingLabel,
          timestamp, title, topPadding, uploadStatus);
    }
    // Example: if company exists but content does not, the root cast succeeds first, then the
    // break leaves id as R.id.content, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
