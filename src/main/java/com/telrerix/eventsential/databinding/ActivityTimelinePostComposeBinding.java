/*
 * Binds the post-compose screen, a toolbar over a scrollable form with a text field, photo preview
 * with delete and upload progress, camera and gallery rows, and a session row with a clear button.
 * inflate builds R.layout.activity_timeline_post_compose and passes the root to bind, which checks
 * nineteen children in the order written and hands them to the private constructor. The avatar and
 * toolbar are included layouts wrapped in their own bindings, so their inner views sit one level
 * down. The first child not found stops bind with a NullPointerException carrying its resource
 * name.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Instances come only from bind, since the constructor is private; each public field is final and
 * set once from a successful lookup.
 */
public final class ActivityTimelinePostComposeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested AvatarBinding whose root is an AvatarLayout; the photo, initials and favorite views are
   * reached through it, not directly on this class.
   */
  @NonNull
  public final AvatarBinding avatar;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final LinearLayout cameraRow;

  @NonNull
  public final View cameraSeparator;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView galleryIcon;

  @NonNull
  public final LinearLayout galleryRow;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final ImageButton photoDelete;

  @NonNull
  public final ProgressBar photoUploadProgressBar;

  @NonNull
  public final LinearLayout photoUploadProgressContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton sessionClear;

  @NonNull
  public final ImageView sessionIcon;

  @NonNull
  public final TextView sessionLabel;

  @NonNull
  public final RelativeLayout sessionRow;

  @NonNull
  public final View sessionSeparator;

  /**
   * A plain ToolbarBinding here, while the split-view screen binds a ToolbarWithSpinnerBinding
   * under the same R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only stores its arguments; outside code can't call it, so every instance first passes bind's
   * lookups and casts.
   */
  private ActivityTimelinePostComposeBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarBinding avatar, @NonNull ImageView cameraIcon,
      @NonNull LinearLayout cameraRow, @NonNull View cameraSeparator, @NonNull EditText content,
      @NonNull ImageView galleryIcon, @NonNull LinearLayout galleryRow, @NonNull ImageView photo,
      @NonNull FrameLayout photoContainer, @NonNull ImageButton photoDelete,
      @NonNull ProgressBar photoUploadProgressBar,
      @NonNull LinearLayout photoUploadProgressContainer, @NonNull ScrollView scrollView,
      @NonNull ImageButton sessionClear, @NonNull ImageView sessionIcon,
      @NonNull TextView sessionLabel, @NonNull RelativeLayout sessionRow,
      @NonNull View sessionSeparator, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cameraIcon = cameraIcon;
    this.cameraRow = cameraRow;
    this.cameraSeparator = cameraSeparator;
    this.content = content;
    this.galleryIcon = galleryIcon;
    this.galleryRow = galleryRow;
    this.photo = photo;
    this.photoContainer = photoContainer;
    this.photoDelete = photoDelete;
    this.photoUploadProgressBar = photoUploadProgressBar;
    this.photoUploadProgressContainer = photoUploadProgressContainer;
    this.scrollView = scrollView;
    this.sessionClear = sessionClear;
    this.sessionIcon = sessionIcon;
    this.sessionLabel = sessionLabel;
    this.sessionRow = sessionRow;
    this.sessionSeparator = sessionSeparator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout_ attributes have no
   * parent to resolve against.
   */
  @NonNull
  public static ActivityTimelinePostComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true with a null parent fails at parent.addView, so attaching needs a real parent.
   */
  @NonNull
  public static ActivityTimelinePostComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added below rather than by the inflater, so parent supplies layout params here
    // without the flag being bypassed.
    View root = inflater.inflate(R.layout.activity_timeline_post_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimelinePostComposeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break below skips the constructor and jumps to the error path, with id left at the
    // lookup that came back null.
    missingId: {
      id = R.id.avatar;
      // Found as a plain View because it is an included layout; its typed children come from
      // AvatarBinding.bind next.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // AvatarBinding.bind casts this view to AvatarLayout and needs four children of its own, so
      // a failure there reports an avatar_layout_ id, not one from this screen.
      AvatarBinding binding_avatar = AvatarBinding.bind(avatar);

      id = R.id.cameraIcon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.cameraRow;
      LinearLayout cameraRow = ViewBindings.findChildViewById(rootView, id);
      if (cameraRow == null) {
        break missingId;
      }

      id = R.id.cameraSeparator;
      View cameraSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cameraSeparator == null) {
        break missingId;
      }

      id = R.id.content;
      // The generic result is cast to the declared type at this assignment, so a view under this
      // id that is not an EditText throws ClassCastException instead of the missing-view error.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.galleryIcon;
      ImageView galleryIcon = ViewBindings.findChildViewById(rootView, id);
      if (galleryIcon == null) {
        break missingId;
      }

      id = R.id.galleryRow;
      LinearLayout galleryRow = ViewBindings.findChildViewById(rootView, id);
      if (galleryRow == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photoDelete;
      ImageButton photoDelete = ViewBindings.findChildViewById(rootView, id);
      if (photoDelete == null) {
        break missingId;
      }

      id = R.id.photoUploadProgressBar;
      ProgressBar photoUploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadProgressBar == null) {
        break missingId;
      }

      id = R.id.photoUploadProgressContainer;
      LinearLayout photoUploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadProgressContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sessionClear;
      ImageButton sessionClear = ViewBindings.findChildViewById(rootView, id);
      if (sessionClear == null) {
        break missingId;
      }

      id = R.id.sessionIcon;
      ImageView sessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionIcon == null) {
        break missingId;
      }

      id = R.id.sessionLabel;
      TextView sessionLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionLabel == null) {
        break missingId;
      }

      id = R.id.sessionRow;
      RelativeLayout sessionRow = ViewBindings.findChildViewById(rootView, id);
      if (sessionRow == null) {
        break missingId;
      }

      id = R.id.sessionSeparator;
      View sessionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (sessionSeparator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the toolbar last means every other view has been checked before the included
      // toolbar's own lookups start.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityTimelinePostComposeBinding((RelativeLayout) rootView, binding_avatar,
          cameraIcon, cameraRow, cameraSeparator, content, galleryIcon, galleryRow, photo,
          photoContainer, photoDelete, photoUploadProgressBar, photoUploadProgressContainer,
          scrollView, sessionClear, sessionIcon, sessionLabel, sessionRow, sessionSeparator,
          binding_toolbar);
    }
    // With only sessionRow absent, sixteen lookups succeed, the seventeenth breaks out, toolbar is
    // never looked up, and the name ends in id/sessionRow.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null is what lets callers treat the result and its fields as
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
