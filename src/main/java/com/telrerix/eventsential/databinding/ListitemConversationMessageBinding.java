/*
 * Binds a conversation message row: a RelativeLayout holding an included avatar, sent and received
 * text with timestamps, two progress bars and a failure label. bind finds each child by id in
 * field order, and for the avatar it hands the found view to AvatarBinding.bind, so callers reach
 * the avatar's own children through a nested binding. A missing child stops binding with a
 * NullPointerException that names its id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Both the sent and the received text views live in every row; which ones a row shows is left to
 * the code that holds this binding.
 */
public final class ListitemConversationMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view: its children come from AvatarBinding, and its root is the view
   * found under R.id.avatar.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView failed;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final TextView receivedMessage;

  @NonNull
  public final TextView receivedTimestamp;

  @NonNull
  public final ProgressBar sendingSpinner;

  @NonNull
  public final TextView sentMessage;

  @NonNull
  public final TextView sentTimestamp;

  /**
   * Private; bind passes the nested avatar binding, not the raw avatar view.
   */
  private ListitemConversationMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull TextView failed,
      @NonNull ProgressBar loadingSpinner, @NonNull TextView receivedMessage,
      @NonNull TextView receivedTimestamp, @NonNull ProgressBar sendingSpinner,
      @NonNull TextView sentMessage, @NonNull TextView sentTimestamp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.failed = failed;
    this.loadingSpinner = loadingSpinner;
    this.receivedMessage = receivedMessage;
    this.receivedTimestamp = receivedTimestamp;
    this.sendingSpinner = sendingSpinner;
    this.sentMessage = sentMessage;
    this.sentTimestamp = sentTimestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemConversationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemConversationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; the attaching step is done separately below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_conversation_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout for the final cast to succeed, and it must contain the
   * avatar subtree expected by AvatarBinding.
   */
  @NonNull
  public static ListitemConversationMessageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The avatar view is checked for null here, before AvatarBinding.bind runs on it, so a
      // missing avatar is reported under R.id.avatar.
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if AvatarBinding.bind throws, none of the checks
      // after this line are reached.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      // From here the lookups return to plain child views; id is reset first so a failure names
      // the right view.
      id = R.id.failed;
      TextView failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.receivedMessage;
      TextView receivedMessage = ViewBindings.findChildViewById(rootView, id);
      if (receivedMessage == null) {
        break missingId;
      }

      id = R.id.receivedTimestamp;
      TextView receivedTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (receivedTimestamp == null) {
        break missingId;
      }

      id = R.id.sendingSpinner;
      ProgressBar sendingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sendingSpinner == null) {
        break missingId;
      }

      id = R.id.sentMessage;
      TextView sentMessage = ViewBindings.findChildViewById(rootView, id);
      if (sentMessage == null) {
        break missingId;
      }

      id = R.id.sentTimestamp;
      TextView sentTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (sentTimestamp == null) {
        break missingId;
      }

      // binding_avatar, not the raw avatar view, fills the avatar field.
      return new ListitemConversationMessageBinding((RelativeLayout) rootView, binding_avatar,
          failed, loadingSpinner, receivedMessage, receivedTimestamp, sendingSpinner, sentMessage,
          sentTimestamp);
    }
    // Only the first missing id in lookup order is named: if failed and sentMessage are both
    // absent, the message names failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
