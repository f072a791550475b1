/*
 * Holds typed references to the two children of the fragment_game_leaderboard_prizes layout, a
 * heading TextView and a WebView, under a FrameLayout root. inflate inflates the layout and passes
 * its root to bind. bind looks up prizesHeading and then rulesWebView, and throws for the first
 * one that is absent.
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

public final class FragmentGameLeaderboardPrizesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView prizesHeading;

  /**
   * Uses the id rulesWebView, the same id name the rules binding uses for its WebView.
   */
  @NonNull
  public final WebView rulesWebView;

  private FragmentGameLeaderboardPrizesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView prizesHeading, @NonNull WebView rulesWebView) {
    this.rootView = rootView;
    this.prizesHeading = prizesHeading;
    this.rulesWebView = rulesWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLeaderboardPrizesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLeaderboardPrizesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. parent, if given, only supplies layout
    // params until the addView below.
    View root = inflater.inflate(R.layout.fragment_game_leaderboard_prizes, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLeaderboardPrizesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.prizesHeading;
      TextView prizesHeading = ViewBindings.findChildViewById(rootView, id);
      if (prizesHeading == null) {
        break missingId;
      }

      id = R.id.rulesWebView;
      WebView rulesWebView = ViewBindings.findChildViewById(rootView, id);
      if (rulesWebView == null) {
        break missingId;
      }

      return new FragmentGameLeaderboardPrizesBinding((FrameLayout) rootView, prizesHeading,
          rulesWebView);
    }
    // id names the lookup that failed. For example, a missing rulesWebView gives a name of the
    // form package:id/rulesWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
