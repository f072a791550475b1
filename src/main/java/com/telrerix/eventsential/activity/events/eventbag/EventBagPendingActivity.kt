package com.telrerix.eventsential.activity.events.eventbag

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.EventTerminologyHelper.TerminologyStyle.SINGULAR

/**
 * The selected event's scans that have not reached the server yet. Showing the list sends them again.
 */
class EventBagPendingActivity : EventBagListActivity() {

    override fun screenTitle(): String = getString(R.string.EventBagPending)

    override fun onResume() {
        super.onResume()
        val event = EFApp.instance.selectedEvent ?: return
        val pending = unsent(event.id)
        if (pending.isNotEmpty() && EFAccountManager.isLoggedIn()) {
            EFApp.instance.updateContactlessInteractions(this, event.id, event.lastEventBagVersion, pending)
                .invokeOnCompletion { runOnUiThread { if (!isFinishing) loadData() } }
        }
    }

    private fun unsent(eventId: Long) = EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
        .where(ContactlessInteractionDao.Properties.EventId.eq(eventId), ContactlessInteractionDao.Properties.Status.eq("unsent"))
        .orderDesc(ContactlessInteractionDao.Properties.OccurredOn).list()

    override fun loadRows(event: Event): List<Row> = unsent(event.id).map {
        val kind = when (it.type) {
            "BusinessCardExchange" -> getString(R.string.EventBagBusinessCards)
            "SessionCheckin" -> EventTerminologyHelper.getSessionName(this, SINGULAR)
            else -> EventTerminologyHelper.getExhibitorName(this, SINGULAR)
        }
        Row(it.id, it.label, kind, it.notes, it.occurredOn, it)
    }
}
