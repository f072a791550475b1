/*
 * Wraps the views of the fragment_directory layout so callers reach the list, the content frame,
 * the empty-state text and a nested snackbar binding through fields instead of repeated lookups.
 * Both inflate overloads lead into bind, which looks up each required child and either builds the
 * binding or throws, naming the first missing id.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class FragmentDirectoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView noItems;

  /**
   * Held as a nested binding rather than a raw view; bind wraps the found snackbar view with
   * SnackbarBinding.bind.
   */
  @NonNull
  public final SnackbarBinding snackbar;

  private FragmentDirectoryBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull FrameLayout mainContent, @NonNull TextView noItems,
      @NonNull SnackbarBinding snackbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.mainContent = mainContent;
    this.noItems = noItems;
    this.snackbar = snackbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but a non-null parent still supplies layout params;
    // addView does the attaching, so a true flag with a null parent fails on that call.
    View root = inflater.inflate(R.layout.fragment_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump straight to the error path while id still holds the
    // id that was not found; e.g. if listView is present but mainContent is not, id is
    // R.id.mainContent when the break runs.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.snackbar;
      View snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }
      SnackbarBinding binding_snackbar = SnackbarBinding.bind(snackbar);

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentDirectoryBinding((RelativeLayout) rootView, listView, mainContent,
          noItems, binding_snackbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
