/*
 * Holds typed references to the fragment_help layout: an error panel, a ListView and a ProgressBar
 * under a FrameLayout root, plus a footer wrapped in its own ListitemHelpFooterBinding. inflate
 * inflates the layout and passes its root to bind. bind looks up error, errorFooter, listView and
 * progress in that order, and throws for the first one that is absent.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout error;

  /**
   * Nested binding built by passing the view found under id errorFooter to
   * ListitemHelpFooterBinding.bind.
   */
  @NonNull
  public final ListitemHelpFooterBinding errorFooter;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progress;

  private FragmentHelpBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout error,
      @NonNull ListitemHelpFooterBinding errorFooter, @NonNull ListView listView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.error = error;
    this.errorFooter = errorFooter;
    this.listView = listView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value, and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorFooter;
      View errorFooter = ViewBindings.findChildViewById(rootView, id);
      if (errorFooter == null) {
        break missingId;
      }
      // Built as soon as the footer view is found, before listView and progress are checked, so it
      // runs even when a later lookup fails.
      ListitemHelpFooterBinding binding_errorFooter = ListitemHelpFooterBinding.bind(errorFooter);

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentHelpBinding((FrameLayout) rootView, error, binding_errorFooter, listView,
          progress);
    }
    // id names the failed lookup. For example, a missing progress, the last view checked, yields a
    // name of the form package:id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
