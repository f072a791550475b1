/*
 * Wraps the layout R.layout.engagefullynext_home_component_conversations in a holder that keeps
 * its ConstraintLayout root, the RecyclerView with id conversations and the TextView with id
 * conversationsHeader. Both inflate overloads end in bind, so every instance comes from a lookup
 * that found both views. A missing view stops construction with a NullPointerException naming the
 * id that failed.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class EngagefullynextHomeComponentConversationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView conversations;

  @NonNull
  public final TextView conversationsHeader;

  private EngagefullynextHomeComponentConversationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView conversations, @NonNull TextView conversationsHeader) {
    this.rootView = rootView;
    this.conversations = conversations;
    this.conversationsHeader = conversationsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngagefullynextHomeComponentConversationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngagefullynextHomeComponentConversationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent only supplies
    // layout params here. Attaching happens through addView below, which keeps bind working on the
    // layout's own root rather than on the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.engagefullynext_home_component_conversations, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and that case needs a non-null parent because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngagefullynextHomeComponentConversationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If conversations is found but conversationsHeader is not, id still holds
    // R.id.conversationsHeader at the break, so the message below names the header.
    missingId: {
      id = R.id.conversations;
      RecyclerView conversations = ViewBindings.findChildViewById(rootView, id);
      if (conversations == null) {
        break missingId;
      }

      id = R.id.conversationsHeader;
      TextView conversationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (conversationsHeader == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a missing child is reported before a
      // root of another class could raise ClassCastException.
      return new EngagefullynextHomeComponentConversationsBinding((ConstraintLayout) rootView,
          conversations, conversationsHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
