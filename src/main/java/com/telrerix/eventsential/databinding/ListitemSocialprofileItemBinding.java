/*
 * Wraps one social-profile list row and keeps typed references to its children, so callers don't
 * repeat id lookups. Either inflate overload builds the row view and hands it to bind. bind can
 * also be called directly on a row inflated elsewhere, and it throws, naming the first missing id,
 * if any required child is absent.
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

public final class ListitemSocialprofileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind casts the row root itself and does no search for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView text;

  private ListitemSocialprofileItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView disclosure, @NonNull View divider,
      @NonNull TextView label, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.disclosure = disclosure;
    this.divider = divider;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSocialprofileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSocialprofileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because inflating with attach set to true returns
    // the parent rather than the row, and bind needs the row. The parent still supplies layout
    // params. Precondition: parent must be non-null when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.listitem_socialprofile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSocialprofileItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so if both label and text are absent, only label is reported.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ListitemSocialprofileItemBinding((RelativeLayout) rootView, container, disclosure,
          divider, label, text);
    }
    // Turns the numeric id into its full resource name, such as
    // "com.telrerix.eventsential:id/label" when the label check broke out, so the message names
    // the layout entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
