/*
 * Binds the fragment_engagefullynext_alertdetail layout, giving typed access to its date,
 * timestamp and title texts, a details bar, a WebView and the root layout. The inflate overloads
 * inflate the layout and pass the root to bind, which checks each required child in turn and
 * throws, naming the first one it cannot find.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentEngagefullynextAlertdetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the private rootView: bind assigns both from the one root view, so
   * container and getRoot() return the same layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView date;

  /**
   * Typed only as View, so any widget with the detailsBar id satisfies the lookup.
   */
  @NonNull
  public final View detailsBar;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private FragmentEngagefullynextAlertdetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView date, @NonNull View detailsBar,
      @NonNull TextView timestamp, @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.date = date;
    this.detailsBar = detailsBar;
    this.timestamp = timestamp;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEngagefullynextAlertdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEngagefullynextAlertdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; addView below does it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_engagefullynext_alertdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEngagefullynextAlertdetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than looked up, so it can never be missing; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detailsBar;
      View detailsBar = ViewBindings.findChildViewById(rootView, id);
      if (detailsBar == null) {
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

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentEngagefullynextAlertdetailBinding((ConstraintLayout) rootView, container,
          date, detailsBar, timestamp, title, webView);
    }
    // Reached only through a break, with id set to the first child found missing; getResourceName
    // turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
