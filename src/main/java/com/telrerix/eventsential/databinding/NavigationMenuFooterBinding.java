/*
 * Gives typed access to the navigation_menu_footer layout: a RelativeLayout root with a
 * lastUpdatedLabel text, a ProgressBar and an updateButton. inflate creates the tree and hands its
 * root to bind, which resolves the three children in that order and builds the binding only when
 * all of them are present.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class NavigationMenuFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lastUpdatedLabel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button updateButton;

  private NavigationMenuFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lastUpdatedLabel, @NonNull ProgressBar progress,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.lastUpdatedLabel = lastUpdatedLabel;
    this.progress = progress;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the item root rather than the parent is returned; the parent
    // is still used for layout params.
    View root = inflater.inflate(R.layout.navigation_menu_footer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuFooterBinding bind(@NonNull View rootView) {
    // The first view not found ends the lookup; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.lastUpdatedLabel;
      TextView lastUpdatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedLabel == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException after all three children have been found.
      return new NavigationMenuFooterBinding((RelativeLayout) rootView, lastUpdatedLabel, progress,
          updateButton);
    }
    // Example: with lastUpdatedLabel and progress present but updateButton absent, id holds
    // R.id.updateButton and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
