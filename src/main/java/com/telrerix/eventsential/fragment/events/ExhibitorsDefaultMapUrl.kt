/*
 * Provides the default exhibitors map URL for the selected event. It returns the stored defaultMap
 * when that is not blank. Otherwise it looks up a matching floorplan, saves its URL on the event
 * and returns it. The result is null when no event is selected or no floorplan matches.
 */
package com.telrerix.eventsential.fragment.events

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.greendao.dao.FloorplanDao
import timber.log.Timber

/*
 * Falls back to the first active dynamic exhibitors floorplan and stores it as the event's default map.
 */
internal val exhibitorsDefaultMapUrl: () -> String ?= {
    val event = EFApp.instance.selectedEvent

    var defaultMap: String? = null
    if (event != null) {
        if (!event.defaultMap.isNullOrBlank()) {
            defaultMap = event.defaultMap
        } else {
            // Sorting ascending by URL and taking one row makes the pick deterministic when
            // several floorplans match. unique() yields null when none match.
            val map = EFApp.instance.daoSession.floorplanDao.queryBuilder()
                .where(
                    FloorplanDao.Properties.EventId.eq(event.id),
                    FloorplanDao.Properties.Type.eq("Dynamic"),
                    FloorplanDao.Properties.IsActive.eq(true),
                    FloorplanDao.Properties.Area.eq("Exhibitors")
                )
                .orderAsc(FloorplanDao.Properties.Url)
                .limit(1)
                .unique()

            // Writing the URL to the database and selectedEvent makes later calls take the
            // stored-defaultMap branch.
            if (!map?.url.isNullOrBlank()) {
                Timber.v("Repairing default map property: ${map?.url}")
                event.defaultMap = map?.url
                EFApp.instance.daoSession.eventDao.update(event)
                EFApp.instance.selectedEvent = event
                defaultMap = event.defaultMap
            }
        }
    }

    defaultMap
}
