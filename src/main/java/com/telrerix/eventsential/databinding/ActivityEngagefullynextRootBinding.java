/*
 * Binds a layout whose root is a ConstraintLayout holding a BottomNavigationView, a FrameLayout
 * and an included layout bound through AppUpdateNotificationBinding. inflate creates the tree from
 * R.layout.activity_engagefullynext_root and passes it to bind. bind resolves the three ids in
 * order and either builds the immutable binding or throws on the first one absent.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrerix.eventsential.R;

public final class ActivityEngagefullynextRootBinding implements ViewBinding {
    /**
     * The root view of this binding instance.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The included binding ({@code appUpdateBar}) associated with this layout.
     */
    @NonNull
    public final AppUpdateNotificationBinding appUpdateBar;
    /**
     * The {@code R.id.bottomBar} view resolved from the inflated layout.
     */
    @NonNull
    public final BottomNavigationView bottomBar;
    /**
     * The {@code R.id.mainContent} view resolved from the inflated layout.
     */
    @NonNull
    public final FrameLayout mainContent;
    /**
     * Only bind calls this, after all three lookups succeed, so each argument is non-null and no
     * checks are repeated here.
     */
    private ActivityEngagefullynextRootBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull AppUpdateNotificationBinding appUpdateBar,
                                               @NonNull BottomNavigationView bottomBar,
                                               @NonNull FrameLayout mainContent) {
        this.rootView = rootView;
        this.appUpdateBar = appUpdateBar;
        this.bottomBar = bottomBar;
        this.mainContent = mainContent;
    }

    /**
     * Returns the ConstraintLayout type itself, so callers need no cast to use its methods.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an ActivityEngagefullynextRootBinding from the layout resource and binds the inflated hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityEngagefullynextRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an ActivityEngagefullynextRootBinding from the layout resource, optionally attaches it to a
     * parent view, and binds the resulting hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @param parent Optional parent to which the inflated view is attached.
     * @param attachToParent Whether the inflated view should be added to {@code parent}.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityEngagefullynextRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind gets the layout root rather than parent. parent
        // only shapes the root's layout params, and it must be non-null when attachToParent is
        // true.
        final View root = inflater.inflate(R.layout.activity_engagefullynext_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an ActivityEngagefullynextRootBinding to an existing view hierarchy.
     *
     * @param rootView Root view of the layout that should be bound.
     * @return The binding instance describing the provided hierarchy.
     */
    @NonNull
    public static ActivityEngagefullynextRootBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the view that was not found.
        int id;
        // Lookups run in the order appUpdateBar, bottomBar, mainContent, and only the first absent
        // one is reported.
        ViewID: {
            id = R.id.appUpdateBar;
            // This view is fetched as a plain View because it roots an included layout.
            // AppUpdateNotificationBinding.bind then resolves that layout's own children, and any
            // exception it raises propagates out of this method unchanged.
            View appUpdateBar = ViewBindings.findChildViewById(rootView, id);
            if (appUpdateBar == null) {
                break ViewID;
            }
            AppUpdateNotificationBinding binding_appUpdateBar = AppUpdateNotificationBinding.bind(appUpdateBar);

            id = R.id.bottomBar;
            BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break ViewID;
            }

            id = R.id.mainContent;
            // mainContent is checked last: with appUpdateBar and bottomBar present but mainContent
            // absent, the thrown message names the mainContent id.
            FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break ViewID;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other root
            // type raises ClassCastException after all lookups succeed.
            return new ActivityEngagefullynextRootBinding((ConstraintLayout) rootView,
                    binding_appUpdateBar, bottomBar, mainContent);
        }
        // getResourceName turns the failing numeric id into a readable package:id/entry name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
