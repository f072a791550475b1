/*
 * Binds the dashboard_card_highlights layout: a FrameLayout root holding a card title, a
 * highlightsCard LinearLayout and an itemsContainer LinearLayout. Both inflate overloads pass the
 * new tree to bind. bind resolves each child in turn and throws on the first missing one, so a
 * returned binding has no null fields.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class DashboardCardHighlightsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout highlightsCard;

  @NonNull
  public final LinearLayout itemsContainer;

  private DashboardCardHighlightsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardTitle, @NonNull LinearLayout highlightsCard,
      @NonNull LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.highlightsCard = highlightsCard;
    this.itemsContainer = itemsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only; the tree is attached solely through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_card_highlights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardHighlightsBinding bind(@NonNull View rootView) {
    int id;
    // For example, with cardTitle and highlightsCard present but itemsContainer absent, the block
    // breaks with id equal to R.id.itemsContainer, and that name ends up in the exception.
    missingId: {
      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.highlightsCard;
      LinearLayout highlightsCard = ViewBindings.findChildViewById(rootView, id);
      if (highlightsCard == null) {
        break missingId;
      }

      id = R.id.itemsContainer;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a FrameLayout.
      return new DashboardCardHighlightsBinding((FrameLayout) rootView, cardTitle, highlightsCard,
          itemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
