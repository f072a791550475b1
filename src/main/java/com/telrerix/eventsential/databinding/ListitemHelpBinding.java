/*
 * Binds the help list item layout: a RelativeLayout root with eight required children, among them
 * a section header, a title and a disclosure image. inflate hands the inflated root to bind, the
 * only caller of the private constructor, so each binding holds non-null views. bind searches the
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find.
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

public final class ListitemHelpBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind, cast to RelativeLayout only after all
   * child lookups succeed.
   */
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
  public final TextView sectionHeader;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topPadding;

  private ListitemHelpBinding(@NonNull RelativeLayout rootView, @NonNull View backgroundBottom,
      @NonNull View backgroundTop, @NonNull RelativeLayout content, @NonNull ImageView disclosure,
      @NonNull View divider, @NonNull TextView sectionHeader, @NonNull TextView title,
      @NonNull View topPadding) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.content = content;
    this.disclosure = disclosure;
    this.divider = divider;
    this.sectionHeader = sectionHeader;
    this.title = title;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout's root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent; the
    // parent, when given, still supplies layout params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.listitem_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id at the id just searched: with the first five views present but
    // sectionHeader absent, the message names sectionHeader, and title and topPadding are never
    // looked up.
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

      id = R.id.sectionHeader;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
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

      return new ListitemHelpBinding((RelativeLayout) rootView, backgroundBottom, backgroundTop,
          content, disclosure, divider, sectionHeader, title, topPadding);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
