/*
 * Shows one CustomListItem in a CustomContentDetailFragment. The intent's long "id" goes both to
 * the fragment's arguments and to a lazy greenDAO lookup that supplies the toolbar title. itemId
 * must be set in onCreate before item is first read, because the getter loads by whatever id is
 * current and then caches the entity.
 */
package com.telrerix.eventsential.activity.shared

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.CustomContentDetailFragment
import com.telrerix.eventsential.greendao.CustomListItem

class CustomListDetailActivity : BaseActivity() {

    /**
     * Stays 0 when the intent carries no "id" extra, and the lookup then uses key 0.
     */
    private var itemId: Long = 0
    private var _item: CustomListItem? = null

    // Loaded lazily from the database on first access
    private val item: CustomListItem?
        get() {
            // Only a non-null entity is effectively cached: when load finds no row, _item stays
            // null and every later read queries the database again.
            if (_item == null) {
                _item = EFApp.getInstance().daoSession.customListItemDao.load(itemId)
            }
            return _item
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)

        if (this.getContextInvalid()) {
            finish()
            return
        }

        // This must run before item is read, since the getter loads by this field.
        itemId = getIntent().getLongExtra("id", 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionBar = setUpActionBar(toolbar, getBrandingColor(), false)

        val fragment = CustomContentDetailFragment()
        val args = Bundle()
        args.putLong("id", itemId)
        fragment.setArguments(args)

        getSupportFragmentManager().beginTransaction()
            .replace(
                R.id.fragmentStub,
                fragment,
                "CustomListDetailFragment"
            ).commit()

        if (actionBar != null) {
            // The database lookup happens only when an action bar exists; if no row matches the
            // id, the title is left unchanged.
            val customListItem = this.item
            if (customListItem != null) {
                actionBar.setTitle(customListItem.getName())
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (this.getContextInvalid())
            finish()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Up (home) finishes the activity and consumes the event.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
