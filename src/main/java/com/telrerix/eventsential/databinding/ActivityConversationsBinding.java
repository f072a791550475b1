/*
 * Wraps a layout whose only required child is an included toolbar in a binding object. inflate
 * builds the tree from R.layout.activity_conversations and hands it to bind. bind resolves the
 * toolbar and delegates its contents to ToolbarBinding, or throws a NullPointerException naming
 * the toolbar's id when it is absent.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityConversationsBinding implements ViewBinding {
    /**
     * The root view of this binding instance.
     */
    @NonNull
    private final View rootView;
    /**
     * The included toolbar binding ({@code toolbar}) associated with this layout.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    private ActivityConversationsBinding(@NonNull View rootView, @NonNull ToolbarBinding toolbar) {
        // The root is kept as a plain View because bind never casts it, so unlike the other
        // bindings here, the layout's root element may be any view type.
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates an ActivityConversationsBinding from the layout resource and binds the inflated hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityConversationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates an ActivityConversationsBinding from the layout resource, optionally attaches it to a
     * parent view, and binds the resulting hierarchy.
     *
     * @param inflater Layout inflater used to create the view hierarchy.
     * @param parent Optional parent to which the inflated view is attached.
     * @param attachToParent Whether the inflated view should be added to {@code parent}.
     * @return The inflated binding instance.
     */
    @NonNull
    public static ActivityConversationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind always receives the layout root and parent only
        // supplies layout params. When attachToParent is true, parent must not be null, or the
        // addView call below throws.
        final View root = inflater.inflate(R.layout.activity_conversations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an ActivityConversationsBinding to an existing view hierarchy.
     *
     * @param rootView Root view of the layout that should be bound.
     * @return The binding instance describing the provided hierarchy.
     */
    @NonNull
    public static ActivityConversationsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the view that was not found.
        int id;
        ViewID: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break ViewID;
            }
            // ToolbarBinding.bind resolves the included layout's own views; nothing here catches
            // its exceptions, so they propagate unchanged.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            return new ActivityConversationsBinding(rootView, binding_toolbar);
        }
        // Only the toolbar lookup can break out, so id is always R.id.toolbar here, and the
        // message ends in that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
