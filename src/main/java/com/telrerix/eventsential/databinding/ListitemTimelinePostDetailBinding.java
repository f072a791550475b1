/*
 * Holds typed references to every view of the listitem_timeline_post_detail layout, so callers can
 * fill in a timeline post's author, text, photo, timestamp, like and comment controls without
 * repeated id lookups. Instances come only from inflate or bind. inflate builds the view tree from
 * the layout and hands its root to bind. bind resolves each id below the root and passes the
 * results to the private constructor. The author photo is held as a nested AvatarBinding,
 * container is the root LinearLayout itself, and every field is final.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.AspectRatioImageView;
import com.telrerix.eventsential.ui.other.NotifyingLinearLayout;

public final class ListitemTimelinePostDetailBinding implements ViewBinding {
  /**
   * The same LinearLayout object as container; getRoot returns it so the whole item can be placed
   * in a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authorName;

  /**
   * Not the photo view itself but a nested binding over it, so the inner views of that view are
   * reached through this object.
   */
  @NonNull
  public final AvatarBinding authorPhoto;

  @NonNull
  public final ImageView commentButton;

  @NonNull
  public final ImageView commentButtonBackground;

  @NonNull
  public final LinearLayout commentButtonContainer;

  @NonNull
  public final TextView commentLabel;

  @NonNull
  public final TextView commentTotal;

  /**
   * Refers to the same object as rootView and is exposed publicly under this name, so changing the
   * root layout type changes both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final View interactionsTopDivider;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView likeButtonBackground;

  @NonNull
  public final LinearLayout likeButtonContainer;

  @NonNull
  public final TextView likeLabel;

  @NonNull
  public final TextView likeTotal;

  @NonNull
  public final LinearLayout likesContainer;

  @NonNull
  public final NotifyingLinearLayout likesPhotosContainer;

  @NonNull
  public final AspectRatioImageView photoContent;

  @NonNull
  public final TextView taggedContent;

  @NonNull
  public final TextView timestamp;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * the layout; the arguments are stored as given, with no further validation.
   */
  private ListitemTimelinePostDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authorName, @NonNull AvatarBinding authorPhoto,
      @NonNull ImageView commentButton, @NonNull ImageView commentButtonBackground,
      @NonNull LinearLayout commentButtonContainer, @NonNull TextView commentLabel,
      @NonNull TextView commentTotal, @NonNull LinearLayout container, @NonNull TextView content,
      @NonNull ImageView flag, @NonNull View interactionsTopDivider, @NonNull ImageView likeButton,
      @NonNull ImageView likeButtonBackground, @NonNull LinearLayout likeButtonContainer,
      @NonNull TextView likeLabel, @NonNull TextView likeTotal, @NonNull LinearLayout likesContainer,
      @NonNull NotifyingLinearLayout likesPhotosContainer,
      @NonNull AspectRatioImageView photoContent, @NonNull TextView taggedContent,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.authorPhoto = authorPhoto;
    this.commentButton = commentButton;
    this.commentButtonBackground = commentButtonBackground;
    this.commentButtonContainer = commentButtonContainer;
    this.commentLabel = commentLabel;
    this.commentTotal = commentTotal;
    this.container = container;
    this.content = content;
    this.flag = flag;
    this.interactionsTopDivider = interactionsTopDivider;
    this.likeButton = likeButton;
    this.likeButtonBackground = likeButtonBackground;
    this.likeButtonContainer = likeButtonContainer;
    this.likeLabel = likeLabel;
    this.likeTotal = likeTotal;
    this.likesContainer = likesContainer;
    this.likesPhotosContainer = likesPhotosContainer;
    this.photoContent = photoContent;
    this.taggedContent = taggedContent;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to build params
   * from; use the three-argument form when the item goes into a ViewGroup.
   */
  @NonNull
  public static ListitemTimelinePostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTimelinePostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the item's own root rather than the parent,
    // while the parent still shapes the layout params; attaching is done by hand so bind receives
    // the item root.
    View root = inflater.inflate(R.layout.listitem_timeline_post_detail, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so attachToParent
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order below; a root that is not a LinearLayout throws
   * ClassCastException at the cast of container, once the lookups before it have succeeded.
   */
  @NonNull
  public static ListitemTimelinePostDetailBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookup; its id is reported in the exception.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView and returns null instead of throwing
      // when the id is absent; that null is what drives each break.
      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorPhoto;
      View authorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (authorPhoto == null) {
        break missingId;
      }
      // The avatar view is wrapped in its own binding right after it is found and before the
      // lookups that follow, so any exception from AvatarBinding.bind propagates out of this
      // method first.
      AvatarBinding binding_authorPhoto = AvatarBinding.bind(authorPhoto);

      id = R.id.commentButton;
      ImageView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.commentButtonBackground;
      ImageView commentButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (commentButtonBackground == null) {
        break missingId;
      }

      id = R.id.commentButtonContainer;
      LinearLayout commentButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentButtonContainer == null) {
        break missingId;
      }

      id = R.id.commentLabel;
      TextView commentLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentLabel == null) {
        break missingId;
      }

      id = R.id.commentTotal;
      TextView commentTotal = ViewBindings.findChildViewById(rootView, id);
      if (commentTotal == null) {
        break missingId;
      }

      // Taken from the root itself instead of looked up by id, so it has no missing-id check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.interactionsTopDivider;
      View interactionsTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (interactionsTopDivider == null) {
        break missingId;
      }

      id = R.id.likeButton;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.likeButtonBackground;
      ImageView likeButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (likeButtonBackground == null) {
        break missingId;
      }

      id = R.id.likeButtonContainer;
      LinearLayout likeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeButtonContainer == null) {
        break missingId;
      }

      id = R.id.likeLabel;
      TextView likeLabel = ViewBindings.findChildViewById(rootView, id);
      if (likeLabel == null) {
        break missingId;
      }

      id = R.id.likeTotal;
      TextView likeTotal = ViewBindings.findChildViewById(rootView, id);
      if (likeTotal == null) {
        break missingId;
      }

      id = R.id.likesContainer;
      LinearLayout likesContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesContainer == null) {
        break missingId;
      }

      id = R.id.likesPhotosContainer;
      NotifyingLinearLayout likesPhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (likesPhotosContainer == null) {
        break missingId;
      }

      id = R.id.photoContent;
      AspectRatioImageView photoContent = ViewBindings.findChildViewById(rootView, id);
      if (photoContent == null) {
        break missingId;
      }

      id = R.id.taggedContent;
      TextView taggedContent = ViewBindings.findChildViewById(rootView, id);
      if (taggedContent == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The constructor's root argument and container end up as one object.
      return new ListitemTimelinePostDetailBinding((LinearLayout) rootView, authorName,
          binding_authorPhoto, commentButton, commentButtonBackground, commentButtonContainer,
          commentLabel, commentTotal, container, content, flag, interactionsTopDivider, likeButton,
          likeButtonBackground, likeButtonContainer, likeLabel, likeTotal, likesContainer,
          likesPhotosContainer, photoContent, taggedContent, timestamp);
    }
    // id still holds the last id assigned before the break. Example: if authorName and authorPhoto
    // are found but commentButton is not, id is R.id.commentButton, and getResourceName gives a
    // name of the form <package>:id/commentButton for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no throws clause; a layout missing any of
    // these ids fails at bind time rather than later, on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
