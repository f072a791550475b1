/*
 * Binds the activity_qr_scan_confirm layout, whose root is a RelativeLayout, to typed fields for
 * its icon, item texts, notes input, submit button and footer, plus nested AvatarBinding and
 * ToolbarBinding objects. The inflate overloads produce the tree and pass it to bind, which looks
 * up each view by id in a fixed order and stops at the first missing one by throwing. The avatar
 * is wrapped as soon as it is found, before any other view is searched, while the toolbar is
 * looked up and wrapped last. Only a fully successful bind reaches the private constructor, so a
 * returned instance has every field set.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telrerix.eventsential.R;

public final class ActivityQrScanConfirmBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind requires it to be a RelativeLayout and casts it
   * without checking first.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding made by AvatarBinding.bind from the view with the avatar id, so the avatar's
   * parts are reached through this object rather than through a view field.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final TextView itemSubtitle1;

  @NonNull
  public final TextView itemSubtitle2;

  @NonNull
  public final TextView itemTitle;

  /**
   * The editable notes field, held as its concrete TextInputEditText type; notesLayout is a
   * separate field for the TextInputLayout looked up by its own id.
   */
  @NonNull
  public final TextInputEditText notes;

  @NonNull
  public final TextView notesHelp;

  @NonNull
  public final TextInputLayout notesLayout;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Stores references only; parameter order must track the field list, since several TextView
   * parameters sit side by side and a swap would compile unnoticed.
   */
  private ActivityQrScanConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull LinearLayoutCompat footer, @NonNull ImageView icon,
      @NonNull FrameLayout iconContainer, @NonNull TextView itemSubtitle1,
      @NonNull TextView itemSubtitle2, @NonNull TextView itemTitle, @NonNull TextInputEditText notes,
      @NonNull TextView notesHelp, @NonNull TextInputLayout notesLayout, @NonNull Button submit,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.footer = footer;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.itemSubtitle1 = itemSubtitle1;
    this.itemSubtitle2 = itemSubtitle2;
    this.itemTitle = itemTitle;
    this.notes = notes;
    this.notesHelp = notesHelp;
    this.notesLayout = notesLayout;
    this.submit = submit;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back; manual attaching below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qr_scan_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the throw after this block, with id still naming the view that
    // was missing.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Runs before any other view is searched, so AvatarBinding.bind has already executed even
      // when a later lookup such as footer fails and bind throws.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.footer;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.itemSubtitle1;
      TextView itemSubtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle1 == null) {
        break missingId;
      }

      id = R.id.itemSubtitle2;
      TextView itemSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle2 == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.notes;
      // The lookup returns the view as TextInputEditText; a layout element of an unrelated type
      // under this id would fail with a ClassCastException rather than this method's missing-view
      // error.
      TextInputEditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notesHelp;
      TextView notesHelp = ViewBindings.findChildViewById(rootView, id);
      if (notesHelp == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Last step before construction; by here all thirteen plain views and the avatar binding
      // have been found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The RelativeLayout cast is the final point of failure; both nested bindings go in where
      // their views would otherwise appear.
      return new ActivityQrScanConfirmBinding((RelativeLayout) rootView, binding_avatar, footer,
          icon, iconContainer, itemSubtitle1, itemSubtitle2, itemTitle, notes, notesHelp,
          notesLayout, submit, subtitle, title, binding_toolbar);
    }
    // Example: with notesHelp absent, id holds R.id.notesHelp, the views after it are never
    // searched, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
