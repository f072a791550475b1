/*
 * Holds typed references to the views of the fragment_game_leaderboard_container layout: a header,
 * a tab strip, a ViewPager2, and a sponsor image and text. inflate inflates the layout and passes
 * its root to bind. bind looks up the five children in a fixed order and either builds the binding
 * from them or throws for the first one that is absent, naming its resource. All fields are final
 * and set once in the private constructor.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telrerix.eventsential.R;

public final class FragmentGameLeaderboardContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RoundedImageView sponsorImage;

  @NonNull
  public final TextView sponsorText;

  @NonNull
  public final TabLayout tabs;

  private FragmentGameLeaderboardContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout header, @NonNull ViewPager2 pager,
      @NonNull RoundedImageView sponsorImage, @NonNull TextView sponsorText,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.header = header;
    this.pager = pager;
    this.sponsorImage = sponsorImage;
    this.sponsorText = sponsorText;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLeaderboardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLeaderboardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not parent. parent is
    // still used to build layout params.
    View root = inflater.inflate(R.layout.fragment_game_leaderboard_container, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLeaderboardContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sponsorImage;
      RoundedImageView sponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsorImage == null) {
        break missingId;
      }

      id = R.id.sponsorText;
      TextView sponsorText = ViewBindings.findChildViewById(rootView, id);
      if (sponsorText == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so the root cast happens here, after the child
      // checks.
      return new FragmentGameLeaderboardContainerBinding((LinearLayout) rootView, header, pager,
          sponsorImage, sponsorText, tabs);
    }
    // id names the child whose lookup just returned null. For example, if tabs is the first absent
    // view, the message ends in a name of the form package:id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
