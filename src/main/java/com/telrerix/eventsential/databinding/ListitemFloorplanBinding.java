/*
 * Binds the floorplan list item layout: a RelativeLayout root with eight required children,
 * including a section header, a label and a disclosure image. The two inflate methods inflate the
 * layout and pass its root to bind, the only caller of the private constructor, so every binding
 * holds non-null views. bind searches the ids in a fixed order and, at the first absent one,
 * throws a NullPointerException naming it.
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

public final class ListitemFloorplanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final View topPadding;

  private ListitemFloorplanBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundBottom, @NonNull View backgroundTop, @NonNull RelativeLayout content,
      @NonNull ImageView disclosure, @NonNull View divider, @NonNull TextView label,
      @NonNull TextView sectionHeader, @NonNull View topPadding) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.content = content;
    this.disclosure = disclosure;
    this.divider = divider;
    this.label = label;
    this.sectionHeader = sectionHeader;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFloorplanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so root layout params from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFloorplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root, which bind needs, rather than the
    // parent; attaching is done by hand below, and the parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.listitem_floorplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFloorplanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups set id before searching, so a break leaves the failing id behind: with
    // backgroundBottom, backgroundTop and content present but disclosure absent, the message names
    // disclosure and divider onward is never searched.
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

      id = R.id.content;
      // The generic return takes the type of this variable, so a view under this id that is not a
      // RelativeLayout raises ClassCastException here.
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeed; the root is cast to RelativeLayout last.
      return new ListitemFloorplanBinding((RelativeLayout) rootView, backgroundBottom, backgroundTop,
          content, disclosure, divider, label, sectionHeader, topPadding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
