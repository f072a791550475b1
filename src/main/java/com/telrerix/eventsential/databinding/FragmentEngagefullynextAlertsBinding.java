/*
 * Binds the fragment_engagefullynext_alerts layout: a back button, a title, a toggle group, all
 * and unread buttons, a RecyclerView, an empty-state icon and text, and a layout barrier. Callers
 * use either inflate overload or bind an already inflated root. Both paths end in bind, which
 * fetches nine required children in a fixed order and fails on the first one that is absent. Once
 * built, the binding only holds references, so callers attach listeners and adapters to these
 * fields.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.telrerix.eventsential.R;

public final class FragmentEngagefullynextAlertsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button all;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageView noItemsIcon;

  @NonNull
  public final TextView noItemsText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * A ConstraintLayout helper that positions other views; it is still a required child, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Button unread;

  private FragmentEngagefullynextAlertsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button all, @NonNull ImageButton back, @NonNull ImageView noItemsIcon,
      @NonNull TextView noItemsText, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull Barrier topBarrier,
      @NonNull Button unread) {
    this.rootView = rootView;
    this.all = all;
    this.back = back;
    this.noItemsIcon = noItemsIcon;
    this.noItemsText = noItemsText;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toggleGroup = toggleGroup;
    this.topBarrier = topBarrier;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflation: the inflater never attaches, and addView runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextAlertsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order all, back, noItemsIcon, noItemsText, recyclerView, title,
    // toggleGroup, topBarrier, unread. If both title and unread are missing, the message names
    // title because that check comes first.
    missingId: {
      id = R.id.all;
      Button all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.noItemsIcon;
      ImageView noItemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noItemsIcon == null) {
        break missingId;
      }

      id = R.id.noItemsText;
      TextView noItemsText = ViewBindings.findChildViewById(rootView, id);
      if (noItemsText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.unread;
      Button unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, after all nine
      // lookups have passed.
      return new FragmentEngagefullynextAlertsBinding((ConstraintLayout) rootView, all, back,
          noItemsIcon, noItemsText, recyclerView, title, toggleGroup, topBarrier, unread);
    }
    // Only reached by a break, so id always holds an id that was looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
