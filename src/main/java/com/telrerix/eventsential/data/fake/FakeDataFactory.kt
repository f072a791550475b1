/*
 * Builds in-memory sample objects for the app's event, custom list item, directory entry, person,
 * registrant, exhibitor and appointment types, filled with fixed placeholder text and image
 * addresses. Nothing is stored or fetched, and each call returns new objects. The single-item
 * helpers for registrants, people and exhibitors build the full four-entry list and pick one at
 * random, so they reuse the same fixed records as the list builders. The appointment builders take
 * times and duration from the caller and fill the rest with constants, a fresh random UUID string
 * and, by default, a randomly chosen fake host.
 */
package com.telrerix.eventsential.data.fake

import com.telrerix.eventsential.api.ef.ApiCore
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.BookedAppointment
import com.telrerix.eventsential.model.appts.DisplayExhibitor
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.model.appts.ExhibitorApptSlot
import com.telrerix.eventsential.model.appts.HostApptSlot

import java.time.OffsetDateTime
import java.util.Date
import java.util.UUID

import kotlin.random.Random

/**
 * Stateless singleton: it holds no fields, so calls do not affect one another, apart from drawing
 * on the shared default Random and UUID generators.
 */
object FakeDataFactory {

    /**
     * A null name falls back to a fixed label. Both dates default to the moment of the call, so
     * start and end are equal unless the caller passes them. The arguments to Event are
     * positional, so they must follow the constructor's parameter order exactly; adding or
     * reordering a column there silently shifts every value below.
     */
    fun fakeEvent(
        name: String? = null,
        startDate: Date = Date(),
        endDate: Date = Date(),
        logoUrl: String? = null
    ) : Event {
        // The first two Long values come from Random.nextLong, so they differ between calls but
        // may be negative. Most later slots are null or fixed flags, and one slot carries the
        // version constant from ApiCore.
        return Event(
            Random.nextLong(),
            Random.nextLong(),
            name ?: "Fake Event",
            startDate,
            endDate,
            "Fake Venue",
            "Fake City",
            "UTC",
            "The quick brown fox jumps over the lazy dog",
            logoUrl?: "https://placekitten.com/64/64",
            null,
            null,
            null,
            0xFF1A8BF0.toInt(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            null,
            null,
            true,
            false,
            null,
            false,
            null,
            true,
            true,
            true,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            ApiCore.ESAPIVersion,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null
        )
    }

    /**
     * The numeric ids 1, 2 and 3 are the same on every call, and only the UUID string changes. Two
     * fake promotions built here therefore share their Long fields and differ only in that string.
     */
    fun fakePromotion() : CustomListItem {
        return CustomListItem(
            1L,
            UUID.randomUUID().toString(),
            2L,
            3L,
            "promotion",
            "Test Promotion",
            "The quick brown fox jumps over the lazy dog",
            null,
            null,
            "https://placekitten.com/600/300",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            "https://google.com",
            "Open Google",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            "Visible",
            null,
            null,
            null,
            false
        )
    }

    /**
     * When no emailHash is given, a random UUID string is used, so the hash has no relation to the
     * fixed email value. Pass one explicitly when a test must match a known hash.
     */
    fun fakeEventDirectoryEntry(
        emailHash: String? = null
    ) : EventDirectoryEntry {
        return EventDirectoryEntry(
            UUID.randomUUID().toString(),
            1L,
            "Profile",
            "test@example.com",
            emailHash ?: UUID.randomUUID().toString(),
            "Example",
            "User",
            "Director of Mobile Sales",
            "ABC Heavy Industries",
            "https://google.com",
            "+1 (444) 555-6789",
            "https://placekitten.com/112/112",
            "This is custom 1",
            "This is custom 2",
            "Lorem ipsum dolor sit amet",
            true,
            true,
            null,
            null,
            null
        )
    }

    /**
     * Unlike the list builder, this defaults hasPhoto to true. It relies on the list builder's
     * default count of 4, so the result is one of four fixed registrants chosen uniformly by
     * random().
     */
    fun fakeDisplayRegistrant(hasPhoto: Boolean = true) : DisplayRegistrant {
        return fakeDisplayRegistrants(hasPhoto = hasPhoto).random()
    }

    /**
     * Returns the first count fixed records, capped at four. For example, count 2 yields only the
     * first two entries, while 0 or a negative count yields an empty list and 10 still yields
     * four.
     */
    fun fakeDisplayRegistrants(
        count: Int = 4,
        hasPhoto: Boolean = false
    ) : ArrayList<DisplayRegistrant> {
        val list = arrayListOf<DisplayRegistrant>()
        // Each block adds its record only when count exceeds that record's zero-based position.
        // This keeps the output in the same order for every count.
        if (count > 0) {
            // The two Long arguments both equal the record's position number, here 1. A photo
            // address is set only when hasPhoto is true, while the wide image is always present.
            list.add(
                DisplayRegistrant(
                    1L,
                    "aaaa",
                    1L,
                    "Alexander",
                    "Simpson",
                    "Medical Appliance Technician",
                    "Metro",
                    if (hasPhoto) "https://placekitten.com/180/180" else null,
                    "https://placekitten.com/400/200"
                )
            )
        }
        if (count > 1) {
            list.add(
                DisplayRegistrant(
                    2L,
                    "bbbb",
                    2L,
                    "Carol",
                    "Ruiz",
                    "Occupational Therapist Assistant",
                    "Lawn N' Order Garden Care",
                    if (hasPhoto) "https://placekitten.com/186/186" else null,
                    "https://placekitten.com/400/200"
                )
            )
        }
        if (count > 2) {
            list.add(
                DisplayRegistrant(
                    3L,
                    "cccc",
                    3L,
                    "Robert",
                    "Gaudet",
                    "Gaming Machine Servicer",
                    "Benesome",
                    if (hasPhoto) "https://placekitten.com/124/124" else null,
                    "https://placekitten.com/400/200"
                )
            )
        }
        if (count > 3) {
            list.add(
                DisplayRegistrant(
                    4L,
                    "dddd",
                    4L,
                    "Kelly",
                    "Nichols",
                    "Scraper Operator",
                    "Pay 'N Pak",
                    if (hasPhoto) "https://placekitten.com/136/136" else null,
                    "https://placekitten.com/400/200"
                )
            )
        }
        return list
    }

    /**
     * Passes count 4 explicitly, so the pick is uniform over all four people. The isBookable flag
     * is applied to every candidate, so the chosen person always carries it.
     */
    fun fakeDisplayPerson(hasPhoto: Boolean = true, isBookable: Boolean = true) : DisplayPerson {
        return fakeDisplayPeople(4, hasPhoto, isBookable).random()
    }

    /**
     * Uses the same capping rule as the registrant builder, from zero up to four entries.
     * isBookable is passed by name while the other arguments are positional, and one flag is
     * shared by every returned person.
     */
    fun fakeDisplayPeople(
        count: Int = 4,
        hasPhoto: Boolean = false,
        isBookable: Boolean = true
    ) : ArrayList<DisplayPerson> {
        val list = arrayListOf<DisplayPerson>()
        // Unlike DisplayRegistrant, this constructor starts with the short string key followed by
        // a single Long. The keys and numbers still line up with the registrant records of the
        // same position.
        if (count > 0) {
            list.add(
                DisplayPerson(
                    "aaaa",
                    1L,
                    "Alexander",
                    "Simpson",
                    "Medical Appliance Technician",
                    "Metro",
                    if (hasPhoto) "https://placekitten.com/180/180" else null,
                    "https://placekitten.com/400/200",
                    isBookable = isBookable
                )
            )
        }
        if (count > 1) {
            list.add(
                DisplayPerson(
                    "bbbb",
                    2L,
                    "Carol",
                    "Ruiz",
                    "Occupational Therapist Assistant",
                    "Lawn N' Order Garden Care",
                    if (hasPhoto) "https://placekitten.com/186/186" else null,
                    "https://placekitten.com/400/200",
                    isBookable = isBookable
                )
            )
        }
        if (count > 2) {
            list.add(
                DisplayPerson(
                    "cccc",
                    3L,
                    "Robert",
                    "Gaudet",
                    "Gaming Machine Servicer",
                    "Benesome",
                    if (hasPhoto) "https://placekitten.com/124/124" else null,
                    "https://placekitten.com/400/200",
                    isBookable = isBookable
                )
            )
        }
        if (count > 3) {
            list.add(
                DisplayPerson(
                    "dddd",
                    4L,
                    "Kelly",
                    "Nichols",
                    "Scraper Operator",
                    "Pay 'N Pak",
                    if (hasPhoto) "https://placekitten.com/136/136" else null,
                    "https://placekitten.com/400/200",
                    isBookable = isBookable
                )
            )
        }
        return list
    }

    /**
     * Has no parameters and relies on the default count of 4, so it returns one of the four fixed
     * exhibitors at random.
     */
    fun fakeDisplayExhibitor() : DisplayExhibitor {
        return fakeDisplayExhibitors().random()
    }

    /**
     * Ids run from 1 to 4 in list order and every entry uses the same logo address. count follows
     * the same rule as the other builders: 3 gives ids 1 to 3, and 0 or less gives an empty list.
     */
    fun fakeDisplayExhibitors(count: Int = 4) : ArrayList<DisplayExhibitor> {
        val list = arrayListOf<DisplayExhibitor>()
        if (count > 0) {
            list.add(DisplayExhibitor(1, "ABC Heavy Industries", "https://placekitten.com/192/96"))
        }
        if (count > 1) {
            list.add(DisplayExhibitor(2, "Apogee", "https://placekitten.com/192/96"))
        }
        if (count > 2) {
            list.add(DisplayExhibitor(3, "Beyerdynamic, LLC", "https://placekitten.com/192/96"))
        }
        if (count > 3) {
            list.add(DisplayExhibitor(4, "Blackstar Enterprises", "https://placekitten.com/192/96"))
        }
        return list
    }

    /**
     * durationMinutes is stored as given and is not computed from startTime and endTime, so the
     * caller must keep the three consistent. The default host is evaluated anew on each call, so
     * omitted hosts vary between slots. The title and location are fixed, and the second
     * constructor value is a fresh UUID string.
     */
    fun fakeHostApptSlot(
        startTime: OffsetDateTime,
        endTime: OffsetDateTime,
        durationMinutes: Int,
        host: DisplayPerson = fakeDisplayPerson(),
        status: ApptSlotStatus = ApptSlotStatus.OPEN,
        appointmentId: Long? = null,
        attendees: List<DisplayRegistrant>,
        showNewIndicator: Boolean = false
    ) = HostApptSlot(
        appointmentId,
        UUID.randomUUID().toString(),
        "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
        startTime,
        endTime,
        durationMinutes,
        "Booth 17B",
        status,
        host,
        attendees,
        showNewIndicator
    )

    /**
     * appointmentId is the last parameter here but the first constructor argument. The slot starts
     * with no assigned host and OPEN status unless given. availableHosts and attendees have no
     * defaults and must be supplied, even if empty.
     */
    fun fakeExhibitorApptSlot(
        startTime: OffsetDateTime,
        endTime: OffsetDateTime,
        durationMinutes: Int,
        status: ApptSlotStatus = ApptSlotStatus.OPEN,
        assignedHost: DisplayPerson? = null,
        availableHosts: List<DisplayPerson>,
        attendees: List<DisplayPerson>,
        appointmentId: Long? = null
    ) = ExhibitorApptSlot(
        appointmentId,
        UUID.randomUUID().toString(),
        "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
        startTime,
        endTime,
        durationMinutes,
        "Booth 17B",
        status,
        assignedHost,
        availableHosts,
        attendees
    )

    /**
     * Unlike the slot builders, appointmentId is required and non-null, and status defaults to
     * BOOKED. The host default draws a random fake person per call, and the duration is taken as
     * given, as in the slot builders.
     */
    fun fakeBookedAppt(
        appointmentId: Long,
        startTime: OffsetDateTime,
        endTime: OffsetDateTime,
        durationMinutes: Int,
        host: DisplayPerson = fakeDisplayPerson(),
        status: ApptSlotStatus = ApptSlotStatus.BOOKED,
        attendees: List<DisplayPerson>
    ) = BookedAppointment(
        appointmentId,
        UUID.randomUUID().toString(),
        "Meeting Slot with a Long Title, Lorem Ipsum Dolor Sit Amet",
        startTime,
        endTime,
        durationMinutes,
        "Booth 17B",
        status,
        host,
        attendees
    )

}
