/*
 * Binds the dashboard_card_promoted layout: a FrameLayout root that is also exposed as container,
 * a card RelativeLayout, a card title, and image and text content views. bind resolves the four
 * child ids in order and throws for the first one absent. It builds the binding only when all four
 * are found, while inflate just creates the tree and hands it to bind.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class DashboardCardPromotedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final TextView cardTitle;

  /**
   * The root view itself, taken directly in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView textContent;

  private DashboardCardPromotedBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout card, @NonNull TextView cardTitle, @NonNull FrameLayout container,
      @NonNull ImageView imageContent, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.card = card;
    this.cardTitle = cardTitle;
    this.container = container;
    this.imageContent = imageContent;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardPromotedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardPromotedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card's root. Attaching happens only via addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_card_promoted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardPromotedBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first of card, cardTitle,
    // imageContent and textContent that is absent.
    missingId: {
      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // container needs no id check because it is the root itself. At this step id still holds
      // R.id.cardTitle, but nothing here can break the block, so that value is never reported.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.imageContent;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, otherwise a ClassCastException is thrown.
      return new DashboardCardPromotedBinding((FrameLayout) rootView, card, cardTitle, container,
          imageContent, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
