/*
 * Gives typed access to the fragment_dashboard layout: a container, a nested binding for the
 * promoted-post view, a NestedScrollView and two card stacks, each with its own page indicator.
 * inflate creates the tree from that layout, and bind looks up each field by id in a fixed order.
 * bind throws a NullPointerException with the resource name of the first id it cannot find. The
 * scroll view here is a child found by id, and the root is a RelativeLayout.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rd.PageIndicatorView;
import com.telrerix.eventsential.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dashboardContainer;

  /**
   * A nested binding rather than a View; its own fields come from DashboardCardPromotedBinding,
   * built during bind.
   */
  @NonNull
  public final DashboardCardPromotedBinding promotedPost;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * stack2 and stack3 are CardStackView instances from the cardstackview library, each paired with
   * a PageIndicatorView. The binding only holds them and sets up no link between a stack and its
   * indicator.
   */
  @NonNull
  public final CardStackView stack2;

  @NonNull
  public final PageIndicatorView stack2Indicator;

  @NonNull
  public final CardStackView stack3;

  @NonNull
  public final PageIndicatorView stack3Indicator;

  private FragmentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dashboardContainer, @NonNull DashboardCardPromotedBinding promotedPost,
      @NonNull NestedScrollView scrollView, @NonNull CardStackView stack2,
      @NonNull PageIndicatorView stack2Indicator, @NonNull CardStackView stack3,
      @NonNull PageIndicatorView stack3Indicator) {
    this.rootView = rootView;
    this.dashboardContainer = dashboardContainer;
    this.promotedPost = promotedPost;
    this.scrollView = scrollView;
    this.stack2 = stack2;
    this.stack2Indicator = stack2Indicator;
    this.stack3 = stack3;
    this.stack3Indicator = stack3Indicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout's root, not the parent, comes back. attachToParent
    // true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboardContainer;
      LinearLayout dashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContainer == null) {
        break missingId;
      }

      id = R.id.promotedPost;
      // Fetched as a plain View and wrapped by DashboardCardPromotedBinding.bind; whatever that
      // call throws leaves bind before scrollView is checked.
      View promotedPost = ViewBindings.findChildViewById(rootView, id);
      if (promotedPost == null) {
        break missingId;
      }
      DashboardCardPromotedBinding binding_promotedPost = DashboardCardPromotedBinding.bind(promotedPost);

      id = R.id.scrollView;
      // A NestedScrollView child found by id, not the root, so it is looked up like the other
      // views and can break to the failure exit.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stack2;
      CardStackView stack2 = ViewBindings.findChildViewById(rootView, id);
      if (stack2 == null) {
        break missingId;
      }

      id = R.id.stack2Indicator;
      PageIndicatorView stack2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (stack2Indicator == null) {
        break missingId;
      }

      id = R.id.stack3;
      CardStackView stack3 = ViewBindings.findChildViewById(rootView, id);
      if (stack3 == null) {
        break missingId;
      }

      id = R.id.stack3Indicator;
      PageIndicatorView stack3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (stack3Indicator == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeed. The root is cast to RelativeLayout here, so a
      // different root type throws ClassCastException rather than the missing-id exception.
      return new FragmentDashboardBinding((RelativeLayout) rootView, dashboardContainer,
          binding_promotedPost, scrollView, stack2, stack2Indicator, stack3, stack3Indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
