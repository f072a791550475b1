/*
 * Gives typed access to the views of the related-exhibitor list row. inflate builds the layout and
 * hands its root to bind, which finds eight required child views by ID and stores them in final
 * fields alongside the root. A binding exists only after every lookup succeeds, so callers can use
 * each field without null checks. If a view is absent, bind stops at the first gap in its fixed
 * lookup order and throws with that ID's resource name.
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

public final class ListitemRelatedExhibitorBinding implements ViewBinding {
  /**
   * The row's outermost view, returned by getRoot; this is what gets added to a list or parent,
   * and the public fields are views beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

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
  public final ImageView selectionArrow;

  @NonNull
  public final View spacer;

  private ListitemRelatedExhibitorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull View divider,
      @NonNull TextView exhibitorDetails, @NonNull TextView exhibitorName,
      @NonNull ImageView exhibitorToggle, @NonNull TextView featured,
      @NonNull ImageView selectionArrow, @NonNull View spacer) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.exhibitorDetails = exhibitorDetails;
    this.exhibitorName = exhibitorName;
    this.exhibitorToggle = exhibitorToggle;
    this.featured = featured;
    this.selectionArrow = selectionArrow;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRelatedExhibitorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflator has no parent layout params to apply to the root, and the row
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRelatedExhibitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the row's own root rather than parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.listitem_related_exhibitor, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRelatedExhibitorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.selectionArrow;
      ImageView selectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectionArrow == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new ListitemRelatedExhibitorBinding((RelativeLayout) rootView, container, divider,
          exhibitorDetails, exhibitorName, exhibitorToggle, featured, selectionArrow, spacer);
    }
    // For example, a missing exhibitorName yields a message ending in id/exhibitorName, built from
    // the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
