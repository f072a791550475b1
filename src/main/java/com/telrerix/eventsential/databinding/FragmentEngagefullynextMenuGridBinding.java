/*
 * Binds the menu grid layout: a title, a toggle group, grid and list buttons, a RecyclerView named
 * navGrid and a layout barrier, all under a ConstraintLayout root. The inflate overloads inflate
 * the layout without attaching and pass its root to bind, which resolves the six children in order
 * and throws for the first missing one.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentEngagefullynextMenuGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button grid;

  @NonNull
  public final Button list;

  /**
   * Bound from R.id.nav_grid; the field name drops the underscore, so search the layout for
   * nav_grid, not navGrid.
   */
  @NonNull
  public final RecyclerView navGrid;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * Required like the visible views even though a Barrier only positions others; dropping it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Barrier topBarrier;

  private FragmentEngagefullynextMenuGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button grid, @NonNull Button list, @NonNull RecyclerView navGrid,
      @NonNull TextView title, @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.grid = grid;
    this.list = list;
    this.navGrid = navGrid;
    this.title = title;
    this.toggleGroup = toggleGroup;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextMenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView runs only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_menu_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextMenuGridBinding bind(@NonNull View rootView) {
    int id;
    // With title missing and grid, list and nav_grid present, id is R.id.title when the break
    // runs, and toggleGroup and topBarrier are never looked up.
    missingId: {
      id = R.id.grid;
      Button grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.list;
      Button list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.nav_grid;
      RecyclerView navGrid = ViewBindings.findChildViewById(rootView, id);
      if (navGrid == null) {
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

      // The root cast fails with ClassCastException, not with the missing-view message, when the
      // layout root is not a ConstraintLayout.
      return new FragmentEngagefullynextMenuGridBinding((ConstraintLayout) rootView, grid, list,
          navGrid, title, toggleGroup, topBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
