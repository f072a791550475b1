/*
 * Binds a listitem_events view tree whose root is a FrameLayout, and exposes its badge, caption,
 * card, card container, logo and status views as non-null fields. inflate creates the tree and
 * forwards it to bind. bind resolves each child in turn and throws a NullPointerException naming
 * the first absent view, so a returned instance always has every field set.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.AspectRatioImageView;

public final class ListitemEventsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final AspectRatioImageView logo;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView status;

  private ListitemEventsBinding(@NonNull FrameLayout rootView, @NonNull TextView badge,
      @NonNull TextView caption, @NonNull CardView card, @NonNull LinearLayout cardContainer,
      @NonNull AspectRatioImageView logo, @NonNull FrameLayout root, @NonNull ImageView status) {
    this.rootView = rootView;
    this.badge = badge;
    this.caption = caption;
    this.card = card;
    this.cardContainer = cardContainer;
    this.logo = logo;
    this.root = root;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. A null parent with attachToParent true
   * fails at addView.
   */
  @NonNull
  public static ListitemEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEventsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being resolved. It is set before each lookup, so when a check
    // breaks out of the block, id still names the view that was not found.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the throw
    // below; a full pass ends in the return inside the block.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      AspectRatioImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is taken by a cast, not a lookup, because findChildViewById searches only the
      // descendants of rootView; no null check is needed here.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ListitemEventsBinding((FrameLayout) rootView, badge, caption, card, cardContainer,
          logo, root, status);
    }
    // Example: if badge is found but caption is not, id still equals R.id.caption, and the message
    // carries caption's full resource name in the package:id/name form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
