/*
 * Holds typed references to the fragment_org_shortcut_info layout: a Button, a TextView and an
 * ImageView inside a ScrollView root. inflate builds the layout and passes its root to bind, and
 * bind can also take a tree created elsewhere. bind looks up each child by id in the order
 * createShortcut, body, image and throws at the first that is missing, naming it. A returned
 * instance therefore always has all three views, and the root is reached through getRoot.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "fragment_org_shortcut_info".
 */
public final class FragmentOrgShortcutInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button createShortcut;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView image;

  /**
   * Private, so the only way in is bind, which has already rejected every null lookup; the
   * constructor stores the references and nothing more.
   */
  private FragmentOrgShortcutInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button createShortcut, @NonNull TextView body, @NonNull ImageView image) {
    this.rootView = rootView;
    this.createShortcut = createShortcut;
    this.body = body;
    this.image = image;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgShortcutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgShortcutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only shapes the root's layout params, and the
    // addView below attaches only when requested, so bind always receives the layout's top view.
    View root = inflater.inflate(R.layout.fragment_org_shortcut_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgShortcutInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to it; for example, with
    // createShortcut and body present but image absent, id holds R.id.image and the message below
    // names it.
    missingId: {
      id = R.id.createShortcut;
      Button createShortcut = ViewBindings.findChildViewById(rootView, id);
      if (createShortcut == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast to ScrollView only after all three views are found; a root of another type fails with
      // ClassCastException.
      return new FragmentOrgShortcutInfoBinding((ScrollView) rootView, createShortcut, body, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
