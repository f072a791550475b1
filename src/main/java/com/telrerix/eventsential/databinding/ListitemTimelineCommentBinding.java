/*
 * Holds typed references to a timeline comment row's four children: two text views, a flag image
 * and a nested avatar binding. inflate builds the row and passes it to bind.
 * ListitemTimelinePostBinding also calls bind directly on its comment1 and comment2 rows. Lookups
 * run in a fixed order, and the first missing id aborts with a NullPointerException naming it.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemTimelineCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView flag;

  /**
   * A nested AvatarBinding wrapped around the photo view, rather than the view itself.
   */
  @NonNull
  public final AvatarBinding photo;

  @NonNull
  public final TextView timestamp;

  private ListitemTimelineCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull ImageView flag, @NonNull AvatarBinding photo,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.content = content;
    this.flag = flag;
    this.photo = photo;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTimelineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTimelineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflating with attach set to true returns the parent, not the
    // row. addView attaches the row instead, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.listitem_timeline_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTimelineCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run content, flag, photo, timestamp, so with both flag and timestamp absent only
    // flag is reported.
    missingId: {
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

      id = R.id.photo;
      // Taken as a plain View and wrapped by AvatarBinding.bind. An exception from that call
      // leaves before timestamp is checked.
      View photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }
      AvatarBinding binding_photo = AvatarBinding.bind(photo);

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Because the cast is on the root, a non-RelativeLayout root throws ClassCastException here
      // even after all four children were found.
      return new ListitemTimelineCommentBinding((RelativeLayout) rootView, content, flag,
          binding_photo, timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
