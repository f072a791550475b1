/*
 * Holds typed references to the views of the fragment_game_leaderboard_mystats layout, which sits
 * under a ScrollView root. It covers a header card with photo, name, rank and points, a login
 * card, an error card, and six activity cards in a flexbox. inflate inflates the layout and passes
 * its root to bind, which looks up twenty children in a fixed order. The six activity cards are
 * found as plain views, and each is wrapped in its own ListitemGameLeaderboardMystatsCardBinding,
 * so those fields expose a nested binding rather than a view. The first absent child stops bind
 * with a NullPointerException naming it; otherwise the private constructor sets every final field
 * once.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telrerix.eventsential.R;

public final class FragmentGameLeaderboardMystatsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FlexboxLayout activities;

  @NonNull
  public final ListitemGameLeaderboardMystatsCardBinding activity1;

  /**
   * Built the same way as activity1, from the view with id activity2. activity3 to activity6
   * follow the same pattern with their own ids.
   */
  @NonNull
  public final ListitemGameLeaderboardMystatsCardBinding activity2;

  @NonNull
  public final ListitemGameLeaderboardMystatsCardBinding activity3;

  @NonNull
  public final ListitemGameLeaderboardMystatsCardBinding activity4;

  @NonNull
  public final ListitemGameLeaderboardMystatsCardBinding activity5;

  @NonNull
  public final ListitemGameLeaderboardMystatsCardBinding activity6;

  @NonNull
  public final TextView activityLabel;

  @NonNull
  public final CardView errorCard;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final CardView header;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final CardView loginCard;

  @NonNull
  public final TextView loginMessage;

  @NonNull
  public final TextView name;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsLabel;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView rankLabel;

  private FragmentGameLeaderboardMystatsBinding(@NonNull ScrollView rootView,
      @NonNull FlexboxLayout activities,
      @NonNull ListitemGameLeaderboardMystatsCardBinding activity1,
      @NonNull ListitemGameLeaderboardMystatsCardBinding activity2,
      @NonNull ListitemGameLeaderboardMystatsCardBinding activity3,
      @NonNull ListitemGameLeaderboardMystatsCardBinding activity4,
      @NonNull ListitemGameLeaderboardMystatsCardBinding activity5,
      @NonNull ListitemGameLeaderboardMystatsCardBinding activity6,
      @NonNull TextView activityLabel, @NonNull CardView errorCard, @NonNull TextView errorMessage,
      @NonNull CardView header, @NonNull ImageView headerBackground, @NonNull Button loginButton,
      @NonNull CardView loginCard, @NonNull TextView loginMessage, @NonNull TextView name,
      @NonNull RoundedImageView photo, @NonNull TextView points, @NonNull TextView pointsLabel,
      @NonNull TextView rank, @NonNull TextView rankLabel) {
    // Each assignment matches its constructor parameter by name. Swapping two arguments of the
    // same type, such as points and rank, would still compile but would wire the wrong views.
    this.rootView = rootView;
    this.activities = activities;
    this.activity1 = activity1;
    this.activity2 = activity2;
    this.activity3 = activity3;
    this.activity4 = activity4;
    this.activity5 = activity5;
    this.activity6 = activity6;
    this.activityLabel = activityLabel;
    this.errorCard = errorCard;
    this.errorMessage = errorMessage;
    this.header = header;
    this.headerBackground = headerBackground;
    this.loginButton = loginButton;
    this.loginCard = loginCard;
    this.loginMessage = loginMessage;
    this.name = name;
    this.photo = photo;
    this.points = points;
    this.pointsLabel = pointsLabel;
    this.rank = rank;
    this.rankLabel = rankLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameLeaderboardMystatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is inflated detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameLeaderboardMystatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value and leaves attaching for a
    // separate step. parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_game_leaderboard_mystats, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameLeaderboardMystatsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.activities;
      FlexboxLayout activities = ViewBindings.findChildViewById(rootView, id);
      if (activities == null) {
        break missingId;
      }

      id = R.id.activity1;
      // Found as a plain View; its concrete type is left to the nested binding built below.
      View activity1 = ViewBindings.findChildViewById(rootView, id);
      if (activity1 == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, before any later lookup is
      // checked. A card found here is therefore bound even if a later child turns out to be
      // missing.
      ListitemGameLeaderboardMystatsCardBinding binding_activity1 = ListitemGameLeaderboardMystatsCardBinding.bind(activity1);

      id = R.id.activity2;
      View activity2 = ViewBindings.findChildViewById(rootView, id);
      if (activity2 == null) {
        break missingId;
      }
      // Same pattern as activity1: each of the six cards is found and then bound before bind moves
      // to the next id.
      ListitemGameLeaderboardMystatsCardBinding binding_activity2 = ListitemGameLeaderboardMystatsCardBinding.bind(activity2);

      id = R.id.activity3;
      View activity3 = ViewBindings.findChildViewById(rootView, id);
      if (activity3 == null) {
        break missingId;
      }
      ListitemGameLeaderboardMystatsCardBinding binding_activity3 = ListitemGameLeaderboardMystatsCardBinding.bind(activity3);

      id = R.id.activity4;
      View activity4 = ViewBindings.findChildViewById(rootView, id);
      if (activity4 == null) {
        break missingId;
      }
      ListitemGameLeaderboardMystatsCardBinding binding_activity4 = ListitemGameLeaderboardMystatsCardBinding.bind(activity4);

      id = R.id.activity5;
      View activity5 = ViewBindings.findChildViewById(rootView, id);
      if (activity5 == null) {
        break missingId;
      }
      ListitemGameLeaderboardMystatsCardBinding binding_activity5 = ListitemGameLeaderboardMystatsCardBinding.bind(activity5);

      id = R.id.activity6;
      View activity6 = ViewBindings.findChildViewById(rootView, id);
      if (activity6 == null) {
        break missingId;
      }
      ListitemGameLeaderboardMystatsCardBinding binding_activity6 = ListitemGameLeaderboardMystatsCardBinding.bind(activity6);

      // From here on, the lookups return plain typed views with no nested bindings.
      id = R.id.activityLabel;
      TextView activityLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityLabel == null) {
        break missingId;
      }

      id = R.id.errorCard;
      CardView errorCard = ViewBindings.findChildViewById(rootView, id);
      if (errorCard == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The same R.id.header is bound as a ConstraintLayout in the leaderboard container binding,
      // because each binding takes the view's type from its own layout.
      id = R.id.header;
      CardView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginCard;
      CardView loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      id = R.id.loginMessage;
      TextView loginMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginMessage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.pointsLabel;
      TextView pointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pointsLabel == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rankLabel;
      TextView rankLabel = ViewBindings.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The constructor receives the nested card
      // bindings, not the card views.
      return new FragmentGameLeaderboardMystatsBinding((ScrollView) rootView, activities,
          binding_activity1, binding_activity2, binding_activity3, binding_activity4,
          binding_activity5, binding_activity6, activityLabel, errorCard, errorMessage, header,
          headerBackground, loginButton, loginCard, loginMessage, name, photo, points, pointsLabel,
          rank, rankLabel);
    }
    // id holds the last id tried. A missing rankLabel, which is the final lookup, would give a
    // message ending in a name of the form package:id/rankLabel even though every earlier check
    // passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
