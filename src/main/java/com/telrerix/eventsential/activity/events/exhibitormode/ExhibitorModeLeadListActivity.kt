/*
 * Shows the selected event's exhibitor leads as one grouped list that merges saved leads with
 * barcode-scan interactions whose status is not "successful", and adds search, sort,
 * pull-to-refresh, a detail screen and CSV export. onCreate checks that the event grants lead
 * generation to the representative's exhibitor and wires the controls. onResume loads the list and
 * registers LeadsReceiver, and onPause unregisters it. Every reload goes through loadData, which
 * refills the shared listItems that back the adapter, using getItems with the current sort state.
 * Rows tag themselves with a type and an id so the click handler can open the detail screen.
 */
package com.telrerix.eventsential.activity.events.exhibitormode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat

import com.opencsv.bean.StatefulBeanToCsv
import com.opencsv.bean.StatefulBeanToCsvBuilder
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityExhibitorModeLeadsListBinding
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.greendao.dao.ExhibitorLeadDao
import com.telrerix.eventsential.model.ExhibitorLeadMapping
import com.telrerix.eventsential.model.ExhibitorLeadMappingStrategy
import com.telrerix.eventsential.model.ExhibitorLeadScanListItem
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.clear
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.hideKeyboard
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

import java.io.File
import java.io.FileWriter
import java.text.DateFormat

import org.json.JSONObject

import timber.log.Timber

class ExhibitorModeLeadListActivity : BaseActivity() {

    private lateinit var binding: ActivityExhibitorModeLeadsListBinding

    /**
     * Stays 0 unless the event grants lead generation to this exhibitor; onCreate finishes when it
     * is not positive, and getItems filters leads by it.
     */
    private var exhibitorId: Long = 0
    /**
     * Created on the first loadData and reused afterwards; later loads only notify it, because it
     * holds listItems itself.
     */
    private var adapter: LeadsAdapter? = null
    /**
     * The one instance that onResume registers and onPause unregisters, so registrations stay
     * paired.
     */
    private val receiver: LeadsReceiver = LeadsReceiver()

    /**
     * The adapter holds this exact list, so it is cleared and refilled in place rather than
     * replaced; "export visible" also reads it, so that export follows the current search and
     * sort.
     */
    private val listItems: ArrayList<GroupedListItem<ExhibitorLeadScanListItem>> = ArrayList()
    /**
     * Medium date with short time; onCreate sets its time zone to the event's display zone before
     * onResume triggers the first row formatting.
     */
    private val df: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)

    /**
     * Null until the user picks a sort option; getItems treats null like "most recent", which is
     * TIMESTAMP.
     */
    private var currentSortState: Pair<Int, String>? = null
    /**
     * Pairs a menu item id with its label; the sort popup builds its entries from this list and
     * matches clicks by id.
     */
    private var allSortStates: ArrayList<Pair<Int, String>> = ArrayList()

    /**
     * Passed with the other two colors to the status-icon helper for pending rows; onCreate
     * replaces errorIconColor with SystemRed.
     */
    private var pendingIconColor: Int = Color.LTGRAY
    private var successIconColor: Int = Color.BLACK
    private var errorIconColor: Int = Color.RED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExhibitorModeLeadsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            setUpActionBar(it, brandingColor, false)
        }

        // Without a selected event there is nothing to list, so the screen closes right away.
        val event = EFApp.instance.selectedEvent
        if (event == null) {
            toast(R.string.ExhibitorRepresentativeStatusRequired, Toast.LENGTH_LONG)
            finish()
            return
        }

        val exhibitorRepresentation = event.exhibitorRepresentation
        // exhibitorRepresentation is a JSON string. The exhibitor id is read only when
        // hasLeadGeneration is "All", or when it is "Selected" and the JSON flag is true. For
        // example, "Selected" with hasLeadGeneration false gives 0, and the check below closes the
        // screen. optLong also gives 0 when the key is absent.
        exhibitorId = if (exhibitorRepresentation == null) {
            0
        } else {
            val json = JSONObject(exhibitorRepresentation)
            if (event.hasLeadGeneration == "All" ||
                (event.hasLeadGeneration == "Selected" && json.optBoolean("hasLeadGeneration"))) {
                json.optLong("exhibitorID")
            } else {
                0
            }
        }

        if (exhibitorId <= 0) {
            toast(R.string.ExhibitorRepresentativeStatusRequired, Toast.LENGTH_LONG)
            finish()
            return
        }

        // Set here, before onResume runs loadData, so every timestamp shows in the event's zone.
        df.timeZone = Tools.getEventDisplayTimezone(this, event)
        errorIconColor = ContextCompat.getColor(this, R.color.SystemRed)

        val colorState = ColorStateList.valueOf(brandingColor)
        binding.search.setCompoundDrawableTintList(colorState)
        ViewCompat.setBackgroundTintList(binding.search, colorState)
        binding.search.setHintTextColor(brandingColor)
        // Search on the IME search action, on Enter, or on any action without a key event
        binding.search.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                event == null || event.keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.search.hideKeyboard()
                // A search runs against the typed text; the refresh spinner isn't involved, so it
                // is not cleared.
                loadData(binding.search.text.toString(), false)
                true
            } else {
                false
            }
        }
        // Clearing the search reloads with no filter but keeps the current sort.
        binding.searchCancel.setOnClickListener {
            binding.search.clear()
            binding.search.clearFocus()
            loadData(null, false)
        }

        ViewCompat.setBackgroundTintList(binding.sortContainer, colorState)

        binding.sortContainer.setOnClickListener { showSortOptions(it) }
        binding.sortIcon.setColorFilter(brandingColor)
        binding.sortLabel.setTextColor(brandingColor)

        // The organization label replaces its "[Organization]" placeholder with the event's own
        // term for that property.
        allSortStates = arrayListOf(
            Pair(R.id.sortByRecent, getString(R.string.MenuItemSortByMostRecent)),
            Pair(R.id.sortByName, getString(R.string.MenuItemSortByName)),
            Pair(R.id.sortByOrganization, getString(R.string.MenuItemSortByOrganization)
                .replace("[Organization]", EventTerminologyHelper.getSpeakerPropertyOrganization(this@ExhibitorModeLeadListActivity)))
        )

        binding.refresh.setColorSchemeColors(brandingColor)
        // Collects every unsent interaction for the event, of any type, and passes them to
        // updateContactlessInteractions. The spinner is turned off only by loadData(…, true),
        // which LeadsReceiver calls on a successful broadcast for this event.
        binding.refresh.setOnRefreshListener {
            val pendingScans = EFApp.instance.daoSession.contactlessInteractionDao
                    .queryBuilder()
                    .where(ContactlessInteractionDao.Properties.EventId.eq(event.id),
                            ContactlessInteractionDao.Properties.Status.eq("unsent"))
                    .list()
            EFApp.instance.updateContactlessInteractions(this@ExhibitorModeLeadListActivity, event.id!!, event.lastEventBagVersion, pendingScans, true)
        }

        // getView sets these tags. Pending rows carry a String id and lead rows a Long id, and
        // rows with any other type are ignored.
        binding.listView.setOnItemClickListener { _, view, _, _ ->
            val itemType = view.getTag(R.id.itemType) as? String
            if (itemType == "Pending") {
                openLeadDetail(itemType, null, view.getTag(R.id.itemId) as? String)
            } else if (itemType == "Lead") {
                openLeadDetail(itemType, view.getTag(R.id.itemId) as? Long, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadData(null, false)
        // Registered after the first load, so later broadcasts reload on top of fresh data.
        registerReceiver(receiver, IntentFilter("RD_Palermo_ExhibitorLeadsUpdated"), Tools.generateReceiverFlags())
    }

    override fun onPause() {
        super.onPause()
        // Wrapped in a try block so that a failed unregister is only logged and does not crash
        // onPause.
        try {
            unregisterReceiver(receiver)
        } catch (ignore: Exception) {
            Timber.e(ignore, "Failed to unregister leads update receiver")
        }
    }

    /**
     * Queries the event's ExhibitorLead interactions from barcode scans that are not "successful",
     * plus this exhibitor's leads for the event, each newest first. It then passes both lists, the
     * chosen sort mode and the search term to combine, which builds the grouped rows.
     */
    private fun getItems(searchTerm: String?): List<GroupedListItem<ExhibitorLeadScanListItem>> {
        // Without a selected event, an empty list is returned, so the list simply shows nothing.
        val event = EFApp.instance.selectedEvent ?: return ArrayList()
        val contactlessInteractions = EFApp.instance.daoSession.contactlessInteractionDao
                .queryBuilder()
                .where(ContactlessInteractionDao.Properties.EventId.eq(event.id),
                        ContactlessInteractionDao.Properties.Status.notEq("successful"),
                        ContactlessInteractionDao.Properties.Type.eq("ExhibitorLead"),
                        ContactlessInteractionDao.Properties.Medium.eq("BarcodeScan"))
                .orderDesc(ContactlessInteractionDao.Properties.OccurredOn)
                .list()
        val exhibitorLeads = EFApp.instance.daoSession.exhibitorLeadDao
                .queryBuilder()
                .where(ExhibitorLeadDao.Properties.EventId.eq(event.id),
                        ExhibitorLeadDao.Properties.ExhibitorId.eq(exhibitorId))
                .orderDesc(ExhibitorLeadDao.Properties.OriginatedOn)
                .list()

        // For example, sortByName maps to NAME, and null or sortByRecent falls through to
        // TIMESTAMP.
        val sortMode = when (currentSortState?.first) {
            R.id.sortByName -> ExhibitorLeadScanListItem.Companion.SortMode.NAME
            R.id.sortByOrganization -> ExhibitorLeadScanListItem.Companion.SortMode.ORGANIZATION
            else -> ExhibitorLeadScanListItem.Companion.SortMode.TIMESTAMP
        }

        return ExhibitorLeadScanListItem.combine(contactlessInteractions, exhibitorLeads, sortMode, searchTerm, null)
    }

    /**
     * Synchronized on the activity, so one call's clear-and-refill of listItems cannot interleave
     * with another's.
     */
    @Synchronized
    private fun loadData(searchTerm: String?, markRefreshAsFinished: Boolean) {
        listItems.clear()
        listItems.addAll(getItems(searchTerm))
        if (adapter == null) {
            adapter = LeadsAdapter(this, R.layout.listitem_exhibitor_mode_lead, listItems)
            binding.listView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
        // Only LeadsReceiver passes true; search, sort and resume leave the spinner as it is.
        if (markRefreshAsFinished) {
            binding.refresh.isRefreshing = false
        }
    }

    /**
     * Both kinds of row use the "id" extra, a Long for leads and a String for pending scans, and
     * ContentType tells the detail screen which one to expect. Nothing opens when no event is
     * selected.
     */
    private fun openLeadDetail(type: String?, leadId: Long?, interactionId: String?) {
        val eventId = EFApp.instance.selectedEvent?.id ?: return
        val intent = Intent(this, ExhibitorModeLeadDetailActivity::class.java)
        when (type) {
            "Lead" -> intent.putExtra("id", leadId)
            "Pending" -> intent.putExtra("id", interactionId)
        }
        intent.putExtra("ContentType", type)
        intent.putExtra("ContextEventID", eventId)
        startActivity(intent)
    }

    private fun showSortOptions(view: View) {
        val popup = PopupMenu(this, view)
        // A click matches the item id back to allSortStates, stores the match and reloads with the
        // current search text; unknown ids are left unhandled.
        popup.setOnMenuItemClickListener { item ->
            val match = allSortStates.firstOrNull { it.first == item.itemId }
            if (match != null) {
                currentSortState = match
                loadData(binding.search.text.toString(), false)
                true
            } else {
                false
            }
        }

        // The index becomes the menu order, so the options appear in the order of allSortStates.
        for ((i, state) in allSortStates.withIndex()) {
            popup.menu.add(Menu.NONE, state.first, i, state.second)
        }

        popup.show()
    }

    /**
     * Writes a CSV of leads to a temp file and offers it through a share chooser. Visible-only
     * export uses listItems, with the current search and sort; the full export calls
     * getItems(null), with no search but the current sort. Pending scans have no lead and are
     * skipped, as are leads for which fromLead returns null.
     */
    private fun exportAsCsv(exportVisibleOnly: Boolean) {
        val event = EFApp.instance.selectedEvent ?: return
        Analytics.logEvent_shared_content(null, event, "Exhibitor Leads", "csv")

        // Created on demand; createTempFile gives each export a unique name, so earlier files are
        // not overwritten.
        val eventFolder = File(this.filesDir, "/share")
        if (!eventFolder.exists()) {
            eventFolder.mkdirs()
        }
        val outputFile = File.createTempFile("exhibitor_leads_", ".csv", eventFolder)
        val writer = FileWriter(outputFile)
        val mappingStrategy = ExhibitorLeadMappingStrategy()
        mappingStrategy.type = ExhibitorLeadMapping::class.java
        val builder = StatefulBeanToCsvBuilder<ExhibitorLeadMapping>(writer)
        val beanWriter: StatefulBeanToCsv<ExhibitorLeadMapping> = builder.withMappingStrategy(mappingStrategy).build()

        val items = if (exportVisibleOnly) listItems else getItems(null)
        val mappedLeads = ArrayList<ExhibitorLeadMapping>()
        for (item in items) {
            item.item.lead?.let { lead ->
                ExhibitorLeadMapping.fromLead(lead)?.let { mapped ->
                    mappedLeads.add(mapped)
                }
            }
        }
        beanWriter.write(mappedLeads)
        // Closing flushes the CSV to disk before the file is handed to another app.
        writer.close()

        val intentShareFile = Intent()
        intentShareFile.action = Intent.ACTION_SEND
        intentShareFile.type = "text/plain"
        // The authority is the package name plus ".fileprovider"; the read-grant flag lets the
        // receiving app open the URI.
        val uri = FileProvider.getUriForFile(this, EFApp.instance.packageName + ".fileprovider", outputFile)
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri)
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // If the chooser cannot start, the error is logged and the user sees the too-large error
        // toast.
        try {
            startActivity(Intent.createChooser(intentShareFile, getString(R.string.MenuItemExportLeads)))
        } catch (ignore: Exception) {
            Timber.e(ignore, "Failed to export exhibitor leads as CSV")
            toast(R.string.ErrorExportTooLarge)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.exhibitor_mode_lead_list, menu)
        // Returning true keeps the export options in the toolbar menu.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.exportVisible -> {
                exportAsCsv(true)
                true
            }
            R.id.exportAll -> {
                exportAsCsv(false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Caches a row's views; getView stores it on the row under R.id.viewHolder so recycled rows
     * skip findViewById.
     */
    private class LeadViewHolder(val name: TextView,
                                 val title: TextView,
                                 val company: TextView,
                                 val pendingLabel: TextView,
                                 val timestamp: TextView,
                                 val uploadStatus: ImageView,
                                 val arrow: ImageView,
                                 val backgroundTop: View,
                                 val backgroundBottom: View,
                                 val topPadding: View,
                                 val divider: View)

    /**
     * Backed by listItems, so loadData only needs notifyDataSetChanged after the first load.
     */
    private inner class LeadsAdapter(private val ctx: Context,
                                     private val resource: Int,
                                     leads: ArrayList<GroupedListItem<ExhibitorLeadScanListItem>>) : ArrayAdapter<GroupedListItem<ExhibitorLeadScanListItem>>(ctx, resource, leads) {

        private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * If getItem fails, a blank View is returned instead of crashing. A recycled view that
         * isn't a RelativeLayout, or a null item, yields an empty RelativeLayout.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val groupedScanLead = try {
                getItem(position)
            } catch (ignore: NullPointerException) {
                Timber.e(ignore, "List item was null (position: $position)")
                return View(this@ExhibitorModeLeadListActivity)
            } catch (ignore: IndexOutOfBoundsException) {
                Timber.e(ignore, "Index out of bounds")
                return View(this@ExhibitorModeLeadListActivity)
            } catch (ignore: Exception) {
                Timber.e(ignore, "Unknown exception")
                return View(this@ExhibitorModeLeadListActivity)
            }

            val scanLead = groupedScanLead?.item
            val layout = if (convertView == null) {
                // A new row is a RelativeLayout wrapper with the item layout inflated into it and
                // attached.
                RelativeLayout(ctx).apply { inflater.inflate(resource, this, true) }
            } else {
                convertView as? RelativeLayout ?: return RelativeLayout(ctx)
            }
            if (groupedScanLead == null) {
                return RelativeLayout(ctx)
            }
            // The holder is built once per row view, and the disclosure arrow is tinted with the
            // branding color only at that point.
            val viewHolder = layout.getTag(R.id.viewHolder) as LeadViewHolder? ?: LeadViewHolder(
                    layout.findViewById<TextView>(R.id.name),
                    layout.findViewById<TextView>(R.id.title),
                    layout.findViewById<TextView>(R.id.company),
                    layout.findViewById<TextView>(R.id.pendingLabel),
                    layout.findViewById<TextView>(R.id.timestamp),
                    layout.findViewById<ImageView>(R.id.uploadStatus),
                    layout.findViewById<ImageView>(R.id.disclosure).apply { setColorFilter(brandingColor) },
                    layout.findViewById<View>(R.id.backgroundTop),
                    layout.findViewById<View>(R.id.backgroundBottom),
                    layout.findViewById<View>(R.id.topPadding),
                    layout.findViewById<View>(R.id.divider)
            ).also { layout.setTag(R.id.viewHolder, it) }
            // The grouped position type decides how the top and bottom backgrounds, the divider
            // and the padding look.
            Tools.setGroupedListItemViews(groupedScanLead.type, viewHolder.backgroundTop, viewHolder.backgroundBottom, viewHolder.divider, viewHolder.topPadding)
            if (scanLead != null) {
                viewHolder.name.showText(scanLead.name)
                viewHolder.title.showText(scanLead.title)
                viewHolder.company.showText(scanLead.organization)
                viewHolder.timestamp.showText(df.format(scanLead.timestamp))

                val lead = scanLead.lead
                val pendingScan = scanLead.pendingScan

                // A saved lead takes priority over a pending scan. Its row hides the pending
                // label, shows cloud_done in the success color and is tagged as "Lead" with its
                // id.
                if (lead != null) {
                    viewHolder.pendingLabel.hide()
                    viewHolder.uploadStatus.setImageResource(R.drawable.cloud_done)
                    viewHolder.uploadStatus.setColorFilter(successIconColor)
                    layout.setTag(R.id.itemType, "Lead")
                    layout.setTag(R.id.itemId, lead.id)
                } else if (pendingScan != null) {
                    viewHolder.pendingLabel.show()
                    // For pending scans, the status icon and its color come from the scan through
                    // the helper, using the three color fields.
                    Tools.configureContactlessInteractionStatusIcon(pendingScan, viewHolder.uploadStatus, pendingIconColor, successIconColor, errorIconColor)
                    layout.setTag(R.id.itemType, "Pending")
                    layout.setTag(R.id.itemId, pendingScan.id)
                }
            }
            return layout
        }
    }

    /**
     * Reloads with the current search text only when the broadcast's EventID equals the selected
     * event's id and Success is true. Passing true stops the pull-to-refresh spinner.
     */
    inner class LeadsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = EFApp.instance.selectedEvent
            // A missing EventID reads as 0 and a missing Success as false, so incomplete
            // broadcasts are ignored.
            if (event != null && intent.getLongExtra("EventID", 0) == event.id && intent.getBooleanExtra("Success", false)) {
                loadData(binding.search.text.toString(), true)
            }
        }
    }
}
