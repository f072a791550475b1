/*
 * Gives typed access to the message text and progress spinner of the sign-in link verification
 * layout. inflate builds the layout and passes its root to bind. bind finds both views by ID and
 * returns them with the root in one holder, or throws naming the missing ID.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityAccountLoginMagiclinkVerifyBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView message;
    public final ProgressBar spinner;

    private ActivityAccountLoginMagiclinkVerifyBinding(RelativeLayout rootView, TextView message, ProgressBar spinner) {
        this.rootView = rootView;
        this.message = message;
        this.spinner = spinner;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityAccountLoginMagiclinkVerifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root takes parent's layout parameters; it
     * is added only when attachToParent is true, which then needs a non-null parent.
     */
    public static ActivityAccountLoginMagiclinkVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_login_magiclink_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAccountLoginMagiclinkVerifyBinding bind(View rootView) {
        // id is reassigned before each lookup, so if spinner is missing, the message below names
        // spinner rather than message.
        int id = R.id.message;
        TextView message = (TextView)ViewBindings.findChildViewById(rootView, R.id.message);
        if (message != null) {
            id = R.id.spinner;
            ProgressBar spinner = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.spinner);
            if (spinner != null) {
                // Both views were found; the cast requires the layout's root to be a
                // RelativeLayout, and any other root throws ClassCastException here.
                return new ActivityAccountLoginMagiclinkVerifyBinding((RelativeLayout)rootView, message, spinner);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
