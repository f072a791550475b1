/*
 * Binds the events list screen. It exposes a header with organization controls and a logo, a
 * RecyclerView of events, a login button, an included avatar, a preview button, upcoming and past
 * toggle tabs, an access code label, and an empty-state text and icon. inflate creates the tree
 * and hands it to bind, which looks up the thirteen children in declaration order, wraps the
 * avatar include in its own binding and casts the root to RelativeLayout. Any missing child stops
 * the lookups and raises NullPointerException naming that ID, so every public field of a
 * constructed instance is non-null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "activity_events".
 */
public final class ActivityEventsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundColor;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton myOrganizations;

  @NonNull
  public final ImageView orgLogo;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final Button login;

  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final ImageButton previewButton;

  @NonNull
  public final ToggleButton tabUpcoming;

  @NonNull
  public final ToggleButton tabPast;

  @NonNull
  public final TextView accessCode;

  @NonNull
  public final TextView noItemsText;

  @NonNull
  public final ImageView noItemsIcon;

  private ActivityEventsBinding(@NonNull RelativeLayout rootView, @NonNull View backgroundColor,
      @NonNull RelativeLayout header, @NonNull ImageButton myOrganizations,
      @NonNull ImageView orgLogo, @NonNull RecyclerView events, @NonNull Button login,
      @NonNull AvatarBinding avatar, @NonNull ImageButton previewButton,
      @NonNull ToggleButton tabUpcoming, @NonNull ToggleButton tabPast,
      @NonNull TextView accessCode, @NonNull TextView noItemsText, @NonNull ImageView noItemsIcon) {
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
    this.header = header;
    this.myOrganizations = myOrganizations;
    this.orgLogo = orgLogo;
    this.events = events;
    this.login = login;
    this.avatar = avatar;
    this.previewButton = previewButton;
    this.tabUpcoming = tabUpcoming;
    this.tabPast = tabPast;
    this.accessCode = accessCode;
    this.noItemsText = noItemsText;
    this.noItemsIcon = noItemsIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root that parent's layout params without attaching it.
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsBinding bind(@NonNull View rootView) {
    // The block exits at the first failure, and id is reassigned before each lookup. If header is
    // missing, the message therefore ends in id/header even when later views are missing too.
    int id;
    missingId: {
      id = R.id.backgroundColor;
      View backgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.myOrganizations;
      ImageButton myOrganizations = ViewBindings.findChildViewById(rootView, id);
      if (myOrganizations == null) {
        break missingId;
      }

      id = R.id.orgLogo;
      ImageView orgLogo = ViewBindings.findChildViewById(rootView, id);
      if (orgLogo == null) {
        break missingId;
      }

      id = R.id.events;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Fetched as a plain View because only the include's root is needed. The null check runs
      // before AvatarBinding.bind, so a missing include is reported under R.id.avatar.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.previewButton;
      ImageButton previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.tabUpcoming;
      ToggleButton tabUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tabUpcoming == null) {
        break missingId;
      }

      id = R.id.tabPast;
      ToggleButton tabPast = ViewBindings.findChildViewById(rootView, id);
      if (tabPast == null) {
        break missingId;
      }

      id = R.id.accessCode;
      TextView accessCode = ViewBindings.findChildViewById(rootView, id);
      if (accessCode == null) {
        break missingId;
      }

      id = R.id.noItemsText;
      TextView noItemsText = ViewBindings.findChildViewById(rootView, id);
      if (noItemsText == null) {
        break missingId;
      }

      id = R.id.noItemsIcon;
      ImageView noItemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noItemsIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException is
      // thrown. The constructor argument order must match the field order of the private
      // constructor.
      return new ActivityEventsBinding((RelativeLayout) rootView, backgroundColor, header,
          myOrganizations, orgLogo, events, login, binding_avatar, previewButton, tabUpcoming,
          tabPast, accessCode, noItemsText, noItemsIcon);
    }
    // getResourceName turns the numeric ID into a readable "package:id/name" string for the
    // message. The thrown type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
