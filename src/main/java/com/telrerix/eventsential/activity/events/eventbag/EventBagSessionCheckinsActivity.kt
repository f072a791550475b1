package com.telrerix.eventsential.activity.events.eventbag

import android.content.Intent
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.util.EventTerminologyHelper

/**
 * The sessions the user checked in to at the selected event, as the event bag holds them and as
 * scanned here still waiting to upload. A row opens the session.
 */
class EventBagSessionCheckinsActivity : EventBagListActivity() {

    override fun screenTitle(): String = getString(R.string.EventBagSessionCheckins)
        .replace("[Session]", EventTerminologyHelper.getSessionName(this, EventTerminologyHelper.TerminologyStyle.SINGULAR))

    override fun loadRows(event: Event): List<Row> {
        val dao = EFApp.instance.daoSession.sessionDao
        return checkins(event.id, "SessionCheckin", "SessionCheckin").map { (id, scan) ->
            val session = dao.load(id)
            Row(id, session?.name ?: scan?.label, session?.location, null, scan?.occurredOn, scan)
        }
    }

    override fun onRowClicked(row: Row) {
        val id = row.id as? Long ?: return
        if (EFApp.instance.daoSession.sessionDao.load(id) == null) return
        startActivity(Intent(this, SessionDetailActivity::class.java)
            .putExtra("SessionID", id)
            .putExtra("ContextEventID", EFApp.instance.selectedEvent?.id ?: 0L))
    }
}
