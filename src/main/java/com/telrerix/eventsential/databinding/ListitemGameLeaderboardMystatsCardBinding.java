/*
 * Binds the leaderboard stats card layout, whose root is a CardView holding a container, an icon
 * and count, label and score text views. inflate hands the inflated root to bind; bind uses the
 * root itself as the card field and looks up the other five views by id, stopping with a
 * NullPointerException at the first missing one.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemGameLeaderboardMystatsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills both from the one root CardView.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView score;

  private ListitemGameLeaderboardMystatsCardBinding(@NonNull CardView rootView,
      @NonNull CardView card, @NonNull RelativeLayout container, @NonNull TextView count,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull TextView score) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.count = count;
    this.icon = icon;
    this.label = label;
    this.score = score;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemGameLeaderboardMystatsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemGameLeaderboardMystatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card root, which bind casts, rather than the
    // parent; attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_game_leaderboard_mystats_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemGameLeaderboardMystatsCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The card is the root itself rather than a child, so no id is set for it and it can never
      // be reported missing; a root that is not a CardView throws ClassCastException here, before
      // any lookup.
      CardView card = (CardView) rootView;

      // If container is absent, id is still R.id.container at the break and the message names it.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new ListitemGameLeaderboardMystatsCardBinding((CardView) rootView, card, container,
          count, icon, label, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
