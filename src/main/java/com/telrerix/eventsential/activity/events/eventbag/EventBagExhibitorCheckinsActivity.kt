/*
 * Lists the exhibitors the user checked in with at the selected event. It hands the base class's
 * checkins merge the bag type and the scan type, then looks up each item ID as an exhibitor. A row
 * shows the exhibitor's name or the scan label, a booth line, and the scan, so the upload state
 * appears.
 */
package com.telrerix.eventsential.activity.events.eventbag

import android.content.Intent
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.util.EventTerminologyHelper

/**
 * The exhibitors the user checked in with at the selected event, as the event bag holds them and
 * as scanned here still waiting to upload. A row opens the exhibitor.
 */
class EventBagExhibitorCheckinsActivity : EventBagListActivity() {

    /**
     * The [Exhibitor] placeholder in the title is replaced by the event's singular exhibitor term.
     */
    override fun screenTitle(): String = getString(R.string.EventBagExhibitorCheckins)
        .replace("[Exhibitor]", EventTerminologyHelper.getExhibitorName(this, EventTerminologyHelper.TerminologyStyle.SINGULAR))

    override fun loadRows(event: Event): List<Row> {
        val dao = EFApp.instance.daoSession.exhibitorDao
        // An exhibitor check-in is an "ExhibitorLead" scan that names the exhibitor as its other item.
        return checkins(event.id, "ExhibitorCheckin", "ExhibitorLead").map { (id, scan) ->
            val exhibitor = dao.load(id)
            // A blank or missing booth gives no line; otherwise the booth term and the number fill
            // the two placeholders.
            val booth = exhibitor?.booth?.takeIf { b -> b.isNotBlank() }?.let { b ->
                getString(R.string.ExhibitorBooth).replace("[Booth]", EventTerminologyHelper.getExhibitorPropertyBooth(this)).replace("[boothNumber]", b)
            }
            Row(id, exhibitor?.name ?: scan?.label, booth, null, scan?.occurredOn, scan)
        }
    }

    override fun onRowClicked(row: Row) {
        val id = row.id as? Long ?: return
        // A row whose exhibitor is not stored locally, such as a pending scan whose exhibitor
        // isn't stored here, does nothing on tap.
        if (EFApp.instance.daoSession.exhibitorDao.load(id) == null) return
        startActivity(Intent(this, ExhibitorDetailActivity::class.java)
            .putExtra("ExhibitorID", id)
            .putExtra("ContextEventID", EFApp.instance.selectedEvent?.id ?: 0L))
    }
}
