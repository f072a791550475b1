/*
 * A shared list screen for the event bag. onCreate wires up the layout, toolbar and tap handler.
 * Every onResume calls loadData, which takes rows from the subclass's loadRows, refills the shared
 * rows list and shows either the list or the empty message. The adapter is created once over that
 * same list, so later loads only notify it. The query helpers give subclasses the event's scans
 * and active bag items, and checkins merges the two into one list.
 */
package com.telrerix.eventsential.activity.events.eventbag

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.app.ActivityCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.EventBagItem
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.greendao.dao.EventBagItemDao
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.Date

/**
 * One list of the selected event's bag (business cards, check-ins, scans waiting to upload). Each
 * subclass says which rows it shows and what a tap opens.
 */
abstract class EventBagListActivity : EventBaseActivity() {

    /** One row: three text lines, an optional time, and the interaction whose upload state is shown. */
    protected class Row(val id: Any?, val name: String?, val title: String?, val company: String?,
                        val timestamp: Date?, val interaction: ContactlessInteraction? = null)

    /**
     * These are set in onCreate after the context check; onResume checks contextInvalid too, so
     * loadData never runs with them unset.
     */
    private lateinit var listView: ListView
    private lateinit var noItems: TextView
    /**
     * The same list instance backs the adapter. It is cleared and refilled but never replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    private val rows = ArrayList<Row>()
    private var adapter: RowAdapter? = null
    /**
     * The adapter shares this formatter; loadData sets its time zone to the event's display zone
     * before rows are drawn.
     */
    protected val dfTimestamp: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)

    protected abstract fun screenTitle(): String
    protected abstract fun loadRows(event: Event): List<Row>
    protected open fun onRowClicked(row: Row) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_picker)
        if (contextInvalid) {
            finish()
            return
        }
        listView = ActivityCompat.requireViewById(this, R.id.listView)
        noItems = ActivityCompat.requireViewById(this, R.id.noItems)
        setUpActionBar(ActivityCompat.requireViewById<Toolbar>(this, R.id.toolbar), brandingColor, false)?.title = screenTitle()
        // The tapped position indexes rows directly, and getOrNull ignores a position past the
        // end.
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            rows.getOrNull(position)?.let { onRowClicked(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
            return
        }
        loadData()
    }

    protected fun loadData() {
        // With no selected event, the rows from the last load stay.
        val event = EFApp.instance.selectedEvent ?: return
        dfTimestamp.timeZone = Tools.getEventDisplayTimezone(this, event)
        rows.clear()
        rows.addAll(loadRows(event))
        // After an empty load the adapter still holds the cleared list, unnotified, until the next
        // load with rows; meanwhile only the message is visible.
        if (rows.isEmpty()) {
            noItems.setText(R.string.EventBagNoItems)
            noItems.show()
            listView.hide()
            return
        }
        noItems.hide()
        listView.show()
        // The first load with rows creates the adapter; later loads only notify it that the shared
        // list changed.
        if (adapter == null) {
            adapter = RowAdapter(this, rows)
            listView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /** The event's scans of one type, newest first. */
    protected fun interactions(eventId: Long, type: String): List<ContactlessInteraction> =
        EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
            .where(ContactlessInteractionDao.Properties.EventId.eq(eventId), ContactlessInteractionDao.Properties.Type.eq(type))
            .orderDesc(ContactlessInteractionDao.Properties.OccurredOn).list()

    /** The bag's items of one type, as the bag overview counts them. */
    protected fun bagItems(eventId: Long, type: String): List<EventBagItem> =
        EFApp.instance.daoSession.eventBagItemDao.queryBuilder()
            .where(EventBagItemDao.Properties.EventId.eq(eventId), EventBagItemDao.Properties.IsActive.eq(true), EventBagItemDao.Properties.Type.eq(type))
            .list()

    /**
     * The exhibitors or sessions checked in with: this device's scans still waiting to upload (newest first), then the
     * bag's check-ins of bagType, each with this device's scan of its item if there is one. An item is listed once.
     */
    protected fun checkins(eventId: Long, bagType: String, scanType: String): List<Pair<Long?, ContactlessInteraction?>> {
        // Scans without an item are dropped because they cannot match a bag item.
        val scans = interactions(eventId, scanType).filter { it.otherItemId != null }
        // Each bag item is paired with the newest scan of its item, since scans come newest first,
        // or with null if there is none.
        val bag = bagItems(eventId, bagType).map { item -> item.otherItemId to scans.firstOrNull { it.otherItemId == item.otherItemId } }
        // Only unsent scans whose item is not yet in the bag count as pending, and distinctBy
        // keeps the newest per item: two unsent scans of exhibitor 5 with none in the bag give one
        // row with the later scan.
        val pending = scans.filter { scan -> scan.status == "unsent" && bag.none { it.first == scan.otherItemId } }.distinctBy { it.otherItemId }
        // Pending scans come first, followed by the bag items in query order.
        return pending.map { it.otherItemId to it } + bag
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private inner class RowAdapter(ctx: Context, items: List<Row>) : ArrayAdapter<Row>(ctx, R.layout.listitem_exhibitor_mode_lead, items) {
        private val inflater = LayoutInflater.from(ctx)
        private val pendingColor = ContextCompat.getColor(ctx, R.color.MaterialSecondaryTextColor)
        private val errorColor = ContextCompat.getColor(ctx, R.color.SystemRed)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is reused only if it is a RelativeLayout; otherwise a new one gets
            // the row layout inflated into it.
            val view = convertView as? RelativeLayout
                ?: RelativeLayout(context).apply { inflater.inflate(R.layout.listitem_exhibitor_mode_lead, this, true) }
            val row = getItem(position) ?: return view
            // The position picks the grouped background: with 3 rows, position 0 is first, 1 is
            // middle and 2 is last, while a single row is the only item.
            val type = when {
                count == 1 -> GroupedListItemType.ONLY_ITEM_IN_GROUP
                position == 0 -> GroupedListItemType.FIRST_IN_GROUP
                position == count - 1 -> GroupedListItemType.LAST_IN_GROUP
                else -> GroupedListItemType.MIDDLE_OF_GROUP
            }
            Tools.setGroupedListItemViews(type, ViewCompat.requireViewById(view, R.id.backgroundTop), ViewCompat.requireViewById(view, R.id.backgroundBottom),
                ViewCompat.requireViewById(view, R.id.divider), ViewCompat.requireViewById(view, R.id.topPadding))
            ViewCompat.requireViewById<TextView>(view, R.id.name).showText(row.name)
            ViewCompat.requireViewById<TextView>(view, R.id.title).showText(row.title)
            ViewCompat.requireViewById<TextView>(view, R.id.company).showText(row.company)
            // The time is shown in the event's time zone, which loadData set on the formatter.
            ViewCompat.requireViewById<TextView>(view, R.id.timestamp).showText(row.timestamp?.let { dfTimestamp.format(it) })
            ViewCompat.requireViewById<ImageView>(view, R.id.disclosure).setColorFilter(brandingColor)
            val status = ViewCompat.requireViewById<ImageView>(view, R.id.uploadStatus)
            val pendingLabel = ViewCompat.requireViewById<TextView>(view, R.id.pendingLabel)
            // Only rows with a scan show the upload icon, and the pending label appears only while
            // that scan is unsent.
            if (row.interaction != null) {
                status.show()
                Tools.configureContactlessInteractionStatusIcon(row.interaction, status, pendingColor, brandingColor, errorColor)
                pendingLabel.showIf(row.interaction.status == "unsent")
            } else {
                status.hide()
                pendingLabel.hide()
            }
            return view
        }
    }
}
