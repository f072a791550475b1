/*
 * Lists three social networks; each row shows the network's label and the external name of the
 * locally stored linked identity, or a not-linked text. The networks list pairs the auth key, used
 * both in queries and in extras, with its label resource. Help URLs come from a background API
 * call and are merged into helpUrls on the main thread. A row tapped before they arrive passes a
 * null Help extra. onResume refreshes the rows so that links made on the config screen show.
 */
package com.telrerix.eventsential.activity.account

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.ExternalIdentitiesApi
import com.telrerix.eventsential.databinding.ActivityProfileSocialnetworksBinding
import com.telrerix.eventsential.greendao.dao.UserExternalIdentityDao
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * The social networks a profile can link (those ProfileSocialNetworkConfigActivity knows), each
 * with the name linked so far. A row opens ProfileSocialNetworkConfigActivity with "Name", "Auth"
 * and "Help" (the provider's help page, from the API's provider list).
 */
class ProfileSocialNetworksActivity : BaseActivity() {

    private lateinit var binding: ActivityProfileSocialnetworksBinding
    /**
     * Keyed by provider auth. An entry may map to null when a provider has no help URL.
     */
    private val helpUrls = HashMap<String, String?>()
    private val networks = listOf(
        "LinkedIn" to R.string.SocialNetworkLinkedIn,
        "Facebook" to R.string.SocialNetworkFacebook,
        "Twitter" to R.string.SocialNetworkTwitter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileSocialnetworksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpActionBar(binding.toolbar.toolbar, ProductBranding.getProductBrandingColor(this), false)
            ?.setTitle(R.string.ProfileEditSocialNetworks)

        // Rows are bound from networks directly rather than from the adapter's text for each pair.
        // text1 is given as the field id so that super.getView has a TextView to fill before it is
        // overwritten.
        binding.listView.adapter = object : ArrayAdapter<Pair<String, Int>>(
            this, android.R.layout.simple_list_item_2, android.R.id.text1, networks) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val (auth, nameRes) = networks[position]
                (view.findViewById<View>(android.R.id.text1) as TextView).setText(nameRes)
                // Queries the database on every getView call, so notifyDataSetChanged alone picks
                // up link changes. Only the first identity with this auth is shown.
                val identity = EFApp.instance.daoSession.userExternalIdentityDao.queryBuilder()
                    .where(UserExternalIdentityDao.Properties.Auth.eq(auth)).limit(1).unique()
                (view.findViewById<View>(android.R.id.text2) as TextView).text =
                    identity?.externalName ?: getString(R.string.SocialNetworkNotLinked)
                return view
            }
        }
        binding.listView.setOnItemClickListener { _, _, position, _ ->
            val (auth, nameRes) = networks[position]
            val intent = Intent(this, ProfileSocialNetworkConfigActivity::class.java)
            intent.putExtra("Name", getString(nameRes))
            intent.putExtra("Auth", auth)
            intent.putExtra("Help", helpUrls[auth])
            startActivity(intent)
        }

        fetchHelpUrls()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the config screen, a network may have been linked or unlinked.
        (binding.listView.adapter as ArrayAdapter<*>).notifyDataSetChanged()
    }

    private fun fetchHelpUrls() {
        val ctx = applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            // Without a token the request is skipped and helpUrls stays empty.
            val token = EFAccountManager.getToken(ctx, true)?.authToken ?: return@launch
            val response = ExternalIdentitiesApi.getExternalIdentityProviders(ctx, token)
            val urls = HashMap<String, String?>()
            try {
                // A null body ends the coroutine, and a missing providers array makes the loop run
                // zero times.
                val providers = JSONObject(response.data ?: return@launch).optJSONArray("providers")
                for (i in 0 until (providers?.length() ?: 0)) {
                    val provider = providers!!.getJSONObject(i)
                    // Providers without an auth are skipped; for example, a provider with auth
                    // "LinkedIn" and no helpURL stores LinkedIn mapped to null.
                    Tools.optString(provider, "auth")?.let { urls[it] = Tools.optString(provider, "helpURL") }
                }
            } catch (e: Exception) {
                Timber.e(e, "Unable to parse external identity providers")
            }
            // Whatever was parsed before an exception is still merged, on the main thread where
            // the click handler reads helpUrls.
            withContext(Dispatchers.Main) { helpUrls.putAll(urls) }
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
