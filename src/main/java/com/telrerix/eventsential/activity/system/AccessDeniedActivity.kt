/*
 * Shows the locked-item screen by placing AccessDeniedFragment into the fragment stub, under a
 * toolbar in the context's branding color.
 */
package com.telrerix.eventsential.activity.system

import android.os.Bundle
import android.view.View
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.system.AccessDeniedFragment

/**
 * Tells the user they may not open a locked item. Extras "Title" (the item's name, also the
 * screen title) and "Subtitle" (how to get access) are handed to AccessDeniedFragment.
 */
class AccessDeniedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }

        // The same Title extra serves both the toolbar and the fragment, read once here.
        val title = intent.getStringExtra("Title")
        val actionBar = setUpActionBar((findViewById<View>(R.id.toolbar) as Toolbar), brandingColor, true)
        // A missing or blank title keeps the toolbar's default title, but the fragment still
        // receives the value as given.
        if (actionBar != null && !title.isNullOrBlank()) {
            actionBar.title = title
        }

        val fragment = AccessDeniedFragment()
        val args = Bundle()
        args.putString("Title", title)
        args.putString("Subtitle", intent.getStringExtra("Subtitle"))
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, "AccessDeniedFragment")
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
