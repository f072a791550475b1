/*
 * Binds a header layout whose root is a RelativeLayout holding ten required views: a headerImage
 * plus geometric, ribbons and scalloped groups, each with a FrameLayout container and ImageViews.
 * inflate creates the tree and hands its root to bind; bind can also be called on a tree that
 * already exists. bind resolves all ten ids once, in field order, and keeps each in a final field,
 * so later code does not search the tree again. If any one is absent, bind throws instead of
 * returning a binding, which means each group's views must all be present in the layout even if
 * only one group is used at a time.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class DynamicHeaderContentBinding implements ViewBinding {
  /**
   * Declared as RelativeLayout rather than FrameLayout, so getRoot returns that type and bind
   * casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView geometricBackground;

  /**
   * The three containers are FrameLayouts while the other nine fields are ImageViews; bind looks
   * each one up with the type declared here.
   */
  @NonNull
  public final FrameLayout geometricContainer;

  @NonNull
  public final ImageView geometricDecoration;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final FrameLayout ribbonsContainer;

  @NonNull
  public final ImageView ribbonsDecoration;

  @NonNull
  public final ImageView ribbonsMask;

  @NonNull
  public final FrameLayout scallopedContainer;

  @NonNull
  public final ImageView scallopedDecoration;

  @NonNull
  public final ImageView scallopedMask;

  private DynamicHeaderContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView geometricBackground, @NonNull FrameLayout geometricContainer,
      @NonNull ImageView geometricDecoration, @NonNull ImageView headerImage,
      @NonNull FrameLayout ribbonsContainer, @NonNull ImageView ribbonsDecoration,
      @NonNull ImageView ribbonsMask, @NonNull FrameLayout scallopedContainer,
      @NonNull ImageView scallopedDecoration, @NonNull ImageView scallopedMask) {
    this.rootView = rootView;
    this.geometricBackground = geometricBackground;
    this.geometricContainer = geometricContainer;
    this.geometricDecoration = geometricDecoration;
    this.headerImage = headerImage;
    this.ribbonsContainer = ribbonsContainer;
    this.ribbonsDecoration = ribbonsDecoration;
    this.ribbonsMask = ribbonsMask;
    this.scallopedContainer = scallopedContainer;
    this.scallopedDecoration = scallopedDecoration;
    this.scallopedMask = scallopedMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicHeaderContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicHeaderContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; false makes the parent serve only for layout
    // parameters, and the addView below attaches when asked, needing a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.dynamic_header_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicHeaderContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each of the ten steps sets id before searching, so whichever lookup breaks out leaves its
    // own id behind for the error below; later lookups do not run after the first miss.
    missingId: {
      id = R.id.geometricBackground;
      ImageView geometricBackground = ViewBindings.findChildViewById(rootView, id);
      if (geometricBackground == null) {
        break missingId;
      }

      id = R.id.geometricContainer;
      // The result is cast to FrameLayout; if a view of another class uses
      // R.id.geometricContainer, this throws ClassCastException rather than reaching the
      // missing-id path.
      FrameLayout geometricContainer = ViewBindings.findChildViewById(rootView, id);
      if (geometricContainer == null) {
        break missingId;
      }

      id = R.id.geometricDecoration;
      ImageView geometricDecoration = ViewBindings.findChildViewById(rootView, id);
      if (geometricDecoration == null) {
        break missingId;
      }

      id = R.id.headerImage;
      // headerImage comes after the three geometric lookups, so if it is missing, those three
      // results are discarded and the exception names R.id.headerImage.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ribbonsContainer;
      FrameLayout ribbonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsContainer == null) {
        break missingId;
      }

      id = R.id.ribbonsDecoration;
      ImageView ribbonsDecoration = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsDecoration == null) {
        break missingId;
      }

      id = R.id.ribbonsMask;
      ImageView ribbonsMask = ViewBindings.findChildViewById(rootView, id);
      if (ribbonsMask == null) {
        break missingId;
      }

      id = R.id.scallopedContainer;
      FrameLayout scallopedContainer = ViewBindings.findChildViewById(rootView, id);
      if (scallopedContainer == null) {
        break missingId;
      }

      id = R.id.scallopedDecoration;
      ImageView scallopedDecoration = ViewBindings.findChildViewById(rootView, id);
      if (scallopedDecoration == null) {
        break missingId;
      }

      id = R.id.scallopedMask;
      ImageView scallopedMask = ViewBindings.findChildViewById(rootView, id);
      if (scallopedMask == null) {
        break missingId;
      }

      // Only reached when all ten lookups found a view; a root that is not a RelativeLayout makes
      // the cast throw ClassCastException.
      return new DynamicHeaderContentBinding((RelativeLayout) rootView, geometricBackground,
          geometricContainer, geometricDecoration, headerImage, ribbonsContainer,
          ribbonsDecoration, ribbonsMask, scallopedContainer, scallopedDecoration, scallopedMask);
    }
    // For example, if the geometric, header and ribbons views are all found but scallopedContainer
    // is missing, the last two scalloped lookups never run and the message names
    // R.id.scallopedContainer.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
