/*
 * Gives typed access to the views of the screen shown after a sign-in link has been sent. inflate
 * builds the activity_account_login_magiclink_success layout and passes its root to bind. bind
 * looks up ten children by ID, including the header, which it wraps in HeaderBrandedBinding. It
 * returns them together in one holder, or throws naming the first missing one.
 */
package com.telrerix.eventsential.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrerix.eventsential.R;

public final class ActivityAccountLoginMagiclinkSuccessBinding implements ViewBinding {
    private final ScrollView rootView;
    public final RelativeLayout accessCode;
    public final TextView accessCodeLabel;
    public final TextView body;
    public final ImageView emailImage;
    /**
     * Binding of the included header layout rather than a plain view.
     */
    public final HeaderBrandedBinding header;
    public final RelativeLayout help;
    public final TextView helpLabel;
    public final RelativeLayout openEmailApp;
    public final TextView openEmailAppLabel;
    public final TextView title;

    private ActivityAccountLoginMagiclinkSuccessBinding(ScrollView rootView, RelativeLayout accessCode, TextView accessCodeLabel, TextView body, ImageView emailImage, HeaderBrandedBinding header, RelativeLayout help, TextView helpLabel, RelativeLayout openEmailApp, TextView openEmailAppLabel, TextView title) {
        this.rootView = rootView;
        this.accessCode = accessCode;
        this.accessCodeLabel = accessCodeLabel;
        this.body = body;
        this.emailImage = emailImage;
        this.header = header;
        this.help = help;
        this.helpLabel = helpLabel;
        this.openEmailApp = openEmailApp;
        this.openEmailAppLabel = openEmailAppLabel;
        this.title = title;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityAccountLoginMagiclinkSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so the root gets that parent's layout parameters, and attaches only
     * when asked; attachToParent true requires a non-null parent.
     */
    public static ActivityAccountLoginMagiclinkSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_account_login_magiclink_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the ID of the lookup in progress, so the exception at the end names the
     * first view the layout lacks, and no partial binding is returned.
     */
    public static ActivityAccountLoginMagiclinkSuccessBinding bind(View rootView) {
        View view;
        int id = R.id.accessCode;
        RelativeLayout accessCode = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.accessCode);
        if (accessCode != null) {
            id = R.id.accessCodeLabel;
            TextView accessCodeLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.accessCodeLabel);
            if (accessCodeLabel != null) {
                id = R.id.body;
                TextView body = (TextView)ViewBindings.findChildViewById(rootView, R.id.body);
                if (body != null) {
                    id = R.id.emailImage;
                    ImageView emailImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.emailImage);
                    // The header is found inside the condition, with id set inline. If emailImage
                    // is missing, the && stops early and id still names emailImage.
                    if (emailImage != null
                            && (view = ViewBindings.findChildViewById(rootView, (id = R.id.header))) != null) {
                        // The found header view is wrapped in its own binding before the lookups
                        // continue with help.
                        HeaderBrandedBinding header = HeaderBrandedBinding.bind(view);
                        id = R.id.help;
                        RelativeLayout help = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.help);
                        if (help != null) {
                            id = R.id.helpLabel;
                            TextView helpLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.helpLabel);
                            if (helpLabel != null) {
                                id = R.id.openEmailApp;
                                RelativeLayout openEmailApp = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.openEmailApp);
                                if (openEmailApp != null) {
                                    id = R.id.openEmailAppLabel;
                                    TextView openEmailAppLabel = (TextView)ViewBindings.findChildViewById(rootView, R.id.openEmailAppLabel);
                                    if (openEmailAppLabel != null) {
                                        id = R.id.title;
                                        TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.title);
                                        if (title != null) {
                                            // The cast requires the layout's root to be a
                                            // ScrollView; any other root throws ClassCastException
                                            // here rather than the missing-view error.
                                            return new ActivityAccountLoginMagiclinkSuccessBinding((ScrollView)rootView, accessCode, accessCodeLabel, body, emailImage, header, help, helpLabel, openEmailApp, openEmailAppLabel, title);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name. For
        // example, a layout without openEmailApp yields a message naming that entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
