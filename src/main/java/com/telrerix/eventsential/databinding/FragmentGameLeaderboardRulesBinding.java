/*
 * Holds typed references to the heading TextView and the WebView of the
 * fragment_game_leaderboard_rules layout, under a FrameLayout root. inflate inflates the layout
 * and passes its root to bind. bind finds rulesHeading and then rulesWebView, and either builds
 * the binding or throws for the first absent one, naming it by resource.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentGameLeaderboardRulesBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to FrameLayout only after both lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rulesHeading;

  @NonNull
  public final WebView rulesWebView;

  private FragmentGameLeaderboardRulesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rulesHeading, @NonNull WebView rulesWebView) {
    this.rootView = rootView;
    this.rulesHeading = rulesHeading;
    this.rulesWebView = rulesWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLeaderboardRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLeaderboardRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value, and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_game_leaderboard_rules, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLeaderboardRulesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rulesHeading;
      TextView rulesHeading = ViewBindings.findChildViewById(rootView, id);
      if (rulesHeading == null) {
        break missingId;
      }

      id = R.id.rulesWebView;
      WebView rulesWebView = ViewBindings.findChildViewById(rootView, id);
      if (rulesWebView == null) {
        break missingId;
      }

      return new FragmentGameLeaderboardRulesBinding((FrameLayout) rootView, rulesHeading,
          rulesWebView);
    }
    // id holds the id of the failed lookup. For example, a missing rulesHeading gives a name of
    // the form package:id/rulesHeading, and rulesWebView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
