/*
 * Binds R.layout.event_description_fullscreen, whose ScrollView root must contain a TextView with
 * id textView. inflate builds the view tree and passes it to bind, which finds that one child and
 * wraps it with the root. If the child is missing, bind throws a NullPointerException naming the
 * id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class EventDescriptionFullscreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textView;

  private EventDescriptionFullscreenBinding(@NonNull ScrollView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDescriptionFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDescriptionFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ScrollView root that bind expects; parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.event_description_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDescriptionFullscreenBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the null check throws directly with
    // the same message format the other bindings use.
    int id = R.id.textView;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The ScrollView cast comes after the child lookup, so a missing textView is reported before a
    // wrong root class could be.
    return new EventDescriptionFullscreenBinding((ScrollView) rootView, textView);
  }
}
