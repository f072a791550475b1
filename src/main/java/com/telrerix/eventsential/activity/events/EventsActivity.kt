/*
 * Shows one organization's events as cards, split into an upcoming tab and a past tab, and routes
 * a tapped card to the screen that fits how far that event is set up on the device. The activity
 * loads the tenant from the intent's TenantID and styles the header with the branding colour. Each
 * time it resumes it re-queries the local database. loadEvents fills the shared events list and
 * per-event badge counts, and the inner adapter and holders render them. openEvent is the single
 * entry point for navigation, used both by card clicks and by a successful preview-code lookup. A
 * broadcast receiver, registered only between onResume and onPause, reloads the list when a
 * matching organization load succeeds.
 */
package com.telrerix.eventsential.activity.events

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginAccessCodeActivity
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.account.MyOrgsActivity
import com.telrerix.eventsential.activity.account.ProfileActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.databinding.ActivityEventsBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.SelectedTenant
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.AlertDao
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools.fromHtml
import com.telrerix.eventsential.util.Tools.generateDateAndLocationStringForEvent
import com.telrerix.eventsential.util.Tools.generateReceiverFlags
import com.telrerix.eventsential.util.Tools.getScreenWidth
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONObject
import timber.log.Timber

class EventsActivity : BaseActivity() {
    /**
     * Maximum logo size passed to withMaxSize in bindResult. The default applies only until
     * onResume replaces it with the screen width.
     */
    private var logoWidth: Int = 720
    /**
     * 0 means the upcoming tab and 1 the past tab. It is kept across pause and resume, so onResume
     * restores the tab the user last chose.
     */
    private var activeTab: Int = 0
    private lateinit var receiver: EventsUpdateReceiver
    private lateinit var binding: ActivityEventsBinding
    lateinit var tenant: Tenant
    /**
     * Backing list that the adapter reads by position. loadEvents refills this same instance
     * rather than replacing it.
     */
    private var events: ArrayList<Event> = ArrayList()
    private val adapter = EventsAdapter()
    /**
     * One builder and Formatter are shared by every holder. bindResult clears the builder before
     * each use, so two bindings must never fill it at the same time.
     */
    private val formatterSb = StringBuilder()
    private val formatter = Formatter(formatterSb)
    /**
     * Badge count per event id, rebuilt by loadEvents. An id with no entry or a count of 0 hides
     * the badge.
     */
    private val eventBadges = HashMap<Long, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // After the base class restores fragments, a loading dialog left over from a preview
        // lookup before a recreation is dismissed so it cannot stay on screen.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
            ?.dismissAllowingStateLoss()
        binding = ActivityEventsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing TenantID reads as 0. If no tenant has that id, the activity closes before any
        // view is set up and before the lateinit tenant is used.
        val tenant = EFApp.instance.daoSession.tenantDao.load(intent.getLongExtra("TenantID", 0))
        if (tenant == null) {
            finish()
            return
        } else {
            this.tenant = tenant
        }

        setUpStatusBar(brandingColor)

        binding.backgroundColor.setBackgroundColor(brandingColor)
        binding.header.setBackgroundColor(brandingColor)
        binding.myOrganizations.setBackgroundColor(brandingColor)

        // The literal text "null" counts as no logo, the same as a null or blank URL.
        if (!tenant.logoUrl.isNullOrBlank() && tenant.logoUrl != "null") {
            binding.orgLogo.show()
            binding.orgLogo.contentDescription = tenant.name
            binding.orgLogo.setBackgroundColor(Color.WHITE)

            // The logo is requested at twice the header logo height by that height. For example, a
            // height of 48 px gives withMaxSize(96, 48).
            val dimension = resources.getDimension(R.dimen.event_list_header_org_logo_height).roundToInt()
            PicassoHttp.getInstance(applicationContext)?.load(tenant.logoUrl.withMaxSize(dimension * 2 , dimension))?.into(binding.orgLogo)
        } else {
            binding.orgLogo.makeInvisible()
        }

        receiver = EventsUpdateReceiver()
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // Converts pixels to dp and takes the shorter side, so rotation does not change the mode.
        // For example, 1200x1920 px at density 2 gives 600 dp, which is tablet mode. 1080x2340 px
        // at density 2.625 gives about 411 dp, which is phone mode.
        val dpWidth = metrics.widthPixels / metrics.density
        val dpHeight = metrics.heightPixels / metrics.density
        val screenWidth = minOf(dpWidth, dpHeight)

        // Stored on the app instance because the adapter reads it to decide whether the first card
        // spans both columns.
        EFApp.instance.isTabletMode = screenWidth >= 550

        if (EFApp.instance.isTabletMode) {
            // Tablets get two staggered columns. onBindViewHolder casts item layout params to the
            // staggered type only in this mode.
            binding.events.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        } else {
            binding.events.layoutManager = LinearLayoutManager(this)
        }

        binding.events.setHasFixedSize(true)
        binding.events.adapter = adapter
        binding.events.itemAnimator = DefaultItemAnimator()

        binding.login.setOnClickListener {
            with (Intent(this, AccountLoginChooserActivity::class.java)) {
                putExtra("TenantID", tenant.id)
                startActivity(this)
            }
        }

        binding.avatar.avatarLayout.setOnClickListener {
            with (Intent(this, ProfileActivity::class.java)) {
                startActivity(this)
            }
        }

        binding.myOrganizations.show()

        binding.myOrganizations.setOnClickListener {
            openMyOrgs()
        }

        binding.previewButton.setOnClickListener {
            showPreviewPopup(it)
        }

        // Tapping an already checked ToggleButton unchecks it, so it is checked again to keep
        // exactly one tab on. Only a newly checked tab switches and reloads.
        binding.tabUpcoming.setOnClickListener {
            val tb = it as ToggleButton

            if (tb.isChecked) {
                setActiveTab(0)
                loadEvents()
            } else {
                tb.isChecked = true
            }
        }

        binding.tabPast.setOnClickListener {
            val tb = it as ToggleButton

            if (tb.isChecked) {
                setActiveTab(1)
                loadEvents()
            } else {
                tb.isChecked = true
            }
        }

        // Clearing the transformation method shows the tab labels exactly as written, not
        // transformed by the button's default style.
        binding.tabUpcoming.transformationMethod = null
        binding.tabPast.transformationMethod = null

        binding.accessCode.setTextColor(brandingColor)
        binding.accessCode.setOnClickListener {
            with (Intent(this, AccountLoginAccessCodeActivity::class.java)) {
                startActivity(this)
            }
        }

        // An incomplete tenant triggers a fetch by tenant id. The list refreshes if a matching
        // success broadcast arrives while the screen is resumed.
        if (tenant.isComplete == false) {
            Timber.v("Organization events list not complete, fetching full list")
            EFApp.instance.fetchOrganizationDetails(tenant.id, null)
        }

        // Inserts a SelectedTenant row only when none exists for this tenant, so reopening the
        // screen never adds a duplicate.
        if (EFApp.instance.daoSession.selectedTenantDao.queryBuilder().where(SelectedTenantDao.Properties.TenantId.eq(tenant.id)).unique() == null) {
            val st = SelectedTenant(tenant.id, true, Date(), true, false)
            EFApp.instance.daoSession.selectedTenantDao.insert(st)
        }
    }

    /**
     * Logs an analytics event on every start, including each return from another activity.
     */
    override fun onStart() {
        super.onStart()
        Analytics.logEvent_organization_events_list_opened(tenant)
    }

    override fun onResume() {
        super.onResume()

        // Registered here and unregistered in onPause, so broadcasts only reload the list while
        // this screen is in the foreground.
        registerReceiver(receiver, IntentFilter("RD_Palermo_OrgLoaded"), generateReceiverFlags())

        // Clears the selected event and records this tenant as last viewed, with event id 0 as the
        // last event, since the user is now at organization level.
        EFApp.instance.setSelectedEvent(null)
        SettingsManager.setLastViewedTenant(this, tenant.id)
        SettingsManager.setLastViewedTenantName(this, tenant.name)
        SettingsManager.setLastViewedEvent(this, 0L)


        // Shows the avatar when a profile exists, otherwise the login button. This is rechecked on
        // each resume so a login made in another screen appears here.
        val profile = EFAccountManager.getMyProfile(this)
        if (profile != null) {
            binding.avatar.avatarLayout.setAvatar(profile.displayPictureUrl, profile.givenName, profile.familyName, brandingColor)
            binding.avatar.avatarLayout.show()
            binding.login.hide()
        } else {
            binding.avatar.avatarLayout.hide()
            binding.login.show()
        }

        // setActiveTab must run before loadEvents, because loadEvents picks its query from
        // activeTab.
        logoWidth = getScreenWidth(this)
        setActiveTab(activeTab)
        loadEvents()
    }

    override fun onPause() {
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    /**
     * Applies the checked state, highlight filter, colour and weight for tab 0 or 1. Any other
     * value changes no views but is still stored.
     */
    private fun setActiveTab(tab: Int) {
        val gray = ContextCompat.getColor(this, R.color.MaterialDisabledTextColorInverse)

        if (tab == 0) {
            binding.tabUpcoming.isChecked = true
            binding.tabPast.isChecked = false

            binding.tabUpcoming.background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            binding.tabPast.background.setColorFilter(null)

            binding.tabUpcoming.setTextColor(brandingColor)
            binding.tabUpcoming.setTypeface(null, Typeface.BOLD)
            binding.tabPast.setTextColor(gray)
            binding.tabPast.setTypeface(null, Typeface.NORMAL)
        } else if (tab == 1) {
            binding.tabUpcoming.isChecked = false
            binding.tabPast.isChecked = true

            binding.tabPast.background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            binding.tabUpcoming.background.setColorFilter(null)

            binding.tabPast.setTextColor(brandingColor)
            binding.tabPast.setTypeface(null, Typeface.BOLD)
            binding.tabUpcoming.setTextColor(gray)
            binding.tabUpcoming.setTypeface(null, Typeface.NORMAL)
        }

        activeTab = tab
    }

    private fun loadEvents() {
        // Reloads the tenant by id and refreshes it so the isActive check below sees the current
        // database values, not the copy kept from onCreate.
        var tenant = EFApp.instance.daoSession.tenantDao.load(this.tenant.id)
        if (tenant == null) {
            Timber.e("Tenant ${this.tenant.id} was null; aborting")
            finish()
            return
        } else {
            tenant.refresh()
        }

        // For an inactive organization only the events the user already selected are listed
        val hideInactive = tenant.isActive == false

        // The past tab lists events ending before the cutoff, newest start first, then by end date
        // and name. The upcoming tab lists the rest in ascending order.
        val qb: QueryBuilder<Event> = if (activeTab == 1) {
            val where = if (hideInactive) {
                "TENANT_ID = ? AND END_DATE < ? AND IS_SELECTED = 1"
            } else {
                "TENANT_ID = ? AND END_DATE < ? AND (IS_ACTIVE = 1 OR IS_SELECTED = 1)"
            }

            // The cutoff is one day before the current time. An event that ended 12 hours ago
            // therefore still appears under upcoming, while one that ended 30 hours ago appears
            // under past.
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, -1)
            val now = cal.time

            // The two ? placeholders bind in order: the tenant id, then the cutoff in epoch
            // milliseconds, compared against END_DATE.
            EFApp.instance.daoSession.eventDao.queryBuilder()
                    .where(WhereCondition.StringCondition(where, tenant.id, now.time))
                    .orderDesc(EventDao.Properties.StartDate, EventDao.Properties.EndDate)
                    .orderAsc(EventDao.Properties.Name)
        } else {
            val where = if (hideInactive) {
                "TENANT_ID = ? AND END_DATE >= ? AND IS_SELECTED = 1"
            } else {
                "TENANT_ID = ? AND END_DATE >= ? AND (IS_ACTIVE = 1 OR IS_SELECTED = 1)"
            }

            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, -1)
            val now = cal.time

            EFApp.instance.daoSession.eventDao.queryBuilder()
                    .where(WhereCondition.StringCondition(where, tenant.id, now.time))
                    .orderAsc(EventDao.Properties.StartDate, EventDao.Properties.EndDate, EventDao.Properties.Name)
        }

        // Clears and refills in place so the adapter, which indexes this list, sees the new rows
        // once notifyDataSetChanged runs.
        events.clear()
        events.addAll(qb.list())

        // The empty-state text depends on the tab: the no-results text for past and the
        // no-upcoming text for upcoming.
        if (events.isEmpty()) {
            binding.noItemsText.show()
            binding.noItemsIcon.show()

            if (activeTab == 1) {
                binding.noItemsText.setText(R.string.EventsNoResults)
            } else {
                binding.noItemsText.setText(R.string.EventsNoUpcoming)
            }
        } else {
            binding.noItemsText.hide()
            binding.noItemsIcon.hide()
        }

        // Badge count: unseen active alerts plus unread messages, capped at 99
        for (ev in events) {
            // Counts active, unseen alerts plus unread messages for this event as one Long. For
            // example, 3 alerts and 120 messages give 123.
            val total = EFApp.instance.daoSession.alertDao.queryBuilder().where(AlertDao.Properties.EventId.eq(ev.id), AlertDao.Properties.IsActive.isNotNull, AlertDao.Properties.IsActive.eq(true), AlertDao.Properties.Seen.eq(false)).count() + EFApp.instance.daoSession.messageDao.queryBuilder().where(MessageDao.Properties.EventId.eq(ev.id), MessageDao.Properties.IsRead.eq(false)).count()

            // Stays 0 if the conversion throws. Otherwise the total is capped, so 123 shows as 99.
            var totalInt = 0
            try {
                totalInt = minOf(total.toInt(), 99)
            } catch (e: Exception) {
                Timber.e(e, "Failed to convert long totals to int")
            }

            eventBadges[ev.id] = totalInt
        }

        // Rebinds every card so the new rows and badge counts both appear.
        adapter.notifyDataSetChanged()
    }

    private fun openMyOrgs() {
        with (Intent(this, MyOrgsActivity::class.java)) {
            startActivity(this)
        }
    }

    /**
     * Chooses a destination from two flags. Locally selected events open the main screen, or the
     * loader if no nav menu items are stored. Events selected only in the API go to the loader.
     * All others go to the selection screen.
     */
    fun openEvent(eventId: Long?, isSelected: Boolean?, isSelectedInApi: Boolean?, transitionLogo: ImageView?) {
        if (isSelected == true) {
            // The event must be in the currently loaded tab list. Otherwise nothing opens, even
            // when called from a preview lookup.
            var ev = events.firstOrNull { it.id == eventId }
            if (ev == null) {
                Timber.e("Event couldn't be found in the list")
                return
            }

            // Zero stored nav menu items means the event content is not on the device yet, so the
            // loader runs instead of the main screen.
            val navItemCount = EFApp.instance.daoSession.navMenuItemDao.queryBuilder().where(NavMenuItemDao.Properties.EventId.eq(ev.id)).count()
            if (navItemCount == 0L) {
                with (Intent(this, EventLoaderActivity::class.java)) {
                    putExtra("EventID", eventId)
                    // An event selected locally but not selected in the API also asks the loader
                    // for a forced update.
                    if (isSelectedInApi == false) {
                        putExtra("SchemaChangeForceUpdate", true)
                    }
                    startActivity(this)
                }
                return
            }

            // Sets the selected event before EventMainActivity starts, and after the navigation
            // check, so the loader path leaves it unset.
            EFApp.instance.setSelectedEvent(ev)
            Analytics.logEvent_event_entered(ev)

            with(Intent(this, EventMainActivity::class.java)) {
                putExtra("EventID", eventId)
                startActivity(this)
            }
        } else if (isSelectedInApi == true) {
            with(Intent(this, EventLoaderActivity::class.java)) {
                putExtra("EventID", eventId)
                startActivity(this)
            }
        } else {
            // The shared-element transition uses the name "logo", which matches the transitionName
            // that openItem sets on the card logo.
            with(Intent(this, EventSelectionActivity::class.java)) {
                putExtra("EventID", eventId)

                if (transitionLogo != null) {
                    val transitionOptions = ActivityOptions.makeSceneTransitionAnimation(this@EventsActivity, transitionLogo, "logo")
                    startActivity(this, transitionOptions.toBundle())
                } else {
                    startActivity(this)
                }
            }
        }
    }

    /**
     * The popup menu's preview item leads to the event code prompt. Any other item returns false
     * and is left unhandled.
     */
    private fun showPreviewPopup(v: View) {
        val popup = PopupMenu(this, v)

        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.preview -> {
                    showPreviewPrompt()
                    true
                }
                else -> { false }
            }
        }

        popup.menuInflater.inflate(R.menu.events_context, popup.menu)
        popup.show()
    }

    private fun showPreviewPrompt() {
        val layout = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null)
        val et = layout.findViewById<EditText>(R.id.editText)
        et.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        val alertDialogBuilder = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.EventCodeDialogTitle))
            setMessage(getString(R.string.EventCodeDialogMessage))
            setView(layout)
            setPositiveButton(getString(R.string.Add)) { _, _ ->
                val code = et.text.toString().trim { it <= ' ' }
                if (!code.isBlank()) {
                    tryPreviewCode(code)
                }
            }
            setNegativeButton(android.R.string.cancel) { _, _ -> }
        }

        alertDialogBuilder.show()
    }

    private fun tryPreviewCode(previewCode: String) {
        // Preview codes are exactly 8 characters long
        if (previewCode.isEmpty() || previewCode.length != 8) {
            // Any length other than 8 fails at once with the no-match message, before any network
            // call.
            toast(R.string.EventCodeNoMatch)
            return
        }

        Timber.v("Performing lookup for preview code $previewCode")

        val loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoading))
        // Shown under the same tag that dismissLoadingDialog and onCreate look up.
        loadingDialog.show(supportFragmentManager, "LoadingDialogFragment")

        val act = this

        // Runs the API call, JSON parsing and database inserts on the IO dispatcher. The results
        // are handled on Main further down.
        CoroutineScope(Dispatchers.IO).launch {
            val event = try {
                val response = EventsApi.verifyPreviewEvent(this@EventsActivity, previewCode)
                // Response data that is not a String is treated as a failure: a toast appears, the
                // dialog is dismissed and nothing opens.
                val strResponse = response.data as? String
                if (strResponse == null) {
                    Timber.e("Failed to parse API response")
                    act.toast(R.string.ErrorUnableToLoadPreviewEvent, Toast.LENGTH_LONG)
                    withContext(Dispatchers.Main) { dismissLoadingDialog() }
                    return@launch
                }

                // The JSONObject constructor throws on malformed text, which the outer catch turns
                // into the same failure path.
                val jsonResponse = JSONObject(strResponse)

                // An embedded organization is stored if it is not already known and marked as
                // selected. A failure here is only logged, and the event parsing still goes ahead.
                if (jsonResponse.has("organization")) {
                    try {
                        val org = EFApp.instance.parseOrganization(jsonResponse.optJSONObject("organization")?.toString(), null)
                        if (org != null && org.id != null) {
                            if (EFApp.instance.daoSession.tenantDao.load(org.id) == null) {
                                EFApp.instance.daoSession.tenantDao.insert(org)
                            }

                            if (EFApp.instance.daoSession.selectedTenantDao.queryBuilder().where(SelectedTenantDao.Properties.TenantId.eq(org.id)).unique() == null) {
                                val st = SelectedTenant(org.id, true, Date(), true, false)
                                EFApp.instance.daoSession.selectedTenantDao.insert(st)
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to parse embedded organization details")
                    }
                }

                // The value of this expression becomes event. A missing organizationID reads as 0
                // through optLong.
                EFApp.instance.parseAbbreviatedEvent(jsonResponse, jsonResponse.optLong("organizationID"))
            } catch (e: Exception) {
                Timber.e(e, "Exception caught while attempting to parse preview event verification response")
                act.toast(R.string.ErrorUnableToLoadPreviewEvent, Toast.LENGTH_LONG)
                withContext(Dispatchers.Main) { dismissLoadingDialog() }
                return@launch
            }

            // Back on the main thread, the dialog is always dismissed before the result is
            // checked.
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()

                if (event == null) {
                    act.toast(R.string.ErrorUnableToLoadPreviewEvent, Toast.LENGTH_LONG)
                    return@withContext
                }

                // Only an event from this screen's tenant is opened. A code for another
                // organization is logged and otherwise ignored.
                if (event.tenant.id == tenant.id) {
                    openEvent(event.id, event.isSelected, event.isSelectedInApi, null)
                } else {
                    Timber.e("Preview event belonged to a different organization (${event.tenant.id}); not entering the event.")
                }
            }
        }
    }

    /**
     * Dismisses only when the fragment is still attached to an activity.
     */
    private fun dismissLoadingDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
        if (fragment != null && fragment.activity != null) fragment.dismiss()
    }

    private inner class EventHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var event: Event? = null
        private val cardView = itemView.findViewById<CardView>(R.id.card)
        private val logo = itemView.findViewById<ImageView>(R.id.logo)
        private val status = itemView.findViewById<ImageView>(R.id.status)
        private val caption = itemView.findViewById<TextView>(R.id.caption)
        private val badge = itemView.findViewById<TextView>(R.id.badge)

        init {
            // The listener is set once per holder and reads whichever event was bound most
            // recently.
            cardView.setOnClickListener { openItem() }
        }

        private fun openItem() {
            event?.let {
                if (!it.logoUrl.isNullOrBlank() && it.logoUrl != "null") {
                    // The logo takes part in the shared transition only when it shows a real image
                    // URL. The placeholder opens without an animation.
                    logo.transitionName = "logo"
                    openEvent(it.id, it.isSelected, it.isSelectedInApi, logo)
                } else {
                    openEvent(it.id, it.isSelected, it.isSelectedInApi, null)
                }
            }
        }

        /**
         * Stores the event for clicks, then fills the logo, caption, status icon and badge. Each
         * branch sets a visibility, so reused holders carry no stale state.
         */
        fun bindResult(event: Event) {
            this.event = event

            logo.show()

            if (!event.logoUrl.isNullOrBlank() && event.logoUrl != "null") {
                PicassoHttp.getInstance(applicationContext)?.load(event.logoUrl.withMaxSize(logoWidth))?.into(logo)
            } else {
                logo.setImageResource(R.drawable.event_card_placeholder)
            }

            caption.background = ColorDrawable(event.brandingColor)

            // The builder is emptied so the formatter output does not build on text from the
            // previous card.
            formatterSb.setLength(0)
            // The first position passes 3 to the date and location helper and every other position
            // passes 1.
            caption.text = fromHtml("${event.name}<br>${generateDateAndLocationStringForEvent(this@EventsActivity, formatter, event, if (adapterPosition == 0) 3 else 1)}")
            caption.setTextColor(ContextCompat.getColor(this@EventsActivity, R.color.MaterialPrimaryTextColorInverse))

            val isSelected = event.isSelected
            val isSelectedInApi = event.isSelectedInApi
            val authentication = event.authentication

            // Only one status icon appears, chosen in priority order: selected locally, then
            // selected in the API, then having a non-blank authentication value, otherwise none.
            if (isSelected == true) {
                status.setImageResource(R.drawable.event_icon_selected_eventlist)
                status.show()
            } else if (isSelectedInApi == true) {
                status.setImageResource(R.drawable.event_icon_download_eventlist)
                status.show()
            } else if (!authentication.isNullOrBlank() && event.authentication != "null") {
                status.setImageResource(R.drawable.event_icon_protected_eventlist)
                status.show()
            } else {
                status.hide()
            }

            if (eventBadges.containsKey(event.id)) {
                val count = eventBadges[event.id]
                if (count != null && count > 0) {
                    badge.show()
                    badge.text = count.toString()
                } else {
                    badge.hide()
                }
            } else {
                badge.hide()
            }

            // The status view is tagged with the event id under the eventListItemId key.
            status.setTag(R.id.eventListItemId, event.id)
        }
    }

    private inner class EventsAdapter : RecyclerView.Adapter<EventHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_events, parent, false)
            return EventHolder(view)
        }

        override fun onBindViewHolder(holder: EventHolder, position: Int) {
            // On tablets the first card spans both columns
            if (EFApp.instance.isTabletMode && position == 0) {
                // This cast holds only because tablet mode installs a StaggeredGridLayoutManager.
                // Every tablet bind resets the span, since holders are reused at other positions.
                val layoutParams = (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams)
                layoutParams.isFullSpan = true
            } else if (EFApp.instance.isTabletMode) {
                val layoutParams = (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams)
                layoutParams.isFullSpan = false
            }

            val item = events[position]
            holder.bindResult(item)
        }

        override fun getItemId(position: Int): Long {
            // Each row's item id is its event's database id.
            return events[position].id
        }

        override fun getItemCount(): Int {
            return events.size
        }
    }

    inner class EventsUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // A broadcast without TenantID reads as 0. Broadcasts for other tenants are ignored,
            // and only a Success value of true triggers a reload.
            val tenantId = intent.getLongExtra("TenantID", 0L)

            if (tenantId != tenant.id) {
                return
            }

            if (intent.getBooleanExtra("Success", false)) {
                loadEvents()
            }
        }
    }
}
