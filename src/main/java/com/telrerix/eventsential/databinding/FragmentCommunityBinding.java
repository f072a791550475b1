/*
 * Binds the fragment_community layout, a ScrollView root holding a text view, two image views and
 * a button. bind resolves these four in a fixed order and builds the binding only when all of them
 * exist. Otherwise it throws a NullPointerException whose message carries the resource name of the
 * first missing ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * This class holds references to views in layout resource "fragment_community".
 */
public final class FragmentCommunityBinding implements ViewBinding {
  /**
   * Typed ScrollView; bind casts the given view to it after all lookups, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final ImageView memberCentricLogo;

  @NonNull
  public final ImageView googlePlayBadge;

  @NonNull
  public final Button launchIt;

  /**
   * Private; bind is the only caller.
   */
  private FragmentCommunityBinding(@NonNull ScrollView rootView, @NonNull TextView promoText,
      @NonNull ImageView memberCentricLogo, @NonNull ImageView googlePlayBadge,
      @NonNull Button launchIt) {
    this.rootView = rootView;
    this.promoText = promoText;
    this.memberCentricLogo = memberCentricLogo;
    this.googlePlayBadge = googlePlayBadge;
    this.launchIt = launchIt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is the layout root. Attachment, if requested,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id naming the missing view.
    missingId: {
      id = R.id.promoText;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.memberCentricLogo;
      ImageView memberCentricLogo = ViewBindings.findChildViewById(rootView, id);
      if (memberCentricLogo == null) {
        break missingId;
      }

      id = R.id.googlePlayBadge;
      ImageView googlePlayBadge = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayBadge == null) {
        break missingId;
      }

      // If launchIt is the only absent view, the three earlier lookups pass and id holds
      // R.id.launchIt when the block is left.
      id = R.id.launchIt;
      Button launchIt = ViewBindings.findChildViewById(rootView, id);
      if (launchIt == null) {
        break missingId;
      }

      return new FragmentCommunityBinding((ScrollView) rootView, promoText, memberCentricLogo,
          googlePlayBadge, launchIt);
    }
    // getResourceName turns the numeric ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
