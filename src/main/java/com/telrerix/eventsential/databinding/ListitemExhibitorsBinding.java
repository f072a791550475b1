/*
 * Binds a listitem_exhibitors view tree whose root is a RelativeLayout. It exposes the exhibitor
 * name and details, a featured label, a section header, toggle and selection-arrow icons, a
 * content container, and background, divider and padding views. inflate creates the tree and hands
 * it to bind, which looks up all eleven children below the root. The holder is built only when
 * every lookup succeeds; otherwise a NullPointerException names the first absent view, so a
 * returned binding never holds a null field.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ListitemExhibitorsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View backgroundBottom;

  @NonNull
  public final View backgroundTop;

  /**
   * Unlike the root, content is a descendant RelativeLayout located by its id.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView exhibitorDetails;

  @NonNull
  public final TextView exhibitorName;

  @NonNull
  public final ImageView exhibitorToggle;

  @NonNull
  public final TextView featured;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final ImageView selectionArrow;

  @NonNull
  public final View topPadding;

  /**
   * Private; only bind calls it, after checking every argument for null.
   */
  private ListitemExhibitorsBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundBottom, @NonNull View backgroundTop, @NonNull RelativeLayout content,
      @NonNull View divider, @NonNull TextView exhibitorDetails, @NonNull TextView exhibitorName,
      @NonNull ImageView exhibitorToggle, @NonNull TextView featured,
      @NonNull TextView sectionHeader, @NonNull ImageView selectionArrow,
      @NonNull View topPadding) {
    this.rootView = rootView;
    this.backgroundBottom = backgroundBottom;
    this.backgroundTop = backgroundTop;
    this.content = content;
    this.divider = divider;
    this.exhibitorDetails = exhibitorDetails;
    this.exhibitorName = exhibitorName;
    this.exhibitorToggle = exhibitorToggle;
    this.featured = featured;
    this.sectionHeader = sectionHeader;
    this.selectionArrow = selectionArrow;
    this.topPadding = topPadding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemExhibitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but not attaching gives the root layout params fitted to the parent.
   * A true attachToParent then needs a non-null parent for addView.
   */
  @NonNull
  public static ListitemExhibitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_exhibitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemExhibitorsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break from this labelled block bypasses the return and reaches the throw below.
    missingId: {
      id = R.id.backgroundBottom;
      View backgroundBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBottom == null) {
        break missingId;
      }

      id = R.id.backgroundTop;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exhibitorDetails;
      TextView exhibitorDetails = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorDetails == null) {
        break missingId;
      }

      id = R.id.exhibitorName;
      TextView exhibitorName = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorName == null) {
        break missingId;
      }

      id = R.id.exhibitorToggle;
      ImageView exhibitorToggle = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorToggle == null) {
        break missingId;
      }

      id = R.id.featured;
      TextView featured = ViewBindings.findChildViewById(rootView, id);
      if (featured == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      TextView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.selectionArrow;
      ImageView selectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectionArrow == null) {
        break missingId;
      }

      // topPadding is the final check; passing it is the only way to reach the constructor.
      id = R.id.topPadding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new ListitemExhibitorsBinding((RelativeLayout) rootView, backgroundBottom,
          backgroundTop, content, divider, exhibitorDetails, exhibitorName, exhibitorToggle,
          featured, sectionHeader, selectionArrow, topPadding);
    }
    // Example: if every view up to featured exists but sectionHeader does not, id is
    // R.id.sectionHeader, and the thrown message is the fixed prefix followed by that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
