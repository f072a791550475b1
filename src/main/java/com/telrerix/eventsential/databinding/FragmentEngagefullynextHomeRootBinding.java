/*
 * Binds the home root layout: description text with its scroll view and toggle, a logo, a panel
 * close indicator, an EngagefullyNextPanelScrollView and the nested home panel. bind looks
 * children up in a fixed order. When it reaches the panel it passes that view to
 * FragmentEngagefullynextHomePanelBinding.bind, so the panel's own required container is checked
 * partway through the sequence. The root RelativeLayout is returned by getRoot() and is also
 * stored as root.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.util.EngagefullyNextPanelScrollView;

public final class FragmentEngagefullynextHomeRootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final NestedScrollView descriptionScrollView;

  @NonNull
  public final TextView descriptionToggle;

  @NonNull
  public final ImageView logo;

  /**
   * A nested binding, not a view; its getRoot() and panelRoot are the view found under R.id.panel.
   */
  @NonNull
  public final FragmentEngagefullynextHomePanelBinding panel;

  @NonNull
  public final FrameLayout panelCloseIndicator;

  @NonNull
  public final EngagefullyNextPanelScrollView panelScrollView;

  @NonNull
  public final RelativeLayout root;

  private FragmentEngagefullynextHomeRootBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull NestedScrollView descriptionScrollView,
      @NonNull TextView descriptionToggle, @NonNull ImageView logo,
      @NonNull FragmentEngagefullynextHomePanelBinding panel,
      @NonNull FrameLayout panelCloseIndicator,
      @NonNull EngagefullyNextPanelScrollView panelScrollView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionScrollView = descriptionScrollView;
    this.descriptionToggle = descriptionToggle;
    this.logo = logo;
    this.panel = panel;
    this.panelCloseIndicator = panelCloseIndicator;
    this.panelScrollView = panelScrollView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextHomeRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextHomeRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; addView does it only when attachToParent is true,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_home_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextHomeRootBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the lookup in progress, so the throw after the block names the
    // first missing child; once one lookup fails, the later ones are skipped.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionScrollView;
      NestedScrollView descriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionScrollView == null) {
        break missingId;
      }

      id = R.id.descriptionToggle;
      TextView descriptionToggle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionToggle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.panel;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      // Runs before panelCloseIndicator and panelScrollView are checked. If the panel lacks its
      // dynamicContainer, the panel binding's own exception is thrown and a missing close
      // indicator goes unreported. A panel root that is not a RelativeLayout throws
      // ClassCastException here too.
      FragmentEngagefullynextHomePanelBinding binding_panel = FragmentEngagefullynextHomePanelBinding.bind(panel);

      id = R.id.panelCloseIndicator;
      FrameLayout panelCloseIndicator = ViewBindings.findChildViewById(rootView, id);
      if (panelCloseIndicator == null) {
        break missingId;
      }

      id = R.id.panelScrollView;
      EngagefullyNextPanelScrollView panelScrollView = ViewBindings.findChildViewById(rootView, id);
      if (panelScrollView == null) {
        break missingId;
      }

      // root and rootView are the same view, so the field root and getRoot() return one object.
      RelativeLayout root = (RelativeLayout) rootView;

      return new FragmentEngagefullynextHomeRootBinding((RelativeLayout) rootView, description,
          descriptionScrollView, descriptionToggle, logo, binding_panel, panelCloseIndicator,
          panelScrollView, root);
    }
    // Only reachable through a break out of the block; exceptions from the nested panel bind pass
    // straight through instead of reaching here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
