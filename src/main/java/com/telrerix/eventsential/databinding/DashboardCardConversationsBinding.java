/*
 * Binds the dashboard_card_conversations layout into typed fields under a FrameLayout root. There
 * is a conversations summary area with an icon, counts and a badge, and a last-message area with a
 * sender name, text, timestamp and badge, with a divider view between them. The avatar is an
 * included layout, so it is held as a nested AvatarBinding rather than a plain view. Instances
 * come from inflate or directly from bind, which either returns a binding with every field set or
 * throws for the first missing child.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class DashboardCardConversationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included avatar layout; its own child views are reached through this
   * object, not through fields on this class.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView conversationsBadge;

  @NonNull
  public final LinearLayout conversationsCard;

  @NonNull
  public final RelativeLayout conversationsContainer;

  @NonNull
  public final ImageView conversationsIcon;

  @NonNull
  public final FrameLayout conversationsIconContainer;

  @NonNull
  public final TextView conversationsTotal;

  @NonNull
  public final TextView conversationsUnread;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout lastMessageContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageBadge;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView timestamp;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private DashboardCardConversationsBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull TextView cardTitle,
      @NonNull TextView conversationsBadge, @NonNull LinearLayout conversationsCard,
      @NonNull RelativeLayout conversationsContainer, @NonNull ImageView conversationsIcon,
      @NonNull FrameLayout conversationsIconContainer, @NonNull TextView conversationsTotal,
      @NonNull TextView conversationsUnread, @NonNull View divider,
      @NonNull RelativeLayout lastMessageContainer, @NonNull TextView message,
      @NonNull TextView messageBadge, @NonNull TextView name, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cardTitle = cardTitle;
    this.conversationsBadge = conversationsBadge;
    this.conversationsCard = conversationsCard;
    this.conversationsContainer = conversationsContainer;
    this.conversationsIcon = conversationsIcon;
    this.conversationsIconContainer = conversationsIconContainer;
    this.conversationsTotal = conversationsTotal;
    this.conversationsUnread = conversationsUnread;
    this.divider = divider;
    this.lastMessageContainer = lastMessageContainer;
    this.message = message;
    this.messageBadge = messageBadge;
    this.name = name;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater regardless of attachToParent, so the returned root is the
    // card itself. Attaching happens through addView alone, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_card_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardConversationsBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in declaration order, and id is updated before each lookup. A break
    // therefore exits with id naming the first absent view; for example, if every view up to
    // divider exists but lastMessageContainer does not, lastMessageContainer is reported.
    missingId: {
      id = R.id.avatar;
      // The avatar is fetched as a plain View and passed to AvatarBinding.bind at once, before any
      // later lookup. So that nested bind runs even when a later child of this card turns out to
      // be missing.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.conversationsBadge;
      TextView conversationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (conversationsBadge == null) {
        break missingId;
      }

      id = R.id.conversationsCard;
      LinearLayout conversationsCard = ViewBindings.findChildViewById(rootView, id);
      if (conversationsCard == null) {
        break missingId;
      }

      id = R.id.conversationsContainer;
      RelativeLayout conversationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationsContainer == null) {
        break missingId;
      }

      id = R.id.conversationsIcon;
      ImageView conversationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationsIcon == null) {
        break missingId;
      }

      id = R.id.conversationsIconContainer;
      FrameLayout conversationsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationsIconContainer == null) {
        break missingId;
      }

      id = R.id.conversationsTotal;
      TextView conversationsTotal = ViewBindings.findChildViewById(rootView, id);
      if (conversationsTotal == null) {
        break missingId;
      }

      id = R.id.conversationsUnread;
      TextView conversationsUnread = ViewBindings.findChildViewById(rootView, id);
      if (conversationsUnread == null) {
        break missingId;
      }

      id = R.id.divider;
      // Looked up as a plain View, so a view of any type carrying this id passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lastMessageContainer;
      RelativeLayout lastMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastMessageContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageBadge;
      TextView messageBadge = ViewBindings.findChildViewById(rootView, id);
      if (messageBadge == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise a ClassCastException is
      // thrown here, after all fifteen child lookups succeeded.
      return new DashboardCardConversationsBinding((FrameLayout) rootView, binding_avatar,
          cardTitle, conversationsBadge, conversationsCard, conversationsContainer,
          conversationsIcon, conversationsIconContainer, conversationsTotal, conversationsUnread,
          divider, lastMessageContainer, message, messageBadge, name, timestamp);
    }
    // getResourceName converts the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
