/*
 * Holds typed references to the views of the fragment_timeline layout: a FloatingActionButton, a
 * ListView, a SwipeRefreshLayout, a FrameLayout, an ImageView, three TextViews, and an inner
 * RelativeLayout beside the root one. inflate loads the layout and hands its root to bind, and
 * bind may also be given a root inflated elsewhere. bind looks up nine children in a fixed order
 * and throws on the first one missing, so every public field of a returned binding is non-null.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrerix.eventsential.R;

public final class FragmentTimelineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabCompose;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView newActivityButton;

  @NonNull
  public final FrameLayout newActivityButtonContainer;

  @NonNull
  public final ImageView noItemsIcon;

  @NonNull
  public final TextView noItemsSubtext;

  @NonNull
  public final TextView noItemsText;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Only bind calls this, and only once all nine lookups have succeeded.
   */
  private FragmentTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabCompose, @NonNull ListView listView,
      @NonNull RelativeLayout mainContent, @NonNull TextView newActivityButton,
      @NonNull FrameLayout newActivityButtonContainer, @NonNull ImageView noItemsIcon,
      @NonNull TextView noItemsSubtext, @NonNull TextView noItemsText,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.fabCompose = fabCompose;
    this.listView = listView;
    this.mainContent = mainContent;
    this.newActivityButton = newActivityButton;
    this.newActivityButtonContainer = newActivityButtonContainer;
    this.noItemsIcon = noItemsIcon;
    this.noItemsSubtext = noItemsSubtext;
    this.noItemsText = noItemsText;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout parameters from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, is done by addView below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id changes before every lookup, so the code after the block reports the view that failed;
      // if noItemsIcon is absent, the first five lookups pass and the exception names
      // package:id/noItemsIcon.
      id = R.id.fabCompose;
      FloatingActionButton fabCompose = ViewBindings.findChildViewById(rootView, id);
      if (fabCompose == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mainContent;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.newActivityButton;
      TextView newActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (newActivityButton == null) {
        break missingId;
      }

      id = R.id.newActivityButtonContainer;
      FrameLayout newActivityButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (newActivityButtonContainer == null) {
        break missingId;
      }

      id = R.id.noItemsIcon;
      ImageView noItemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noItemsIcon == null) {
        break missingId;
      }

      id = R.id.noItemsSubtext;
      TextView noItemsSubtext = ViewBindings.findChildViewById(rootView, id);
      if (noItemsSubtext == null) {
        break missingId;
      }

      id = R.id.noItemsText;
      TextView noItemsText = ViewBindings.findChildViewById(rootView, id);
      if (noItemsText == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new FragmentTimelineBinding((RelativeLayout) rootView, fabCompose, listView,
          mainContent, newActivityButton, newActivityButtonContainer, noItemsIcon, noItemsSubtext,
          noItemsText, refresh);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
