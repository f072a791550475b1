/*
 * Binds a layout with a RelativeLayout root holding a WebView and two included layouts, one bound
 * by SnackbarBinding and one by ToolbarWithSpinnerBinding. inflate builds the tree from
 * R.layout.activity_eventauth_external and passes it to bind. bind resolves snackbar, toolbar and
 * webView in that order, throwing on the first one missing.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

/**
 * Only the static factories create instances, so the root and all three public fields are
 * non-null.
 */
public final class ActivityEventauthExternalBinding implements ViewBinding {
    /**
     * The root view of this binding instance.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * The included binding ({@code snackbar}) associated with this layout.
     */
    @NonNull
    public final SnackbarBinding snackbar;
    /**
     * The included binding ({@code toolbar}) associated with this layout.
     */
    @NonNull
    public final ToolbarWithSpinnerBinding toolbar;
    /**
     * The {@code R.id.webView} view resolved from the inflated layout.
     */
    @NonNull
    public final WebView webView;
    /**
     * The toolbar field is a ToolbarWithSpinnerBinding, not the plain ToolbarBinding used by the
     * other screens here, so it exposes that included layout's own views.
     */
    private ActivityEventauthExternalBinding(@NonNull RelativeLayout rootView,
                                             @NonNull SnackbarBinding snackbar,
                                             @NonNull ToolbarWithSpinnerBinding toolbar,
                                             @NonNull WebView webView) {
        this.rootView = rootView;
        this.snackbar = snackbar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates an ActivityEventauthExternalBinding from the layout resource and binds the inflated hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityEventauthExternalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an ActivityEventauthExternalBinding from the layout resource, optionally attaches it to a
     * parent view, and binds the resulting hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @param parent Optional parent to which the inflated view is attached.
     * @param attachToParent Whether the inflated view should be added to {@code parent}.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityEventauthExternalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind gets the layout root. parent only shapes layout
        // params, and it must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_eventauth_external, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an ActivityEventauthExternalBinding to an existing view hierarchy.
     *
     * @param rootView Root view of the layout that should be bound.
     * @return The binding instance describing the provided hierarchy.
     */
    @NonNull
    public static ActivityEventauthExternalBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the view that was not found.
        int id;
        // The order is snackbar, toolbar, webView, and a break ends the block at the first absent
        // one.
        ViewID: {
            id = R.id.snackbar;
            // Included layouts are fetched as plain Views and handed to their own binding's bind,
            // which resolves their children; exceptions from those calls propagate unchanged.
            View snackbar = ViewBindings.findChildViewById(rootView, id);
            if (snackbar == null) {
                break ViewID;
            }
            SnackbarBinding binding_snackbar = SnackbarBinding.bind(snackbar);

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break ViewID;
            }
            ToolbarWithSpinnerBinding binding_toolbar = ToolbarWithSpinnerBinding.bind(toolbar);

            id = R.id.webView;
            // If both included layouts resolve but webView is absent, id stays R.id.webView and
            // the thrown message names it.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break ViewID;
            }

            // The cast requires a RelativeLayout root element; otherwise ClassCastException is
            // raised after all lookups succeed.
            return new ActivityEventauthExternalBinding((RelativeLayout) rootView, binding_snackbar,
                    binding_toolbar, webView);
        }
        // Reached only through a break; getResourceName gives the package:id/entry name used in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
