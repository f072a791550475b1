/*
 * Binds the fragment_conversationdetail layout, whose LinearLayout root is also exposed as
 * container. bind resolves listView, messageInput and send in that order, then takes the root
 * itself as container. It builds the instance only when all three lookups succeed; a missing view
 * ends binding with a NullPointerException naming its ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "fragment_conversationdetail".
 */
public final class FragmentConversationdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ImageButton send;

  /**
   * The same object as rootView, taken from the root by a cast because findChildViewById only
   * searches beneath the root.
   */
  @NonNull
  public final LinearLayout container;

  private FragmentConversationdetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull EditText messageInput, @NonNull ImageButton send,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.listView = listView;
    this.messageInput = messageInput;
    this.send = send;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_conversationdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationdetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Reached only after the three lookups pass. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      return new FragmentConversationdetailBinding((LinearLayout) rootView, listView, messageInput,
          send, container);
    }
    // Example: if send is absent, listView and messageInput pass and R.id.send is named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
