/*
 * Binds the activity_profile_socialnetworks layout, which has a LinearLayout root, to typed fields
 * for its list, its empty-state text and its toolbar. inflate builds the tree and hands it to
 * bind, and bind looks up each view by id before calling the private constructor. If any lookup
 * fails, bind throws and returns nothing.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityProfileSocialnetworksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityProfileSocialnetworksBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listView, @NonNull TextView noItems, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.noItems = noItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSocialnetworksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSocialnetworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; when attachToParent is
    // true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_socialnetworks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSocialnetworksBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created only once the toolbar view is confirmed present.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityProfileSocialnetworksBinding((LinearLayout) rootView, listView, noItems,
          binding_toolbar);
    }
    // Example: if noItems were missing, id would hold R.id.noItems and the message would end with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
