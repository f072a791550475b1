/*
 * Shows the detail screen for one custom list item and its related content. The item is loaded
 * lazily by the id from the fragment arguments, and only the fields its list definition names in
 * includedFields are shown. onActivityCreated prepares tinted drawables, the child-session query
 * and the list definition. onResume registers a broadcast receiver for that list and calls
 * loadDetails, which fills the header, dates, tags, contact rows, the selection toggle and each
 * related section that relatedItemTypes names. Every related section filters the shared
 * relatedItems map of id to type, which populateRelatedItemsLookup builds.
 */
package com.telrerix.eventsential.fragment.shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.LongSparseArray
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.RelatedContentListActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentCustomListDetailBinding
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.dialog.ShareFormatDialog
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.EventItemType
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.greendao.dao.EventItemTypeDao
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.HandoutDao
import com.telrerix.eventsential.greendao.dao.NavMenuItemDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.greendao.dao.TenantResourceDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.configureDividers
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.removeHidden
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showIfNot
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import com.telrerix.eventsential.util.export.CustomListItemExporter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import kotlin.math.min
import kotlin.math.roundToInt
import org.greenrobot.greendao.query.Query
import org.json.JSONArray
import timber.log.Timber

/**
 * Inherits brandingColor, updateCustomItemSelection, loadRelatedCustomItems and openAccessDeniedUI
 * from ContentDetailFragment. The lifecycle order matters: onCreate reads itemId, onCreateView
 * creates the binding, onActivityCreated loads listDefinition and the drawables, and onResume
 * calls loadDetails. loadDetails stops with an error toast when either the item or the list
 * definition is missing, so both must be resolvable before the screen shows anything.
 */
class CustomContentDetailFragment : ContentDetailFragment() {
    /** Item identifier.  */
    internal var itemId: Long = 0
    /** List definiton.  */
    private var listDefinition: CustomListDefinition? = null
    /**
     * Holds the view binding only between onCreateView and onDestroyView; outside that window it
     * is null.
     */
    private var _binding: FragmentCustomListDetailBinding? = null
    /**
     * Cache for the database row returned by the item getter; setItemId clears it so the next
     * access loads the newly chosen item.
     */
    private var _item: CustomListItem? = null

    /**
     * Non-null view of _binding. Reading it before onCreateView or after onDestroyView throws a
     * NullPointerException, so loadDetails, the related loaders and setItemId must only run while
     * the view exists.
     */
    private val binding get() = _binding!!

    /** User time zone.  */
    private var userTimeZone: TimeZone? = null
    /** User roles.  */
    private val userRoles = HashSet<String>()
    /** Date style.  */
    private var dateStyle: Constants.DateStyle = Constants.DateStyle.NONE
    /** Date formatter.  */
    private var f: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    /**
     * Produces only the weekday name for related session rows. It keeps the device's default time
     * zone, while the date and time formats built in loadRelatedSessions are switched to the
     * effective zone.
     */
    private val dfDayOfWeek: SimpleDateFormat = SimpleDateFormat("E", Locale.getDefault())
    /** Default time zone.  */
    private var defaultTimeZone: TimeZone = TimeZone.getDefault()

    /**
     * Maps each related item id to its type string: "Session", "Speaker", "Exhibitor", "Custom" or
     * "Handout". populateRelatedItemsLookup replaces it with a new map, and each related section
     * keeps only the entries whose value matches its own type.
     */
    private var relatedItems = HashMap<Long, String>()

    /**
     * Loads the item from the custom list item table on first access and keeps it in _item. When
     * the load returns null nothing is cached, so each later access queries the database again.
     */
    private val item: CustomListItem?
        get() {
            if(_item == null) _item = EFApp.getInstance().daoSession.customListItemDao.load(itemId)
            return _item
        }

    /** Hide times.  */
    private var hideTimes: Boolean = false
    /** Override time zone.  */
    private var overrideTimeZone: TimeZone? = null
    /**
     * Collective term for sub-sessions, read from the application when the fragment is
     * constructed. The original form fills the confirm dialog text and the relationship label on
     * parent rows.
     */
    private val childSessionsLabel = EventTerminologyHelper.getSubSessionNameCollective(EFApp.getInstance())
    /**
     * Lowercase copy that fills the [sub-sessions] placeholder in the child-session count line of
     * parent rows.
     */
    private val childSessionsLabelLowercase = childSessionsLabel.lowercase(Locale.getDefault())
    /**
     * Checked by every related loader before it calls populateRelatedItemsLookup. That method sets
     * the flag to true only on its path where the item has no parseable related ids.
     */
    private var hasPopulatedRelatedItems = false
    /** Unselected icon.  */
    private var customUnselected: Drawable? = null
    /** Selected icon.  */
    private var customSelected: Drawable? = null
    /**
     * Schedule icons for related sessions that are not parents. onActivityCreated tints the
     * selected one with the branding color.
     */
    private var sessionUnselected: Drawable? = null
    private var sessionSelected: Drawable? = null
    /**
     * Icons for related sessions whose relationshipType is "Parent". They are swapped after the
     * confirm dialog in onRelatedSessionSelected.
     */
    private var parentSessionUnselected: Drawable? = null
    private var parentSessionSelected: Drawable? = null
    // Exhibitor toggle state
    private var exhibitorUnselected: Drawable? = null
    private var exhibitorSelected: Drawable? = null
    /**
     * Icon for interest level 2. The exhibitor toggle cycles through levels 0, 1 and 2, then back
     * to 0.
     */
    private var exhibitorVisited: Drawable? = null
    /**
     * Both lock drawables come from the same resource and are mutated in onActivityCreated. This
     * lets the unselected one take the default agenda toggle color while the selected one takes
     * the branding color.
     */
    private var lockUnselected: Drawable? = null
    private var lockSelected: Drawable? = null
    /**
     * Tinted once and reused: the three contact rows and every related row set this same Drawable
     * instance on their disclosure ImageView.
     */
    private var disclosureArrow: Drawable? = null
    /**
     * Built once in onActivityCreated. loadRelatedSessions fills parameter 0 with each parent
     * session's id before listing its children.
     */
    private var qryChildSessions: Query<Session>? = null

    /**
     * Kept from onCreateOptionsMenu so that updateMenuItems can change item visibility after
     * loadDetails. It is null until the menu has been created.
     */
    private var menu: Menu? = null
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, always with the
     * activity as the receiving context.
     */
    private var receiver: UpdateReceiver? = null

    /**
     * getLong returns 0 when the "id" argument is absent, and itemId then stays 0.
     * setHasOptionsMenu makes the host call onCreateOptionsMenu, which is where the share and
     * calendar actions come from.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.run {
            itemId = getLong("id")
        }

        receiver = UpdateReceiver()

        setHasOptionsMenu(true)
    }

    /**
     * Inflates the binding and wires the three contact rows. Each handler re-reads the item at
     * click time and returns without action when its field is null or blank, so a row that
     * loadDetails hid still carries a harmless listener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCustomListDetailBinding.inflate(inflater, container, false)
        val v = binding.root

        binding.phoneRow.setOnClickListener {
            val item = item ?: return@setOnClickListener
            val phone = item.phone ?: return@setOnClickListener
            if(phone.isBlank()) return@setOnClickListener

            try {
                // A number without the tel: scheme gets it prepended. ACTION_DIAL then opens the
                // dialer with the number filled in rather than placing the call.
                var u = phone
                if(!phone.startsWith("tel:")){
                    u = "tel:$phone"
                }
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(u))
                startActivity(intent)
            }
            catch (e:Exception){
                // startActivity throws ActivityNotFoundException when no app handles the dial
                // intent. That case and Uri parsing failures both end in the same toast.
                Timber.w(e, "Unable to parse phone number")
                activity?.run{ Extensions.toast(this, R.string.ErrorUnableToDialNumber) }
            }
        }

        binding.emailRow.setOnClickListener {
            val item = item ?: return@setOnClickListener
            val email = item.email ?: return@setOnClickListener
            if(email.isBlank()) return@setOnClickListener

            // The inner try only covers building the mailto Uri, and a null mailto afterwards
            // leads to the error toast. The outer try catches startActivity failures, such as no
            // app that can view mailto links.
            var mailto: Uri? = null
            try {
                try {
                    var u = email
                    if(!email.startsWith("mailto:")) {
                        u = "mailto:$email"
                    }
                    mailto = Uri.parse(u)
                }
                catch (e: Exception){
                    Timber.w(e, "Unable to parse email address")
                }

                if(mailto != null) {
                    val emailIntent = Intent(Intent.ACTION_VIEW, mailto)
                    startActivity(emailIntent)
                }
                else{
                    activity?.run{ Extensions.toast(this, R.string.ErrorUnableToLoadEmail) }
                }
            }
            catch (e:Exception){
                Timber.w(e, "Unable to open a new email message")
                activity?.run{ Extensions.toast(this, R.string.ErrorUnableToLoadEmail) }
            }
        }

        binding.websiteRow.setOnClickListener {
            val item = item ?: return@setOnClickListener
            var url = item.websiteUrl ?: return@setOnClickListener
            if(url.isBlank()) return@setOnClickListener

            try {
                if (!url.startsWith("http")) {
                    url = "http://$url"
                }

                // Tools.shouldOpenUrlInExternalBrowser chooses between the system browser via
                // ACTION_VIEW and the in-app WebViewActivity. WebViewActivity is given the
                // ContentType "URL" and the URL extra.
                if (Tools.shouldOpenUrlInExternalBrowser(url)) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(browserIntent)
                } else {
                    val i = Intent(activity, WebViewActivity::class.java)
                    i.putExtra("ContentType", "URL")
                    i.putExtra("URL", url)
                    startActivity(i)
                }
            } catch (e: Exception) {
                Timber.w(e, "Unable to open website")
                val activity = activity ?: return@setOnClickListener
                Extensions.toast(activity, getString(R.string.ErrorUnableToLoadURL))
            }
        }

        return v
    }

    /**
     * Runs once the activity exists and before onResume. It loads and tints the drawables, builds
     * the child-session query and loads listDefinition. onResume depends on listDefinition to
     * register the receiver, and loadDetails depends on all three.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity ?: return

        // A failure anywhere in the drawable setup is logged and the rest of the method still
        // runs. Drawables that were not yet assigned stay null, and setting a null drawable leaves
        // that icon empty.
        try {
            customUnselected = AppCompatResources.getDrawable(activity, R.drawable.custom_unselected)
            customSelected = AppCompatResources.getDrawable(activity, R.drawable.custom_selected)
            sessionUnselected = AppCompatResources.getDrawable(activity, R.drawable.schedule_unselected)
            sessionSelected = AppCompatResources.getDrawable(activity, R.drawable.schedule_selected)
            parentSessionUnselected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_unselected)
            parentSessionSelected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_selected)
            exhibitorUnselected = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_unselected)
            exhibitorSelected = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_selected)
            exhibitorVisited = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_visited)
            // mutate gives each lock drawable its own state. The two different color filters
            // applied below therefore do not overwrite each other through the shared constant
            // state of the resource.
            lockUnselected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()
            lockSelected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()

            // Setup brand specific colors
            customSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            // Only the selected variants take the branding color; unselected icons keep their
            // resource colors, except the unselected lock, which is tinted separately.
            sessionSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            parentSessionSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            exhibitorSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            lockUnselected?.setColorFilter(ContextCompat.getColor(activity, R.color.DefaultAgendaToggleColor), PorterDuff.Mode.SRC_ATOP)
            lockSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            disclosureArrow = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)
            disclosureArrow?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

            binding.websiteDisclosure.setImageDrawable(disclosureArrow)
            binding.phoneDisclosure.setImageDrawable(disclosureArrow)
            binding.emailDisclosure.setImageDrawable(disclosureArrow)
        } catch (e: Exception) {
            Timber.e(e, "Failed to set up branded drawables")
        }

        // ParentSessionId.eq(0) is parameter 0 and serves only as a placeholder.
        // loadRelatedSessions replaces it with a parent session's id, so the query then returns
        // that parent's active children ordered by start time, then name.
        qryChildSessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.ParentSessionId.eq(0), SessionDao.Properties.IsActive.eq(true)) // No parent session (first level) and active
            .orderAsc(SessionDao.Properties.StartTime, SessionDao.Properties.Name) // Order by start time, then name.
            .build()

        // Without an item, listDefinition stays null. onResume then skips registering the
        // receiver, and loadDetails shows the load error.
        val item = item ?: return

        if (item.listDefinitionId != null){
            // A null listDefinitionId also leaves listDefinition null, with the same effect as a
            // missing item.
            listDefinition = EFApp.getInstance().daoSession.customListDefinitionDao.load(item.listDefinitionId)
        }
    }

    /**
     * Each resume registers the receiver and reloads from the database, so returning to this
     * screen always shows current data.
     */
    override fun onResume() {
        super.onResume()

        val listDefinition = listDefinition
        if(listDefinition != null) {
            val activity = activity
            if (activity != null) {
                // Builds the broadcast action for this list. For example, a definition id of 42
                // gives the action RD_CustomListID_42.
                var re = "RD_CustomListID_[id]"
                re = re.replace("[id]", listDefinition.id)
                // This registration is paired with unregisterReceiver in onPause, which checks
                // listDefinition in the same way.
                activity.registerReceiver(
                    receiver,
                    IntentFilter(re),
                    Tools.generateReceiverFlags()
                )
            }
        }

        loadDetails()
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, for
     * example when activity was null during onResume. The catch logs it so that super.onPause
     * still runs.
     */
    override fun onPause() {
        try {
            if(listDefinition != null) {
                val activity = activity
                if (activity != null) {
                    activity.unregisterReceiver(receiver)
                }
            }
        } catch (e: Exception) {
            Timber.e(e,"Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not kept alive. Reads of binding then
     * throw until onCreateView runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Rebuilds every section from the database. It is called from onResume, from the update
     * receiver, from non-parent session toggles and from the parent-session dialog. Everything
     * from loading the item through loading related items sits in one try, so an exception partway
     * leaves later sections as they were and is only logged. The divider fix and updateMenuItems
     * run after the try either way.
     */
    fun loadDetails() {
        val activity = activity ?: return
        try {
            val item = item
            if (item == null) {
                Timber.e("Failed to load custom list item $itemId")
                Extensions.toast(activity, getString(R.string.ErrorUnableToLoadNonspecific))
                return
            }
            val listDefinition = listDefinition
            if (listDefinition == null) {
                Timber.e("Failed to load list definition for list ID ${item.listDefinitionId}")
                Extensions.toast(activity, getString(R.string.ErrorUnableToLoadNonspecific))
                return
            }
            // includedFields is a pipe-separated list such as "Name|Date|Phone" turned into a set.
            // A null list yields an empty set, which hides every optional field below.
            val includedFields =
                if (listDefinition.includedFields != null) listDefinition.includedFields.split("|").toSet() else HashSet()

            // Determine default time zone
            val selectedEvent = EFApp.getInstance().selectedEvent
            // The selected event's time zone comes first. Otherwise a nonblank zone id from the
            // definition is used, and otherwise the device zone. TimeZone.getTimeZone returns GMT
            // for an id it does not recognise.
            defaultTimeZone = selectedEvent?.timeZone
                ?: if (listDefinition.defaultTimeZone != null && listDefinition.defaultTimeZone
                        .isNotBlank()
                ) {
                    TimeZone.getTimeZone(listDefinition.defaultTimeZone)
                } else {
                    TimeZone.getDefault()
                }

            // Determine override time zone.
            if (item.overrideTimeZone != null) {
                // Only assigned when the item has an override. When set, it takes precedence over
                // defaultTimeZone for the main date line and for related session times.
                overrideTimeZone = TimeZone.getTimeZone(item.overrideTimeZone)
            }

            // Determine user's time zone & roles
            userTimeZone = TimeZone.getDefault()
            // Roles are rebuilt on every load from Tools.getUserRoles for the selected event and
            // stay empty without one. They decide which restricted related sessions and child
            // sessions the user can open or see.
            userRoles.clear()
            if (selectedEvent != null) {
                userRoles.addAll(Tools.getUserRoles(selectedEvent.id))
            }

            // Determine date style
            if (includedFields.contains("Date")) {
                // dateStyle and the formatter f are only recomputed when "Date" is included.
                // Otherwise the date line is hidden below and no date is formatted with them.
                dateStyle = when (listDefinition.dateStyle) {
                    "Date" -> Constants.DateStyle.DATE
                    "DateTime" -> Constants.DateStyle.DATETIME
                    "Span" -> Constants.DateStyle.SPAN
                    else -> Constants.DateStyle.NONE
                }

                // Configure date formatters.
                f = when (dateStyle) {
                    // DATE gives a long date only. DATETIME gives a long date plus a short time,
                    // in the device locale.
                    Constants.DateStyle.DATE -> DateFormat.getDateInstance(
                        DateFormat.LONG,
                        Locale.getDefault()
                    )
                    Constants.DateStyle.DATETIME -> DateFormat.getDateTimeInstance(
                        DateFormat.LONG,
                        DateFormat.SHORT,
                        Locale.getDefault()
                    )
                    // With hideTimes at its initial false, SPAN uses the same long-date,
                    // short-time format as DATETIME. The SPAN branches below then append the zone
                    // label.
                    Constants.DateStyle.SPAN -> if (hideTimes) {
                        DateFormat.getDateInstance(
                            DateFormat.LONG,
                            Locale.getDefault()
                        )
                    } else {
                        DateFormat.getDateTimeInstance(
                            DateFormat.LONG,
                            DateFormat.SHORT,
                            Locale.getDefault()
                        )
                    }
                    else -> DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                }
            }

            // If there is an override time zone, display it. Otherwise use the default time zone.
            // A second date line is shown when this differs from the user's time zone.
            var otherTimeZone =
                (overrideTimeZone ?: defaultTimeZone) != userTimeZone
            // f now formats in the effective zone. Example: with no override, event zone
            // America/Chicago and device zone Europe/Paris, otherTimeZone is true. date1 is then
            // in Chicago time, and date2 below repeats the dates in Paris time.
            f.timeZone = overrideTimeZone ?: defaultTimeZone

            // Name
            if (includedFields.contains("Name")) {
                Extensions.showText(binding.name, item.name)
            } else {
                Extensions.hide(binding.name)
            }

            // Photo image
            if (includedFields.contains("PhotoImage") && item.photoImageUrl != null && item.photoImageUrl
                    .isNotBlank() && item.photoImageUrl != "null"
            ) {
                // The photo size is the detail_photo_size dimension rounded to pixels. The URL
                // goes through Extensions.withMaxSize with that size, and Picasso resizes the
                // image to that square and center-crops it so non-square images fill the frame.
                // The literal string "null" counts as missing, like null or blank.
                val resourceSize =
                    resources.getDimension(R.dimen.detail_photo_size).roundToInt()
                PicassoHttp.getInstance(activity)
                    ?.load(Extensions.withMaxSize(item.photoImageUrl, resourceSize))
                    ?.resize(resourceSize, resourceSize)
                    ?.centerCrop()
                    ?.into(binding.photoImage)
                Extensions.show(binding.photoImage)
            } else {
                Extensions.hide(binding.photoImage)
            }

            // Date
            if (!(includedFields.contains("Date") && item.startTime != null)) {
                // Without an included Date and a start time, the date line is hidden and
                // otherTimeZone is forced to false. That also keeps date2 hidden below.
                Extensions.hide(binding.date1)
                otherTimeZone = false
            } else if (dateStyle == Constants.DateStyle.SPAN && item.endTime != null) {
                // SPAN with an end time shows "start - end" followed by the zone label for the
                // start instant. SPAN without an end time falls through to the single-date branch
                // below.
                if (hideTimes) {
                    Extensions.showText(
                        binding.date1,
                        f.format(item.startTime) + " - " + f.format(item.endTime)
                    )
                } else {
                    Extensions.showText(
                        binding.date1,
                        f.format(item.startTime) + " - " + f.format(item.endTime) + " " + Tools.getTimeZoneLabel(
                            f.timeZone,
                            item.startTime
                        )
                    )
                }
            } else {
                // Single-date form: the formatted start followed by the label of the effective
                // zone at that instant.
                Extensions.showText(
                    binding.date1,
                    f.format(item.startTime) + " " + Tools.getTimeZoneLabel(
                        f.timeZone,
                        item.startTime
                    )
                )
            }
            // The second line needs otherTimeZone and a user zone different from f's current zone.
            // It repeats the same layout as date1, but in the device's zone.
            if (otherTimeZone && userTimeZone != null && userTimeZone != f.timeZone) {
                // f keeps the user's zone after this assignment until the next loadDetails sets it
                // again. loadRelatedSessions reads f's zone for the labels on its rows.
                f.timeZone = userTimeZone
                if (dateStyle == Constants.DateStyle.SPAN && item.endTime != null) {
                    if (hideTimes) {
                        Extensions.showText(
                            binding.date2,
                            f.format(item.startTime) + " - " + f.format(item.endTime)
                        )
                    } else {
                        Extensions.showText(
                            binding.date2,
                            f.format(item.startTime) + " - " + f.format(item.endTime) + " " + Tools.getTimeZoneLabel(
                                f.timeZone,
                                item.startTime
                            )
                        )
                    }
                } else {
                    Extensions.showText(
                        binding.date2,
                        f.format(item.startTime) + " " + Tools.getTimeZoneLabel(
                            f.timeZone,
                            item.startTime
                        )
                    )
                }
            } else {
                Extensions.hide(binding.date2)
            }

            // Logo
            if (includedFields.contains("LogoImage") && item.logoImageUrl != null && item.logoImageUrl
                    .isNotBlank() && item.logoImageUrl != "null"
            ) {
                // The logo width is the smaller of the logo scale-width dimension and the screen
                // width in pixels; for example, 720 and 1080 give 720. With a resize height of 0,
                // Picasso scales the height to keep the aspect ratio.
                var maxWidth: Int =
                    resources.getDimension(R.dimen.custom_list_detail_logo_scalewidth).roundToInt()
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(metrics)
                maxWidth = min(maxWidth, metrics.widthPixels)
                PicassoHttp.getInstance(activity)
                    ?.load(Extensions.withMaxSize(item.logoImageUrl, maxWidth))
                    ?.resize(maxWidth, 0)
                    ?.into(binding.logoImage)
                Extensions.show(binding.logoImage)
            } else {
                Extensions.hide(binding.logoImage)
            }

            // Build tags & descriptions
            val description = StringBuilder()

            // Tags
            val tags = item.tags
            // Event tags take priority. Year-round tenant tags are only rendered when the item has
            // no event tags at all.
            val tenantTags = item.tenantTags
            if (tags != null && tags.isNotEmpty()) {
                Timber.v("Found tags: " + tags.size)

                // Group descriptions
                val groups = TreeMap<String, String>()
                // Tag names are grouped under their tag group's name. The TreeMap keeps groups
                // sorted by name, and names within a group follow the order of the tags list.
                val tagDao = EFApp.getInstance().daoSession.tagDao
                val tagGroupDao = EFApp.getInstance().daoSession.tagGroupDao
                // A tag whose row is missing is skipped silently; a tag whose group is missing is
                // logged and skipped. Example: Red and Blue in group Color and Large in group Size
                // give "<b>Color:</b> Red, Blue<br/><b>Size:</b> Large<br/><br/>".
                for (currentTag in tags) {
                    val tag = tagDao.load(currentTag.tagId)
                    if (tag != null) {
                        val tagGroup = tagGroupDao.load(tag.groupId)
                        if (tagGroup == null) {
                            Timber.w("TagGroup is null")
                            continue
                        }
                        if (groups.containsKey(tagGroup.name)) {
                            groups[tagGroup.name] = groups[tagGroup.name] + ", " + tag.name
                        } else {
                            groups[tagGroup.name] = tag.name
                        }
                    }
                }
                // Each group line ends with <br/>.
                for ((key, value1) in groups) {
                    description.append("<b>").append(key).append(":</b> ").append(value1)
                        .append("<br/>")
                    // One extra <br/> after the last group leaves a blank line before the about
                    // content.
                    if (key == groups.lastKey()) {
                        description.append("<br/>")
                    }
                }
            } else if (tenantTags != null && tenantTags.isNotEmpty()) {
                // Same grouping as for event tags, but it reads the tenant tag and tenant tag
                // group tables.
                Timber.v("Found year-round tags: " + tenantTags.size)
                val groups = TreeMap<String, String>()
                val tagDao = EFApp.getInstance().daoSession.tenantTagDao
                val tagGroupDao = EFApp.getInstance().daoSession.tenantTagGroupDao
                for (currentTag in tenantTags) {
                    val tag = tagDao.load(currentTag.tenantTagId)
                    if (tag != null) {
                        val tagGroup = tagGroupDao.load(tag.groupId)
                        if (tagGroup == null) {
                            Timber.w("TenantTagGroup is null")
                            continue
                        }
                        if (groups.containsKey(tagGroup.name)) {
                            groups[tagGroup.name] = groups[tagGroup.name] + ", " + tag.name
                        } else {
                            groups[tagGroup.name] = tag.name
                        }
                    }
                }
                for ((key, value1) in groups) {
                    description.append("<b>").append(key).append(":</b> ").append(value1)
                    // Here groups are separated by <br/>, with none after the last group, so the
                    // about content follows directly on the next line.
                    if (key != groups.lastKey()) {
                        description.append("<br/>")
                    }
                }
            }

            // About content
            if (includedFields.contains("AboutContent") && item.aboutContent != null && item.aboutContent
                    .isNotBlank()
            ) {
                // aboutContent is appended as markup. The whole description is passed through
                // Tools.fromHtml below together with the custom fields.
                description.append(item.aboutContent)
            }

            // Populate information section.
            var informationSectionVisible = false
            // Each custom field becomes its own paragraph and only counts when it is included and
            // nonblank.
            var custom1 = ""
            if (includedFields.contains("Custom1") && item.custom1 != null && item.custom1
                    .isNotBlank()
            ) {
                // The bold label is added only when the definition gives one. Example: label Booth
                // and value 12 give "<p><b>Booth:</b> 12</p>"; without a label, "<p>12</p>".
                val label = if (listDefinition.custom1Label != null && listDefinition
                        .custom1Label.isNotBlank()
                ) "<b>" + listDefinition.custom1Label + ":</b> " else ""
                custom1 = "<p>" + label + item.custom1 + "</p>"
                informationSectionVisible = true
            }
            var custom2 = ""
            if (includedFields.contains("Custom2") && item.custom2 != null && item.custom2
                    .isNotBlank()
            ) {
                val label = if (listDefinition.custom2Label != null && listDefinition
                        .custom2Label.isNotBlank()
                ) "<b>" + listDefinition.custom2Label + ":</b> " else ""
                custom2 = "<p>" + label + item.custom2 + "</p>"
                informationSectionVisible = true
            }
            // The information section is hidden when the custom fields, tags and about content are
            // all blank. Otherwise the text is rendered from HTML in the order custom1, custom2,
            // tags and about content, and the result goes through Tools.trim.
            if ((custom1 + custom2 + description).isNotBlank() != true) {
                Extensions.hide(binding.informationContainer)
            } else {
                Extensions.showText(
                    binding.description,
                    Tools.trim(Tools.fromHtml(custom1 + custom2 + description))
                )
                Extensions.show(binding.informationContainer)
                informationSectionVisible = true
            }

            // Populate contact info section.
            var contactInfoSectionVisible = false
            // Each contact row shows only when its field is included and nonblank. The click
            // listeners set in onCreateView act on the same item fields.
            if (includedFields.contains("WebsiteUrl") && item.websiteUrl != null && item.websiteUrl
                    .isNotBlank()
            ) {
                binding.website.text = item.websiteUrl
                Extensions.show(binding.websiteRow)
                contactInfoSectionVisible = true
            } else {
                Extensions.hide(binding.websiteRow)
            }
            if (includedFields.contains("Phone") && item.phone != null && item.phone
                    .isNotBlank()
            ) {
                binding.phone.text = item.phone
                Extensions.show(binding.phoneRow)
                contactInfoSectionVisible = true
            } else {
                Extensions.hide(binding.phoneRow)
            }
            if (includedFields.contains("Email") && item.email != null && item.email
                    .isNotBlank()
            ) {
                binding.email.text = item.email
                Extensions.show(binding.emailRow)
                contactInfoSectionVisible = true
            } else {
                Extensions.hide(binding.emailRow)
            }
            // informationSectionVisible is true exactly when the combined information text is
            // nonblank, so it agrees with the hide or show just above. The contact header follows
            // whether any contact row is shown.
            Extensions.showIf(binding.informationHeader, informationSectionVisible)
            Extensions.showIf(binding.informationContainer, informationSectionVisible)
            Extensions.showIf(binding.contactInfoHeader, contactInfoSectionVisible)
            Extensions.showIf(binding.contactInfoContainer, contactInfoSectionVisible)

            // Set selection (toggle) button
            if (listDefinition.isSelectable == true) {
                // The toggle appears only for selectable lists, and shows customSelected only when
                // the interest level is exactly 1. Its tags record the item id and level at load
                // time, and the handler below reads and rewrites the level tag, so repeated taps
                // alternate without reloading.
                val currentInterestLevel = this.item?.interestLevel
                if (currentInterestLevel == null || currentInterestLevel != 1) {
                    binding.toggle.setImageDrawable(customUnselected)
                } else {
                    binding.toggle.setImageDrawable(customSelected)
                }
                binding.toggle.setTag(R.id.itemId, this.item?.id)
                binding.toggle.setTag(R.id.interestLevel, this.item?.interestLevel)
                // The handler only acts while the item still loads with a non-null id and name.
                // Exceptions are logged, and the icon stays as it was.
                binding.toggle.setOnClickListener { view ->
                    try {
                        val id = view.getTag(R.id.itemId) as? Long
                        var interestLevel =
                            view.getTag(R.id.interestLevel) as? Int
                        // A missing or non-Int tag counts as 0. Example: a stored level of 1
                        // becomes 0 and shows customUnselected, while any other value, including 0
                        // or 2, becomes 1.
                        interestLevel = interestLevel ?: 0
                        if (this.item != null && this.item?.id != null && this.item?.name != null) {
                            // Toggle between selected (1) and unselected (0)
                            if (interestLevel == 1) {
                                interestLevel = 0
                            } else {
                                interestLevel = 1
                            }
                            if (id != null) {
                                // The base class's updateCustomItemSelection is called with the id
                                // from the tag, so the value shown and the value saved come from
                                // the same place.
                                super.updateCustomItemSelection(id, interestLevel)
                            }
                            if (interestLevel == 1) {
                                (view as? ImageView)?.setImageDrawable(customSelected)
                            } else {
                                (view as? ImageView)?.setImageDrawable(customUnselected)
                            }
                            // Writing the new level back to the tag is what lets the next tap flip
                            // it again.
                            view.setTag(R.id.interestLevel, interestLevel)
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        }
                    } catch (e: Exception) {
                        Timber.e(
                            e,
                            "Exception caught while attempting to update custom list item selection"
                        )
                    }
                }
                Extensions.show(binding.toggle)
            } else {
                Extensions.hide(binding.toggle)
            }

            // Load resources
            val relatedItemTypes = if (listDefinition.relatedItemTypes != null) listDefinition.relatedItemTypes
                .split("|").toSet() else HashSet()
            // relatedItemTypes is a pipe-separated list of the sections this definition may show,
            // and sections not listed are hidden outright. Handouts come from event handouts when
            // the definition has an eventId, otherwise from tenant resources when it has a
            // tenantId.
            if (relatedItemTypes.contains("Handout")) {
                if (listDefinition.eventId != null) {
                    loadRelatedEventResources()
                } else if (listDefinition.tenantId != null) {
                    loadRelatedTenantResources()
                }
            } else {
                Extensions.hide(binding.resourcesHeader)
                Extensions.hide(binding.resourcesContainer)
                Extensions.hide(binding.resourcesNoItemsContainer)
            }

            // Load sessions
            if (relatedItemTypes.contains("Session")) {
                loadRelatedSessions()
            } else {
                Extensions.hide(binding.sessionsHeader)
                Extensions.hide(binding.sessionsItemsContainer)
            }

            // Load speakers
            if (relatedItemTypes.contains("Speaker")) {
                loadRelatedSpeakers()
            } else {
                Extensions.hide(binding.speakersHeader)
                Extensions.hide(binding.speakersItemsContainer)
            }

            // Load exhibitors
            if (relatedItemTypes.contains("Exhibitor")) {
                loadRelatedExhibitors()
            } else {
                Extensions.hide(binding.exhibitorsHeader)
                Extensions.hide(binding.exhibitorsItemsContainer)
            }

            // Load custom list items
            if (relatedItemTypes.contains("Custom")) {
                // Related custom items are drawn by the base class into customItemsContainer. This
                // class only hides that container when "Custom" is not listed.
                loadRelatedCustomItems()
            } else {
                Extensions.hide(binding.customItemsContainer)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to load custom list item details")
        }

        // Attempt to fix dividers that may have not adjusted to the views that actually became
        // visible.
        if (Extensions.isVisible(binding.contactInfoContainer)) {
            // This sits outside the try, so it also runs when loading failed partway.
            Extensions.configureDividers(binding.contactInfoContainer)
        }

        // Update menu items
        updateMenuItems()
    } // loadDetails()


    /** Fills the resources section with the item's active handouts, or shows the access-denied message. */
    private fun loadRelatedEventResources() {
        // Every early return below happens after the three resource views are hidden, so the
        // section stays hidden. Returns happen when there is no activity, no selected event, no
        // handout ids, no parseable ids, no active handouts or no inflater.
        val activity = activity
            ?: return
        val event = EFApp.instance.getSelectedEvent()
            ?: return
        Extensions.hide(binding.resourcesHeader)
        Extensions.hide(binding.resourcesContainer)
        Extensions.hide(binding.resourcesNoItemsContainer)

        // handoutIds is checked as raw text first, so null or blank returns before any parsing.
        item?.handoutIds.takeIf { !it.isNullOrBlank() }
            ?: return
        // Example: "7|x|9" parses to [7, 9]; parts that are not numbers are dropped.
        val handoutIds =
            item?.handoutIds?.split("|")?.mapNotNull { it.toLongOrNull() } ?: listOf()
        handoutIds.takeIf { it.isNotEmpty() }
            ?: return
        // The query keeps only active handouts whose id is in the list, sorted by sort order, then
        // name.
        val eventResources = EFApp.instance.getDaoSession().getHandoutDao().queryBuilder()
            .where(
                HandoutDao.Properties.Id.`in`(handoutIds),
                HandoutDao.Properties.IsActive.eq(true)
            )
            .orderAsc(HandoutDao.Properties.SortOrder, HandoutDao.Properties.Name)
            .list()
        if (eventResources == null || eventResources.isEmpty()) return
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as? LayoutInflater
            ?: return
        if (eventResources.isNotEmpty()) {
            Extensions.showText(
                this.binding.resourcesHeader,
                EventTerminologyHelper.getResourceName(
                    EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                )
            )
            // When the definition names a resource requirement, the list is replaced by an access
            // message. That happens unless the user is logged in and
            // EFAccountManager.canAccessResource grants the requirement for the selected event.
            // Without a requirement id, every active handout is listed.
            val resourceRequirementId = listDefinition?.resourceRequirementId
            if (!resourceRequirementId.isNullOrBlank()
                && (!EFAccountManager.isLoggedIn()
                        || !EFAccountManager.canAccessResource(event.id, null, resourceRequirementId))
            ) {
                Extensions.hide(this.binding.resourcesContainer)
                Extensions.show(this.binding.resourcesNoItemsContainer)
                if (!EFAccountManager.isLoggedIn()) {
                    // [resources] is replaced by the lowercase collective resource term. The false
                    // argument keeps the match case-sensitive.
                    this.binding.resourcesNoItemsMainText.text = getString(
                        R.string.AccessDeniedResourcesNotLoggedIn
                    ).replace(
                        "[resources]",
                        EventTerminologyHelper.getResourceName(
                            EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                        ).lowercase(Locale.getDefault()),
                        false
                    )
                } else {
                    // A logged-in user without access gets the general denial text instead of the
                    // login prompt.
                    this.binding.resourcesNoItemsMainText.text = getString(
                        R.string.AccessDeniedResources
                    ).replace(
                            "[resources]",
                            EventTerminologyHelper.getResourceName(
                                EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                            ).lowercase(Locale.getDefault()),
                            false
                        )
                    // Access instructions appear only for logged-in users. The tinted button
                    // toggles the visibility of the details text, which holds the instructions.
                    val accessInstructions = this.listDefinition?.resourceAccessInstructions
                    if (!accessInstructions.isNullOrBlank()) {
                        Extensions.show(this.binding.resourcesNoItemsDetailsButton)
                        this.binding.resourcesNoItemsDetailsButton.setTextColor(
                            this.brandingColor
                        )
                        this.binding.resourcesNoItemsDetailsButton.setOnClickListener {
                            Extensions.toggleVisibility(
                                this.binding.resourcesNoItemsDetailsText
                            )
                        }
                        this.binding.resourcesNoItemsDetailsText.text = accessInstructions
                    }
                }
            } else {
                // Old rows are removed before rebuilding, so repeated calls of loadDetails do not
                // stack duplicates. Handouts whose fileUrl is null or the literal "null" get no
                // row.
                this.binding.resourcesContainer.removeAllViews()
                eventResources.forEach innerLoop@{ resource ->
                    if (resource.fileUrl == null || resource.fileUrl == "null") {
                        return@innerLoop
                    }
                    // Each row is inflated with the container as parent but not attached, then
                    // added explicitly at the end of the loop body.
                    val view = inflater.inflate(
                        R.layout.listitem_related_resource,
                        this.binding.resourcesContainer,
                        false
                    ) as RelativeLayout
                    val title = view.findViewById<TextView>(R.id.title)
                    val description = view.findViewById<TextView>(R.id.description)
                    val disclosure = view.findViewById<ImageView>(R.id.disclosure)

                    title.text = resource.name
                    if (!resource.aboutContent.isNullOrBlank()
                        && resource.aboutContent != "null"
                    ) {
                        description.text = resource.aboutContent
                        Extensions.show(description)
                    } else {
                        Extensions.hide(description)
                    }
                    // Every row shares the tinted disclosureArrow drawable.
                    disclosure.setImageDrawable(this.disclosureArrow)
                    view.isFocusable = true
                    // Gateway handouts get the auth token appended by Extensions.appendAuthToken
                    // when the row is built. The row's tag then holds the final URL that a click
                    // opens.
                    var url = resource.fileUrl
                    if (!url.isNullOrEmpty()
                        && url != "null"
                        && resource.isGateway == true
                    ) {
                        url = Extensions.appendAuthToken(url, activity)
                    }
                    view.tag = url

                    val clickFragment: Fragment = this
                    view.setOnClickListener { v ->
                        try {
                            var uri: Uri? = null
                            if (v.tag is String) {
                                val url = v.tag as String
                                try {
                                    uri = if (!url.contains("://")) {
                                        Uri.parse("http://$url")
                                    } else {
                                        Uri.parse(url)
                                    }
                                } catch (ex: Exception) {
                                    Timber.w(ex, "Unable to open resource")
                                }
                            }

                            if (uri != null) {
                                // ACTION_VIEW lets the system pick the app for the file or page. A
                                // missing handler throws, and the catch below turns that into the
                                // same toast.
                                clickFragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } else {
                                Extensions.toast(
                                    activity,
                                    getString(R.string.ErrorUnableToLoadAsset).replace(
                                                "[resource]",
                                                EventTerminologyHelper.getResourceName(
                                                    EFApp.instance,
                                                    EventTerminologyHelper.TerminologyStyle.SINGULAR
                                                ).lowercase(Locale.getDefault())
                                    ).toString(),
                                    Toast.LENGTH_LONG
                                )
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "Unable to open resources")
                            // This toast uses a case-insensitive match for [resource] (the true
                            // argument) and takes the resource term from the activity context.
                            Extensions.toast(
                               activity,
                                getString(R.string.ErrorUnableToLoadAsset)
                                    .replace("[resource]",
                                            EventTerminologyHelper.getResourceName(
                                                activity as Context,
                                                EventTerminologyHelper.TerminologyStyle.SINGULAR
                                            ).lowercase(Locale.getDefault()),
                                        true
                                    ).toString(),
                                Toast.LENGTH_LONG
                            )
                        }
                    }
                    this.binding.resourcesContainer.addView(view)
                }
                // The container is shown only after all rows are added, and dividers are
                // configured for the rows actually added.
                Extensions.show(this.binding.resourcesContainer)
                Extensions.configureDividers(this.binding.resourcesContainer)
                Extensions.hide(this.binding.resourcesNoItemsContainer)
            }
        } else {
            Extensions.hide(this.binding.resourcesHeader)
            Extensions.hide(this.binding.resourcesContainer)
            Extensions.hide(this.binding.resourcesNoItemsContainer)
        }
    }


    /**
     * Lists organization-wide resources that relatedItems types as "Handout". The section is
     * hidden first and shown only once active matching resources and an inflater exist. There is
     * no access check on this path, and rows are sorted by name.
     */
    private fun loadRelatedTenantResources() {
        val activity = activity ?: return

        // Hide related items header.
        binding.resourcesHeader.hide()
        binding.resourcesContainer.hide()
        binding.resourcesNoItemsContainer.hide()

        // Exit if there is no selected organization.
        if (EFApp.getInstance().selectedOrg == null) {
            return
        }

        // Validate that we have related item ids to load.
        val relatedItemIds = item?.relatedItemIds
        // Without related ids there is nothing to look up, so the section stays hidden.
        if (relatedItemIds.isNullOrBlank()) {
            return
        }

        // Populate the related item ids lookup list, unless it's already been done.
        if (hasPopulatedRelatedItems == false) {
            // The lookup is built or rebuilt here when the flag is unset, and the related
            // sessions, speakers, exhibitors and custom items read the same map.
            this.populateRelatedItemsLookup()
        }

        // Validate that the related item ids lookup list we have is populated.
        val relatedItems = this.relatedItems
        // From here on, only map keys whose value is "Handout" are queried, and only active tenant
        // resources among them are listed. The lookup assigns that type from a cached
        // EventItemType row, or by probing tenant resources when an organization is selected.
        if (relatedItems == null || relatedItems.isEmpty()) {
            return
        }

        // Get the related handout tenant resource items with matching ids that are active.
        val relatedTenantResources =
            EFApp.getInstance().daoSession.tenantResourceDao.queryBuilder()
                .where(
                    TenantResourceDao.Properties.Id.`in`(relatedItems.filter { entry -> entry.value == "Handout" }
                        .map(transform = { it -> it.key })),
                    TenantResourceDao.Properties.IsActive.eq(true)
                )
                .orderAsc(TenantResourceDao.Properties.Name)
                .list()

        // If there are no tenant resources to show, exit.
        if (relatedTenantResources.isNullOrEmpty()) {
            return
        }

        // Get a reference to the layout inflater used to create related tenant resource items list
        // views below.
        val layoutInflater = this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (layoutInflater == null) {
            return
        }

        // Load the resources header text.
        val resourcesHeaderText = getString(R.string.OrganizationResourcesHeader)
        // The header uses the fixed organization resources string, not the event resource
        // terminology.
        binding.resourcesHeader.showText(resourcesHeaderText)
        binding.resourcesContainer.show()

        // Clear out any existing related item list views.
        binding.resourcesContainer.removeAllViews()

        // Iterate through the related tenant resources, and distribute the information into newly
        // created related item list views.
        for (tenantResource in relatedTenantResources) {
            // Validate that the associated asset url isn't null.
            if (tenantResource.associatedAssetUrl.isNullOrBlank() ||
                tenantResource.associatedAssetUrl == "null") {
                // Resources whose associated asset URL is null, blank or the literal "null" get no
                // row.
                continue
            }

            // Inflate a related tenant resource item list view from the related tenant resource
            // list item view template.
            val listCell = layoutInflater.inflate(
                R.layout.listitem_related_resource,
                binding.resourcesContainer,
                false
            ) as RelativeLayout

            // Get references to the related tenant resource item list cell's subviews.
            val title = listCell.findViewById<View>(R.id.title) as TextView
            val description = listCell.findViewById<View>(R.id.description) as TextView
            val disclosure = listCell.findViewById<View>(R.id.disclosure) as ImageView

            // Distribute the tenant resource item information into the newly created related
            // tenant resource item list view.
            title.text = tenantResource.name
            if (tenantResource.aboutContent.isNullOrBlank() == false &&
                tenantResource.aboutContent != "null") {
                description.text = tenantResource.aboutContent
                description.show()
            } else {
                description.hide()
            }
            disclosure.setImageDrawable(disclosureArrow)

            // Make the list cell focusable.
            listCell.isFocusable = true

            // We need to add the auth token to the url if it is a gateway url.
            val associatedAssetUrl: String?
            if (tenantResource.associatedAssetUrl.isNullOrEmpty() == false &&
                tenantResource.associatedAssetUrl != "null" &&
                tenantResource.isGateway == true) {
                // Gateway resources get the auth token appended once here, when the row is built.
                associatedAssetUrl =
                    Extensions.appendAuthToken(tenantResource.associatedAssetUrl, activity)
            } else {
                associatedAssetUrl = tenantResource.associatedAssetUrl
            }

            // Store the url in the list cell's tag variable for future use.
            listCell.tag = associatedAssetUrl

            // Set up the list cell tap listener to open the url for this cell.
            listCell.setOnClickListener { view ->
                    try {
                        // Get the url text from the tag of the list cell that was tapped on.
                        val urlString = view.tag as String

                        // Turn the string text into a Uri object.
                        var uri: Uri? = null
                        try {
                            val uriText =
                                if (urlString.startsWith("http")) urlString else "http://$urlString"
                            uri = Uri.parse(uriText)
                        } catch (e: Exception) {
                            Timber.w(
                                e,
                                "Unable to open handout"
                            )
                        }

                        // Validate that we have a url to open.
                        if (uri != null) {
                            // startActivity is the fragment's own here. A missing handler throws,
                            // and the catch below shows the toast.
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } else {
                            this@CustomContentDetailFragment.activity?.let { activity ->
                                Extensions.toast(
                                    activity,
                                    getString(R.string.ErrorUnableToLoadAsset).replace(
                                        "[resource]",
                                        EventTerminologyHelper.getResourceName(
                                            EFApp.getInstance(),
                                            EventTerminologyHelper.TerminologyStyle.SINGULAR
                                        ).lowercase(Locale.getDefault())
                                    ),
                                    Toast.LENGTH_LONG
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // A tag that is not a String makes the cast above throw; that case is
                        // reported with the same toast as a failed open.
                        Timber.w(
                            e,
                            "Unable to open handout"
                        )


                        this@CustomContentDetailFragment.activity?.let { activity ->
                            Extensions.toast(
                                activity,
                                getString(R.string.ErrorUnableToLoadAsset).replace(
                                    "[resource]",
                                    EventTerminologyHelper.getResourceName(
                                        EFApp.getInstance(),
                                        EventTerminologyHelper.TerminologyStyle.SINGULAR
                                    ).lowercase(Locale.getDefault())
                                ),
                                Toast.LENGTH_LONG
                            )
                        }
                    }
                }

            // Add the populated related tenant resource item to the related tenant resource item
            // list view.
            binding.resourcesContainer.addView(listCell)
        }

        // Configure the dividers between the newly created related tenant resource items.
        Extensions.configureDividers(binding.resourcesContainer)
    }


    /**
     * Handles displaying the related sessions container on this fragment, which only appears if any
     * related items were added.
     */
    private fun loadRelatedSessions() {
        // The section starts hidden and is shown only after at least one active related session is
        // found. Every early return leaves it hidden.
        binding.sessionsHeader.hide()
        binding.sessionsItemsContainer.hide()

        val activity = activity ?: return

        val event = EFApp.getInstance().selectedEvent ?: return

        val item = item

        // Ensure this custom item has related items before proceeding.
        if (item?.relatedItemIds?.isNotBlank() != true) {
            // Without related ids on the item there is nothing to look up.
            return
        }

        if (!hasPopulatedRelatedItems) {
            populateRelatedItemsLookup()
        }

        val relatedItems = this.relatedItems

        // Ensure related items was successfully populated before processing further.
        if (relatedItems.isNullOrEmpty()) {
            return
        }

        val qbRelatedSessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
        // Related sessions are the relatedItems keys typed "Session" that are active, ordered by
        // start time. The full list is kept for the view-all row, even though only the first
        // RELATED_ITEM_DISPLAY_MAX entries are considered for rows.
        val relatedSessions = qbRelatedSessions.where(
            SessionDao.Properties.Id.`in`(relatedItems.filter { it.value == "Session" }.map { it.key }),
            SessionDao.Properties.IsActive.eq(true)
        ).orderAsc(SessionDao.Properties.StartTime).list()

        if (relatedSessions.isEmpty()) { return }

        val inflater =
            (this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?: return

        val relatedSessionsHeaderString = getString(R.string.RelatedSessionsHeader)
        val relatedSessionsTitle = relatedSessionsHeaderString.replace(
            "[Sessions]",
            EventTerminologyHelper.getSessionName(
                EFApp.getInstance(),
                EventTerminologyHelper.TerminologyStyle.COLLECTIVE
            ),
            false
        )
        binding.sessionsHeader.showText(relatedSessionsTitle)
        binding.sessionsItemsContainer.show()
        // Old rows are removed before rebuilding, so reloads triggered by toggles on these rows do
        // not duplicate them.
        binding.sessionsItemsContainer.removeAllViews()

        // Try to load the label for the Sessions nav menu item.
        val scheduleMenuItem = EFApp.getInstance().daoSession.navMenuItemDao.queryBuilder()
            .where(
                NavMenuItemDao.Properties.EventId.eq(
                    EFApp.getInstance().selectedEvent?.id ?: 0
                ),
                NavMenuItemDao.Properties.Href.eq("screen://schedule")
            ).unique()
        if (scheduleMenuItem != null) {
            binding.sessionsHeader.text = scheduleMenuItem.title
        }

        val displayDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val displayTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        // Row dates use the item's override zone if it has one, otherwise the defaultTimeZone that
        // loadDetails set before calling this method.
        val effectiveTimeZone = overrideTimeZone ?: defaultTimeZone!!
        Timber.v("Time zone for related sessions: ${effectiveTimeZone.displayName}")

        displayDateFormat.timeZone = effectiveTimeZone
        displayTimeFormat.timeZone = effectiveTimeZone

        // Parent session names keyed by session ID.
        val parentSessionNames = LongSparseArray<String>()
        // Parent names are fetched in one query for all related sessions' parent ids, limited to
        // active sessions of the selected event. They are stored in a LongSparseArray, and a
        // parent that is not found gives no label on the child row.
        val parentSessionIds = relatedSessions.map { session -> session.parentSessionId }
        val qbParentSessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
        val parentSessions = qbParentSessions.where(
            SessionDao.Properties.EventId.eq(event.id),
            SessionDao.Properties.IsActive.eq(true),
            SessionDao.Properties.Id.`in`(parentSessionIds.toHashSet())
        ).list().map { session -> Pair(session.id, session.name) }
        for (parentSession in parentSessions) {
            parentSessionNames.put(parentSession.first, parentSession.second)
        }
        // Session ids mapped to the name of their first featured tag; only sessions present in
        // this map show the featured label.
        val featuredSessions = getFeaturedSessions(relatedSessions)

        // Add at most five related sessions.
        for (session in relatedSessions.take(Constants.RELATED_ITEM_DISPLAY_MAX)) {

            try {
                // The click handler captures this variable, not a copy of the flag, and reads
                // it when clicked.
                var canAccess = true
                // Example: visibility "Restricted" with accessRequirements ["Speaker"] and user
                // roles {"Attendee"} leaves canAccess false and showItem true, so the row shows a
                // lock and opens the access-denied UI. With visibility "Hidden" the row is
                // skipped, and a user holding "Speaker" sees a normal row. A blank visibility,
                // "Visible", an empty array or requirements that fail to parse leave the session
                // open.
                var showItem = true
                if (!session.visibility.isNullOrBlank() &&
                    !session.visibility.equals("Visible", ignoreCase = true)
                ) {
                    if (!session.accessRequirements.isNullOrBlank()) {
                        // If the access requirements can't be parsed, assume there is no access
                        // requirement.
                        var targetRoles: JSONArray? = null
                        try {
                            targetRoles = JSONArray(session.accessRequirements)
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to check user roles against restricted item ${session.name}")
                        }

                        // If the item is restricted, make access denial obvious.
                        if (targetRoles != null && targetRoles.length() > 0) {
                            canAccess = false

                            // Hide the related item if its visibility is hidden; otherwise show it
                            // locked unless the user has one of the required roles.
                            showItem = !session.visibility.equals("Hidden", ignoreCase = true)

                            try {
                                val totalTargetRoleCount = targetRoles.length()

                                for (i in 0 until totalTargetRoleCount) {
                                    // Tools.optString reads entry i of the roles array. The first
                                    // role the user holds ends the search.
                                    val currentTargetRole = Tools.optString(targetRoles, i)
                                    if (userRoles.contains(currentTargetRole)) {
                                        canAccess = true
                                        showItem = true
                                        break
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.e(e, "Failed to check user roles against restricted item ${session.name}")
                            }

                        }
                    }
                }

                // Hidden sessions are skipped after take has already counted them, so fewer rows
                // than the maximum can appear while the view-all decision still uses the full
                // count.
                if (!showItem) {
                    continue
                }

                val newListItem = inflater.inflate(R.layout.listitem_related_session,
                    binding.sessionsItemsContainer, false) as RelativeLayout

                val lockIcon = newListItem.findViewById<ImageView>(R.id.lock)
                val sessionName = newListItem.findViewById<TextView>(R.id.sessionName)
                val sessionDate = newListItem.findViewById<TextView>(R.id.sessionDate)
                val sessionLocation = newListItem.findViewById<TextView>(R.id.sessionLocation)
                val labFeatured = newListItem.findViewById<TextView>(R.id.featured)
                val disclosureArrow = newListItem.findViewById<ImageView>(R.id.disclosure)
                val sessionRelationship = newListItem.findViewById<TextView>(R.id.sessionRelationship)
                val childSessionCount = newListItem.findViewById<TextView>(R.id.childSessionCount)
                val sessionToggle = newListItem.findViewById<ImageView>(R.id.sessionToggle)

                newListItem.isFocusable = true
                newListItem.setTag(R.id.scheduleListItemId, session.id)
                // The click passes this row's final canAccess, which is settled before the
                // listener is attached, together with the session and the selected event.
                newListItem.setOnClickListener { view -> openRelatedSessionClick(canAccess, this, session, event, view) }

                val sessionDisplayName = session.name

                // The toggle icon depends on the relationship type and on whether interestLevel is
                // exactly 1. The lock icon follows the same selected or unselected state and is
                // visible only when access is denied.
                if (session.relationshipType == "Parent") {
                    if (session.interestLevel != null && session.interestLevel == 1) {
                        sessionToggle.setImageDrawable(parentSessionSelected)
                        if (!canAccess) lockIcon.setImageDrawable(lockSelected)
                    } else {
                        sessionToggle.setImageDrawable(parentSessionUnselected)
                        if (!canAccess) lockIcon.setImageDrawable(lockUnselected)
                    }
                } else {
                    if (session.interestLevel != null && session.interestLevel == 1) {
                        sessionToggle.setImageDrawable(sessionSelected)
                        if (!canAccess) lockIcon.setImageDrawable(lockSelected)
                    } else {
                        sessionToggle.setImageDrawable(sessionUnselected)
                        if (!canAccess) lockIcon.setImageDrawable(lockUnselected)
                    }
                }

                lockIcon.showIfNot(canAccess)

                // The toggle's tags hold the session id and the interest level from the database
                // row. Both handlers cast the level tag to Int, and their catch logs any failure
                // without changing the icon.
                sessionToggle.setTag(R.id.scheduleListItemId, session.id)
                sessionToggle.setTag(R.id.scheduleListItemIsSelected, session.interestLevel)
                if (session.relationshipType == "Parent") {
                    // Changing a parent first asks for confirmation, because confirming also
                    // changes every visible active child session. Level 0 becomes 1 and any other
                    // level becomes 0. The message and button read Remove when the current level
                    // is 1 and Add otherwise.
                    sessionToggle.setOnClickListener { view ->
                        val activity = this.activity ?: return@setOnClickListener

                        try {
                            val sessionId = view.getTag(R.id.scheduleListItemId) as Long
                            val interestLevel = view.getTag(R.id.scheduleListItemIsSelected) as Int
                            val newInterestLevel = if (interestLevel == 0) 1 else 0

                            // [sub-sessions] and [parentSessionName] are filled into the Add or
                            // Remove message with case-sensitive matching.
                            val dialogMessage = (if (interestLevel == 1)
                                resources.getString(R.string.RemoveChildSessions) else
                                resources.getString(R.string.AddChildSessions))
                             .replace("[sub-sessions]", childSessionsLabel!!, false)
                             .replace("[parentSessionName]", sessionDisplayName!!, false)
                            val affirmationString = if (interestLevel == 1)
                                R.string.Remove else R.string.Add

                            val imageView = view as ImageView
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage(dialogMessage)
                            builder.setNegativeButton(R.string.Cancel) { _, _ -> }
                            // Only the positive button changes anything; Cancel closes the dialog
                            // with no effect.
                            builder.setPositiveButton(affirmationString) { dialog, which -> onRelatedSessionSelected(this, sessionId, newInterestLevel, imageView, dialog, which) }
                            builder.show()
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update session selection")
                        }
                    }
                } else {
                    // Level 1 becomes 0 and any other value becomes 1. The flag is saved, the icon
                    // and tag are updated, then loadDetails rebuilds the whole screen, which
                    // replaces this row with a fresh one.
                    sessionToggle.setOnClickListener { view ->
                        try {
                            val sessionId = view.getTag(R.id.scheduleListItemId) as Long
                            val interestLevel = view.getTag(R.id.scheduleListItemIsSelected) as Int
                            val newInterestLevel = if (interestLevel == 1) 0 else 1

                            updateSessionSelection(sessionId, newInterestLevel)

                            val imageView = view as ImageView
                            val imageResourceId = if (newInterestLevel == 1)
                                sessionSelected else
                                sessionUnselected
                            imageView.setImageDrawable(imageResourceId)
                            view.setTag(R.id.scheduleListItemIsSelected, newInterestLevel)
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                            loadDetails()
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update session selection")
                        }
                    }
                }

                sessionName.text = session.name
                // The date line reads weekday, medium date, short start time, en dash, short end
                // time and zone label. The weekday uses the device zone, the date and times use
                // the effective zone, and the label uses f's current zone.
                val sessionDateStringDayOfWeek = dfDayOfWeek!!.format(session.startTime)
                val sessionDateStringDate = displayDateFormat.format(session.startTime)
                val sessionDateStringStartTime = displayTimeFormat.format(session.startTime)
                val sessionDateStringEndTime = displayTimeFormat.format(session.endTime)
                // The line reads day of week, date, start, end and zone label; the fromHtml call
                // renders &ndash; as an en dash.
                sessionDate.text = Tools.fromHtml(
                    sessionDateStringDayOfWeek + " " +
                            sessionDateStringDate + " " +
                            sessionDateStringStartTime + " &ndash; " +
                            sessionDateStringEndTime + " " +
                            Tools.getTimeZoneLabel(f!!.timeZone, session.startTime)
                )

                // A null location or the literal "null" hides the location line.
                if (session.location == null || session.location == "null") {
                    sessionLocation.hide()
                } else {
                    sessionLocation.text = session.location
                    sessionLocation.show()
                }

                // The featured label shows the featured tag's name, with its background and text
                // tinted in the branding color.
                if (featuredSessions.containsKey(session.id)) {
                    labFeatured.show()
                    labFeatured.text = featuredSessions[session.id]
                    labFeatured.background.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
                    labFeatured.setTextColor(brandingColor)
                } else {
                    labFeatured.hide()
                }

                if (session.relationshipType == "Parent") {
                    // Parent rows are labelled with the sub-session term. Child rows are labelled
                    // with their parent's name only when the parent was found above.
                    sessionRelationship.showText(childSessionsLabel)
                    sessionRelationship.setTextColor(brandingColor)
                } else if (session.relationshipType == "Child") {
                    val parentSessionName = parentSessionNames[session.parentSessionId]
                    if (!parentSessionName.isNullOrBlank()) {
                        val parentSessionString = resources.getString(R.string.ParentSessionIdentifier)
                        sessionRelationship.showText(
                            parentSessionString.replace("[parentSessionName]", parentSessionName, false)
                        )
                        sessionRelationship.setTextColor(ContextCompat.getColor(activity, R.color.MaterialSecondaryTextColor))
                    }
                }

                if (session.relationshipType == "Parent") {
                    // Reuses the prepared child-session query with this parent's id. The children
                    // pass through removeHidden with the user's roles before counting. Example:
                    // five remaining children with two at interest level 1 fill
                    // [selectedChildrenCount] with 2 and [totalChildrenCount] with 5.
                    qryChildSessions?.setParameter(0, session.id)
                    val allChildSessions =
                        qryChildSessions?.list()?.removeHidden(userRoles) ?: ArrayList()
                    val selectedChildSessions = allChildSessions.filter { session -> session.interestLevel != null && session.interestLevel == 1 }
                    val selectedChildSessionCount = selectedChildSessions.size
                    childSessionCount.show()
                    childSessionCount.text = resources.getString(R.string.ChildSessionsSelected)
                        .replace("[selectedChildrenCount]", selectedChildSessionCount.toString(), false)
                        .replace("[totalChildrenCount]", allChildSessions.size.toString(), false)
                        .replace("[sub-sessions]", childSessionsLabelLowercase!!, false)
                } else {
                    childSessionCount.hide()
                }

                disclosureArrow.setImageDrawable(this.disclosureArrow)
                binding.sessionsItemsContainer.addView(newListItem)
            } catch (e: Exception) {
                Timber.e(e, "Failed to add related session")
            }
        }

        // The view-all row appears only when more related sessions exist than
        // RELATED_ITEM_DISPLAY_MAX, and it hands over the complete list.
        if (relatedSessions.size > Constants.RELATED_ITEM_DISPLAY_MAX) {
            val viewAllButton = inflater.inflate(
                R.layout.listitem_view_all,
                binding.sessionsItemsContainer,
                false
            ) as RelativeLayout
            viewAllButton.setOnClickListener { view -> openRelatedSessionList(relatedSessions, activity, this, view) }
            binding.sessionsItemsContainer.addView(viewAllButton)
        }

        binding.sessionsItemsContainer.configureDividers()
    }


    /**
     * Follows the same steps as loadRelatedSessions for ids typed "Speaker": hide the section,
     * check for an activity, a selected event and related ids, load active speakers in query
     * order, build rows and add a view-all row when needed. There is no access or featured
     * handling.
     */
    private fun loadRelatedSpeakers() {

        binding.speakersHeader.hide()
        binding.speakersItemsContainer.hide()
        val ctx = activity ?: return
        if (EFApp.instance.selectedEvent == null) {
            return
        }
        if (item?.getRelatedItemIds().isNullOrBlank()) {
            return
        }
        if (!hasPopulatedRelatedItems) {
            populateRelatedItemsLookup()
        }
        val relatedItems = relatedItems
        if (relatedItems.isNullOrEmpty()) {
            return
        }
        val speakerIds = relatedItems.filter { it.value == "Speaker" }.keys
        // No ordering is requested, so speakers appear in the order the query returns them.
        val relatedSpeakers = EFApp.instance.daoSession.speakerDao
                .queryBuilder()
                .where(SpeakerDao.Properties.Id.`in`(speakerIds),
                        SpeakerDao.Properties.IsActive.eq(true))
                .list()
        if (relatedSpeakers.isNullOrEmpty()) {
            return
        }
        val inflater = (activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as? LayoutInflater) ?: return
        val text = getString(R.string.RelatedSpeakersHeader).replace("[Speakers]",
                EventTerminologyHelper.getSpeakerName(EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE))
        binding.speakersHeader.showText(text)
        binding.speakersItemsContainer.show()
        // Old rows are removed first, so rows from a previous load are not kept.
        binding.speakersItemsContainer.removeAllViews()
        val menuItem = EFApp.instance.daoSession.navMenuItemDao.queryBuilder()
                .where(NavMenuItemDao.Properties.EventId.eq(EFApp.instance.selectedEvent?.id ?: 0),
                        NavMenuItemDao.Properties.Href.eq("screen://speakers"))
                .unique()
        menuItem?.let { binding.speakersHeader.text = it.title }
        // At most five speakers are shown inline; the rest are reached through the "view all" row
        relatedSpeakers.take(Constants.RELATED_ITEM_DISPLAY_MAX).forEach {
            try {
                val rowVw = inflater.inflate(R.layout.listitem_related_speaker,
                        binding.speakersItemsContainer, false) as RelativeLayout
                val avatar = rowVw.findViewById<AvatarLayout>(R.id.photo)
                val name = rowVw.findViewById<TextView>(R.id.name)
                val title = rowVw.findViewById<TextView>(R.id.title)
                val company = rowVw.findViewById<TextView>(R.id.company)
                val arrow = rowVw.findViewById<ImageView>(R.id.disclosure)
                // The avatar receives the photo URL, both name parts and the branding color.
                avatar.setAvatar(it.photoUrl, it.firstName, it.lastName, getBrandingColor())
                // When the display name is null, blank or the literal "null", the first and last
                // names are joined with a space instead.
                name.text = if (it.name.isNullOrBlank() || it.name == "null") {
                    it.firstName + " " + it.lastName
                } else {
                    it.name
                }
                // Title and company lines each hide when their value is null, blank or the literal
                // "null".
                if (it.title.isNullOrBlank() || it.title == "null") {
                    title.hide()
                } else {
                    title.text = it.title
                    title.show()
                }
                if (it.company.isNullOrBlank() || it.company == "null") {
                    company.hide()
                } else {
                    company.text = it.company
                    company.show()
                }
                arrow.setImageDrawable(disclosureArrow)
                rowVw.isFocusable = true
                // The click reads the speaker id from the row tag set just below. A missing tag
                // makes the handler return without opening anything.
                rowVw.setOnClickListener { view ->
                    openSpeakerDetails(view?.getTag(R.id.itemId) as? Long ?: return@setOnClickListener)
                }
                rowVw.setTag(R.id.itemId, it.id)
                binding.speakersItemsContainer.addView(rowVw)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to add related speaker")
            }
        }
        // The view-all row appears only when there are more speakers than
        // RELATED_ITEM_DISPLAY_MAX, and it passes the full list.
        if (relatedSpeakers.size > Constants.RELATED_ITEM_DISPLAY_MAX) {
            val rowVw = inflater.inflate(R.layout.listitem_view_all,
                    binding.speakersItemsContainer, false) as RelativeLayout
            rowVw.setOnClickListener(View.OnClickListener {
                openRelatedSpeakerList(relatedSpeakers, ctx, this, it)
            })
            binding.speakersItemsContainer.addView(rowVw)
        }
        binding.speakersItemsContainer.configureDividers()
    }

    /**
     * The helpers take the fragment as an argument and call its private members through it.
     */
    companion object {
        /**
         * Accessible sessions open SessionDetailActivity. Locked ones open the base class's
         * access-denied UI with the session's locked-item instructions, or with the event's when
         * the session's are null or blank. Failures show the error toast with the singular
         * resource term.
         */
        private fun openRelatedSessionClick(canAccess: Boolean, fragment:
        CustomContentDetailFragment,
                                            selectedSession: Session, event: Event, view: View?) {
            try {
                if (canAccess) {
                    fragment.openSessionDetails(selectedSession.id)
                } else {
                    fragment.openAccessDeniedUI(selectedSession.name, selectedSession.lockedItemInstructions
                            .let {
                                if (it.isNullOrBlank()) {
                                    event.lockedItemInstructions
                                } else {
                                    selectedSession.lockedItemInstructions
                                }
                            })
                }
            } catch (ex: java.lang.Exception) {
                Timber.w(ex, "Unable to open session")
                fragment.activity?.toast(fragment.getString(R.string.ErrorUnableToLoadAsset)
                        .replace("[resource]", EventTerminologyHelper.getResourceName(EFApp.instance,
                                EventTerminologyHelper.TerminologyStyle.SINGULAR).lowercase(Locale.getDefault())),
                        Toast.LENGTH_LONG)
            }
        }

        /**
         * Called from the parent-session dialog's positive button. It saves the parent's flag and
         * applies the same level to the parent's active children that remain after removeHidden
         * with the user's roles. It then updates the icon and tag and reloads so that child counts
         * refresh.
         */
        private fun onRelatedSessionSelected(fragment: CustomContentDetailFragment, sessionId: Long,
                                             interestLevel: Int, imgVw: ImageView,
                                             dlg: DialogInterface?, btn: Int) {
            fragment.updateSessionSelection(sessionId, interestLevel)
            fragment.updateChildSessionSelections(sessionId, interestLevel)
            // interestLevel == 1 means selected. The same value is stored in the tag and is also applied
            // to child sessions.
            imgVw.setImageDrawable(if (interestLevel == 1)
                fragment.parentSessionSelected
            else {
                fragment.parentSessionUnselected
            })
            imgVw.setTag(R.id.scheduleListItemIsSelected, interestLevel)
            imgVw.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // The reload rebuilds the related session rows, so the row whose icon was just set is
            // replaced by a fresh one.
            fragment.loadDetails()
        }

        /**
         * The full list goes through EFApp.relatedSessionsCache, which is cleared first, rather
         * than through the intent. RelatedContentListActivity receives only the selected event id
         * and the content type "Session".
         */
        private fun openRelatedSessionList(relatedSessions: MutableList<Session>?, ctx: FragmentActivity,
                                           fragment: CustomContentDetailFragment, view: View?) {
            EFApp.instance.relatedSessionsCache.clear()
            EFApp.instance.relatedSessionsCache.addAll(relatedSessions as Collection<Session>)
            val viewItem = Intent(ctx, RelatedContentListActivity::class.java)
            viewItem.putExtra("ContextEventID", EFApp.instance.selectedEvent?.id)
            viewItem.putExtra("ContentType", "Session")
            fragment.startActivity(viewItem)
        }

        /**
         * Same handoff as for sessions, using relatedSpeakersCache and the content type "Speaker".
         */
        private fun openRelatedSpeakerList(relatedSessions: MutableList<Speaker>?, ctx: FragmentActivity,
                                           fragment: CustomContentDetailFragment, view: View?) {
            EFApp.instance.relatedSpeakersCache.clear()
            EFApp.instance.relatedSpeakersCache.addAll(relatedSessions as Collection<Speaker>)
            val viewItem = Intent(ctx, RelatedContentListActivity::class.java)
            viewItem.putExtra("ContextEventID", EFApp.instance.selectedEvent?.id)
            viewItem.putExtra("ContentType", "Speaker")
            fragment.startActivity(viewItem)
        }
    }

    // -------------------------------------------------------------------------
    // Related exhibitors
    // -------------------------------------------------------------------------
    private fun loadRelatedExhibitors() {
            // Follows the same steps for ids typed "Exhibitor": hide the section, then require an
            // activity, a selected event, related ids and at least one active exhibitor before
            // showing anything.
            Extensions.hide(binding.exhibitorsHeader)
            Extensions.hide(binding.exhibitorsItemsContainer)
        val activity = activity ?: return
        val event = EFApp.instance.selectedEvent
        if (event == null) return
        val currentItem = item

        // Check for related items
            if (currentItem?.relatedItemIds.isNullOrBlank()) {
            return
        }
            if (!hasPopulatedRelatedItems) {
                // The relatedItems lookup has not yet been initialized, so populate it now

                // Retrieve the related items from the item's relatedItemIds property
                populateRelatedItemsLookup()
            }
            // The map may have just been rebuilt by populateRelatedItemsLookup; an empty map means
            // no related id was typed.
            if (relatedItems.isNullOrEmpty()) {
        // If we get here either we were unable to retrieve related items data
        // from the item's RelatedItemIds property or there is no data to retrieve
                return
        }

        // We have a list of related content
        // Extract all related exhibitors from relatedItems

            val relatedExhibitors = EFApp.instance.daoSession.exhibitorDao
                .queryBuilder()
                    .where(
                    ExhibitorDao.Properties.Id.`in`(
                    relatedItems!!.filterValues { it.equals("Exhibitor") }.keys
                ),
                ExhibitorDao.Properties.IsActive.eq(true)
            )
                .list()
            ?: return

            if (relatedExhibitors.isNullOrEmpty()) {
        // If fetching related exhibitors for the item returned no results, don't display anything
                return
        }

        // We have a list of related exhibitors

            // Generate header and apply configured exhibitor terminology
            val inflater = getActivity()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            if (inflater == null) return

            val exhibitorsHeader = getString(R.string.RelatedExhibitorsHeader)
                .replace(
                    "[Exhibitors]",
                    EventTerminologyHelper.getExhibitorName(
                        EFApp.instance,
                        EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                    )
                )
            Extensions.showText(binding.exhibitorsHeader, exhibitorsHeader)
            Extensions.show(binding.exhibitorsItemsContainer)

            // Remove any existing exhibitor list items
            binding.exhibitorsItemsContainer.removeAllViews()

            // Override the applied header text with the nav menu's name for the Exhibitors item
            val exhibitorsNavMenuItem = EFApp.instance.daoSession.navMenuItemDao.queryBuilder()
                .where(
                    NavMenuItemDao.Properties.EventId.eq(EFApp.instance.selectedEvent?.id ?: 0),
                    NavMenuItemDao.Properties.Href.eq("screen://exhibitors")
                )
                .unique()
            exhibitorsNavMenuItem?.let { binding.exhibitorsHeader.text = it.title }

            // Build featured config lookup for displaying featured labels on the list items
            val featuredExhibitorOrder = getFeaturedExhibitors(relatedExhibitors)

            // Create and configure each list item view
            relatedExhibitors.take(Constants.RELATED_ITEM_DISPLAY_MAX).forEach { relatedExhibitor ->
                try {
                    // Only the first RELATED_ITEM_DISPLAY_MAX exhibitors get rows. A failure in
                    // one row is logged and the rest are still built.
                    val exhibitorEntry = inflater.inflate(
                        R.layout.listitem_related_exhibitor,
                        binding.exhibitorsItemsContainer,
                        false
                    ) as RelativeLayout

                    val toggle = exhibitorEntry.findViewById<ImageView>(R.id.exhibitorToggle)
                    val name = exhibitorEntry.findViewById<TextView>(R.id.exhibitorName)
                    val details = exhibitorEntry.findViewById<TextView>(R.id.exhibitorDetails)
                    val featuredLabel = exhibitorEntry.findViewById<TextView>(R.id.featured)

                    // Set toggle image based on saved interest level (1 = selected, 2 = visited)
                    when (relatedExhibitor.interestLevel) {
                        // Level 1 shows the tinted selected icon and level 2 the visited icon;
                        // null or any other value shows the unselected icon.
                        1 -> toggle.setImageDrawable(exhibitorSelected)
                        2 -> toggle.setImageDrawable(exhibitorVisited)
                        else -> toggle.setImageDrawable(exhibitorUnselected)
                    }
                    // The level tag stores 0 for a null interest level, so the handler starts from
                    // a definite value.
                    toggle.setTag(R.id.exhibitorListItemExhibitorId, relatedExhibitor.id)
                    toggle.setTag(R.id.exhibitorListItemInterestLevel, relatedExhibitor.interestLevel ?: 0)
                    toggle.setOnClickListener { view ->
                        try {
                            val exhibitorId = view.getTag(R.id.exhibitorListItemExhibitorId) as Long
                            var currentInterestLevel = view.getTag(R.id.exhibitorListItemInterestLevel) as? Int ?: 0
                            // Cycles 0 → 1 → 2 → 0. Any stored level outside 0..1, including 2 or
                            // a negative value, becomes 0. The new level is saved, the icon is set
                            // from the drawable resource, and the tag is rewritten so that the
                            // next tap continues the cycle.
                            currentInterestLevel = if (currentInterestLevel < 2 && currentInterestLevel >= 0) {
                                currentInterestLevel + 1
                            } else {
                                0
                            }
                            updateExhibitorSelection(exhibitorId, currentInterestLevel)
                            when (currentInterestLevel) {
                                1 -> (view as? ImageView)?.setImageResource(R.drawable.exhibitor_selected)
                                2 -> (view as? ImageView)?.setImageResource(R.drawable.exhibitor_visited)
                                else -> (view as? ImageView)?.setImageResource(R.drawable.exhibitor_unselected)
                            }
                            view.setTag(R.id.exhibitorListItemInterestLevel, currentInterestLevel)
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        } catch (e: Exception) {
                            Timber.e(e, "Exception caught while attempting to update exhibitor selection")
                        }
                    }

                    // Set name
                    name.text = relatedExhibitor.name

                    // Handle booth display
                    if (relatedExhibitor.booth.isNullOrBlank() || relatedExhibitor.booth == "null") {
                        Extensions.makeInvisible(details)
                    } else {
                        // [Booth] becomes the configured booth term and [boothNumber] the
                        // exhibitor's booth value. A null, blank or "null" booth calls
                        // Extensions.makeInvisible on the details line instead.
                        var boothText = getString(R.string.ExhibitorBooth)
                            .replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(EFApp.instance))
                            .replace("[boothNumber]", relatedExhibitor.booth)
                        details.text = boothText
                        Extensions.show(details)
                    }

                    // Handle featured label display
                    if (featuredExhibitorOrder.containsKey(relatedExhibitor.id)) {
                        // A featured tag's name takes precedence. Otherwise the isFeatured flag
                        // shows the fixed old featured label when true, and null or false hides
                        // the label.
                        Extensions.show(featuredLabel)
                        featuredLabel.text = featuredExhibitorOrder[relatedExhibitor.id]
                        featuredLabel.background.setColorFilter(
                            brandingColor,
                            PorterDuff.Mode.SRC_ATOP
                        )
                        featuredLabel.setTextColor(brandingColor)
                    } else if (relatedExhibitor.isFeatured == null) {
                        Extensions.hide(featuredLabel)
                    } else if (relatedExhibitor.isFeatured) {
                        featuredLabel.setText(R.string.ExhibitorOldFeaturedLabel)
                        Extensions.show(featuredLabel)
                    } else {
                        Extensions.hide(featuredLabel)
                    }

                    // Set click handler
                    exhibitorEntry.isFocusable = true
                    // The click reads the exhibitor id from the row tag set below and does nothing
                    // if it is not a Long.
                    exhibitorEntry.setOnClickListener { view ->
                        val tag = view.getTag(R.id.itemId)
                        val id = tag as? Long
                        id?.let { openExhibitorDetails(it) }
                    }
                    exhibitorEntry.setTag(R.id.itemId, relatedExhibitor.id)

                    // Add to container
                    binding.exhibitorsItemsContainer.addView(exhibitorEntry)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to add related exhibitor")
                }
            }

            // Add "View All" list item when applicable
            if (relatedExhibitors.size > Constants.RELATED_ITEM_DISPLAY_MAX) {
                val viewAllEntry = inflater.inflate(
                    R.layout.listitem_view_all,
                    binding.exhibitorsItemsContainer,
                    false
                ) as RelativeLayout
                // The full exhibitor list goes through EFApp.relatedExhibitorsCache, which is
                // cleared first. The intent carries only the selected event id and the content
                // type "Exhibitor".
                viewAllEntry.setOnClickListener {
                    // Store the full list of exhibitors in memory so the view all activity will be able to display them
                    EFApp.instance.relatedExhibitorsCache.clear()
                    EFApp.instance.relatedExhibitorsCache.addAll(relatedExhibitors)

                    // Display the "view all" activity for exhibitors
                    val intent = Intent(activity, RelatedContentListActivity::class.java)
                    intent.putExtra("ContextEventID", EFApp.instance.selectedEvent?.id)
                    intent.putExtra("ContentType", "Exhibitor")
                    startActivity(intent)
                }
                binding.exhibitorsItemsContainer.addView(viewAllEntry)
            }
            Extensions.configureDividers(binding.exhibitorsItemsContainer)
    }

    // -------------------------------------------------------------------------
    // Related custom items
    // -------------------------------------------------------------------------
    private fun loadRelatedCustomItems() {
        // Passes the ids typed "Custom" to the base class's loadRelatedCustomItems. Unlike the
        // other loaders it checks neither the activity nor a selected event, and it leaves the
        // container untouched when it returns early.
        val currentItem = item

        // Check for related items
            if (currentItem?.relatedItemIds.isNullOrBlank()) {
            return
        }
            if (!hasPopulatedRelatedItems) {
                // The relatedItems lookup has not yet been initialized, so populate it now

                // Retrieve the related items from the item's relatedItemIds property
                populateRelatedItemsLookup()
            }
            if (relatedItems.isNullOrEmpty()) {
        // If we get here either we were unable to retrieve related items data
        // from the item's RelatedItemIds property or there is no data to retrieve
                return
        }

        // We have a list of related content
        // Extract all related items that are custom items from the relatedItems collection
        val relatedCustomItems = relatedItems!!.filterValues { it.equals("Custom") }.keys.toList()

        // Populate the custom items section of the UI with the related custom items list
        super.loadRelatedCustomItems(
            binding.customItemsContainer,
            relatedCustomItems,
            "Custom"
        )
    }



    /**
     * Builds relatedItems from the pipe-separated relatedItemIds. Types already recorded in the
     * EventItemType table are used directly. Each remaining id is probed by count queries in the
     * order Session, Speaker, Exhibitor (only with a selected event), Custom, then tenant resource
     * as Handout (only with a selected organization), and the first match is recorded. An id
     * matching nothing is left out, and exceptions are logged with the map as filled so far.
     */
    private fun populateRelatedItemsLookup() {
        try {
            // Find which of the related items is in the lookup table.
            val item = item
            // Example: "12|abc|15" gives [12, 15]. A null, blank or all-invalid value gives an
            // empty list, which leads to an empty map with the flag set.
            val itemIds = item?.relatedItemIds?.split("|")?.mapNotNull { it.toLongOrNull() }
            if (itemIds?.isEmpty() != false) {
                relatedItems = HashMap()
                hasPopulatedRelatedItems = true
                return
            }

            val eventItemTypeDao = EFApp.getInstance().daoSession.eventItemTypeDao
            val eventItemTypes = eventItemTypeDao.queryBuilder()
                .where(EventItemTypeDao.Properties.ItemId.`in`(itemIds))
                .list()
            // Example: ids [12, 15] with only 12 in the EventItemType table leave [15] to probe.
            var missingIds = itemIds.filter {itemId ->
                !eventItemTypes.any { eventItemType ->
                    itemId == eventItemType.itemId
                }
            }

            // Populate the lookup table with the items found.
            relatedItems = HashMap()
            // A new map is created before filling, so entries from an earlier call do not survive.
            for (eventItemType in eventItemTypes) {
                relatedItems!![eventItemType.itemId] =
                    eventItemType.itemType
            }

            // Now find which of the missing related items should go into the lookup table.
            if (!missingIds.isEmpty()) {
                val eventItemTypesToInsert = ArrayList<EventItemType>()
                val daoSession = EFApp.getInstance().daoSession
                // Each count query is built once with a placeholder id 0 at parameter 0, then
                // re-run for each id through setParameter.
                val sessionQ = daoSession.sessionDao.queryBuilder()
                    .where(SessionDao.Properties.Id.eq(0))
                    .buildCount()
                val speakerQ = daoSession.speakerDao.queryBuilder()
                    .where(SpeakerDao.Properties.Id.eq(0))
                    .buildCount()
                val exhibitorQ = daoSession.exhibitorDao.queryBuilder()
                    .where(ExhibitorDao.Properties.Id.eq(0))
                    .buildCount()
                val customQ = daoSession.customListItemDao.queryBuilder()
                    .where(CustomListItemDao.Properties.Id.eq(0))
                    .buildCount()
                val handoutQ = daoSession.tenantResourceDao.queryBuilder()
                    .where(TenantResourceDao.Properties.Id.eq(0))
                    .buildCount()
                // Example: id 15 with a selected event that is not a session but is a speaker is
                // recorded as Speaker. The exhibitor, custom and handout probes are then skipped.
                for (itemId in missingIds) {
                    var populated = false
                    if (EFApp.getInstance().selectedEvent != null) {
                        sessionQ.setParameter(0, itemId)
                        if (sessionQ.count() > 0) {
                            eventItemTypesToInsert.add(EventItemType(itemId, "Session"))
                            relatedItems!![itemId] = "Session"
                            populated = true
                        }
                        if (!populated) {
                            speakerQ.setParameter(0, itemId)
                            if (speakerQ.count() > 0) {
                                eventItemTypesToInsert.add(EventItemType(itemId, "Speaker"))
                                relatedItems!![itemId] = "Speaker"
                                populated = true
                            }
                        }
                        if (!populated) {
                            exhibitorQ.setParameter(0, itemId)
                            if (exhibitorQ.count() > 0) {
                                eventItemTypesToInsert.add(EventItemType(itemId, "Exhibitor"))
                                relatedItems!![itemId] = "Exhibitor"
                                populated = true
                            }
                        }
                    }
                    if (!populated) {
                        customQ.setParameter(0, itemId)
                        if (customQ.count() > 0) {
                            eventItemTypesToInsert.add(EventItemType(itemId, "Custom"))
                            relatedItems!![itemId] = "Custom"
                            populated = true
                        }
                    }
                    // Handout is the last probe, so an id found here needs no populated flag.
                    if (EFApp.getInstance().selectedOrg != null && !populated) {
                        handoutQ.setParameter(0, itemId)
                        if (handoutQ.count() > 0) {
                            eventItemTypesToInsert.add(EventItemType(itemId, "Handout"))
                            relatedItems!![itemId] = "Handout"
                        }
                    }
                }

                // Add the items to the lookup table.
                if (!eventItemTypesToInsert.isEmpty()) {
                    // Writing the found types back lets later calls find them in the first query
                    // instead of probing each table again. insertOrReplaceInTx writes them in one
                    // transaction.
                    eventItemTypeDao.insertOrReplaceInTx(eventItemTypesToInsert)
                }
            }
        }
        catch (ex: Exception) {
            // Everything is logged; relatedItems keeps what was assigned before the failure.
            Timber.e(ex, "Failed to populate related items lookup table")
        }
    }

    /**
     * Each open helper returns without action when the fragment has no activity, and passes the id
     * in the extra its target activity reads: SessionID, SpeakerID or ExhibitorID.
     */
    private fun openSessionDetails(sessionId: Long?) {
        val activity = activity ?: return
        startActivity(Intent(activity, SessionDetailActivity::class.java)
            .putExtra("SessionID", sessionId))
    }

    private fun openSpeakerDetails(speakerId: Long?) {
        val activity = activity ?: return
        startActivity(Intent(activity, SpeakerDetailActivity::class.java)
            .putExtra("SpeakerID", speakerId))
    }

    private fun openExhibitorDetails(exhibitorId: Long?) {
        val activity = activity ?: return
        startActivity(Intent(activity, ExhibitorDetailActivity::class.java)
            .putExtra("ExhibitorID", exhibitorId))
    }

    /**
     * Maps a session id to the name of its first tag whose group role is "featured"; the break
     * stops at that tag. Tags missing from the tag table are skipped, and sessions without such a
     * tag are absent from the map. Example: a session tagged Keynote in a group with role
     * "featured" maps to "Keynote".
     */
    private fun getFeaturedSessions(sessions: List<Session>): Map<Long, String> {
        val featuredSessions = HashMap<Long, String>()
        val tagDao = EFApp.getInstance().daoSession.tagDao
        for (session in sessions) {
            for (sessionTag in session.tags) {
                val tag = tagDao.load(sessionTag.tagId) ?: continue
                try {
                    // Reading tagGroup may load it lazily. A failure there is logged and the next
                    // tag is tried.
                    if (tag.tagGroup?.role == "featured") {
                        featuredSessions[session.id] = tag.name
                        break
                    }
                }
                catch (ex: Exception) {
                    Timber.w(ex, "Unable to check tag featured status")
                }
            }
        }
        return featuredSessions
    }

    /**
     * Same rule as getFeaturedSessions, applied to the exhibitors' tags.
     */
    private fun getFeaturedExhibitors(exhibitors: List<Exhibitor>): Map<Long, String> {
        val featuredExhibitors = HashMap<Long, String>()
        val tagDao = EFApp.getInstance().daoSession.tagDao
        for (exhibitor in exhibitors) {
            for (tag in exhibitor.tags) {
                val tag = tagDao.load(tag.tagId) ?: continue
                try {
                    if (tag.tagGroup?.role == "featured") {
                        featuredExhibitors[exhibitor.id] = tag.name
                        break
                    }
                }
                catch (ex: Exception) {
                    Timber.w(ex, "Unable to check tag featured status")
                }
            }
        }
        return featuredExhibitors
    }

    /**
     * Saves the flag through EFApp.updateSessionFlag with the selected event's id. Nothing is
     * saved when no event is selected.
     */
    private fun updateSessionSelection(sessionId: Long, interestLevel: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        EFApp.getInstance()
            .updateSessionFlag(sessionId, selectedEvent.id, interestLevel)
    }

    /**
     * Loads the parent's active children, filters them through removeHidden with the current
     * userRoles and saves them all in one bulkUpdateSessionFlags call. Children that the filter
     * removes keep their old flag.
     */
    private fun updateChildSessionSelections(parentSessionId: Long, interestLevel: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        val sessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.ParentSessionId.eq(parentSessionId),
                SessionDao.Properties.IsActive.eq(true))
            .list()
            .removeHidden(userRoles)
        EFApp.getInstance()
            .bulkUpdateSessionFlags(sessions, parentSessionId, selectedEvent.id, interestLevel)
    }

    /**
     * Saves the exhibitor's level through EFApp.updateExhibitorFlag. Nothing is saved without a
     * selected event.
     */
    private fun updateExhibitorSelection(exhibitorId: Long, interestLevel: Int) {
        val selectedEvent = EFApp.getInstance().selectedEvent ?: return
        EFApp.getInstance()
            .updateExhibitorFlag(exhibitorId, selectedEvent.id, interestLevel)
    }

    /**
     * addToCalendar is visible only when the item has a start time. menu is null before
     * onCreateOptionsMenu, so this runs both after loadDetails and after menu creation, and
     * whichever happens last sets the final state.
     */
    private fun updateMenuItems() {
        menu?.apply {
            findItem(R.id.addToCalendar)?.apply {
                showIf(item?.startTime != null)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is stored before updateMenuItems so that the calendar item's visibility already
        // reflects the loaded item.
        inflater.inflate(R.menu.custom_list_item_detail, menu)
        this.menu = menu
        updateMenuItems()
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled actions return true; any other item goes to the base class.
        if (item.itemId == R.id.shareAsText) {
            shareText(null)
            return true
        }
        if (item.itemId == R.id.addToCalendar) {
            shareCalendarEvent()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called with null from the menu, it shows ShareFormatDialog and returns. The positive button
     * calls back with HTML and the negative one with PLAINTEXT. With a format, the item is
     * exported with full-date and short-time formats, which use the event's zone when it has one,
     * and the text is sent through a chooser with the matching MIME type.
     */
    private fun shareText(textFormat: TextFormat?) {
        val activity = activity ?: return
        val item = item ?: return
        if (textFormat == null) {
            // Reads the fragment's fragmentManager property; when it is null the share cannot
            // start and an export error toast is shown instead.
            val fragmentManager = fragmentManager
            if (fragmentManager == null) {
                activity.let { it.toast(R.string.ErrorFailedToExport) }
                return
            }
            val dialog = ShareFormatDialog()
            dialog.setListener(object : MultiButtonDialogFragmentListener {
                override fun onPositiveActionSelected() {
                    shareText(TextFormat.HTML)
                }

                override fun onNegativeActionSelected() {
                    shareText(TextFormat.PLAINTEXT)
                }

                override fun onNeutralActionSelected() {}
            })
            dialog.show(fragmentManager, "YesNoDialogFragment")
            return
        }
        val dateFormat = DateFormat.getDateInstance(DateFormat.FULL)
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val selectedEvent = EFApp.getInstance().selectedEvent
        if (selectedEvent != null) {
            if(selectedEvent.timeZone != null) {
                dateFormat.timeZone = selectedEvent.timeZone
                timeFormat.timeZone = selectedEvent.timeZone
            }
            // A share is logged for the selected event and, separately, for the selected
            // organization, so both can be recorded for one share.
            Analytics.logEvent_shared_content(null, selectedEvent, "Custom", "summary")
        }
        val selectedOrg = EFApp.getInstance().selectedOrg
        if (selectedOrg != null) {
            Analytics.logEvent_shared_content(selectedOrg, null, "Custom", "summary")
        }
        // CustomListItemExporter receives the third argument as null, along with the two formats.
        val text = CustomListItemExporter(activity).export(item, textFormat, null, dateFormat, timeFormat).toString()
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        if (textFormat == TextFormat.HTML) {
            shareIntent.setType("text/html")
        } else {
            shareIntent.setType("text/plain")
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // A failure to start the chooser is reported with the export-too-large message.
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.MenuItemShareAsSummary)))
        }
        catch (ex: Exception) {
            Timber.e(ex, "Failed to export custom content item summary")
            activity.let { it.toast(R.string.ErrorExportTooLargeFatal) }
        }
    }

    /**
     * The exporter builds the calendar intent. The analytics are logged before the chooser opens,
     * and a failure to start it shows the missing-feature toast.
     */
    private fun shareCalendarEvent() {
        val activity = activity ?: return
        val item = item ?: return
        val intent: Intent = CustomListItemExporter(activity).exportCalendarEvent(item)
        val selectedEvent = EFApp.getInstance().selectedEvent
        if (selectedEvent != null) {
            Analytics.logEvent_shared_content(null, selectedEvent, "Custom", "calendar event")
        }
        val selectedOrg = EFApp.getInstance().selectedOrg
        if (selectedOrg != null) {
            Analytics.logEvent_shared_content(selectedOrg, null, "Custom", "calendar event")
        }
        try {
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.MenuItemShareAsEvent)
                )
            )
        }
        catch (ex: Exception) {
            activity.toast(R.string.ErrorMissingFeature, Toast.LENGTH_LONG)
        }
    }

    // Switches to another item, dropping the cached one and scrolling back to the top.
    fun setItemId(itemId: Long) {
        // Does not reload by itself; the next loadDetails, such as the one in onResume, shows the
        // new item. binding is read here, so the view must already exist.
        this.itemId = itemId
        _item = null
        binding.scrollView.scrollTo(0, 0)
    }

    ////////////////////////////////////////////////////////////
    // Broadcast Receivers
    ////////////////////////////////////////////////////////////
    private inner class UpdateReceiver : BroadcastReceiver() {
        /**
         * Reloads only for a successful update ("Success" true) that matches the current context.
         * A nonzero EventID must equal the selected event's id and a nonzero TenantID the selected
         * organization's; a zero or absent id skips that check. Example: EventID 7 while event 9
         * is selected is ignored.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            activity ?: return
            // getLongExtra returns 0 when the extra is absent, which is what makes the event check
            // optional.
            val eventId = intent.getLongExtra("EventID", 0)
            val tenantId = intent.getLongExtra("TenantID", 0)
            val selectedEvent = EFApp.getInstance().selectedEvent
            val selectedOrg = EFApp.getInstance().selectedOrg
            if (eventId != 0L) {
                if (selectedEvent == null) {
                    return
                }
                val id = selectedEvent.id ?: return
                if (id != eventId) {
                    return
                }
            }
            if (tenantId != 0L) {
                if (selectedOrg == null) {
                    return
                }
                val id = selectedOrg.id ?: return
                if (id != tenantId) {
                    return
                }
            }
            // A missing Success extra counts as false, so such broadcasts never trigger a reload.
            if (!intent.getBooleanExtra("Success", false)) {
                return
            }
            loadDetails()
        }
    }
}
