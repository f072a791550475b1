/*
 * Wraps a large carousel component for the home screen: a ConstraintLayout root with a header
 * TextView and a RecyclerView. inflate creates the tree and forwards it to bind, which looks up
 * header and then recyclerView and keeps both in final fields. A binding is only returned when
 * both views are present; otherwise bind throws an exception naming the first id it could not
 * find.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class EngagefullynextHomeComponentCarouselLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  /**
   * Only the widget is bound; any adapter or layout manager for the carousel has to be set on it
   * elsewhere.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private EngagefullynextHomeComponentCarouselLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngagefullynextHomeComponentCarouselLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngagefullynextHomeComponentCarouselLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent only shapes layout parameters; the
    // flag is applied by the addView below, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.engagefullynext_home_component_carousel_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngagefullynextHomeComponentCarouselLargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both lookups succeeded to reach here; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new EngagefullynextHomeComponentCarouselLargeBinding((ConstraintLayout) rootView,
          header, recyclerView);
    }
    // header is checked first, so if both views are missing the message names R.id.header, and
    // recyclerView is never searched.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
