/*
 * Turns incoming Airship push payloads into local Android notifications, keyed on the payload's
 * "type" string. onPushReceived reads the type and the event or organization ID from the push
 * bundle, then picks one branch by type, compared without regard to case. Most branches refresh
 * some local data first, then build a NotificationCompat notification whose tap intent comes from
 * a TaskStackBuilder back stack. Each branch fills the shared locals notificationId, notification
 * and, for private messages, notificationTag, and the final step posts the notification only when
 * both are set. Exceptions thrown anywhere are logged rather than passed back to the Airship SDK.
 */
package com.telrerix.eventsential.util

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.appts.HostedAppointmentNotificationHandlerActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeHostSlotsListActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagBusinessCardsActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.dao.TenantSocialProfileDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import timber.log.Timber

/**
 * Registered as an Airship PushListener; it keeps no fields, so each push is handled on its own
 * through the app singleton and the greenDAO session.
 */
class EFAirshipPushListener : PushListener {

    // MARK: - PushListener interface

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        Timber.i("Push received. Message: $message; posted: $notificationPosted")

        // The context comes from the EFApp singleton rather than from the listener, so the app
        // object must be created before any push arrives.
        val context = EFApp.getInstance().applicationContext

        // One try covers the whole method, so a failure in a lookup, an image load or notify only
        // produces a log line and the push is dropped.
        try {
            val bundle = message.pushBundle

            // These three locals carry each branch's result to the posting step at the end; an id
            // of 0 or a null notification means nothing is posted.
            var notificationId: Int = 0
            var notification: Notification? = null
            var notificationTag: String? = null

            // Type is a plain bundle extra; a missing or empty value stops processing before any
            // ID parsing or data fetch happens.
            val type = bundle.getString("type")
            if (type.isNullOrEmpty()) {
                Timber.e("No notification type specified, unable to process.")
                return
            }

            val myProfile = EFAccountManager.getMyProfile(EFApp.getInstance())
            val myUserId = myProfile?.id

            val eventIdString = bundle.getString("eventId")
            val organizationIdString = bundle.getString("organizationId")

            // An absent ID, an empty string and the text "0" all leave the ID null; text such as
            // "abc" fails toLong, is logged, and also leaves it null.
            var eventId: Long? = null
            if (!eventIdString.isNullOrEmpty() && !eventIdString.equals("0")) {
                try {
                    eventId = eventIdString.toLong()
                } catch (e: Exception) {
                    Timber.e("Failed to parse event ID: $eventIdString")
                }
            }

            var organizationId: Long? = null
            // Same parsing rule as the event ID, so a push may carry one, both or neither of the
            // two scopes.
            if (!organizationIdString.isNullOrEmpty() && !organizationIdString.equals("0")) {
                try {
                    organizationId = organizationIdString.toLong()
                } catch (e: Exception) {
                    Timber.e("Failed to parse organization ID: $organizationIdString")
                }
            }

            // Every branch needs at least one scope, so a push with neither ID is dropped here,
            // including an invalidateSession push.
            if (eventId == null && organizationId == null) {
                Timber.e("No event ID or organization ID was found.")
                return
            }


            // Branch order matters only for readability; the types are distinct strings, so at
            // most one branch runs per push.
            if (type.equals("privateMessage", true)) {
                notificationId = Constants.NOTIFICATION_ID_MESSAGES
                // The builder starts with the raw type as its channel, but setChannelId below
                // replaces it with a fixed lower-case ID, so a type sent in another letter case
                // still lands on the expected channel.
                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                val senderId = bundle.getString("senderId")

                val messageText = message.alert

                // The alert is split at the first colon followed by whitespace, at most into two
                // parts; for example "Ann: see you: soon" gives "Ann" and "see you: soon".
                val alertParts = messageText?.split(":\\s".toRegex(),2)?.toTypedArray()

                // Title precedence is the senderName extra, then the part before the first ": " in
                // the alert, then a generic string resource.
                val senderName = if (bundle.containsKey("senderName")) bundle.getString("senderName") else if (alertParts != null && alertParts.count() == 2) alertParts.get(0) else context.getString(R.string.NotificationMessageSingleTitle)
                // Body precedence mirrors the title: the messageText extra, then the rest of the
                // alert after the split, then a generic string resource.
                val body = if (bundle.containsKey("messageText")) bundle.getString("messageText") else if (alertParts != null && alertParts.count() == 2) alertParts.get(1) else context.getString(R.string.NotificationMessageGenericContent)

                notificationBuilder
                    .setContentTitle(senderName)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.ic_stat_message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory("msg")
                    .setChannelId("privateMessage")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(body)
                    )

                // The tag makes each conversation its own notification under the shared messages
                // ID; for eventId "42" and senderId "7" it is "E=42/S=7". Without a sender ID the
                // tag stays null and messages replace one another.
                notificationTag =
                    if (!senderId.isNullOrEmpty() && !eventIdString.isNullOrEmpty()) "E=[eventId]/S=[senderId]"
                        .replace("[eventId]", eventIdString)
                        .replace("[senderId]", senderId)
                    else if (!senderId.isNullOrEmpty() && !organizationIdString.isNullOrEmpty()) "O=[orgId]/S=[senderId]"
                        .replace("[orgId]", organizationIdString)
                        .replace("[senderId]", senderId)
                    else if (!senderId.isNullOrEmpty()) "S=[senderId]".replace(
                        "[senderId]",
                        senderId
                    )
                    else null


                // Attach picture.
                val senderPictureUrl : String? = if (!senderId.isNullOrEmpty()) {
                    // In an event scope the sender's picture comes from the event user profile
                    // located by Tools; a null profile simply means no picture.
                    if (eventId != null) {
                        val user = Tools.locateEventUserProfile(
                            EFApp.getInstance().daoSession,
                            eventId,
                            senderId
                        )
                        user?.profile?.pictureUrl
                    } else {
                        // In an organization scope the sender is looked up in the tenant social
                        // profile table by organization and user ID; unique() expects at most one
                        // matching row.
                        val user = EFApp.getInstance().daoSession.tenantSocialProfileDao
                            .queryBuilder()
                            .where(
                                TenantSocialProfileDao.Properties.TenantId.eq(organizationId),
                                TenantSocialProfileDao.Properties.UserId.eq(senderId)
                            )
                            .unique()
                        user?.pictureUrl
                    }
                } else null

                // The picture is optional; when it is missing or cannot be loaded, the
                // notification is still built and posted without a large icon.
                var picture : Bitmap? = null
                // Besides null and empty, the literal text "null" is treated as no picture URL.
                if (!senderPictureUrl.isNullOrEmpty() && senderPictureUrl != "null") {
                    try {
                        val resources = context.resources
                        // The platform's large-icon dimensions size both the image request and the
                        // final bitmap, so the icon fits the notification slot.
                        val notificationHeight = resources.getDimension(android.R.dimen.notification_large_icon_height).toInt()
                        val notificationWidth = resources.getDimension(android.R.dimen.notification_large_icon_width).toInt()

                        // get() hands the bitmap back directly, so the large icon is attached
                        // before the notification is built below; an oval transformation rounds
                        // the image.
                        picture = PicassoHttp.getInstance(context)
                            ?.load(senderPictureUrl.withMaxSize(notificationWidth, notificationHeight))
                            ?.transform(
                                RoundedTransformationBuilder().oval(true).build()
                            )
                            ?.get()

                        // The loaded bitmap is scaled once more to exactly the icon width and
                        // height, without filtering.
                        picture?.let {
                            notificationBuilder.setLargeIcon(
                                Bitmap.createScaledBitmap(
                                    it,
                                    notificationWidth,
                                    notificationHeight,
                                    false
                                )
                            )
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to load notification picture")
                    }
                }


                // Message refresh is started for whichever scope the push carries, preferring the
                // event when both IDs are present.
                if (eventId != null) {
                    EFApp.getInstance().fetchEventMessages(context, eventId)
                } else if (organizationId != null) {
                    EFApp.getInstance().fetchOrgMessages(context, organizationId)
                }


                // The tap opens the conversation with this sender; FromNotification is set so the
                // detail screen can tell it was opened from a push.
                val intent = Intent(context, MessagesDetailActivity::class.java)
                if (eventId != null) {
                    intent.putExtra("EventID", eventId)
                    intent.putExtra("ContextEventID", eventId)
                } else { //orgId
                    intent.putExtra("TenantID", organizationId)
                    intent.putExtra("ContextTenantID", organizationId)
                }
                intent.putExtra("UserID", senderId)
                intent.putExtra("FromNotification", true)

                // The parent stack means Back from the conversation returns to the event or
                // organization main screen instead of leaving the app.
                val backStack = TaskStackBuilder.create(context)
                if (eventId != null) {
                    backStack.addParentStack(EventMainActivity::class.java)
                } else {
                    backStack.addParentStack(EngagefullyNextMainActivity::class.java)
                }
                backStack.addNextIntent(intent)
                // The tag's hash is the request code, so each conversation keeps its own
                // PendingIntent; FLAG_CANCEL_CURRENT replaces any earlier one with the same code,
                // and FLAG_IMMUTABLE is required when targeting Android 12 and later.
                val pendingIntent = backStack.getPendingIntent(
                    if (notificationTag.isNullOrEmpty()) 0 else notificationTag.hashCode(),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                notificationBuilder.setContentIntent(pendingIntent)
                notification = notificationBuilder.build()
            } else if (type.equals("announcement", true)) {
                // Event announcements need an event ID; an organization-only push of this type is
                // dropped.
                notificationId = Constants.NOTIFICATION_ID_EVENT_ALERTS
                if (eventId == null) {
                    Timber.e("Event ID wasn't found, could not process event announcement push notification")
                    return
                }

                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                // The announcement fetch is wrapped separately, so a failed refresh is logged and
                // the notification is still shown.
                try {
                    //Fetch new announcements
                    EFApp.getInstance().fetchEventAnnouncements(eventId)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to retrieve new event announcements")
                }

                notificationBuilder
                    .setContentTitle(context.getString(R.string.EventNotificationSingleTitle))
                    .setContentText(message.alert)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory("email")
                    .setChannelId("announcement")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message.alert)
                    )

                val intent = Intent(context, EventMainActivity::class.java)
                intent.putExtra("EventID", eventId)
                intent.putExtra("ContextEventID", eventId)
                // The tap opens the event's main screen with the announcements href as the
                // selected item.
                intent.putExtra("SelectedItemHref", "screen://announcements")
                //See if the announcement ID was included in the push
                val pushedAnnouncementIdString = message.getExtra("announcementId", "")
                // Only a numeric announcementId extra is forwarded; a missing or non-numeric value
                // adds no InResponseToAlertId extra.
                pushedAnnouncementIdString.toLongOrNull()?.let { pushedAnnouncementId ->
                    Timber.v("Found embedded announcement ID: $pushedAnnouncementId")
                    intent.putExtra("InResponseToAlertId", pushedAnnouncementId)
                }

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EventMainActivity::class.java)
                backStack.addNextIntent(intent)
                // All event announcements share request code 0, so FLAG_UPDATE_CURRENT makes the
                // newest push's extras replace those of the earlier pending intent.
                val pendingIntent = backStack.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                notificationBuilder.setContentIntent(pendingIntent)
                notification = notificationBuilder.build()
            } else if (type.equals("org-announce", true)) {
                // Organization announcements need an organization ID; an event-only push of this
                // type is dropped.
                notificationId = Constants.NOTIFICATION_ID_ORG_ALERTS
                if (organizationId == null) {
                    Timber.e("Organization ID wasn't found, could not process organization announcement push notification")
                    return
                }

                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                // As with event announcements, a failed fetch is only logged and does not stop the
                // notification.
                try {
                    EFAccountManager.fetchOrganizationAnnouncements(context, organizationId)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to fetch organization announcements")
                }

                notificationBuilder
                    .setContentTitle(context.getString(R.string.OrgNotificationSingleTitle))
                    .setContentText(message.alert)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory("email")
                    .setChannelId("org-announce")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message.alert)
                    )

                // The tap opens the organization main screen with the same announcements href and
                // optional announcement ID used for events.
                val intent = Intent(context, EngagefullyNextMainActivity::class.java)
                intent.putExtra("TenantID", organizationId)
                intent.putExtra("ContextTenantID", organizationId)
                intent.putExtra("SelectedItemHref", "screen://announcements")
                //See if the announcement ID was included in the push
                val pushedAnnouncementIdString = message.getExtra("announcementId", "")
                pushedAnnouncementIdString.toLongOrNull()?.let { pushedAnnouncementId ->
                    Timber.v("Found embedded announcement ID: $pushedAnnouncementId")
                    intent.putExtra("InResponseToAlertId", pushedAnnouncementId)
                }

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EventMainActivity::class.java)
                backStack.addNextIntent(intent)
                // Request code 0 is shared with the other branches, but these PendingIntents carry
                // different intents, so they do not replace one another.
                val pendingIntent = backStack.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                notificationBuilder.setContentIntent(pendingIntent)
                notification = notificationBuilder.build()
            } else if (type.equals("invalidateSession", true)) {
                // Session invalidation posts nothing and returns at once, so the final step never
                // sees this type as unrecognized.
                Timber.i("Received push signal to invalidate local session")
                EFAccountManager.invalidateSession(
                    context,
                    "Invalidation via push notification"
                )
                return
            } else if (type.equals("registrant-bag", ignoreCase = true)) {
                // A bag update needs an event ID; the log line runs first and can print a null ID.
                notificationId = Constants.NOTIFICATION_ID_REGISTRANT_BAG
                Timber.i("Received push signal to update registrant bag for event $eventId")
                if (eventId == null) {
                    Timber.e("Event ID wasn't found, could not process event bag update notification")
                    return
                }
                // The registrant bag builder follows the same pattern as the others: channel set
                // below, all defaults, dismissed on tap.
                val notificationBuilder =
                    NotificationCompat.Builder(context, type).setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true)

                try {
                    // The bag refresh is called with a null and an empty list, and any failure is
                    // logged while the notification still goes out.
                    EFAccountManager.updateEventBag(context, eventId, null, ArrayList())
                } catch (e: Exception) {
                    Timber.e(e, "Failed to retrieve new event bag content")
                }

                notificationBuilder.setContentTitle(
                    context.getString(
                        R.string.RegistrantBagNotificationTitle
                    )
                )
                    .setContentText(message.alert).setSmallIcon(R.drawable.ic_stat_bag)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory("social").setChannelId("registrant-bag")
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message.alert))

                // The tap opens the event bag's business cards screen, with the event main screen
                // as its Back target.
                val intent = Intent(context, EventBagBusinessCardsActivity::class.java)
                intent.putExtra("ContextEventID", eventId)
                intent.putExtra("EventID", eventId)
                intent.putExtra("FromNotification", true)

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EventMainActivity::class.java)
                backStack.addNextIntent(intent)
                val pendingIntent = backStack.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                notificationBuilder.setContentIntent(pendingIntent)
                notification = notificationBuilder.build()
            } else if (type.equals("community-activity", true)) {
                // Community activity needs an organization ID and performs no data refresh before
                // notifying.
                notificationId = Constants.NOTIFICATION_ID_DISCUSSION_ACTIVITY
                if (organizationId == null) {
                    Timber.e("Organization ID wasn't found, could not process organization community activity push notification")
                    return
                }

                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                notificationBuilder
                    .setContentTitle(context.getString(R.string.OrgDiscussionNotificationTitle))
                    .setContentText(message.alert)
                    .setSmallIcon(R.drawable.ic_stat_community_activity)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory("social")
                    .setChannelId("community-activity")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message.alert)
                    )

                val intent = Intent(context, EngagefullyNextMainActivity::class.java)
                intent.putExtra("TenantID", organizationId)
                intent.putExtra("ContextTenantID", organizationId)

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EngagefullyNextMainActivity::class.java)
                backStack.addNextIntent(intent)

                // When the push has a non-blank url extra, a web view is pushed on top of the
                // organization screen, so the tap shows the link and Back returns to the
                // organization.
                val url = message.getExtra("url")
                if (!url.isNullOrBlank()) {
                    val linkIntent = Intent(context, WebViewActivity::class.java)
                    linkIntent.putExtra("URL", url)
                    backStack.addNextIntent(linkIntent)
                }

                val pendingIntent = backStack.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                notificationBuilder.setContentIntent(pendingIntent)

                notification = notificationBuilder.build()
            } else if (type.equals("appointmentInvitation", true)) {
                // Invitations need an event ID; the appointment configuration and host IDs below
                // are passed along even when they are null.
                notificationId = Constants.NOTIFICATION_ID_HOSTED_APPOINTMENT_INVITATION
                if (eventId == null) {
                    Timber.e("Event ID wasn't found, could not process hosted appointment invitation push notification")
                    return
                }

                // Event details are refreshed only when the event is stored locally, reusing its
                // saved preview, version and catch-up fields; an unknown event is skipped
                // silently.
                EFApp.getInstance().daoSession.eventDao.load(eventId)?.let {
                    EFApp.getInstance().fetchEventDetails(
                        null,
                        eventId,
                        it.isPreview,
                        it.previewCode,
                        it.lastVersion,
                        false,
                        it.catchUpFrom,
                        it.caughtUpThrough
                    )
                }

                // The host is read from the senderId extra, and both IDs are passed to the slots
                // list as strings, unparsed.
                val hostId = bundle.getString("senderId")
                val configId = bundle.getString("appointmentConfigurationId")


                // All appointment types use the push's own title and the shared
                // "hosted-appointment" channel instead of a string resource.
                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                notificationBuilder
                    .setContentTitle(message.title)
                    .setContentText(message.alert)
                    .setSmallIcon(R.drawable.ic_stat_hosted_appointments)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory("msg")
                    .setChannelId("hosted-appointment")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message.alert)
                    )

                val intent = Intent(context, HostedAppointmentsAttendeeHostSlotsListActivity::class.java)
                intent.putExtra("ConfigID", configId)
                intent.putExtra("HostID", hostId)
                intent.putExtra("EventID", eventId)
                intent.putExtra("ContextEventID", eventId)
                intent.putExtra("FromNotification", true)

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EventMainActivity::class.java)
                backStack.addNextIntent(intent)

                // FLAG_ONE_SHOT lets the tap intent fire once only. Invitations share
                // request code 0, and FLAG_UPDATE_CURRENT makes each new one replace the previous intent's extras.
                val pendingIntent = backStack.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )
                notificationBuilder.setContentIntent(pendingIntent)

                notification = notificationBuilder.build()
            } else if (type.equals("appointmentBooking", true)) {
                // Bookings require a numeric appointmentId in addition to the event ID; either
                // missing value drops the push.
                notificationId = Constants.NOTIFICATION_ID_HOSTED_APPOINTMENT_BOOKING
                if (eventId == null) {
                    Timber.e("Event ID wasn't found, could not process hosted appointment booking push notification")
                    return
                }

                val appointmentId = bundle.getString("appointmentId")?.toLongOrNull()
                if (appointmentId == null) {
                    Timber.e("Appointment ID wasn't found, could not process hosted appointment booking push notification")
                    return
                }

                // Bookings refresh stored event details in the same way as invitations before the
                // notification is built.
                EFApp.getInstance().daoSession.eventDao.load(eventId)?.let {
                    EFApp.getInstance().fetchEventDetails(
                        null,
                        eventId,
                        it.isPreview,
                        it.previewCode,
                        it.lastVersion,
                        false,
                        it.catchUpFrom,
                        it.caughtUpThrough
                    )
                }

                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                notificationBuilder
                    .setContentTitle(message.title)
                    .setContentText(message.alert)
                    .setSmallIcon(R.drawable.ic_stat_hosted_appointments)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setCategory("msg")
                    .setChannelId("hosted-appointment")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message.alert)
                    )

                // The tap goes to a handler screen that receives the appointment ID together with
                // the event scope.
                val intent = Intent(context, HostedAppointmentNotificationHandlerActivity::class.java)
                intent.putExtra("AppointmentID", appointmentId)
                intent.putExtra("EventID", eventId)
                intent.putExtra("ContextEventID", eventId)

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EventMainActivity::class.java)
                backStack.addNextIntent(intent)

                // The appointment ID's hash is the request code, so each appointment keeps its own
                // one-shot PendingIntent; for a Long such as 15 the hash is 15.
                val pendingIntent = backStack.getPendingIntent(
                    appointmentId.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )
                notificationBuilder.setContentIntent(pendingIntent)

                notification = notificationBuilder.build()
            } else if (type.equals("appointmentReminder", true)) {
                // Reminders require the event and appointment IDs but, unlike bookings and
                // cancellations, do not refresh event details.
                notificationId = Constants.NOTIFICATION_ID_HOSTED_APPOINTMENT_REMINDER
                if (eventId == null) {
                    Timber.e("Event ID wasn't found, could not process hosted appointment reminder push notification")
                    return
                }

                val appointmentId = bundle.getString("appointmentId")?.toLongOrNull()
                if (appointmentId == null) {
                    Timber.e("Appointment ID wasn't found, could not process hosted appointment reminder push notification")
                    return
                }

                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                // Reminders are posted at high priority, unlike bookings, which use the default
                // priority.
                notificationBuilder
                    .setContentTitle(message.title)
                    .setContentText(message.alert)
                    .setSmallIcon(R.drawable.ic_stat_hosted_appointments)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory("msg")
                    .setChannelId("hosted-appointment")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message.alert)
                    )

                val intent = Intent(context, HostedAppointmentNotificationHandlerActivity::class.java)
                intent.putExtra("AppointmentID", appointmentId)
                intent.putExtra("EventID", eventId)
                intent.putExtra("ContextEventID", eventId)

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EventMainActivity::class.java)
                backStack.addNextIntent(intent)

                val pendingIntent = backStack.getPendingIntent(
                    appointmentId.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )
                notificationBuilder.setContentIntent(pendingIntent)

                notification = notificationBuilder.build()
            } else if (type.equals("appointmentCancellation", true)) {
                // Cancellations require the same two IDs as bookings and also refresh the stored
                // event details.
                notificationId = Constants.NOTIFICATION_ID_HOSTED_APPOINTMENT_CANCELLATION
                if (eventId == null) {
                    Timber.e("Event ID wasn't found, could not process hosted appointment cancellation push notification")
                    return
                }

                val appointmentId = bundle.getString("appointmentId")?.toLongOrNull()
                if (appointmentId == null) {
                    Timber.e("Appointment ID wasn't found, could not process hosted appointment reminder push notification")
                    return
                }

                EFApp.getInstance().daoSession.eventDao.load(eventId)?.let {
                    EFApp.getInstance().fetchEventDetails(
                        null,
                        eventId,
                        it.isPreview,
                        it.previewCode,
                        it.lastVersion,
                        false,
                        it.catchUpFrom,
                        it.caughtUpThrough
                    )
                }

                val notificationBuilder = NotificationCompat.Builder(context, type)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)

                notificationBuilder
                    .setContentTitle(message.title)
                    .setContentText(message.alert)
                    .setSmallIcon(R.drawable.ic_stat_hosted_appointments)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory("msg")
                    .setChannelId("hosted-appointment")
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(message.alert)
                    )

                // Cancellations use the same handler screen and per-appointment request code as
                // bookings and reminders.
                val intent = Intent(context, HostedAppointmentNotificationHandlerActivity::class.java)
                intent.putExtra("AppointmentID", appointmentId)
                intent.putExtra("EventID", eventId)
                intent.putExtra("ContextEventID", eventId)

                val backStack = TaskStackBuilder.create(context)
                backStack.addParentStack(EventMainActivity::class.java)
                backStack.addNextIntent(intent)

                val pendingIntent = backStack.getPendingIntent(
                    appointmentId.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )
                notificationBuilder.setContentIntent(pendingIntent)

                notification = notificationBuilder.build()
            }

            // A type that matches no branch leaves the ID at 0 and the notification null, so it is
            // logged here; a branch whose constant is not positive would also end up here.
            if (notificationId > 0 && notification != null) {
                // Android identifies a notification by its tag and ID together, so private
                // messages with different tags stack separately, while the other types pass a null
                // tag and replace their previous notification.
                NotificationManagerCompat.from(context).notify(notificationTag, notificationId, notification)
            } else {
                Timber.e("Unrecognized notification type: $type")
            }
        } catch (e: SecurityException) {
            Timber.e(e, "Failed to generate notification because the app doesn't have notification permissions")
        } catch (e: Exception) {
            Timber.e(e, "Failed to generate notification")
        }

    }
}
