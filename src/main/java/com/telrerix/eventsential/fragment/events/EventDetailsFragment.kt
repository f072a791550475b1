/*
 * Shows the details of the event that EFApp currently has selected: logo, title, date and
 * location, description, secondary photo and a list of the event's active information items. The
 * list leaves out any item that already has its own navigation menu entry. Each row opens a feed,
 * an HTML page, a web URL or a detail screen, depending on the item's type and content. setUpView
 * builds everything from local data each time the fragment resumes. It runs again whenever
 * LoadCompletedReceiver hears that the selected event finished loading. The receiver is registered
 * in onResume and unregistered in onPause, so it only redraws while the view exists.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventInfoDetailActivity
import com.telrerix.eventsential.activity.shared.FeedActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.databinding.FragmentEventdetailsBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Information
import com.telrerix.eventsential.greendao.dao.InformationDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.appendAuthToken
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.isVisible
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools

import java.util.ArrayList
import java.util.Formatter

import timber.log.Timber

class EventDetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view hierarchy is not held after it
     * is torn down.
     */
    private var _binding: FragmentEventdetailsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Created in onActivityCreated, which runs before onResume registers it, so it is initialized
     * before onResume and onPause use it.
     */
    private lateinit var loadCompletedReceiver: LoadCompletedReceiver
    /**
     * Backing buffer for formatter. Formatter appends to it on every call, so setUpView clears it
     * before each use.
     */
    private val formatterSb = StringBuilder()
    private val formatter = Formatter(formatterSb)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentEventdetailsBinding.inflate(inflater, container, false)
        val root = binding.root

        // Tapping the description or the optional "more" view opens the same full-details screen.
        binding.description.setOnClickListener { openDetails() }
        binding.more?.setOnClickListener { openDetails() }

        return root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A single instance is kept so onPause can unregister the exact object that onResume
        // registered.
        loadCompletedReceiver = LoadCompletedReceiver()
    }

    override fun onStart() {
        super.onStart()
        // Logs a view each time the fragment becomes visible again, not only on first creation.
        EFApp.instance.getSelectedEvent()?.let { event -> Analytics.logView_eventDetails(event) }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { act ->
            act.registerReceiver(
                loadCompletedReceiver,
                IntentFilter("RD_Palermo_EventLoaded"),
                Tools.generateReceiverFlags()
            )
        }
        // Rebuilds the whole screen on every resume, so data changed while the fragment was paused
        // is shown.
        setUpView()
    }

    override fun onPause() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // That happens when onResume had no activity to register with, so the exception is
            // caught and logged.
            activity?.unregisterReceiver(loadCompletedReceiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setUpView() {
        // Returns without drawing anything when the fragment is detached or no event is selected.
        val ctx = activity ?: return
        val selectedEvent = EFApp.instance.getSelectedEvent() ?: return

        val screenWidth = Tools.getScreenWidth(ctx)

        with(selectedEvent) {
            logoUrl.let {
                // A literal "null" string is treated like a missing URL, so a logoUrl of "null"
                // hides the logo instead of starting a load.
                if (!it.isNullOrBlank() && logoUrl != "null") {
                    PicassoHttp.getInstance(ctx)
                        ?.load(logoUrl.withMaxSize(screenWidth))
                        ?.into(binding.logo)
                } else {
                    binding.logo.hide()
                }
            }

            binding.title.showText(name)

            // Without this reset, the Formatter would append the new date text after the previous
            // call's text each time setUpView runs again.
            formatterSb.setLength(0)
            binding.dateAndLocation.text = Tools.fromHtml(
                Tools.generateDateAndLocationStringForEvent(
                    ctx,
                    formatter,
                    this,
                    3
                )
            )

            binding.description.showText(aboutContent?.trim())
            // Only in phone mode: after layout, the "more" view is shown if any line of the
            // description is ellipsized. For example, a description clipped on its last visible
            // line gives getEllipsisCount > 0 for that line, which shows it. The check waits for a
            // layout pass because the Layout object is null until the text has been measured.
            if (!EFApp.instance.isTabletMode && binding.description.isVisible()) {
                binding.description.viewTreeObserver?.addOnGlobalLayoutListener {
                    try {
                        val layout = binding.description.layout
                        layout?.let {
                            var showReadMore = false
                            for (i in 0 until it.lineCount) {
                                if (it.getEllipsisCount(i) > 0) {
                                    showReadMore = true
                                }
                            }
                            binding.more?.showIf(showReadMore)
                        }
                    } catch (e: Exception) {
                        Timber.e(
                            e,
                            "Failed to determine whether the description field is ellipsized"
                        )
                    }
                }
            }

            binding.secondaryPhoto?.let { iv ->
                secondaryImageUrl.let {
                    // Same "null"-string guard as the logo. The loading placeholder is shown until
                    // Picasso delivers the image.
                    if (!it.isNullOrBlank() && secondaryImageUrl != "null") {
                        PicassoHttp.getInstance(ctx)
                            ?.load(secondaryImageUrl.withMaxSize(screenWidth))
                            ?.placeholder(R.drawable.photo_loading_placeholder)
                            ?.into(iv)
                        iv.show()
                    } else {
                        iv.makeInvisible()
                    }
                }
            }

            // Loads only active information rows for the selected event, sorted by name. With no
            // selected event it queries event id 0L.
            val eventInfo = EFApp.instance.daoSession.informationDao.queryBuilder().where(
                (InformationDao.Properties.EventId.eq(EFApp.instance.getSelectedEvent()?.id ?: 0L)),
                (InformationDao.Properties.IsActive.eq(true))
            ).orderAsc(InformationDao.Properties.Name).list()

            var displayedMenuItems: ArrayList<Information>? = null
            // Elvis binds tighter than the comparison, so this reads (size or 0) > 0. A null or
            // empty result leaves displayedMenuItems null.
            if (eventInfo?.size ?: 0 > 0) {
                displayedMenuItems = ArrayList(eventInfo)
                // Drop info items that already have their own entry in the event menu
                try {
                    val toPurge = ArrayList<Information>()
                    // One prepared query is reused for every item. setParameter(0, …) replaces the
                    // placeholder 0L with each item id, so a non-null unique() means some
                    // navigation menu item already points at that information item.
                    val queryBuilder = EFApp.instance.daoSession.navMenuItemDao
                        .queryBuilder()
                        .where(NavMenuItemDao.Properties.EventItemId.eq(0L))
                        .build()
                        .forCurrentThread()
                    displayedMenuItems.forEach {
                        queryBuilder.setParameter(0, it.id)
                        if (queryBuilder.unique() != null) toPurge.add(it)
                    }
                    // Matches are removed after the loop instead of inside forEach, which avoids
                    // changing the list while iterating it. If any query throws, nothing is
                    // removed and every item is still shown.
                    displayedMenuItems.removeAll(toPurge)
                } catch (e: java.lang.Exception) {
                    Timber.e(e, "Exception while attempting to remove items that are already present in the event menu")
                }
            }

            if (displayedMenuItems != null && displayedMenuItems.size > 0) {
                // The container is cleared first so rows are not duplicated when setUpView runs
                // again from onResume or the load broadcast.
                binding.eventInfoContainer?.removeAllViews()
                // The RelativeLayout cast assumes the item layout's root is a RelativeLayout;
                // otherwise the cast throws.
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (item in displayedMenuItems) {
                    val infoItemLayout =
                        inflater.inflate(
                            R.layout.listitem_eventdetails_infoitem,
                            binding.innerContainer,
                            false
                        ) as RelativeLayout
                    val labelTV = infoItemLayout.findViewById<TextView>(R.id.label)
                    val arrowIcon = infoItemLayout.findViewById<ImageView?>(R.id.selectionArrow)
                    labelTV.showText(item.name)
                    labelTV.let {
                        if (EFApp.instance.isTabletMode) {
                            // Tablet mode puts the branding color behind the label; in every mode
                            // the optional arrow is tinted with it.
                            it.setBackgroundColor(this@EventDetailsFragment.brandingColor)
                        }
                    }
                    arrowIcon?.let {
                        it.setColorFilter(this@EventDetailsFragment.brandingColor)
                    }
                    // Each row's click target is chosen in order: an RSS type opens the feed
                    // screen, a WYSIWYG type opens HTML content, a usable contentUrl opens a web
                    // page, and otherwise the info detail screen opens by id. The type comparison
                    // ignores case.
                    if (item.informationType != null && item.informationType.equals("RSS", ignoreCase = true)) {
                        // The values needed on click are stored as view tags, so each listener
                        // reads back the data bound to its own row.
                        infoItemLayout.setTag(R.id.content, item.extractedContent)
                        infoItemLayout.setTag(R.id.itemId, item.id)
                        infoItemLayout.setTag(R.id.name, item.name)
                        infoItemLayout.setOnClickListener { view ->
                            if (activity == null) return@setOnClickListener

                            try {
                                val textContent = view.getTag(R.id.content) as? String
                                val itemId = view.getTag(R.id.itemId) as? Long
                                val name = view.getTag(R.id.name) as? String
                                // Either the feed JSON or the id is enough to open the feed. The
                                // JSON travels through ContentStash instead of the Intent, while
                                // the id and name go as extras.
                                if (textContent != null || itemId != null) {
                                    val intent = Intent(activity, FeedActivity::class.java)
                                    ContentStash.setActiveFeedJson(textContent)
                                    intent.putExtra("InfoID", itemId)
                                    intent.putExtra("Name", name)
                                    startActivity(intent)
                                } else {
                                    activity?.let {
                                        it.toast(
                                            getString(R.string.ErrorUnableToLoadItem),
                                            Toast.LENGTH_LONG
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to open info item")
                                activity?.let {
                                    it.toast(
                                        getString(R.string.ErrorUnableToLoadItem),
                                        Toast.LENGTH_LONG
                                    )
                                }
                            }
                        }
                    } else if (item.informationType != null && item.informationType.equals("WYSIWYG", ignoreCase = true)) {
                        infoItemLayout.setTag(R.id.content, item.aboutContent)
                        infoItemLayout.setTag(R.id.webViewTitle, item.name)
                        infoItemLayout.setOnClickListener { view ->
                            try {
                                val textContent = view.getTag(R.id.content) as? String
                                val name = view.getTag(R.id.webViewTitle) as? String
                                // A row with null content does nothing on tap, with no toast. HTML
                                // text goes through ContentStash and only the type and title are
                                // put in the Intent.
                                if (textContent != null) {
                                    val intent = Intent(activity, WebViewActivity::class.java)
                                    ContentStash.setActiveTextBlob(textContent)
                                    intent.putExtra("ContentType", "HTML")
                                    intent.putExtra("Title", name)
                                    startActivity(intent)
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Unable to open info item")
                                activity?.let {
                                    it.toast(
                                        getString(R.string.ErrorUnableToLoadURL),
                                        Toast.LENGTH_LONG
                                    )
                                }
                            }
                        }
                    } else {
                        item.contentUrl.let {
                            if (!it.isNullOrBlank() && item.contentUrl != "null") {
                                infoItemLayout.setTag(R.id.webViewUrl, item.contentUrl)
                                infoItemLayout.setTag(R.id.webViewTitle, item.name)
                                infoItemLayout.setOnClickListener { view ->
                                    val activity = activity ?: return@setOnClickListener

                                    try {
                                        var webViewUrl = view.getTag(R.id.webViewUrl) as? String
                                        val webViewTitle = view.getTag(R.id.webViewTitle) as? String
                                        if (webViewUrl != null) {
                                            if (!webViewUrl.startsWith("http")) {
                                                webViewUrl = "http://$webViewUrl"
                                            }
                                            // The == true comparison treats a null isGateway as
                                            // false, so only flagged gateway links get the auth
                                            // token appended.
                                            if (item.isGateway == true) {
                                                webViewUrl = webViewUrl.appendAuthToken(activity)
                                            }
                                            val intent = Intent(activity, WebViewActivity::class.java)
                                            intent.putExtra("ContentType", "URL")
                                            intent.putExtra("URL", webViewUrl)
                                            intent.putExtra("Title", webViewTitle)
                                            startActivity(intent)
                                        } else {
                                            activity.toast(
                                                getString(R.string.ErrorUnableToLoadURL),
                                                Toast.LENGTH_LONG
                                            )
                                        }
                                    } catch (e: Exception) {
                                        Timber.w(e, "Unable to open info item")
                                        ctx.toast(getString(R.string.ErrorUnableToLoadURL), Toast.LENGTH_LONG)
                                    }
                                }
                            } else {
                                // The bare id is used as the tag here, unlike the keyed tags of
                                // the other branches. The listener reads it back with view.tag.
                                infoItemLayout.tag = item.id
                                infoItemLayout.setOnClickListener { view ->
                                    val activity = activity ?: return@setOnClickListener
                                    try {
                                        val itemId = view.tag as? Long
                                        if (itemId != null) {
                                            val intent =
                                                Intent(activity, EventInfoDetailActivity::class.java)
                                            intent.putExtra("InfoID", itemId)
                                            startActivity(intent)
                                        } else {
                                            activity.toast(getString(R.string.ErrorUnableToLoadItem))
                                        }
                                    } catch (e: Exception) {
                                        Timber.w(e, "Unable to open info item")
                                        activity.toast(getString(R.string.ErrorUnableToLoadItem))
                                    }
                                }
                            }
                        }
                    }
                    binding.eventInfoContainer?.addView(infoItemLayout)
                }
                // Dividers are configured after all rows have been added, so they reflect the
                // final child list.
                binding.eventInfoContainer?.show()
                binding.eventInfoContainer?.configureDividers()
            } else {
                // With no displayable items, both the list and its header are hidden.
                binding.eventInfoContainer?.hide()
                binding.eventInfoHeader.hide()
            }
        }
    }

    /**
     * Opens the same detail activity as a plain info row. Here it passes the event id as
     * ContextEventID along with an InfoID of -1L, whereas rows pass a real info id.
     */
    private fun openDetails() {
        val act = activity ?: return
        EFApp.instance.getSelectedEvent()?.id?.let { selectedEventID ->
            val intent = Intent(act, EventInfoDetailActivity::class.java)
            // Nothing opens when no event is selected or the selected event has no id.
            intent.putExtra("ContextEventID", selectedEventID)
            intent.putExtra("InfoID", -1L)
            startActivity(intent)
        }
    }

    /**
     * Inner class so it can call setUpView and reach the fragment's activity directly.
     */
    inner class LoadCompletedReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            EFApp.instance.getSelectedEvent()?.let { selectedEvent ->
                val eventID = intent.getLongExtra("EventID", 0)
                if (selectedEvent.id != null && eventID == selectedEvent.id) {
                    // The screen is redrawn even when loading failed, so whatever data is stored
                    // locally is still shown.
                    setUpView()
                    // A missing Success extra counts as failure and shows the update-failed toast.
                    if (!intent.getBooleanExtra("Success", false)) {
                        activity?.let {
                            it.toast(R.string.EventUpdateFailed)
                        }
                    }
                }
            }
        }
    }
}
