/*
 * Binds a timeline post row to typed references for its twenty-four children. The root is a
 * FrameLayout, unlike the RelativeLayout roots of the comment rows. Three children are nested
 * bindings: the author avatar and two embedded comment rows bound with
 * ListitemTimelineCommentBinding.bind. The inflate overloads build the row and hand it to bind.
 * bind resolves every id in a fixed order and constructs the immutable holder only if all succeed.
 * A missing view, whether directly in the post or inside a nested row, ends in a
 * NullPointerException naming the absent id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;
import com.telrerix.eventsential.ui.other.AspectRatioImageView;

public final class ListitemTimelinePostBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout and bind casts the passed root to that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView authorName;

  /**
   * A nested AvatarBinding built from the authorPhoto view, not the view itself.
   */
  @NonNull
  public final AvatarBinding authorPhoto;

  @NonNull
  public final LinearLayout card;

  /**
   * A full ListitemTimelineCommentBinding for the first embedded comment row. Its content, flag,
   * photo and timestamp fields refer to views found inside the comment1 view.
   */
  @NonNull
  public final ListitemTimelineCommentBinding comment1;

  /**
   * A second, separate comment binding over the comment2 view, built independently of comment1.
   */
  @NonNull
  public final ListitemTimelineCommentBinding comment2;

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

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final View interactionsBottomDivider;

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
  public final TextView oldContentIndicator;

  /**
   * Declared as the app's AspectRatioImageView, so the lookup in bind casts the found view to that
   * class.
   */
  @NonNull
  public final AspectRatioImageView photoContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView taggedContent;

  @NonNull
  public final TextView timestamp;

  private ListitemTimelinePostBinding(@NonNull FrameLayout rootView, @NonNull TextView authorName,
      @NonNull AvatarBinding authorPhoto, @NonNull LinearLayout card,
      @NonNull ListitemTimelineCommentBinding comment1,
      @NonNull ListitemTimelineCommentBinding comment2, @NonNull ImageView commentButton,
      @NonNull ImageView commentButtonBackground, @NonNull LinearLayout commentButtonContainer,
      @NonNull TextView commentLabel, @NonNull TextView commentTotal, @NonNull TextView content,
      @NonNull ImageView flag, @NonNull View interactionsBottomDivider,
      @NonNull View interactionsTopDivider, @NonNull ImageView likeButton,
      @NonNull ImageView likeButtonBackground, @NonNull LinearLayout likeButtonContainer,
      @NonNull TextView likeLabel, @NonNull TextView likeTotal,
      @NonNull TextView oldContentIndicator, @NonNull AspectRatioImageView photoContent,
      @NonNull ProgressBar progress, @NonNull TextView taggedContent,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.authorPhoto = authorPhoto;
    this.card = card;
    this.comment1 = comment1;
    this.comment2 = comment2;
    this.commentButton = commentButton;
    this.commentButtonBackground = commentButtonBackground;
    this.commentButtonContainer = commentButtonContainer;
    this.commentLabel = commentLabel;
    this.commentTotal = commentTotal;
    this.content = content;
    this.flag = flag;
    this.interactionsBottomDivider = interactionsBottomDivider;
    this.interactionsTopDivider = interactionsTopDivider;
    this.likeButton = likeButton;
    this.likeButtonBackground = likeButtonBackground;
    this.likeButtonContainer = likeButtonContainer;
    this.likeLabel = likeLabel;
    this.likeTotal = likeTotal;
    this.oldContentIndicator = oldContentIndicator;
    this.photoContent = photoContent;
    this.progress = progress;
    this.taggedContent = taggedContent;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTimelinePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTimelinePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false because inflating with attach set to true would return the parent,
    // and bind would then receive the parent instead of the post row. The parent still provides
    // layout params, and addView attaches the row. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.listitem_timeline_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTimelinePostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before searching, so the break carries exactly the failed id. The
    // order runs from authorName to timestamp. For example, if likeLabel and progress are both
    // missing, only likeLabel is reported and the later lookups never run.
    missingId: {
      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.authorPhoto;
      // Looked up as a plain View and wrapped by AvatarBinding.bind. An exception from that call
      // ends bind before card is searched.
      View authorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (authorPhoto == null) {
        break missingId;
      }
      AvatarBinding binding_authorPhoto = AvatarBinding.bind(authorPhoto);

      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.comment1;
      // The comment row is checked by its own bind, which needs a RelativeLayout root holding
      // content, flag, photo and timestamp. If one of those is missing, the exception comes from
      // that inner call and names the inner id, say flag, rather than comment1. comment2 and
      // everything after it are then never checked.
      View comment1 = ViewBindings.findChildViewById(rootView, id);
      if (comment1 == null) {
        break missingId;
      }
      ListitemTimelineCommentBinding binding_comment1 = ListitemTimelineCommentBinding.bind(comment1);

      id = R.id.comment2;
      // Bound separately from comment1, so a fault here is reported only after comment1 and its
      // four children passed.
      View comment2 = ViewBindings.findChildViewById(rootView, id);
      if (comment2 == null) {
        break missingId;
      }
      ListitemTimelineCommentBinding binding_comment2 = ListitemTimelineCommentBinding.bind(comment2);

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

      id = R.id.interactionsBottomDivider;
      View interactionsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (interactionsBottomDivider == null) {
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

      id = R.id.oldContentIndicator;
      TextView oldContentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (oldContentIndicator == null) {
        break missingId;
      }

      id = R.id.photoContent;
      // The generic lookup casts to AspectRatioImageView on assignment. A view of another class
      // under this id throws ClassCastException rather than taking the missing-id path.
      AspectRatioImageView photoContent = ViewBindings.findChildViewById(rootView, id);
      if (photoContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // The root cast to FrameLayout throws ClassCastException for any other root type, even when
      // all twenty-four lookups succeeded.
      return new ListitemTimelinePostBinding((FrameLayout) rootView, authorName, binding_authorPhoto,
          card, binding_comment1, binding_comment2, commentButton, commentButtonBackground,
          commentButtonContainer, commentLabel, commentTotal, content, flag,
          interactionsBottomDivider, interactionsTopDivider, likeButton, likeButtonBackground,
          likeButtonContainer, likeLabel, likeTotal, oldContentIndicator, photoContent, progress,
          taggedContent, timestamp);
    }
    // Converts the numeric id of the failed lookup into its resource name, so the exception
    // message names the layout entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
