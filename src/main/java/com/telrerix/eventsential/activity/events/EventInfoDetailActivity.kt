/*
 * Shows one event information item full-screen. It reads an ID from the launching intent, then
 * either hosts the built-in event description fragment (ID -1) or loads the stored item and shows
 * its HTML content in a web view fragment. The item's name becomes the toolbar title, and the
 * activity closes itself when the context is invalid or the item cannot be loaded.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.EventDescriptionFragment
import com.telrerix.eventsential.fragment.shared.WebViewFragment
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

class EventInfoDetailActivity : EventBaseActivity() {

    private var infoId: Long? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragmentstub)

        if (contextInvalid) {
            finish()
            return
        }

        // A missing extra yields 0.
        infoId = intent.getLongExtra("InfoID", 0)
        val information = EFApp.instance.daoSession.informationDao.load(infoId)

        val name: String

        if (infoId == -1L) {
            name = getString(R.string.EventDetailsDescriptionListItemLabel)
            supportFragmentManager.beginTransaction().replace(
                R.id.fragmentStub,
                EventDescriptionFragment().apply {
                    arguments = Bundle().apply {
                        putLong("InfoID", -1) // special case for built in Event Description Fragment display
                    }
                },
                "EventInfoDetailFragment"
            ).commit()
        } else {
            // When no stored item matches the ID, the early return skips both the fragment and the
            // toolbar setup.
            information ?: run {
                toast(R.string.ErrorUnableToLoadItem)
                finish()
                return
            }
            name = information.name

            supportFragmentManager.beginTransaction().replace(
                R.id.fragmentStub,
                WebViewFragment().apply {
                    // The HTML body is handed over through ContentStash rather than the arguments
                    // bundle, which carries only the content type.
                    ContentStash.setActiveTextBlob(information.aboutContent)
                    arguments = Bundle().apply {
                        putString("ContentType", "HTML")
                    }
                },
                "EventInfoDetailFragment"
            ).commit()
        }

        val brandingColor = brandingColor

        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)?.apply {
            // The name may hold HTML markup, so it is rendered to plain text for the title.
            title = Tools.fromHtml(name).toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the onCreate check each time the activity comes back to the foreground.
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button simply finishes this activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
