/*
 * Binds the listitem_view_all_rounded layout. Its RelativeLayout root is exposed both through
 * getRoot and as container, and holds content, label and two plain Views named backgroundBottom
 * and topPadding. inflate creates the tree and defers to bind, which resolves each child id in a
 * fixed order and throws on the first one that is absent.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemViewAllRoundedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundBottom;

  /**
   * The same object as rootView, not a separate child of it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView label;

  @NonNull
  public final View topPadding;

  private ListitemViewAllRoundedBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundBottom, @NonNull RelativeLayout container,
      @NonNull RelativeLayout content, @NonNull TextView label, @NonNull View topPadding) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.container = container;
    this.content = content;
    this.label = label;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemViewAllRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemViewAllRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets this layout's root; attaching with a
    // null parent throws a NullPointerException on the next lines.
    View root = inflater.inflate(R.layout.listitem_view_all_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemViewAllRoundedBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookup; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.backgroundBottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      // Cast from the root rather than found by id, so it cannot trigger the missing-id path; a
      // root of another type throws ClassCastException here, after backgroundBottom has been
      // found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // By this point backgroundBottom, content, label and topPadding have all been found, so
      // every field is non-null.
      return new ListitemViewAllRoundedBinding((RelativeLayout) rootView, backgroundBottom,
          container, content, label, topPadding);
    }
    // Example: with backgroundBottom, content and label found but topPadding absent, id is
    // R.id.topPadding and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
