/*
 * Binds the filter_panel layout, whose root is a FilterPanelContainer that also carries the
 * filterPanelContent ID. bind takes the root by a cast, then resolves the top bar, clear button,
 * close button and list view beneath it in that order. It builds the instance only when all four
 * are found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.FilterPanelContainer;
import com.telrerix.eventsential.ui.other.NestedScrollingListView;

/**
 * This class holds references to views in layout resource "filter_panel".
 */
public final class FilterPanelBinding implements ViewBinding {
  @NonNull
  private final FilterPanelContainer rootView;

  /**
   * The same object as rootView. bind assigns both from the passed root, because the
   * filterPanelContent ID sits on the root itself and findChildViewById searches only below it.
   */
  @NonNull
  public final FilterPanelContainer filterPanelContent;

  @NonNull
  public final FrameLayout filterTopBar;

  @NonNull
  public final Button filterClearButton;

  @NonNull
  public final Button filterCloseButton;

  @NonNull
  public final NestedScrollingListView filterListView;

  private FilterPanelBinding(@NonNull FilterPanelContainer rootView,
      @NonNull FilterPanelContainer filterPanelContent, @NonNull FrameLayout filterTopBar,
      @NonNull Button filterClearButton, @NonNull Button filterCloseButton,
      @NonNull NestedScrollingListView filterListView) {
    this.rootView = rootView;
    this.filterPanelContent = filterPanelContent;
    this.filterTopBar = filterTopBar;
    this.filterClearButton = filterClearButton;
    this.filterCloseButton = filterCloseButton;
    this.filterListView = filterListView;
  }

  @Override
  @NonNull
  public FilterPanelContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned. parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FilterPanelContainer fails at
      // once with ClassCastException. id is not yet assigned here, and no break comes before its
      // first assignment.
      FilterPanelContainer filterPanelContent = (FilterPanelContainer) rootView;

      id = R.id.filterTopBar;
      FrameLayout filterTopBar = ViewBindings.findChildViewById(rootView, id);
      if (filterTopBar == null) {
        break missingId;
      }

      id = R.id.filterClearButton;
      Button filterClearButton = ViewBindings.findChildViewById(rootView, id);
      if (filterClearButton == null) {
        break missingId;
      }

      id = R.id.filterCloseButton;
      Button filterCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (filterCloseButton == null) {
        break missingId;
      }

      id = R.id.filterListView;
      // The result is cast to NestedScrollingListView at this assignment, so a view of another
      // type under this ID throws ClassCastException.
      NestedScrollingListView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      return new FilterPanelBinding((FilterPanelContainer) rootView, filterPanelContent,
          filterTopBar, filterClearButton, filterCloseButton, filterListView);
    }
    // Example: if filterCloseButton is missing, the top bar and clear button lookups pass and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
