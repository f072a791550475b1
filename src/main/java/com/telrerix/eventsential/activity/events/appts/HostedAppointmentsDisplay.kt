/*
 * Helpers shared by the hosted appointment screens: each activity calls profileInSelectedEvent
 * first, and a null result means the activity is already finishing, so it must stop there. The
 * query helpers read greenDAO rows through EFApp's session and the mapping functions turn them
 * into DisplayPerson, DisplayRegistrant and HostApptSlot values. Appointment times are kept in
 * UTC, and appointmentSlot moves them to the offset from eventZoneOffset. ApptScaffold,
 * openSocialProfile and openExhibitor give every screen the same frame and the same way of opening
 * people and companies.
 */
package com.telrerix.eventsential.activity.events.appts

import android.app.Activity
import android.content.Intent

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.HostedAppointmentAttendee
import com.telrerix.eventsential.greendao.HostedAppointmentHost
import com.telrerix.eventsential.greendao.UserProfile
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentAttendeeDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHostDao
import com.telrerix.eventsential.model.appts.ApptSlotStatus
import com.telrerix.eventsential.model.appts.DisplayPerson
import com.telrerix.eventsential.model.appts.DisplayRegistrant
import com.telrerix.eventsential.model.appts.HostApptSlot
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

import timber.log.Timber

/**
 * What the appointment screens share: the event's zone offset, and the stored hosts, attendees
 * and appointments turned into the models the compose screens show.
 */
internal fun eventZoneOffset(event: Event): ZoneOffset =
    Tools.getEventZoneOffset(event.timeZoneName, event.startDate.toInstant(), event.endDate.toInstant())

/**
 * The signed-in user's profile, once the intent's EventID (when given) is the selected event.
 * Otherwise the user is told why, the activity finishes and the result is null.
 */
internal fun Activity.profileInSelectedEvent(selectedEvent: Event): UserProfile? {
    // A missing EventID extra reads as 0, and the check below then passes it through. For example,
    // EventID 12 while event 7 is selected shows the toast and finishes; no EventID at all goes on
    // to the profile lookup.
    val contextEventId = intent.getLongExtra("EventID", 0)
    if (contextEventId > 0 && contextEventId != selectedEvent.id) {
        Timber.e("User is in the wrong event (expected event ID $contextEventId)")
        Extensions.toast(this, R.string.ApptAttendeeInvitationNotificationFromDifferentEvent)
        finish()
        return null
    }
    // The run block ends in null, so the caller gets null only after the toast and finish have
    // already happened.
    return EFAccountManager.getMyProfile(this) ?: run {
        Timber.e("User is not logged in!")
        Extensions.toast(this, R.string.ErrorLoginRequired)
        finish()
        null
    }
}

/** Opens a person's profile in the event. */
internal fun Activity.openSocialProfile(userId: String, eventId: Long) {
    // The same event ID goes out under both EventID and ContextEventID.
    startActivity(Intent(this, SocialProfileActivity::class.java)
        .putExtra("UserID", userId).putExtra("EventID", eventId).putExtra("ContextEventID", eventId))
}

/** Opens a host's company, when the host represents an exhibitor. */
internal fun Activity.openExhibitor(exhibitorId: Long?, eventId: Long) {
    // A host with no exhibitor opens nothing, so callers can pass the ID without checking it
    // first.
    exhibitorId ?: return
    startActivity(Intent(this, ExhibitorDetailActivity::class.java)
        .putExtra("ExhibitorID", exhibitorId).putExtra("ContextEventID", eventId))
}

/** The appointment screens' frame: a top bar in the branding color over the screen's content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ApptScaffold(
    title: String,
    brandingColor: Int,
    navigationIcon: @Composable () -> Unit,
    content: @Composable (Modifier) -> Unit
) {
    // The content gets the scaffold's inner padding as its modifier, which keeps it from being
    // drawn under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = navigationIcon,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(brandingColor),
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                )
            )
        }
    ) { innerPadding -> content(Modifier.padding(innerPadding)) }
}

/** The active hosted appointment of the event with this API ID, if stored. */
internal fun hostedAppointment(eventId: Long, apiId: Long): Appointment? =
    EFApp.instance.daoSession.appointmentDao.queryBuilder().where(
        AppointmentDao.Properties.AppointmentType.eq("HostedAppointment"),
        AppointmentDao.Properties.EventId.eq(eventId),
        AppointmentDao.Properties.IsActive.eq(true),
        AppointmentDao.Properties.ApiId.eq(apiId)
    ).limit(1).unique()

/** The active host row of a user for an appointment type. */
internal fun appointmentHost(configId: String, eventId: Long, userId: String): HostedAppointmentHost? =
    EFApp.instance.daoSession.hostedAppointmentHostDao.queryBuilder().where(
        HostedAppointmentHostDao.Properties.HostedAppointmentConfigurationId.eq(configId),
        HostedAppointmentHostDao.Properties.EventId.eq(eventId),
        HostedAppointmentHostDao.Properties.UserId.eq(userId),
        HostedAppointmentHostDao.Properties.IsActive.eq(true),
    ).limit(1).unique()

/** Marks an appointment as seen, which clears its "new" mark. */
internal fun markSeen(appointment: Appointment) {
    // A null seen counts as unseen. Skipping rows that are already seen saves a database write
    // each time a screen is reloaded.
    if (appointment.seen == true) return
    appointment.seen = true
    EFApp.instance.daoSession.appointmentDao.update(appointment)
}

/** The attendees stored for an appointment, the canceled ones included. */
internal fun attendeesOf(appointment: Appointment): List<HostedAppointmentAttendee> =
    EFApp.instance.daoSession.hostedAppointmentAttendeeDao.queryBuilder()
        .where(HostedAppointmentAttendeeDao.Properties.AppointmentId.eq(appointment.apiId)).list()

/**
 * By default a null isBookable counts as bookable, and only an explicit false blocks booking;
 * callers can pass their own value to add further conditions. Photos are capped at size 400 and
 * logos at 600, as in the other mappers.
 */
internal fun HostedAppointmentHost.toDisplayPerson(isBookable: Boolean = this.isBookable != false) = DisplayPerson(
    id = userId,
    exhibitorId = exhibitorId,
    givenName = givenName ?: "",
    familyName = familyName ?: "",
    title = title,
    companyName = organization,
    photoUrl = Extensions.withMaxSize(photoUrl, 400),
    companyLogoUrl = Extensions.withMaxSize(logoUrl, 600),
    isBookable = isBookable
)

/**
 * The host is built from the fields copied onto the appointment itself, so it can be shown even
 * when no host row is stored.
 */
internal fun Appointment.hostDisplayPerson() = DisplayPerson(
    id = hostUserId ?: "",
    exhibitorId = hostExhibitorId,
    givenName = hostGivenName ?: "",
    familyName = hostFamilyName ?: "",
    title = hostTitle,
    companyName = hostOrganization,
    photoUrl = Extensions.withMaxSize(hostPhotoUrl, 400),
    companyLogoUrl = Extensions.withMaxSize(hostLogoUrl, 600)
)

/**
 * The registrant ID comes from entryId. An attendee never carries an exhibitor or a company logo.
 */
internal fun HostedAppointmentAttendee.toDisplayRegistrant() = DisplayRegistrant(
    registrantId = entryId,
    userId = userId,
    exhibitorId = null,
    givenName = givenName ?: "",
    familyName = familyName ?: "",
    title = title,
    companyName = organization,
    photoUrl = Extensions.withMaxSize(photoUrl, 400),
    companyLogoUrl = null
)

/**
 * The same attendee as a plain person, with an empty ID when it has no user.
 */
internal fun HostedAppointmentAttendee.toDisplayPerson() = DisplayPerson(
    id = userId ?: "",
    exhibitorId = null,
    givenName = givenName ?: "",
    familyName = familyName ?: "",
    title = title,
    companyName = organization,
    photoUrl = Extensions.withMaxSize(photoUrl, 400),
    companyLogoUrl = null
)

/** A slot with no appointment in it, shown at the times' own offset. */
internal fun emptySlot(
    configId: String, title: String?, startTime: OffsetDateTime, endTime: OffsetDateTime,
    status: ApptSlotStatus, host: DisplayPerson?, location: String?
) = HostApptSlot(
    appointmentId = null,
    hostedAppointmentConfigurationId = configId,
    slotTitle = title ?: "",
    startTime = startTime,
    endTime = endTime,
    durationMinutes = ChronoUnit.MINUTES.between(startTime, endTime).toInt(),
    location = location ?: "",
    status = status,
    host = host,
    attendees = emptyList(),
    showNewIndicator = false
)

/**
 * A stored appointment as a slot: CANCELED when the appointment, or every one of its attendees,
 * was canceled; BOOKED otherwise. Only attendees still booked are listed.
 */
internal fun appointmentSlot(appointment: Appointment, attendees: List<HostedAppointmentAttendee>, offset: ZoneOffset): HostApptSlot {
    // Both ends are read as UTC and moved to the event offset, so they share one offset and the
    // minutes between them stay the same.
    val startTime = Extensions.toOffsetDateTime(appointment.startTime, ZoneOffset.UTC, offset)
    val endTime = Extensions.toOffsetDateTime(appointment.endTime, ZoneOffset.UTC, offset)
    // A null isCanceled counts as still booked. For example, three attendees with two canceled
    // leave one listed and the slot BOOKED; with all three canceled the list is empty and the slot
    // is CANCELED.
    val booked = attendees.filter { it.isCanceled != true }
    // The duration is counted in whole minutes: 09:00 to 09:45 gives 45. The "new" mark shows
    // until markSeen sets seen.
    return HostApptSlot(
        appointmentId = appointment.apiId,
        hostedAppointmentConfigurationId = appointment.hostedAppointmentConfigurationId ?: "",
        slotTitle = appointment.name ?: "",
        startTime = startTime,
        endTime = endTime,
        durationMinutes = ChronoUnit.MINUTES.between(startTime, endTime).toInt(),
        location = appointment.location ?: "",
        status = if (appointment.isCanceled == true || booked.isEmpty()) ApptSlotStatus.CANCELED else ApptSlotStatus.BOOKED,
        host = appointment.hostDisplayPerson(),
        attendees = booked.map { it.toDisplayRegistrant() },
        showNewIndicator = appointment.seen != true
    )
}
