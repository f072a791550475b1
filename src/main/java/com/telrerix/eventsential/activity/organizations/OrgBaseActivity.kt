package com.telrerix.eventsential.activity.organizations

import android.os.Bundle

import com.telrerix.eventsential.activity.shared.BaseActivity

import timber.log.Timber

/**
 * A base activity for all activities which are meant to be run in the context of a particular event organization. Code
 * common for all activities running in the context of a particular event organization goes in here.
 *
 */
open class OrgBaseActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "ContextTenantID" extra is only logged; the activity keeps running, so
        // subclasses must handle the absent tenant themselves.
        if (!intent.hasExtra("ContextTenantID")) {
            Timber.e("This is an organization-context activity, but no context tenant ID was supplied.")
        }
    }
}
