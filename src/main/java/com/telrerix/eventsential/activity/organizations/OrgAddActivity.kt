package com.telrerix.eventsential.activity.organizations

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.SelectedTenant
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.greendao.dao.TenantDao
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.ProductBranding
import org.greenrobot.greendao.query.WhereCondition
import java.util.Date
import java.util.Locale

/**
 * Adds an organization to My Organizations (MyOrgsFragment, request 1011). The organization is
 * found the way WelcomeActivity finds one: words of three or more letters matched against the
 * names and search keywords of the active, non-preview organizations in the catalog. The one
 * picked becomes an active SelectedTenant, sent to the account with the other selections.
 */
class OrgAddActivity : BaseActivity() {

    private lateinit var listView: ListView
    private lateinit var noItems: TextView
    private val results = ArrayList<Tenant>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_picker)
        listView = findViewById<View>(R.id.listView) as ListView
        noItems = findViewById<View>(R.id.noItems) as TextView
        noItems.setText(R.string.OrgAddNoResults)
        hide(noItems)

        val toolbar = (findViewById<View>(R.id.toolbar) as Toolbar)
        setUpActionBar(toolbar, ProductBranding.getProductBrandingColor(this), false)?.title = ""
        val searchView = SearchView(this)
        searchView.setIconifiedByDefault(false)
        searchView.queryHint = getString(R.string.LayoutWelcomeSearchHint)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query)
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String) = false
        })
        toolbar.addView(searchView)

        listView.adapter = OrgAdapter()
        listView.setOnItemClickListener { _, _, position, _ -> addOrg(results[position]) }
    }

    private fun search(searchText: String) {
        val keywords = searchText.lowercase(Locale.ENGLISH).split(Regex("\\s+")).filter { it.length >= 3 }
        if (keywords.isEmpty()) {
            toast(getString(R.string.ErrorSearchTermTooShort).replace("[n]", "3"))
            return
        }
        val conditions = ArrayList<WhereCondition>()
        for (keyword in keywords) {
            conditions.add(TenantDao.Properties.Name.like("%$keyword%"))
            conditions.add(TenantDao.Properties.SearchKeywords.like("%$keyword%"))
        }
        val daoSession = EFApp.instance.daoSession
        val selectedIds = daoSession.selectedTenantDao.queryBuilder()
            .where(SelectedTenantDao.Properties.IsActive.eq(true)).list().map { it.tenantId }
        val query = daoSession.tenantDao.queryBuilder()
            .where(TenantDao.Properties.IsActive.eq(true), TenantDao.Properties.IsPreview.eq(false))
        // Each keyword gives two conditions, so there are always at least the two whereOr needs.
        query.whereOr(conditions[0], conditions[1], *conditions.drop(2).toTypedArray())

        results.clear()
        results.addAll(query.orderAsc(TenantDao.Properties.Name).list().filter { it.id !in selectedIds })
        (listView.adapter as OrgAdapter).notifyDataSetChanged()
        listView.showIf(results.isNotEmpty())
        noItems.showIf(results.isEmpty())
    }

    private fun addOrg(org: Tenant) {
        EFApp.instance.daoSession.selectedTenantDao.insertOrReplace(
            SelectedTenant(org.id, true, Date(), true, false))
        EFAccountManager.updateSelectedOrgs(this)
        toast(getString(R.string.OrgAddAdded).replace("[orgName]", org.name ?: ""))
        setResult(RESULT_OK)
        finish()
    }

    private inner class OrgAdapter : ArrayAdapter<Tenant>(this, R.layout.listitem_myorgs, R.id.name, results) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val org = results[position]
            hide(view.findViewById<View>(R.id.toggle) as View)
            (view.findViewById<View>(R.id.name) as TextView).text = org.name
            val icon = (view.findViewById<View>(R.id.icon) as ImageView)
            if (!org.iconUrl.isNullOrBlank()) {
                show(icon)
                PicassoHttp.getInstance(this@OrgAddActivity)?.load(org.iconUrl)?.into(icon)
            } else {
                makeInvisible(icon)
            }
            return view
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
