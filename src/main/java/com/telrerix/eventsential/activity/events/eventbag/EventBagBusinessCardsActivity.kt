/*
 * Lists the business cards in the selected event's bag and opens a card's editor on tap. On resume
 * the base class reloads rows from the database, and this override then asks the app to update the
 * event bag while logged in. Each row joins a bag item to the event directory and to the
 * card-exchange scans through the other person's email hash.
 */
package com.telrerix.eventsential.activity.events.eventbag

import android.content.Intent
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao

/**
 * The business cards collected at the selected event. A card opens its notes for editing; notes
 * edited there are sent to the server when this list shows again.
 */
class EventBagBusinessCardsActivity : EventBagListActivity() {

    override fun screenTitle(): String = getString(R.string.EventBagBusinessCards)

    override fun onResume() {
        super.onResume()
        val event = EFApp.instance.selectedEvent ?: return
        // When logged out, only the locally stored cards are shown.
        if (EFAccountManager.isLoggedIn()) {
            EFApp.instance.updateEventBag(this, event.id, event.lastEventBagVersion)
        }
    }

    override fun loadRows(event: Event): List<Row> {
        val daoSession = EFApp.instance.daoSession
        val scans = interactions(event.id, "BusinessCardExchange")
        return bagItems(event.id, "BusinessCard")
            .map { item ->
                // The person is named from the event directory, or else from the scan that collected the card.
                val person = item.otherEmailHash?.let { hash ->
                    daoSession.eventDirectoryEntryDao.queryBuilder()
                        .where(EventDirectoryEntryDao.Properties.EventId.eq(event.id), EventDirectoryEntryDao.Properties.EmailHash.eq(hash))
                        .limit(1).unique()
                }
                // Both hashes must be non-null, so an item without a hash never matches a scan
                // without one. Scans come newest first, so the newest matching scan supplies the
                // label and time.
                val scan = scans.firstOrNull { it.otherEmailHash != null && it.otherEmailHash == item.otherEmailHash }
                // Null name parts are dropped, so given "Ana" with no family name gives "Ana".
                // Without a directory entry, the scan label is used.
                val name = if (person != null) listOfNotNull(person.givenName, person.familyName).joinToString(" ") else scan?.label
                // The second line is the directory title, or the card's notes when no person was
                // found.
                Row(item.id, name, person?.title ?: item.notes, person?.organization, scan?.occurredOn)
            }
            .sortedBy { it.name?.lowercase() }
    }

    override fun onRowClicked(row: Row) {
        // Ids that are not a Long are ignored.
        val id = row.id as? Long ?: return
        startActivity(Intent(this, EventBagBusinessCardEditActivity::class.java)
            .putExtra("id", id)
            .putExtra("ContextEventID", EFApp.instance.selectedEvent?.id ?: 0L))
    }
}
