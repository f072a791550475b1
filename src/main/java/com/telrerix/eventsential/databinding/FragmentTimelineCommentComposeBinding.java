/*
 * Holds typed references to the comment compose layout: a ScrollView root, a nested avatar binding
 * and an EditText. inflate loads fragment_timeline_comment_compose and passes the root to bind,
 * which looks up the two children and throws if either is missing.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentTimelineCommentComposeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final EditText content;

  @NonNull
  public final ScrollView scrollView;

  /**
   * rootView and scrollView are given the same object by bind.
   */
  private FragmentTimelineCommentComposeBinding(@NonNull ScrollView rootView,
      @NonNull AvatarBinding avatar, @NonNull EditText content, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineCommentComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineCommentComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does that when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timeline_comment_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineCommentComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The avatar child is wrapped in its own binding before content is looked up, so a missing
      // avatar is reported first.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the scrollView field, which is
      // the root itself, is taken by cast instead of by lookup.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentTimelineCommentComposeBinding((ScrollView) rootView, binding_avatar,
          content, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
