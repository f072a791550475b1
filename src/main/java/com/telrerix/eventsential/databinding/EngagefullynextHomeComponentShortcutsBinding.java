/*
 * Wraps the layout R.layout.engagefullynext_home_component_shortcuts in a holder that keeps its
 * ConstraintLayout root, the RecyclerView with id shortcuts and the TextView with id
 * shortcutsHeader. Inflation always goes through bind, which looks up the RecyclerView first and
 * then the header, and builds the holder only when both are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class EngagefullynextHomeComponentShortcutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView shortcuts;

  @NonNull
  public final TextView shortcutsHeader;

  private EngagefullynextHomeComponentShortcutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView shortcuts, @NonNull TextView shortcutsHeader) {
    this.rootView = rootView;
    this.shortcuts = shortcuts;
    this.shortcutsHeader = shortcutsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EngagefullynextHomeComponentShortcutsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching; the root's own layout
    // params from the XML get no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EngagefullynextHomeComponentShortcutsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root even when a
    // parent is given; that root is what bind casts and searches.
    View root = inflater.inflate(R.layout.engagefullynext_home_component_shortcuts, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EngagefullynextHomeComponentShortcutsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view: with both views missing, id is left at R.id.shortcuts
    // and only that name reaches the message.
    missingId: {
      id = R.id.shortcuts;
      RecyclerView shortcuts = ViewBindings.findChildViewById(rootView, id);
      if (shortcuts == null) {
        break missingId;
      }

      id = R.id.shortcutsHeader;
      TextView shortcutsHeader = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only on success, after both children were found among
      // its descendants.
      return new EngagefullynextHomeComponentShortcutsBinding((ConstraintLayout) rootView, shortcuts,
          shortcutsHeader);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
