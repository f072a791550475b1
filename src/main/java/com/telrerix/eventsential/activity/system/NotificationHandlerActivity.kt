package com.telrerix.eventsential.activity.system

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Forwards the tenant, event and "SelectedItemHref" extras of a notification to
 * AppLoaderActivity, finishing the current task first.
 */
class NotificationHandlerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val actIntent = intent
        val launchTenantIntent = Intent(this, AppLoaderActivity::class.java)

        // Missing IDs are forwarded as 0L, and a missing href as null, so the AppLoaderActivity
        // receives every key either way.
        launchTenantIntent.putExtra("TenantID", actIntent.getLongExtra("TenantID", 0L))
        launchTenantIntent.putExtra("EventID", actIntent.getLongExtra("EventID", 0L))
        launchTenantIntent.putExtra("SelectedItemHref", actIntent.getStringExtra("SelectedItemHref"))

        // finishAffinity closes this task's activities, including this one, before
        // AppLoaderActivity starts, so it becomes the new entry point.
        finishAffinity()
        startActivity(launchTenantIntent)
    }

}
