/*
 * Binds the leaderboard ranking list item, a FrameLayout root holding two parallel sets of views:
 * a regular set of name, photo, points, ranking and disclosure, and a tp-prefixed set of the same
 * plus tpAward and tpBackground, next to the regularPlacement layout and the topPlacement
 * CardView. The inflate methods pass the inflated root to bind, which looks up nineteen ids in a
 * fixed order, wraps the two avatar views in nested AvatarBinding objects, and only then calls the
 * private constructor. The first absent id stops the lookups and is reported by name in a
 * NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemGameLeaderboardRankingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  /**
   * Nested binding for the avatar view, not a plain View; bind builds it from the view found under
   * R.id.photo.
   */
  @NonNull
  public final AvatarBinding photo;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView ranking;

  @NonNull
  public final RelativeLayout regularPlacement;

  @NonNull
  public final View topPadding;

  @NonNull
  public final CardView topPlacement;

  @NonNull
  public final TextView tpAward;

  @NonNull
  public final ImageView tpBackground;

  @NonNull
  public final ImageView tpDisclosure;

  @NonNull
  public final TextView tpName;

  /**
   * Built the same way as photo, from the view found under R.id.tpPhoto.
   */
  @NonNull
  public final AvatarBinding tpPhoto;

  @NonNull
  public final TextView tpPoints;

  @NonNull
  public final TextView tpRanking;

  private ListitemGameLeaderboardRankingBinding(@NonNull FrameLayout rootView,
      @NonNull View backgroundBottom, @NonNull View backgroundTop, @NonNull RelativeLayout content,
      @NonNull ImageView disclosure, @NonNull View divider, @NonNull TextView name,
      @NonNull AvatarBinding photo, @NonNull TextView points, @NonNull TextView ranking,
      @NonNull RelativeLayout regularPlacement, @NonNull View topPadding,
      @NonNull CardView topPlacement, @NonNull TextView tpAward, @NonNull ImageView tpBackground,
      @NonNull ImageView tpDisclosure, @NonNull TextView tpName, @NonNull AvatarBinding tpPhoto,
      @NonNull TextView tpPoints, @NonNull TextView tpRanking) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.content = content;
    this.disclosure = disclosure;
    this.divider = divider;
    this.name = name;
    this.photo = photo;
    this.points = points;
    this.ranking = ranking;
    this.regularPlacement = regularPlacement;
    this.topPadding = topPadding;
    this.topPlacement = topPlacement;
    this.tpAward = tpAward;
    this.tpBackground = tpBackground;
    this.tpDisclosure = tpDisclosure;
    this.tpName = tpName;
    this.tpPhoto = tpPhoto;
    this.tpPoints = tpPoints;
    this.tpRanking = tpRanking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemGameLeaderboardRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemGameLeaderboardRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the FrameLayout root that bind casts, not the
    // parent; attachToParent true then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.listitem_game_leaderboard_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemGameLeaderboardRankingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed check breaks here with id holding the id just searched: if the first six views
    // are found but photo is not, id is R.id.photo, AvatarBinding.bind is never called, and the
    // message names photo.
    missingId: {
      id = R.id.backgroundBottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo;
      // Held as a plain View; the typed access comes from the nested binding built next.
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }
      // Runs right after photo is found, before points and the later lookups, so anything it
      // throws surfaces ahead of any missing id further down the list.
      AvatarBinding binding_photo = AvatarBinding.bind(photo);

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.ranking;
      TextView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.regularPlacement;
      RelativeLayout regularPlacement = ViewBindings.findChildViewById(rootView, id);
      if (regularPlacement == null) {
        break missingId;
      }

      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.topPlacement;
      // Typed as CardView through the generic lookup, so a view of another class under this id
      // raises ClassCastException here.
      CardView topPlacement = ViewBindings.findChildViewById(rootView, id);
      if (topPlacement == null) {
        break missingId;
      }

      id = R.id.tpAward;
      TextView tpAward = ViewBindings.findChildViewById(rootView, id);
      if (tpAward == null) {
        break missingId;
      }

      id = R.id.tpBackground;
      ImageView tpBackground = ViewBindings.findChildViewById(rootView, id);
      if (tpBackground == null) {
        break missingId;
      }

      id = R.id.tpDisclosure;
      ImageView tpDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (tpDisclosure == null) {
        break missingId;
      }

      id = R.id.tpName;
      TextView tpName = ViewBindings.findChildViewById(rootView, id);
      if (tpName == null) {
        break missingId;
      }

      id = R.id.tpPhoto;
      View tpPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tpPhoto == null) {
        break missingId;
      }
      // Second nested binding, built the same way as binding_photo; the binding_ prefix is needed
      // because the names photo and tpPhoto are already taken by the found View locals.
      AvatarBinding binding_tpPhoto = AvatarBinding.bind(tpPhoto);

      id = R.id.tpPoints;
      TextView tpPoints = ViewBindings.findChildViewById(rootView, id);
      if (tpPoints == null) {
        break missingId;
      }

      id = R.id.tpRanking;
      TextView tpRanking = ViewBindings.findChildViewById(rootView, id);
      if (tpRanking == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the nested bindings, not the found avatar
      // views, go into photo and tpPhoto, and the root is cast to FrameLayout last.
      return new ListitemGameLeaderboardRankingBinding((FrameLayout) rootView, backgroundBottom,
          backgroundTop, content, disclosure, divider, name, binding_photo, points, ranking,
          regularPlacement, topPadding, topPlacement, tpAward, tpBackground, tpDisclosure, tpName,
          binding_tpPhoto, tpPoints, tpRanking);
    }
    // getResourceName turns the saved id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
