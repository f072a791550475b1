/*
 * Runs the welcome screen: it either sends a signed-in user straight on to their organizations or
 * lets a visitor search the events and organizations stored on the device. onResume picks the
 * route from the stored profile and the active selected tenants. Submitted search text goes to
 * performSearch, which queries the greenDAO event and tenant tables, groups events under their
 * organization and draws the cards with Compose. If nothing matches, the text is tried as a
 * preview code, first locally and then through an API call on an IO coroutine that reports back on
 * the main thread. The inSearchMode flag switches the layout between the welcome and search views,
 * and while the screen is resumed a broadcast receiver opens any organization named in the stored
 * install referrer.
 */
package com.telrerix.eventsential.activity.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.OnboardingConfirmActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.api.ef.OrganizationsApi
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.databinding.ActivityOnboardingWelcomeBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.SelectedTenant
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.greendao.dao.TenantDao
import com.telrerix.eventsential.ui.other.SimpleLayoutTransition
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.ProductBranding
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.StringTokenizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONObject
import timber.log.Timber

class WelcomeActivity: BaseActivity() {
    private lateinit var binding: ActivityOnboardingWelcomeBinding
    private lateinit var installReferrerReceiver: InstallReferrerReceiver
    /**
     * Set to true only by enterSearchMode and back to false only by exitSearchMode; onResume, the
     * search field's click handler and onBackPressed all branch on it.
     */
    private var inSearchMode: Boolean

    init {
        inSearchMode = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate restores saved fragments first, so a loading dialog left showing by an
        // earlier instance is found here and dismissed; its coroutine reports to the earlier
        // instance, so this one would never close it.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
            ?.dismissAllowingStateLoss()

        binding = ActivityOnboardingWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.setUpStatusBar(ContextCompat.getColor(this, R.color.MaterialBackgroundColor))

        // Created once per activity; onResume registers it and onPause unregisters it, so
        // broadcasts only reach it while the screen is in the foreground.
        installReferrerReceiver = InstallReferrerReceiver()

        binding.search.setOnEditorActionListener(OnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event == null || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // The keyboard is hidden before searching so it does not cover the results, and
                // the no-results view is cleared before the new search can show it again.
                if (binding.search.text!= null && (!binding.search.text.isBlank())) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.search.windowToken, 0)
                    hide(binding.noResults)
                    performSearch(binding.search.text.toString())
                }
                return@OnEditorActionListener true
            }
            false
        })

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Emptying or blanking the field hides the results; they only come back after
                // another submit.
                if (s.isBlank()) {
                    hide(binding.results)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.search.setOnClickListener {
            // Only the first tap switches the layout; later taps fall through because the flag is
            // already set.
            if (!inSearchMode) {
                enterSearchMode()
            }
        }

        ViewCompat.setBackgroundTintList(
                binding.login,
                ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this))
        )

        // Opens the login chooser with the "AccountLogin" action extra. This activity is not
        // finished, so coming back runs onResume's routing again.
        binding.login.setOnClickListener {
            val intent = Intent(this, AccountLoginChooserActivity::class.java)
            intent.putExtra("AccountAction", "AccountLogin")
            startActivity(intent)
        }

        // A LayoutTransition on the container animates the child visibility and layout changes
        // that enterSearchMode and exitSearchMode make inside it.
        val layoutTransition = SimpleLayoutTransition()
        layoutTransition.setStartDelay(2, 500)
        binding.transitionContainer.setLayoutTransition(layoutTransition)
    }

    override fun onResume() {
        super.onResume()

        // Any broadcast with this action makes the receiver re-read the stored install referrer.
        registerReceiver(
            installReferrerReceiver,
            IntentFilter("RD_Palermo_InstallReferrerUpdated"),
            Tools.generateReceiverFlags())

        // Each time this screen is shown, the app-wide selected event is cleared.
        EFApp.getInstance().selectedEvent = null

        try {
            // Routing: a stored profile leads to the organization screens, a signed-out user in
            // search mode keeps the login area hidden, and otherwise the login area is shown when
            // not logged in.
            val myProfile = EFAccountManager.getMyProfile(this)
            if (myProfile != null) {
                makeInvisible(binding.loginContainer)

                // Only rows whose IsActive is set and true count, so null flags are treated as
                // inactive.
                val selectedTenants = EFApp.getInstance().daoSession.selectedTenantDao.queryBuilder().where(
                    SelectedTenantDao.Properties.IsActive.isNotNull,
                    SelectedTenantDao.Properties.IsActive.eq(true)).list()

                // Collecting the ids in a set removes duplicates before the IN query below.
                val selectedTenantIds = HashSet<Long>()
                for (selectedTenant in selectedTenants) {
                    selectedTenantIds.add(selectedTenant.tenantId)
                }

                // limit(2) is enough to tell zero, one and several apart. For example, five active
                // selections return two rows and lead to MyOrgsActivity.
                val selectedTenantList = EFApp.getInstance().daoSession.tenantDao.queryBuilder().where(
                    TenantDao.Properties.IsActive.isNotNull,
                    TenantDao.Properties.IsActive.eq(true),
                    TenantDao.Properties.Id.`in`(selectedTenantIds)).limit(2).list()

                // With two or more organizations the user must choose one; AllowClose false is
                // passed, and this screen finishes so it is not left behind on the back stack.
                if (selectedTenantList.size > 1 ) {
                    val myOrgsIntent = Intent(this, MyOrgsActivity::class.java)
                    myOrgsIntent.putExtra("AllowClose", false)
                    this.startActivity(myOrgsIntent)
                    this.finish()

                } else if (selectedTenantList.size == 1) {
                    // Navigates only when the tenant can also be loaded by primary key. Otherwise,
                    // and also with zero selected tenants, a user with a profile stays here with
                    // the login area invisible.
                    val selectedTenant = selectedTenantList.firstOrNull()
                    if (selectedTenant != null &&
                        EFApp.getInstance().daoSession.tenantDao.load(selectedTenant.id) != null) {

                        // The same id is passed as both TenantID and ContextTenantID.
                        val orgIntent = Intent(this, OrgLoaderActivity::class.java)
                        orgIntent.putExtra("TenantID", selectedTenant.id)
                        orgIntent.putExtra("ContextTenantID", selectedTenant.id)
                        this.startActivity(orgIntent)
                        this.finish()
                    }
                }

            } else if(inSearchMode) {
                // Keeps the login area hidden when returning to a search that is still in
                // progress.
                makeInvisible(binding.loginContainer)

            } else if (!EFAccountManager.isLoggedIn()) {
                // If there is no profile but isLoggedIn still reports true, the login area is left
                // as it was.
                show(binding.loginContainer)
            }

        } catch (err: Exception) {
            // Any failure during routing is only logged, and the welcome screen stays as it is.
            Timber.e(err, "Exception caught while attempting to direct user to proper starting location")
        }
    }

    override fun onPause() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the call is wrapped and the exception logged.
            unregisterReceiver(installReferrerReceiver)
        } catch (err: Exception) {
            Timber.e(err, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    /**
     * Searches synchronously on the calling thread in two queries: events first, then tenants that
     * either own a matching event or match the text themselves. Results are grouped per
     * organization, and an empty outcome falls back to the preview-code lookup.
     */
    private fun performSearch(searchText: String) {
        if (!inSearchMode) {
            enterSearchMode()
        }

        // Events that ended more than a day ago are excluded. For example, at Tuesday 10:00 the
        // cutoff is Monday 10:00, so an event ending Monday 09:00 is dropped.
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DAY_OF_YEAR, -1)

        val eventQueryBuilder = EFApp.getInstance().daoSession.eventDao.queryBuilder()
        val eventQueryList = ArrayList<WhereCondition>()

        // StringTokenizer splits on whitespace, and tokens shorter than three characters are
        // ignored. "Jazz at the Park" keeps jazz, the and park and drops at, so six LIKE
        // conditions are built (name and keywords for each).
        val eventTokenizer = StringTokenizer(searchText)
        var providesKeywordForEventSearch = false
        while (eventTokenizer.hasMoreTokens()) {
            val word = eventTokenizer.nextToken()
            // Locale.ENGLISH keeps the lowercasing free of locale-specific rules such as the
            // Turkish dotless i.
            val keyword = word.lowercase(Locale.ENGLISH)
            if (keyword.length >= 3) {
                providesKeywordForEventSearch = true
                eventQueryList.add(EventDao.Properties.Name.like("%$keyword%"))
                eventQueryList.add(EventDao.Properties.SearchKeywords.like("%$keyword%"))
            }
        }

        val eventWhereConditions: Array<WhereCondition> = eventQueryList.toTypedArray()
        // Successive where calls are ANDed in greenDAO, so these base filters always apply, while
        // the keyword conditions below are ORed together.
        eventQueryBuilder.where(EventDao.Properties.IsActive.eq(true),
            EventDao.Properties.IsPreview.eq(false),
            EventDao.Properties.EndDate.gt(yesterday.time))

        // whereOr needs at least two conditions, hence the split by count. With no conditions no
        // keyword filter is added; that case is then reported as too short below, and the query
        // result is not shown.
        when {
            eventWhereConditions.size == 1 -> {
                eventQueryBuilder.where(eventWhereConditions[0])
            }
            eventWhereConditions.size == 2 -> {
                eventQueryBuilder.whereOr(eventWhereConditions[0],
                    eventWhereConditions[1])
            }
            eventWhereConditions.size > 2 -> {
                eventQueryBuilder.whereOr(eventWhereConditions[0],
                    eventWhereConditions[1],
                    *eventWhereConditions.copyOfRange(2, eventWhereConditions.size))
            }
        }
        // This order decides which two events an organization shows: the earliest start dates,
        // with ties broken by name.
        eventQueryBuilder.orderAsc(EventDao.Properties.StartDate, EventDao.Properties.Name)
        val eventSearchResults: List<Event> = eventQueryBuilder.list()
        // Collects each distinct non-null tenant id of the matching events, in the order first
        // seen.
        val tenantIds = ArrayList<Long?>()
        for (event in eventSearchResults) {
            if (event.tenantId != null && !tenantIds.contains(event.tenantId)) {
                tenantIds.add(event.tenantId)
            }
        }

        // The condition list is reused for tenants. The id IN condition is ORed with the name and
        // keyword matches, so with one keyword there are three conditions, which go through the
        // whereOr branch.
        val tenantQueryBuilder = EFApp.getInstance().daoSession.tenantDao.queryBuilder()
        eventQueryList.clear()
        eventQueryList.add(TenantDao.Properties.Id.`in`(tenantIds))
        val tenantTokenizer = StringTokenizer(searchText)
        while (tenantTokenizer.hasMoreTokens()) {
            val word = tenantTokenizer.nextToken()
            val keyword = word.lowercase(Locale.ENGLISH)
            if (keyword.length >= 3) {
                providesKeywordForEventSearch = true
                eventQueryList.add(TenantDao.Properties.Name.like("%$keyword%"))
                eventQueryList.add(TenantDao.Properties.SearchKeywords.like("%$keyword%"))
            }
        }

        val tenantWhereConditions: Array<WhereCondition> = eventQueryList.toTypedArray()
        when {
            tenantWhereConditions.size == 1 -> {
                tenantQueryBuilder.where(tenantWhereConditions[0])
            }
            tenantWhereConditions.size == 2 -> {
                tenantQueryBuilder.whereOr(tenantWhereConditions[0],
                    tenantWhereConditions[1])
            }
            tenantWhereConditions.size > 2 -> {
                tenantQueryBuilder.whereOr(tenantWhereConditions[0],
                    tenantWhereConditions[1],
                    *tenantWhereConditions.copyOfRange(2, tenantWhereConditions.size))
            }
        }

        /* Note: Always filter on IsPreview */
        tenantQueryBuilder.where(TenantDao.Properties.IsActive.eq(true),
            TenantDao.Properties.IsPreview.eq(false))
        tenantQueryBuilder.orderDesc(TenantDao.Properties.Name)
        val tenantList: List<Tenant> = tenantQueryBuilder.list()
        // The map is keyed by id so that events can find their tenant. Events whose tenant was
        // filtered out as inactive or preview find no entry and are logged below.
        val tenantHashMap = LinkedHashMap<Long?, Tenant>()
        for (tenant in tenantList) {
            tenantHashMap[tenant.id] = tenant
        }

        /* No search term was long enough to query on */
        if (!providesKeywordForEventSearch) {
            // Replaces the "[n]" placeholder in the resource text with the same minimum as the
            // length >= 3 checks above, so the two must change together. Earlier results stay on
            // screen.
            val minimumLength = "3"
            val errorSearchTermTooShort = getString(R.string.ErrorSearchTermTooShort)
            toast(errorSearchTermTooShort.replace("[n]", minimumLength))

        } else {

            val resultList = ArrayList<SearchResult>()
            // Groups events by organization and keeps at most two per card. For example, if org A
            // has matching events E1, E2 and E3 in start order, its card lists E1 and E2, and E3
            // is skipped.
            eventLoop@ for (event in eventSearchResults) {

                for (searchResult in resultList) {
                    if (searchResult.orgId == event.tenantId) {
                        if (searchResult.events.size < 2) {
                            searchResult.addEvent(event)
                        }
                        continue@eventLoop
                    }
                }

                // The first event of an organization creates its card, but only if the tenant
                // query returned that organization.
                val tenant = tenantHashMap[event.tenantId]
                if (tenant != null) {
                    resultList.add(SearchResult(tenant.id,
                        tenant.name,
                        tenant.iconUrl,
                        listOf(event)))

                } else {
                    Timber.e("Failed to locate tenant ${event.tenantId} for event ${event.id}")
                }
            }

            // Tenants that matched by name or keywords but have no listed events are added as
            // cards without events. Where they are inserted does not matter, because the list is
            // sorted next.
            outerloop@ for (tenant in tenantList) {
                for (searchResult in resultList) {
                    if (searchResult.orgId == tenant.id) continue@outerloop
                }
                resultList.add(0, SearchResult(tenant.id, tenant.name, tenant.iconUrl))
            }

            // The final order is a case-insensitive ascending sort by organization name, which
            // replaces the earlier orderings.
            resultList.sortBy { it.orgName.lowercase(Locale.ENGLISH) }

            if (resultList.isEmpty()) {
                // The whole raw search text, spaces included, is tried as a preview code.
                tryPreviewCode(searchText)
            } else {
                showSearchResults(resultList)
            }
        }
    }

    /**
     * Hides the welcome content and moves the search field to the top by swapping its BELOW rule
     * for ALIGN_PARENT_TOP. Reassigning layoutParams makes the new rules take effect.
     */
    private fun enterSearchMode() {
        inSearchMode = true
        hide(binding.welcomeContainer)
        makeInvisible(binding.loginContainer)

        val layoutParams = binding.search.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.BELOW)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        binding.search.layoutParams = layoutParams
    }

    private fun exitSearchMode() {
        // Clearing the text also fires the TextWatcher, which hides the results as well.
        binding.search.text.clear()
        inSearchMode = false
        hide(binding.results)
        hide(binding.noResults)
        show(binding.welcomeContainer)
        if (!EFAccountManager.isLoggedIn()) {
            show(binding.loginContainer)
        }

        // Puts the field back below welcomeContainer. The rule removed here must match the one
        // enterSearchMode added.
        val layoutParams = binding.search.layoutParams as RelativeLayout.LayoutParams
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.welcomeContainer)
        binding.search.layoutParams = layoutParams
    }

    /**
     * One result card: an organization plus the events listed under it.
     */
    inner class SearchResult{
        val orgId: Long
        val orgName: String
        val orgIconUrl: String?
        val events = ArrayList<Event>()
        
        constructor(orgId: Long,
                    orgName: String,
                    orgIconUrl: String?) {
            
            this.orgId = orgId
            this.orgName = orgName
            this.orgIconUrl = orgIconUrl
        }
        
        /**
         * The events are copied into this object's own ArrayList, so a later addEvent never
         * changes the caller's list, for example the read-only one from listOf.
         */
        constructor(orgId: Long,
                    orgName: String,
                    orgIconUrl: String?,
                    events: List<Event>) {

            this.orgId = orgId
            this.orgName = orgName
            this.orgIconUrl = orgIconUrl

            this.events.addAll(events)
        }

        fun addEvent(event: Event) {
            events.add(event)
        }
        
        /**
         * Throws IndexOutOfBoundsException when eventIndex is not below events.size.
         */
        fun getEvent(eventIndex : Int) : Event {
            return events[eventIndex]
        }
    }

    /**
     * Used by result-card clicks and by the install referrer. It proceeds only if the tenant row
     * exists locally; otherwise it logs and does nothing.
     */
    fun openOrg(orgId: Long) {
        val tenant = EFApp.getInstance().daoSession.tenantDao.load(orgId)
        if (tenant == null) {
            Timber.e("Unable to locate organization record")
            return
        }

        val onboardOrgIntent =
            Intent(this@WelcomeActivity, OnboardingConfirmActivity::class.java)
        onboardOrgIntent.putExtra("TenantID", orgId)
        this@WelcomeActivity.startActivity(onboardOrgIntent)
    }

    /**
     * Only text of exactly eight characters is treated as a preview code; blank text returns
     * silently, and other lengths show the no-results view.
     */
    private fun tryPreviewCode(previewCode : String) {
        if (previewCode.isBlank()) return

        val previewCodeLength = previewCode.length
        if (previewCodeLength != 8) {
            /* If code is not valid, then exit */
            show(binding.noResults)
            return
        }

        Timber.v("Performing lookup for preview code $previewCode")

        /*
         * Org preview codes always start with a '9',
         * any other code is treated as an event preview code
         */
        if (previewCode.startsWith("9")) {
            // Verify preview org id
            verifyOrgPreviewCode(previewCode)

        } else {
            try {
                // A local match on the preview code is shown at once; with no local match the code
                // is checked with the server.
                val event: Event? = EFApp.getInstance().daoSession.eventDao.queryBuilder().where(
                    EventDao.Properties.PreviewCode.isNotNull,
                    EventDao.Properties.PreviewCode.eq(previewCode)).limit(1).unique()

                if (event != null) {
                    val resultList = ArrayList<SearchResult>()
                    with(event.tenant) {
                        resultList.add(
                            SearchResult(id,
                                name,
                                iconUrl,
                                listOf(event)))
                    }

                    showSearchResults(resultList)

                } else {
                    verifyEventPreviewCode(previewCode)
                }

            } catch (err: Exception) {
                // Any exception from the lookup logs a warning and shows the no-match toast; the
                // no-results view is not shown on this path.
                Timber.w("More than one event was found matching preview code [$previewCode]")
                toast(R.string.EventCodeNoMatch)
            }
        }
    }

    /**
     * Switches visibility between the results and the no-results view, resets the scroll position,
     * and always replaces the Compose content, so an empty list also clears the old cards.
     */
    private fun showSearchResults(searchResults: List<SearchResult>) {
        if (searchResults.isEmpty()) {
            hide(binding.results)
            show(binding.noResults)

        } else {
            show(binding.results)
            binding.results.scrollTo(0, 0)
            hide(binding.noResults)
        }


        binding.results.setContent{
            LazyColumn {
                // Every card opens its organization through openOrg when clicked.
                items(searchResults) { result ->
                    ResultItem(result) { openOrg(result.orgId) }
                }
            }
        }
    }

    /**
     * The card is inset 4dp inside a Box and the 24dp circular icon is drawn over its top-left
     * corner. The card's 32dp start padding keeps the text clear of the icon.
     */
    @Composable
    fun ResultItem(item: SearchResult, onItemClicked: () -> Unit) {
        Box(modifier = Modifier
            .padding(start = 12.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth(),
            contentAlignment = Alignment.TopStart) {
            Card(
                modifier = Modifier
                    .padding(start = 4.dp, top = 4.dp)
                    .fillMaxWidth()
                    .clickable {
                        onItemClicked()
                    },
                shape = RoundedCornerShape(4.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 2.dp
                ),
                border = BorderStroke(0.5.dp, Color.Gray)
            ) {
                Column(modifier = Modifier.padding(start = 32.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)) {
                    Text(text = item.orgName)
                    for (event in item.events) {
                        Text(text = event.name ?: "")
                    }
                }
            }

            val context = LocalContext.current
            // Coil loads the icon with a circle crop. The placeholder drawable is shown while
            // loading and also when loading fails.
            val iconUrl = ImageRequest.Builder(context)
                .data(item.orgIconUrl)
                .crossfade(true)
                .transformations(CircleCropTransformation())
                .build()

            AsyncImage(
                model = iconUrl,
                contentDescription = item.orgName,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .size(24.dp)
                    .clip(CircleShape)
                    .border(1.dp, Color.Gray, CircleShape),
                placeholder = painterResource(R.drawable.org_icon_placeholder),
                error = painterResource(R.drawable.org_icon_placeholder),
                contentScale = ContentScale.Crop
            )
        }
    }

/**
 * Design-time previews render one card with zero, one or two fake events; their click handler
 * calls openOrg with id 1.
 */
@Preview(showBackground = true)
@Composable
private fun ResultItemPreview(events: List<Event> = ArrayList()) {
    ResultItem(SearchResult(1, "Test Organization", null, events)) { openOrg(1) }
}

@Preview(showBackground = true)
@Composable
private fun ResultItemPreview1Event() {
    ResultItemPreview(arrayListOf(FakeDataFactory.fakeEvent()))
}

@Preview(showBackground = true)
@Composable
private fun ResultItemPreview2Events() {
    ResultItemPreview(arrayListOf(FakeDataFactory.fakeEvent("Fake Event 1"),
        FakeDataFactory.fakeEvent("Fake Event 2")))
}

    /**
     * Shows a loading dialog under the tag that showPreviewEvent looks up and dismisses. The
     * server call runs on an IO coroutine, and the result is always handed to showPreviewEvent on
     * the main thread.
     */
    private fun verifyEventPreviewCode(previewCode: String) {
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoading))
            .show(supportFragmentManager, "LoadingDialogFragment")

        CoroutineScope(Dispatchers.IO).launch {

            var event: Event?
            try {
                val response = EventsApi.verifyPreviewEvent(this@WelcomeActivity, previewCode)
                response.success

                // The response data is parsed as a JSON string. When it includes an "organization"
                // entry, that tenant is stored if missing, and a SelectedTenant row for it is
                // inserted unless one already exists.
                val verificationResult = JSONObject(response.data as String)
                if (verificationResult.has("organization")) {
                    try {
                        val json = verificationResult.optJSONObject("organization")
                        if (json != null) {
                            val org = EFApp.getInstance().parseOrganization(json.toString(), null)
                            if (org != null && org.id != null) {
                                if (EFApp.getInstance().daoSession
                                        .tenantDao
                                        .load(org.id) == null) {

                                    EFApp.getInstance().daoSession
                                        .tenantDao
                                        .insert(org)
                                }

                                val selectedTenant = EFApp.getInstance()
                                    .daoSession
                                    .selectedTenantDao
                                    .queryBuilder()
                                    .where(
                                        SelectedTenantDao.Properties.TenantId
                                            .eq(org.id)
                                    ).unique()
                                if (selectedTenant == null) {
                                    EFApp.getInstance().daoSession.selectedTenantDao.insert(
                                        SelectedTenant(
                                            org.id,
                                            true,
                                            Date(),
                                            true,
                                            false
                                        )
                                    )
                                }
                            }
                        } else {
                            // Reached when "organization" exists but is not a JSON object; the
                            // failure is shown right away and the event is never parsed.
                            Timber.e("Failed to parse embedded organization details")
                            withContext(Dispatchers.Main) { showPreviewEvent(null) }
                            return@launch
                        }
                    } catch (err: Exception) {
                        // Errors while storing the organization are only logged, and event parsing
                        // still goes ahead.
                        Timber.e(
                            err,
                            "Failed to parse embedded organization details"
                        )
                    }
                }

                // The event is parsed from the whole response with its organizationID, which
                // optLong reads as 0 if the field is absent.
                event = EFApp.getInstance().parseAbbreviatedEvent(
                    verificationResult,
                    verificationResult.optLong("organizationID")
                )
            } catch (err: java.lang.Exception) {
                Timber.e(
                    err,
                    "Exception caught while attempting to parse preview event verification response"
                )
                // Any failure in the call or parsing ends as a null event, which showPreviewEvent
                // reports as a load error.
                event = null
            }

            withContext(Dispatchers.Main) { showPreviewEvent(event) }
        }
    }

    fun showPreviewEvent(event: Event?) {
        // The dialog is dismissed only while it is attached to an activity;
        // dismissAllowingStateLoss avoids an exception after the state has been saved.
        val loadingDialogFragment =
            supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
                    as LoadingDialogFragment?
        if (loadingDialogFragment != null && loadingDialogFragment.activity != null) {
            loadingDialogFragment.dismissAllowingStateLoss()
        }

        // Success shows a single card with the one event; failure shows the no-results view and a
        // long error toast.
        if (event != null) {
            val resultList = ArrayList<SearchResult>()
            with(event.tenant) {
                resultList.add(
                    SearchResult(
                        id,
                        name,
                        iconUrl,
                        listOf(event)))
            }

            showSearchResults(resultList)

        } else {
            show(binding.noResults)
            toast(R.string.ErrorUnableToLoadPreviewEvent, Toast.LENGTH_LONG)
        }
    }

    /**
     * Same flow as verifyEventPreviewCode, but for organizations. A response that is not
     * successful, or data that is not a String, gives a null tenant.
     */
    private fun verifyOrgPreviewCode(previewCode: String) {
        LoadingDialogFragment.newInstance(getString(R.string.DialogMessageLoading))
            .show(supportFragmentManager, "LoadingDialogFragment")

        CoroutineScope(Dispatchers.IO).launch {

            var tenant: Tenant?
            try {
                val response =
                    OrganizationsApi.verifyPreviewOrganizationContent(this@WelcomeActivity, previewCode)

                tenant = if (response.success)
                    EFApp.getInstance().parseOrganization(response.data as? String, previewCode)
                else
                    null

            } catch (err: Exception) {
                Timber.e(err,"Exception caught while attempting to parse preview org verification response")
                tenant = null
            }

            withContext(Dispatchers.Main) { showPreviewOrg(previewCode, tenant) }
        }
    }

    fun showPreviewOrg(previewCode: String, tenant: Tenant?) {
        val loadingDialogFragment =
            supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
                    as LoadingDialogFragment?
        if (loadingDialogFragment != null && loadingDialogFragment.activity != null) {
            loadingDialogFragment.dismissAllowingStateLoss()
        }

        // The preview code is stored on the tenant and written with update. The card is shown
        // without events, and tapping it goes through openOrg, which needs the tenant row to
        // exist.
        if (tenant != null) {
            tenant.previewCode = previewCode
            EFApp.getInstance().daoSession.tenantDao.update(tenant)

            val resultList = ArrayList<SearchResult>()
            with (tenant){
                resultList.add(SearchResult(id, name, iconUrl))
            }

            showSearchResults(resultList)

        } else {
            show(binding.noResults)
            toast(R.string.ErrorUnableToLoadPreviewEvent, Toast.LENGTH_LONG)
        }
    }

    /**
     * The intent's contents are ignored; each broadcast simply re-reads the referrer saved in
     * SettingsManager.
     */
    inner class InstallReferrerReceiver : BroadcastReceiver(){
        override fun onReceive(ctx: Context, intent: Intent) {
            checkInstallReferrer()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In search mode, Back returns to the welcome layout instead of leaving the screen.
        if (inSearchMode) {
            exitSearchMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reads the saved referrer and, for each utm_content=org_<id> part, opens that organization.
     * The referrer is cleared only after its id parses.
     */
    private fun checkInstallReferrer() {
        Timber.v("Checking install referrer...")
        var installReferrer = SettingsManager.getInstallReferrer(this)
        if (!installReferrer.isNullOrBlank()) {
            Timber.v("Install referrer: $installReferrer")

            // An encoded ampersand before utm means the whole string is URL-encoded, so it is
            // decoded once. For example, utm_source%3Dx%26utm_content%3Dorg_42 becomes
            // utm_source=x&utm_content=org_42.
            if (installReferrer.contains("%26utm")) {
                try {
                    installReferrer = URLDecoder.decode(installReferrer, "UTF-8")
                } catch (err: UnsupportedEncodingException) {
                    Timber.e(err, "Unsupported encoding")
                }
            }

            if (installReferrer != null) {
                val parts =
                    installReferrer.split('&').dropLastWhile { it.isEmpty() }
                for (part in parts) {
                    if (part.startsWith("utm_content=org_")) {
                        val orgIdString = part.replace("utm_content=org_", "")
                        try {
                            // From utm_content=org_42, the id 42 is parsed and opened. A
                            // non-numeric id throws NumberFormatException, which is logged, and
                            // the referrer stays saved.
                            val orgId = orgIdString.toLong()
                            Timber.d("Selecting organization ID from install referrer: $orgId")
                            SettingsManager.clearInstallReferrer(this)
                            openOrg(orgId)
                        } catch (err: java.lang.Exception) {
                            Timber.e(err, "Failed to parse organization ID from install referrer")
                        }
                    }
                }
            }
        }
    }
}
