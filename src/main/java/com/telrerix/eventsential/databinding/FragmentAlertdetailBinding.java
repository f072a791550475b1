/*
 * Binds the fragment_alertdetail layout, whose LinearLayout root also serves as the container
 * field. bind looks up webView, takes the root as container, then looks up title and datestamp. It
 * builds the instance only when every lookup succeeds and otherwise throws a NullPointerException
 * that names the missing ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "fragment_alertdetail".
 */
public final class FragmentAlertdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Holds the same LinearLayout as rootView. It is taken from the root by a cast, not looked up,
   * because findChildViewById does not match the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView datestamp;

  private FragmentAlertdetailBinding(@NonNull LinearLayout rootView, @NonNull WebView webView,
      @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView datestamp) {
    this.rootView = rootView;
    this.webView = webView;
    this.container = container;
    this.title = title;
    this.datestamp = datestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is returned. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_alertdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertdetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This cast runs after the webView lookup. If webView is missing, the missing-ID error comes
      // first; if webView is present, a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.datestamp;
      TextView datestamp = ViewBindings.findChildViewById(rootView, id);
      if (datestamp == null) {
        break missingId;
      }

      return new FragmentAlertdetailBinding((LinearLayout) rootView, webView, container, title,
          datestamp);
    }
    // Example: if datestamp is absent, webView and title pass and R.id.datestamp is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
