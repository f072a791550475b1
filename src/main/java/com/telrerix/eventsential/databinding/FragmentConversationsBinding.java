/*
 * Holds typed references to the views of the fragment_conversations layout, so callers can reach
 * them without repeated lookups. inflate builds the view tree from that layout and passes it to
 * bind. bind finds each required child by id and throws a NullPointerException naming the first id
 * it cannot find. The root must be a RelativeLayout, and it is stored twice: getRoot and
 * mainContent return the same object.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrerix.eventsential.R;

public final class FragmentConversationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton compose;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView noItems;

  private FragmentConversationsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton compose, @NonNull ListView listView,
      @NonNull RelativeLayout mainContent, @NonNull TextView noItems) {
    this.rootView = rootView;
    this.compose = compose;
    this.listView = listView;
    this.mainContent = mainContent;
    this.noItems = noItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent, so the caller must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs. The parent still supplies layout params, and attachToParent true adds the
    // root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.compose;
      FloatingActionButton compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // mainContent is the root itself, cast rather than searched for among the children.
      RelativeLayout mainContent = (RelativeLayout) rootView;

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      return new FragmentConversationsBinding((RelativeLayout) rootView, compose, listView,
          mainContent, noItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
