/*
 * Binds a conversation list row showing a person: a RelativeLayout with an included avatar, name,
 * last message, timestamp and a badge inside its own container. inflate builds the row from
 * listitem_conversation_person and bind resolves each child by id in field order. The avatar view
 * is wrapped with AvatarBinding.bind, so the avatar field is a nested binding rather than a view.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemConversationPersonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by AvatarBinding.bind from the view with id avatar, so it exposes the included layout's
   * own fields.
   */
  @NonNull
  public final AvatarBinding avatar;

  /**
   * The badge text sits inside badgeContainer; both are bound separately, so either can be changed
   * without looking the other up.
   */
  @NonNull
  public final TextView badge;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView timestamp;

  /**
   * Private; only bind calls it, after every lookup has passed.
   */
  private ListitemConversationPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull TextView badge,
      @NonNull FrameLayout badgeContainer, @NonNull TextView message, @NonNull TextView name,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.badgeContainer = badgeContainer;
    this.message = message;
    this.name = name;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemConversationPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemConversationPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches the row itself; the parent only
    // supplies layout params unless the addView below runs.
    View root = inflater.inflate(R.layout.listitem_conversation_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemConversationPersonBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The avatar is looked up first, so a row missing it fails before any other child is
      // checked.
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Binding the nested avatar here means a failure inside it surfaces before the badge, name
      // and other lookups run.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once every child is found; a root of another type
      // throws a ClassCastException here.
      return new ListitemConversationPersonBinding((RelativeLayout) rootView, binding_avatar, badge,
          badgeContainer, message, name, timestamp);
    }
    // id holds whichever id was set last before the failed check; for example a missing name
    // leaves R.id.name, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
