/*
 * Lists the alerts and beacon messages stored locally for EFApp's selected event, merged into one
 * list by time. onCreateView sets up the list and asks EFApp to fetch the event's announcements.
 * onResume registers a broadcast receiver and loads from the local DAOs, and onPause unregisters
 * it. loadData rebuilds the rows list that RowAdapter and the click listener both read, then shows
 * either the list or the empty-state text. Opening a row passes along whichever of its two ids is
 * set.
 */
package com.telrerix.eventsential.fragment.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventAlertDetailActivity
import com.telrerix.eventsential.databinding.FragmentOrgAlertsBinding
import com.telrerix.eventsential.databinding.ListitemAlertsBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.dao.AlertDao
import com.telrerix.eventsential.greendao.dao.BeaconMessageDao
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Tools
import java.util.Date
import timber.log.Timber

/**
 * The selected event's announcements and beacon messages, newest first; unread ones are marked. A
 * row opens its detail (beside the list on tablets).
 */
class AlertsFragment : BaseFragment() {
    /**
     * Set only between onCreateView and onDestroyView; binding throws outside that span, which is
     * why loadData reads _binding and returns when it is null.
     */
    private var _binding: FragmentOrgAlertsBinding? = null
    private val binding get() = _binding!!

    /**
     * Each row carries exactly one source id: alertId for alerts and beaconMessageId for beacon
     * messages, as set by the two mappings in loadData.
     */
    private class Row(val alertId: Long?, val beaconMessageId: Long?, val title: String?, val time: Date?, val isUrgent: Boolean, val isUnread: Boolean)

    private val rows = ArrayList<Row>()
    private val adapter = RowAdapter()
    private val receiver = AlertsUpdateReceiver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrgAlertsBinding.inflate(inflater, container, false)
        binding.listView.adapter = adapter
        /**
         * getOrNull ignores a click whose position no longer exists in rows.
         */
        binding.listView.setOnItemClickListener { _, _, position, _ -> rows.getOrNull(position)?.let { open(it) } }
        binding.noItems.setText(R.string.AlertsNoItems)
        /**
         * Without a selected event nothing is fetched here, and loadData also returns early, so
         * the list stays as it is.
         */
        EFApp.instance.selectedEvent?.let { EFApp.instance.fetchEventAnnouncements(it.id) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        EFApp.instance.selectedEvent?.let { Analytics.logView_announcements(null, it) }
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume and removed in onPause, so broadcasts are only handled while
        // the fragment is visible. loadData runs right away to show what is already stored.
        activity?.registerReceiver(receiver, IntentFilter("RD_Palermo_AlertsUpdated"), Tools.generateReceiverFlags())
        loadData()
    }

    override fun onPause() {
        // unregisterReceiver throws if the receiver is not registered, for example when the
        // activity was gone in onResume; the error is logged so the pause still completes.
        try {
            activity?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to unregister receiver")
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Can be called from the receiver or by the base class as well as from onResume, so it returns
     * early when there is no selected event or the view has been destroyed.
     */
    override fun loadData() {
        val event = EFApp.instance.selectedEvent ?: return
        val b = _binding ?: return
        val daoSession = EFApp.instance.daoSession
        // Only active alerts of the event are listed. isUrgent counts only when it is true, and a
        // row is unread unless seen is true, so null is treated as unread and not urgent.
        val alerts = daoSession.alertDao.queryBuilder()
            .where(AlertDao.Properties.EventId.eq(event.id), AlertDao.Properties.IsActive.eq(true)).list()
            .map { Row(it.id, null, it.title, it.datestamp, it.isUrgent == true, it.seen != true) }
        // Beacon messages are never urgent; unread follows isRead, with null counting as unread.
        val beaconMessages = daoSession.beaconMessageDao.queryBuilder()
            .where(BeaconMessageDao.Properties.EventId.eq(event.id)).list()
            .map { Row(null, it.id, it.title, it.timestamp, false, it.isRead != true) }
        rows.clear()
        // Newest first; a missing time sorts as the epoch, so for times 10:00, null and 09:00 the
        // order is 10:00, 09:00, then the null row.
        rows.addAll((alerts + beaconMessages).sortedByDescending { it.time ?: Date(0) })
        adapter.notifyDataSetChanged()
        // The list and the empty text are always opposite, so exactly one of them is shown.
        b.listView.showIf(rows.isNotEmpty())
        b.noItems.showIf(rows.isEmpty())
    }

    private fun open(row: Row) {
        val activity = activity ?: return
        // In tablet mode the detail replaces the detailFragmentStub container of the parent
        // fragment manager; otherwise a separate activity opens, given the event id, or 0 when no
        // event is selected.
        if (EFApp.instance.isTabletMode) {
            val detail = EventAlertDetailFragment()
            detail.arguments = Bundle().apply {
                row.alertId?.let { putLong("AlertID", it) }
                row.beaconMessageId?.let { putLong("BeaconMessageID", it) }
            }
            parentFragmentManager.beginTransaction().replace(R.id.detailFragmentStub, detail, "AlertDetailFragment").commit()
        } else {
            val intent = Intent(activity, EventAlertDetailActivity::class.java).putExtra("ContextEventID", EFApp.instance.selectedEvent?.id ?: 0L)
            row.alertId?.let { intent.putExtra("AlertID", it) }
            row.beaconMessageId?.let { intent.putExtra("BeaconMessageID", it) }
            startActivity(intent)
        }
    }

    private inner class RowAdapter : BaseAdapter() {
        override fun getCount(): Int = rows.size
        override fun getItem(position: Int): Any = rows[position]
        /**
         * Uses the alert id, then the beacon message id, then 0, so the id comes from whichever
         * table the row was built from.
         */
        override fun getItemId(position: Int): Long = rows[position].alertId ?: rows[position].beaconMessageId ?: 0L

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row view is bound again rather than inflated, so only the first screenful
            // of rows inflates the layout.
            val b = convertView?.let { ListitemAlertsBinding.bind(it) } ?: ListitemAlertsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val row = rows[position]
            // Chooses the grouped-list style from the position, for example with three rows: 0 is
            // first, 1 is middle and 2 is last; a single row uses the only-item style.
            val type = when {
                rows.size == 1 -> GroupedListItemType.ONLY_ITEM_IN_GROUP
                position == 0 -> GroupedListItemType.FIRST_IN_GROUP
                position == rows.size - 1 -> GroupedListItemType.LAST_IN_GROUP
                else -> GroupedListItemType.MIDDLE_OF_GROUP
            }
            Tools.setGroupedListItemViews(type, b.backgroundTop, b.backgroundBottom, b.divider, b.topPadding)
            b.alertTitle.text = row.title
            // Relative time such as a number of minutes ago, with minute resolution; a row with no
            // time gets null text.
            b.alertDatestamp.text = row.time?.let { DateUtils.getRelativeTimeSpanString(it.time, Date().time, DateUtils.MINUTE_IN_MILLIS) }
            b.alertImportant.showIf(row.isUrgent)
            b.alertImportant.setColorFilter(brandingColor)
            // The unread mark is hidden on urgent rows, which show the important mark instead.
            b.alertUnread.showIf(row.isUnread && !row.isUrgent)
            b.alertUnread.setColorFilter(brandingColor)
            b.selectionArrow.setColorFilter(brandingColor)
            // Every bound row hides the progress view and shows the content, so a recycled view
            // never keeps an earlier state.
            b.progress.hide()
            b.content.show()
            return b.root
        }
    }

    /** Reloads when the selected event's announcements change. */
    inner class AlertsUpdateReceiver : BroadcastReceiver() {
        /**
         * Reloads only when the broadcast's EventID matches the selected event; a missing extra
         * reads as 0 and matches only an event whose id is 0.
         */
        override fun onReceive(ctx: Context, intent: Intent) {
            val event = EFApp.instance.selectedEvent ?: return
            if (intent.getLongExtra("EventID", 0) == event.id) loadData()
        }
    }
}
