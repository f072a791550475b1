package com.telrerix.eventsential.activity.organizations

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.UserLookupApi
import com.telrerix.eventsential.greendao.TenantSocialProfile
import com.telrerix.eventsential.greendao.dao.TenantSocialProfileDao
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URLEncoder

/**
 * Searches the organization's members who can be messaged (OrgMessageComposePickerActivity's
 * search, request 1010) and returns the one picked as the "UserID" extra with RESULT_OK. Extra:
 * "ContextTenantID".
 */
class OrgContactSearchActivity : OrgBaseActivity() {

    private lateinit var listView: ListView
    private lateinit var noItems: TextView
    private val results = ArrayList<TenantSocialProfile>()
    private var orgId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_picker)
        if (contextInvalid) {
            finish()
            return
        }
        orgId = intent.getLongExtra("ContextTenantID", 0)
        listView = findViewById<View>(R.id.listView) as ListView
        noItems = findViewById<View>(R.id.noItems) as TextView
        hide(noItems)

        val toolbar = (findViewById<View>(R.id.toolbar) as Toolbar)
        setUpActionBar(toolbar, brandingColor, false)?.title = ""
        val searchView = SearchView(this)
        searchView.setIconifiedByDefault(false)
        searchView.queryHint = getString(R.string.MenuItemSearch)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                search(query.trim())
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String) = false
        })
        toolbar.addView(searchView)

        listView.adapter = ProfileAdapter()
        listView.setOnItemClickListener { _, _, position, _ -> selectPerson(results[position]) }
    }

    private fun search(query: String) {
        if (query.length < MINIMUM_QUERY_LENGTH) {
            toast(getString(R.string.ErrorSearchTermTooShort).replace("[n]", MINIMUM_QUERY_LENGTH.toString()))
            return
        }
        val ctx = applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            val token = EFAccountManager.getToken(ctx, true)?.authToken
            val response = if (token == null) null
                else UserLookupApi.searchForUsers(ctx, token, orgId, URLEncoder.encode(query, "UTF-8"), "Messaging")
            withContext(Dispatchers.Main) {
                if (response?.success != true) {
                    toast(R.string.ErrorUnableToLoadNonspecific)
                    return@withContext
                }
                results.clear()
                results.addAll(response.data.orEmpty())
                (listView.adapter as ProfileAdapter).notifyDataSetChanged()
                listView.showIf(results.isNotEmpty())
                noItems.showIf(results.isEmpty())
            }
        }
    }

    /**
     * The person is kept as a contact of this organization, so the conversation opened for them
     * can show who they are.
     */
    private fun selectPerson(profile: TenantSocialProfile) {
        val dao = EFApp.instance.daoSession.tenantSocialProfileDao
        val existing = dao.queryBuilder().where(TenantSocialProfileDao.Properties.TenantId.eq(orgId),
            TenantSocialProfileDao.Properties.UserId.eq(profile.userId)).limit(1).unique()
        if (existing == null) {
            profile.id = null
            profile.tenantId = orgId
            profile.isKnownContact = false
            profile.isFavorite = profile.isFavorite ?: false
            dao.insert(profile)
        }
        setResult(RESULT_OK, Intent().putExtra("UserID", profile.userId))
        finish()
    }

    private inner class ProfileAdapter :
        ArrayAdapter<TenantSocialProfile>(this, R.layout.listitem_directory_person, R.id.name, results) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val profile = results[position]
            (view.findViewById<View>(R.id.avatar) as AvatarLayout).setAvatar(profile.pictureUrl, profile.givenName,
                profile.familyName, Color.WHITE, brandingColor, profile.isFavorite == true)
            (view.findViewById<View>(R.id.name) as TextView).text = "${profile.givenName} ${profile.familyName}"
            (view.findViewById<View>(R.id.title) as TextView).showText(profile.title)
            (view.findViewById<View>(R.id.company) as TextView).showText(profile.company)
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

    companion object {
        private const val MINIMUM_QUERY_LENGTH = 3
    }
}
