/*
 * Binds a full timeline comment row to typed references for its four children: content and
 * timestamp text, a flag image and an avatar sub-binding. It has the same fields and lookup order
 * as ListitemTimelineCommentBinding but inflates listitem_timeline_comment_full. The inflate
 * overloads produce the row and pass it to bind. bind either returns a complete holder or throws
 * for the first missing id.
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

public final class ListitemTimelineCommentFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView flag;

  /**
   * Holds an AvatarBinding built over the photo view, not the view itself.
   */
  @NonNull
  public final AvatarBinding photo;

  @NonNull
  public final TextView timestamp;

  private ListitemTimelineCommentFullBinding(@NonNull RelativeLayout rootView,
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
  public static ListitemTimelineCommentFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTimelineCommentFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, since inflating with attach set to true would return the parent
    // instead of this row. The parent only supplies layout params, and addView attaches the row.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_timeline_comment_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTimelineCommentFullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Assigning id before each search lets the break carry the exact failed id. The order content,
    // flag, photo, timestamp decides which id is named when several are absent.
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
      // Passed to AvatarBinding.bind as a plain View. Anything that call throws propagates out
      // before timestamp is looked up.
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

      // The root must itself be a RelativeLayout; otherwise this cast throws ClassCastException
      // after all lookups have passed.
      return new ListitemTimelineCommentFullBinding((RelativeLayout) rootView, content, flag,
          binding_photo, timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
