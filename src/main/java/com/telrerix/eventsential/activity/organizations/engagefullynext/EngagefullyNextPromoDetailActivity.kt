/*
 * Shows one promotion. It reads the "id" extra, sets up a branded toolbar, records the screen
 * width, and hosts a promo detail fragment given the same id. After the fragment is queued, the
 * promo getter queries the CustomListItem table, and a found row's name becomes the toolbar title.
 */
package com.telrerix.eventsential.activity.organizations.engagefullynext

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.fragment.organizations.engagefullynext.EngagefullyNextPromoDetailFragment
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.util.Tools

class EngagefullyNextPromoDetailActivity : BaseActivity() {

    private var _promo: CustomListItem? = null
    private var itemId = 0L
    /**
     * Holds 1080 until onCreate replaces it with Tools.getScreenWidth(this).
     */
    var screenWidthPx = 1080

    /**
     * Matches a row only if all four conditions hold: the id, the selected organization's tenant,
     * item type "promotion", and active. greenDAO's unique() gives null when nothing matches and
     * throws if several rows match.
     */
    private val promo: CustomListItem?
        get() {
            if (_promo == null) {
                val builder =
                    EFApp.getInstance().daoSession.customListItemDao.queryBuilder()
                _promo = builder.where(
                    CustomListItemDao.Properties.Id.eq(itemId),
                    CustomListItemDao.Properties.TenantId.eq(EFApp.getInstance().selectedOrg?.id ?: 0L),
                    CustomListItemDao.Properties.ItemType.eq("promotion"),
                    CustomListItemDao.Properties.IsActive.eq(true)
                ).unique()
            }
            // A null result is not cached, so each later read queries again.
            return _promo
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub);

        if (contextInvalid) {
            finish()
            return
        }

        // Must be set before promo is first read, because the getter filters on itemId. It
        // defaults to 0 without the "id" extra.
        this.itemId = intent.getLongExtra("id", 0)

        // Kept so the title can be set after the fragment is queued. The null check below covers
        // the case where no bar is returned.
        val bar = setUpActionBar(
            findViewById(R.id.toolbar) as Toolbar,
            brandingColor, false
        )

        screenWidthPx = Tools.getScreenWidth(this)

        // add promo detail fragment
        val fragment = EngagefullyNextPromoDetailFragment()
        val bundle = Bundle()
        bundle.putLong("id", this.itemId)
        fragment.setArguments(bundle)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, fragment, null)
            .commit()

        // The title stays as set by setUpActionBar when there is no bar or no active promotion
        // matches.
        if (bar != null) {
            promo?.let { p ->
                bar.title = p.name
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
