/*
 * Lets the user pick one messaging-enabled known contact of the currently selected organization
 * and returns that person's user ID to the caller as an activity result. On create it loads
 * matching social profiles from the local greenDAO database into a shared list, which a list
 * adapter shows, storing each row's user ID as a view tag that a row tap reads back. A search menu
 * item opens a contact search screen for a result, and any non-blank ID it returns is handled the
 * same way. Both paths end in selectPerson, which sets RESULT_OK with a "UserID" extra and
 * finishes.
 */
package com.telrerix.eventsential.activity.organizations

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantSocialProfile
import com.telrerix.eventsential.greendao.dao.TenantSocialProfileDao
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast

import java.util.ArrayList

import timber.log.Timber

class OrgMessageComposePickerActivity : OrgBaseActivity() {
    private lateinit var listView: ListView
    private lateinit var noItems: TextView
    private var profileAdapter: TenantSocialProfileAdapter? = null

    /**
     * The adapter is built over this same list instance, so clearing and refilling it and then
     * calling notifyDataSetChanged updates the rows without creating a new adapter.
     */
    private val profiles: ArrayList<TenantSocialProfile> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_picker)
        // The layout is set before this check, but no views are looked up when the base class
        // reports an invalid context; the screen just closes.
        if (contextInvalid) {
            finish()
            return
        }
        listView = findViewById<View>(R.id.listView) as ListView
        noItems = findViewById<View>(R.id.noItems) as TextView
        val brandingColor: Int = brandingColor
        setUpActionBar(findViewById<View>(R.id.toolbar) as Toolbar, brandingColor, false)
        // The user ID comes from the tag that getView stores on the tapped row, not from the
        // position.
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, view: View, _: Int, _: Long ->
                val str: String = view.getTag(R.id.userId) as String
                selectPerson(str)
            }

        // Without a selected organization there is nothing to query, so an error toast is shown
        // and the picker closes without a result.
        if (EFApp.instance.selectedOrg != null) {
            loadKnownContacts()
        } else {
            toast(this, R.string.ErrorUnableToLoadNonspecific)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && data != null) {
            // Only results from the search screen started with this request code are handled; a
            // missing or blank ID leaves the picker open.
            if (requestCode == Companion.resultCode) {
                val userId: String? = data.getStringExtra("UserID")

                if (userId != null && !userId.isBlank()) {
                    selectPerson(userId)
                }
            }
        }
    }

    private fun loadKnownContacts() {
        val org: Tenant? = EFApp.instance.selectedOrg
        if (org == null) {
            return
        }
        // A logged-out user gets a toast and the screen closes before the database is queried.
        if (!EFAccountManager.isLoggedIn()) {
            toast(this, R.string.ConversationsNotLoggedIn)
            finish()
            return
        }

        // Only profiles in this organization with messaging enabled and marked as known contacts
        // are kept, sorted by family name and then given name, so "Ann Baker" comes before "Zoe
        // Baker" and both come before "Carl Cole".
        val tspList: MutableList<TenantSocialProfile> =
            EFApp.instance.daoSession.tenantSocialProfileDao.queryBuilder().where(
                TenantSocialProfileDao.Properties.TenantId.eq(org.id),
                TenantSocialProfileDao.Properties.MessagingOption.eq(true),
                TenantSocialProfileDao.Properties.IsKnownContact.eq(true)
            ).orderAsc(
                TenantSocialProfileDao.Properties.FamilyName,
                TenantSocialProfileDao.Properties.GivenName
            ).list()

        profiles.clear()
        profiles.addAll(tspList)
        Timber.v("Found " + tspList.size + " known contacts in database")
        val hasProfiles: Boolean = profiles.isNotEmpty()
        if (hasProfiles) {
            // The adapter is created on the first non-empty load; later loads reuse it and only
            // notify it of the changed list.
            if (profileAdapter == null) {
                profileAdapter = TenantSocialProfileAdapter(
                    this,
                    R.layout.listitem_directory_person, profiles
                )
                listView.adapter = profileAdapter
            } else {
                profileAdapter?.notifyDataSetChanged()
            }

            hide(noItems)
            show(listView)
        } else {
            // An empty result shows the no-results message in place of the list.
            noItems.setText(R.string.OrgKnownContactsNoResults)
            show(noItems)
            hide(listView)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // The search screen is told which organization to search through the "ContextTenantID"
        // extra; without a selected organization nothing is started.
        if (item.itemId == R.id.search) {
            val org: Tenant? = EFApp.instance.selectedOrg
            if (org != null) {
                val intent: Intent = Intent(
                    this,
                    OrgContactSearchActivity::class.java
                )
                intent.putExtra("ContextTenantID", org.id)
                startActivityForResult(intent, Companion.resultCode)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * An empty ID is ignored and the picker stays open; otherwise the ID is returned under the
     * same "UserID" key that the search screen's result uses.
     */
    private fun selectPerson(str: String) {
        if (str.isEmpty()) {
            return
        }
        val intent: Intent = Intent()
        intent.putExtra("UserID", str)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.conversations_org_compose_picker, menu)
        return true
    }

    private inner class TenantSocialProfileAdapter constructor(
        private val ctx: Context, private val resource: Int, items: ArrayList<TenantSocialProfile>
    ) : ArrayAdapter<TenantSocialProfile>(ctx, resource, items) {
        private val inflater: LayoutInflater =
            ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        /**
         * Reused across getView calls to build display names and cleared with setLength(0) before
         * each use.
         */
        private val sb: StringBuilder = StringBuilder(0)

        override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
            val profile: TenantSocialProfile?
            try {
                // Any failure fetching the item is logged, and an empty placeholder view is
                // returned so that list rendering goes on.
                profile = getItem(i)
            } catch (e: NullPointerException) {
                Timber.e(e, "List item was null (position: $i)")
                return View(ctx)
            } catch (e: IndexOutOfBoundsException) {
                Timber.e(e, "Index out of bounds")
                return View(ctx)
            } catch (e: Exception) {
                Timber.e(e, "Unknown exception")
                return View(ctx)
            }

            // A recycled RelativeLayout is reused as is; a null convertView gets the row layout
            // inflated into a new RelativeLayout; any other view type is replaced by a new, empty
            // RelativeLayout.
            val view = convertView as? RelativeLayout ?: if (convertView == null) {
                val relativeLayout = RelativeLayout(ctx)
                this.inflater.inflate(resource, relativeLayout, true)
                relativeLayout
            } else {
                RelativeLayout(ctx)
            }

            val avatarLayout: AvatarLayout
            val nameText: TextView
            val titleText: TextView
            val companyText: TextView

            // The holder tag caches the four child views, so findViewById runs only the first time
            // a row view is bound.
            if (view.getTag(R.id.viewHolder) != null) {
                val holder =
                    view.getTag(R.id.viewHolder) as TenantSocialProfileItemViewHolder

                avatarLayout = holder.avatar
                nameText = holder.name
                titleText = holder.title
                companyText = holder.company
            } else {
                avatarLayout = view.findViewById(R.id.avatar)
                nameText = view.findViewById<View>(R.id.name) as TextView
                titleText = view.findViewById<View>(R.id.title) as TextView
                companyText = view.findViewById<View>(R.id.company) as TextView

                view.setTag(
                    R.id.viewHolder,
                    TenantSocialProfileItemViewHolder(
                        avatarLayout,
                        nameText,
                        titleText,
                        companyText
                    )
                )
            }

            if (profile != null) {
                val pictureUrl = profile.pictureUrl
                val givenName = profile.givenName
                val familyName = profile.familyName
                val branding = brandingColor
                val isFavorite = profile.isFavorite

                // The avatar gets white as one color and the activity's branding color as the
                // other; the favorite flag is asserted non-null here.
                avatarLayout.setAvatar(
                    pictureUrl,
                    givenName,
                    familyName,
                    Color.WHITE,
                    branding,
                    isFavorite!!
                )

                sb.setLength(0)
                // Builds "given family", for example "Ann" and "Baker" give "Ann Baker".
                sb.append(givenName).append(" ").append(familyName)
                nameText.text = sb.toString()

                val title = profile.title
                // A null or blank title hides the field, so a recycled row does not keep showing
                // an earlier profile's title; company is handled the same way below.
                if (title != null && !title.isBlank()) {
                    titleText.text = profile.title
                    show(titleText)
                } else {
                    hide(titleText)
                }

                val company = profile.company
                if (company != null && !company.isBlank()) {
                    companyText.text = profile.company
                    show(companyText)
                } else {
                    hide(companyText)
                }

                // The item click listener reads this tag to find which user was tapped.
                view.setTag(R.id.userId, profile.userId)
            }
            return view
        }
    }

    /**
     * Holds a row's child views and is stored in the row's viewHolder tag.
     */
    private class TenantSocialProfileItemViewHolder(

        val avatar: AvatarLayout,
        val name: TextView,
        val title: TextView,
        val company: TextView
    )

    companion object {
        /**
         * Request code for the contact search screen, checked in onActivityResult.
         */
        private const val resultCode: Int = 1010
    }
}
