/*
 * Binds the activity_exhibitor_mode_leads_list layout: a list view, a SwipeRefreshLayout, a search
 * field with a cancel image, a sort row with an icon and label, and the included toolbar under a
 * RelativeLayout root. inflate creates the views and hands the root to bind. bind finds the eight
 * children in order, wraps the toolbar in ToolbarBinding and only then builds the instance, so no
 * field of a returned binding is null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityExhibitorModeLeadsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Typed as the AndroidX SwipeRefreshLayout, so refresh listeners and the refreshing state are
   * set on this field directly.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Kept as EditText rather than TextView so that the search field's editable text is available
   * without a cast.
   */
  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView searchCancel;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Stores the nine views it receives without checking them; bind is the only caller and has
   * already rejected any missing view.
   */
  private ActivityExhibitorModeLeadsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listView, @NonNull SwipeRefreshLayout refresh, @NonNull EditText search,
      @NonNull ImageView searchCancel, @NonNull LinearLayout sortContainer,
      @NonNull ImageView sortIcon, @NonNull TextView sortLabel, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.refresh = refresh;
    this.search = search;
    this.searchCancel = searchCancel;
    this.sortContainer = sortContainer;
    this.sortIcon = sortIcon;
    this.sortLabel = sortLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExhibitorModeLeadsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for inflating with no parent: no layout params come from a parent, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExhibitorModeLeadsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater returns the layout root and
    // addView below decides whether it is attached.
    View root = inflater.inflate(R.layout.activity_exhibitor_mode_leads_list, parent, false);
    // A true flag requires a non-null parent, since parent.addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExhibitorModeLeadsListBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    // Ids are checked from listView to toolbar, and the first one missing leaves the block with
    // that id saved; for example, a missing sortContainer stops the search before sortIcon.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchCancel;
      ImageView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.sortContainer;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.sortIcon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.sortLabel;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last child looked up, so ToolbarBinding.bind runs only after every
      // other view of this layout was found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // A root that is not a RelativeLayout fails this cast with ClassCastException after all
      // lookups succeeded.
      return new ActivityExhibitorModeLeadsListBinding((RelativeLayout) rootView, listView, refresh,
          search, searchCancel, sortContainer, sortIcon, sortLabel, binding_toolbar);
    }
    // Turns the saved id into its full resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
