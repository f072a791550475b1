/*
 * Holds typed references to the views of the fragment_feeditemdetail layout, so callers can reach
 * them without repeated lookups. Callers get an instance through inflate, which inflates the
 * layout and hands its root to bind, or by calling bind directly with a root that is already
 * inflated. bind finds each required child by id and stops at the first one that is absent,
 * reporting it by resource name in a NullPointerException. Otherwise the private constructor sets
 * every field once, and no field changes after that.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentFeeditemdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button detailsButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final TextView preview;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final TextView previewHeader;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  private FragmentFeeditemdetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull Button detailsButton, @NonNull View divider,
      @NonNull Button linkButton, @NonNull TextView preview,
      @NonNull LinearLayout previewContainer, @NonNull TextView previewHeader,
      @NonNull TextView timestamp, @NonNull TextView title, @NonNull WebView webview) {
    this.rootView = rootView;
    this.container = container;
    this.detailsButton = detailsButton;
    this.divider = divider;
    this.linkButton = linkButton;
    this.preview = preview;
    this.previewContainer = previewContainer;
    this.previewHeader = previewHeader;
    this.timestamp = timestamp;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeeditemdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeeditemdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build layout params from parent,
    // but it returns the layout's own root rather than parent, which is the view bind needs.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_feeditemdetail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeeditemdetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails this cast with ClassCastException before any child
      // is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.detailsButton;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linkButton;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      LinearLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.previewHeader;
      TextView previewHeader = ViewBindings.findChildViewById(rootView, id);
      if (previewHeader == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentFeeditemdetailBinding((LinearLayout) rootView, container, detailsButton,
          divider, linkButton, preview, previewContainer, previewHeader, timestamp, title, webview);
    }
    // id still holds the value set just before the failed lookup. If divider were the first
    // missing view, the message would end with a name of the form package:id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
