/*
 * Binds the home panel layout, whose only required child is a LinearLayoutCompat container; the
 * root RelativeLayout is exposed both as getRoot() and as panelRoot. bind can be called on its own
 * or through the inflate overloads, and FragmentEngagefullynextHomeRootBinding also calls it for
 * its nested panel view.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentEngagefullynextHomePanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat dynamicContainer;

  @NonNull
  public final RelativeLayout panelRoot;

  private FragmentEngagefullynextHomePanelBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat dynamicContainer, @NonNull RelativeLayout panelRoot) {
    this.rootView = rootView;
    this.dynamicContainer = dynamicContainer;
    this.panelRoot = panelRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextHomePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextHomePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_engagefullynext_home_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextHomePanelBinding bind(@NonNull View rootView) {
    // Only one lookup is needed, so a plain if takes the place of the labeled block used by the
    // larger bindings; a missing container throws at once with its resource name.
    int id = R.id.dynamicContainer;
    LinearLayoutCompat dynamicContainer = ViewBindings.findChildViewById(rootView, id);
    if (dynamicContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // panelRoot is the root view itself, cast the same way as for getRoot(), so a root that is not
    // a RelativeLayout throws ClassCastException here.
    RelativeLayout panelRoot = (RelativeLayout) rootView;

    return new FragmentEngagefullynextHomePanelBinding((RelativeLayout) rootView, dynamicContainer,
        panelRoot);
  }
}
