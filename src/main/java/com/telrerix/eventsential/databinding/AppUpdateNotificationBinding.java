/*
 * Binds the update notification bar, used alone or through the split-view screen's included
 * appUpdateBar. bind looks up button, close and label as children and uses the root itself as
 * container, so getRoot and container give the same RelativeLayout. A missing child raises
 * NullPointerException with its resource name.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class AppUpdateNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageButton close;

  /**
   * Same object as rootView; it is public while rootView is reached through getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView label;

  private AppUpdateNotificationBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull ImageButton close, @NonNull RelativeLayout container, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_update_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up; this step has no
      // null check and cannot break out, though id still holds R.id.close.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast a second time; rootView and container refer to one view.
      return new AppUpdateNotificationBinding((RelativeLayout) rootView, button, close, container,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
