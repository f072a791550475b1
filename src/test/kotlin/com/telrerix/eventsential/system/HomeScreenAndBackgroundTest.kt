/*
 * Drives the app's home-screen and background paths end to end under Robolectric, against the
 * StandInServer class rule and the StubServer state: dashboard widgets and their configuration,
 * pinned organization shortcuts, Airship push delivery, session reminder alarms and the periodic
 * update job. Each test signs in through the ScreenSteps helpers and changes server data with
 * StubServer.state(). It then delivers pushes, broadcasts, clicks or alarms, and reads the outcome
 * back from the shadow NotificationManager, AlarmManager, AppWidgetManager and ShortcutManager.
 * Background work is awaited with waitFor, or by idling the main looper, before anything is
 * asserted. Statics held by Picasso and PicassoHttp are cleared by reflection, so objects built
 * with one test's app never reach the next test.
 */
package com.telrerix.eventsential.system

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.appts.HostedAppointmentNotificationHandlerActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagBusinessCardsActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.activity.system.DashboardWidgetInfoActivity
import com.telrerix.eventsential.activity.system.OrgShortcutInfoActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.EventAgendaApi
import com.telrerix.eventsential.api.system.PeriodicUpdateJob
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.qr.signInAndSelectEvent
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.broadcast
import com.telrerix.eventsential.screens.ScreenSteps.downloadEvent
import com.telrerix.eventsential.screens.ScreenSteps.menuItem
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.openAnnouncement
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.tapComposeText
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import com.telrerix.eventsential.util.EFAirshipNotificationListener
import com.telrerix.eventsential.util.EFAirshipPushListener
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.widget.DashboardWidgetConfigurationActivity
import com.telrerix.eventsential.widget.DashboardWidgetProvider
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser
import stubserver.StubServer

/** The home-screen widget and pinned shortcut, push notifications, session reminders and the background refresh. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenAndBackgroundTest {
    /**
     * A getter rather than a stored val, so every access asks the current test's app for its
     * service and the shadow always belongs to this test's application.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * Returns the class name of the activity a posted notification opens, or null when nothing is
     * posted under that tag and id. It reads the last intent saved in the shadow of the
     * notification's content PendingIntent, so when several intents are saved the final one counts
     * as the target.
     */
    private fun targetOf(tag: String?, id: Int): String? =
        notifications.getNotification(tag, id)?.let { shadowOf(it.contentIntent).savedIntents.last().component!!.className }

    /**
     * Builds a PushMessage from the given key/value pairs and hands it straight to Airship's push
     * manager, so the app's registered push and notification listeners handle it as they would a
     * delivered push.
     */
    private fun push(vararg extras: Pair<String, String>) =
        UAirship.shared().pushManager.deliverPush(PushMessage(bundleOf(*extras)))

    @Test
    fun dashboardWidgetIsSetUpForMyOrganizationShowsItsBadgesAndOpensIt() {
        signIn()
        // Downloads organization 1 and its announcements. The wait needs both the navigation menu
        // and exactly one selected tenant, which the configuration screen relies on when it picks
        // the organization by itself.
        app.fetchOrganizationDetails(1L, null)
        EFAccountManager.fetchOrganizationAnnouncements(app, 1L)
        waitFor { app.daoSession.tenantNavMenuItemDao.count() > 0 && app.daoSession.selectedTenantDao.count() == 1L }

        // PicassoHttp keeps the Picasso that draws the organization's icon into the widgets in a static, built with the app of
        // the test that first asked: its AppWidgetManager knows no widget of this test, so this test's app builds the next (the
        // old one is not shut down, which would unregister its network receiver from an app Robolectric no longer holds)
        val picassoHttp = PicassoHttp::class.java.getDeclaredField("mInstance").apply { isAccessible = true }
        // The first null is the receiver, which a static field ignores; the next PicassoHttp use
        // then builds a fresh instance.
        picassoHttp.set(null, null)

        // The home screen places two four-cell widgets and opens each one's configuration screen
        val widgets = AppWidgetManager.getInstance(app)
        // Creates two widget ids bound to DashboardWidgetProvider with the widget_dashboard
        // layout; the first id stands for both widgets in the single-widget checks below.
        val ids = shadowOf(widgets).createWidgets(DashboardWidgetProvider::class.java, R.layout.widget_dashboard, 2)
        for (id in ids) {
            // A minimum width of 320 is what gives the widget its four cells; the cell4 visibility
            // check below depends on it.
            widgets.updateAppWidgetOptions(id, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320) })
            val configure = Robolectric.buildActivity(DashboardWidgetConfigurationActivity::class.java,
                Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
            // Alex's only organization is chosen by itself
            assertTrue(configure.isFinishing)
            // RESULT_OK tells the host the widget is configured;
            // widgetWithoutASelectedOrganizationIsCancelled covers the cancelled result.
            assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        }
        // The conversations, announcements and events badges a widget shows (null where hidden)
        fun badges(id: Int) = listOf(R.id.badge2, R.id.badge3, R.id.badge4).map { badge ->
            shadowOf(widgets).getViewFor(id).findViewById<TextView>(badge).takeIf { it.visibility == View.VISIBLE }?.text?.toString() }
        val id = ids[0]
        val widget = shadowOf(widgets).getViewFor(id)
        // Before any push: no conversations, the one announcement fetched above, and no event
        // badge.
        assertEquals(listOf(null, "1", null), badges(id))
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.cell4).visibility)

        // With the app in the background a private message and an announcement arrive by push; the update broadcast
        // the host sends every updatePeriodMillis of the provider's info (never when that is 0) shows them on both widgets
        StubServer.state().sendMessageAs("u2", "u1", null, 1L, "Welcome to RPA")
        // The server data is set before each push, so whatever refresh the push starts finds the
        // new message or announcement.
        push("type" to "privateMessage", "organizationId" to "1", "senderId" to "u2", "alert" to "Sam Okafor: Welcome to RPA")
        StubServer.state().addOrgAnnouncement(1L, mapOf("title" to "Doors open at 9", "text" to "Registration opens at 9."))
        push("type" to "org-announce", "organizationId" to "1", "alert" to "Doors open at 9")
        // Waits for the conversation fetch that the message push started, so the host update below
        // counts it.
        waitFor { EFAccountManager.getConversationsForOrg(1L).size == 1 }
        val provider = ComponentName(app, DashboardWidgetProvider::class.java)
        // Reads updatePeriodMillis from the provider's widget XML: it loads the receiver's
        // meta-data, advances the parser to the first start tag (the root element) and reads the
        // attribute in the Android namespace, with 0 when the attribute is absent.
        val period = app.packageManager.getReceiverInfo(provider, PackageManager.GET_META_DATA)
            .loadXmlMetaData(app.packageManager, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)
            .run { while (next() != XmlPullParser.START_TAG) {}; getAttributeIntValue("http://schemas.android.com/apk/res/android", "updatePeriodMillis", 0) }
        // A positive period shows the host really does send the periodic update that hostUpdate
        // imitates.
        assertTrue(period > 0)
        fun hostUpdate() {
            // Sends the host's update broadcast for both ids straight to the provider, then idles
            // the main looper so onUpdate and its view changes finish before any badge is read.
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
            shadowOf(Looper.getMainLooper()).idle()
        }
        hostUpdate()
        // Both widgets now show one conversation and two announcements, the one fetched earlier
        // plus the pushed one.
        ids.forEach { assertEquals(listOf("1", "2", null), badges(it)) }

        // An event announcement arrives with its event's download: the events badge counts the event at the host's
        // update, until the announcement is opened in the event's announcements
        downloadEvent(10L)
        hostUpdate()
        // Index 2 is the events badge: one unread event announcement after the download.
        assertEquals("1", badges(id)[2])
        openAnnouncement("Registration opens at 8")
        hostUpdate()
        // null means the badge view is hidden, not that it shows zero.
        assertNull(badges(id)[2])

        // Another announcement arrives by push; the organization's screen the widget opens counts it and refreshes the widget
        StubServer.state().addOrgAnnouncement(1L, mapOf("title" to "Lunch at noon", "text" to "Lunch is served in the hall."))
        push("type" to "org-announce", "organizationId" to "1", "alert" to "Lunch at noon")
        // The click fires the cell's PendingIntent; the app loader built from the next started
        // intent then forwards to the organization screen.
        widget.findViewById<View>(R.id.cell3).performClick()
        Robolectric.buildActivity(AppLoaderActivity::class.java, nextIntent(AppLoaderActivity::class.java)).setup()
        FirebaseApp.initializeApp(app) // what FirebaseInitProvider does on a device; Robolectric starts no providers
        val org = next(EngagefullyNextMainActivity::class.java)
        // The organization id travels in the TenantID extra.
        assertEquals(1L, org.intent.getLongExtra("TenantID", 0))
        // The organization screen's own refresh counts the third announcement and updates the
        // widget, with no host update sent.
        waitFor { badges(id)[1] == "3" }

        // The menu's widget item explains the widget, and its button opens the installation instructions
        org.menuItem("Widget")
        val info = Robolectric.buildActivity(DashboardWidgetInfoActivity::class.java, nextIntent(DashboardWidgetInfoActivity::class.java)).setup()
        // waitFor keeps retrying until tapComposeText reports that it found and tapped the button
        // text.
        waitFor { tapComposeText(info.get().window.decorView, app.getString(R.string.WidgetInstructionsButton)) }
        val page = next(WebViewActivity::class.java).findViewById<WebView>(R.id.webView)
        info.destroy() // disposes its Compose screen, which would outlive the test
        (picassoHttp.get(null) as Picasso?)?.let { picassoHttp.set(null, null); it.shutdown() } // and it loads nothing into the next test
        assertTrue(page.isShown)
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(app.assets.open(url.removePrefix("file:///android_asset/")).reader().readText()
            .contains("To add the dashboard widget, touch and hold an empty spot on your home screen"))
    }

    @Test
    fun widgetWithoutASelectedOrganizationIsCancelled() {
        // With no sign-in there is no selected organization for the configuration screen to pick.
        val configure = Robolectric.buildActivity(DashboardWidgetConfigurationActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get()
        assertTrue(configure.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).resultCode)
        // The toast names the app, and no widget row is stored for the cancelled id.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.app_name)))
        assertNull(app.daoSession.widgetDao.load(7L))
    }

    @Test
    fun brandedOrganizationPinsItsShortcutFromTheMenu() {
        signIn()
        app.fetchOrganizationDetails(1L, null)
        waitFor { app.daoSession.tenantDao.load(1L) != null }
        // The org home has selected the organization; a branded one's catalog entry names its app icon
        app.selectedOrg = app.daoSession.tenantDao.load(1L).apply { isBranded = true; appIconIdentifier = "aao" }

        // The Menu tab's Shortcut item opens the shortcut screen, where Create pins the shortcut
        val info = Robolectric.buildActivity(OrgShortcutInfoActivity::class.java, Intent(app, OrgShortcutInfoActivity::class.java)
            .putExtra("Name", app.getString(R.string.MainMenuOrgShorcutLabelShort))).setup().get()
        info.findViewById<View>(R.id.createShortcut).performClick()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        // The shortcut is pinned only after its icon is drawn, so the test waits until it appears.
        waitFor { shortcuts.pinnedShortcuts.isNotEmpty() }
        // Picasso, which drew the icon, keeps its default instance in a static: let it go with this test's app
        val picasso = Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }
        (picasso.get(null) as Picasso?)?.let { picasso.set(null, null); it.shutdown() }

        // single() also checks that exactly one shortcut was pinned; its label is the
        // organization's name and its intent carries TenantID 1.
        val shortcut = shortcuts.pinnedShortcuts.single()
        assertEquals("Riverside Professional Association", shortcut.shortLabel)
        assertEquals(1L, shortcut.intent!!.getLongExtra("TenantID", 0))
    }

    @Test
    fun pushesPostTheirNotificationsAndOpenTheirScreens() {
        signInAndSelectEvent("alex@example.com", "password1")
        // The autopilot named in the manifest registered the app's listeners when the app started
        assertTrue(UAirship.shared().pushManager.getPushListeners().single() is EFAirshipPushListener)
        assertTrue(UAirship.shared().pushManager.notificationListener is EFAirshipNotificationListener)

        // One push of each type the app handles; each must post its own notification, six in all.
        push("type" to "privateMessage", "organizationId" to "1", "senderId" to "u2", "alert" to "Sam Okafor: See you at the booth")
        push("type" to "announcement", "eventId" to "10", "alert" to "Doors open at 9")
        push("type" to "org-announce", "organizationId" to "1", "alert" to "Welcome to the new app", "announcementId" to "901")
        push("type" to "community-activity", "organizationId" to "1", "alert" to "New reply", "url" to "https://localhost:8443/site/community")
        push("type" to "registrant-bag", "eventId" to "10", "alert" to "Sam shared a card")
        push("type" to "appointmentBooking", "eventId" to "10", "appointmentId" to "5", "title" to "Booked", "alert" to "Coffee at 10")

        // A private message is tagged with its organization and sender, so each conversation keeps
        // its own notification, while the other types use a null tag.
        val message = notifications.getNotification("O=1/S=u2", 999997)
        // The alert's "sender: message" form is split into the notification's title and text.
        assertEquals("Sam Okafor", message.extras.getString("android.title"))
        assertEquals("See you at the booth", message.extras.getString("android.text"))
        assertEquals(MessagesDetailActivity::class.java.name, targetOf("O=1/S=u2", 999997))
        assertEquals(EventMainActivity::class.java.name, targetOf(null, 999999))
        assertEquals(EngagefullyNextMainActivity::class.java.name, targetOf(null, 999996))
        assertEquals(WebViewActivity::class.java.name, targetOf(null, 999992))
        assertEquals(EventBagBusinessCardsActivity::class.java.name, targetOf(null, 999994))
        assertEquals(HostedAppointmentNotificationHandlerActivity::class.java.name, targetOf(null, 999990))
        // The count shows that no push type replaced another type's notification.
        assertEquals(6, notifications.allNotifications.size)

        // An invalidateSession push for the event marks the user as having to sign in again and
        // leaves no stored token.
        push("type" to "invalidateSession", "eventId" to "10")
        assertTrue(SettingsManager.getUserMustRelogin(app))
        assertNull(EFAccountManager.getToken(app, false))
    }

    @Test
    fun aNewerBookingPushOpensItsOwnAppointment() {
        signIn()
        push("type" to "appointmentBooking", "eventId" to "10", "appointmentId" to "5", "alert" to "Coffee at 10")
        push("type" to "appointmentBooking", "eventId" to "10", "appointmentId" to "6", "alert" to "Lunch at 12")
        // Both booking pushes share one tag and id, so the second replaces the first and a tap
        // opens appointment 6, not 5.
        val tap = shadowOf(notifications.getNotification(null, 999990).contentIntent).savedIntents.last()
        assertEquals(6L, tap.getLongExtra("AppointmentID", 0))
    }

    @Test
    fun pushesMissingWhatTheyNeedPostNothing() {
        signIn()
        // Each push lacks something its type needs: an announcement without eventId, an
        // org-announce without organizationId, a reminder whose appointmentId is not a number, and
        // a type the app does not know. None of them may post.
        push("type" to "announcement", "alert" to "No event")
        push("type" to "org-announce", "eventId" to "10", "alert" to "No organization")
        push("type" to "appointmentReminder", "eventId" to "10", "appointmentId" to "soon", "alert" to "Coffee")
        push("type" to "unknown", "eventId" to "10")
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun addedSessionIsRemindedTenMinutesBeforeItStarts() {
        // Exact alarms are allowed, so the reminder is set at its exact time.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        signInAndSelectEvent("alex@example.com", "password1")
        // Interest level 1 puts session 101 of event 10 on the agenda, which schedules its
        // reminder.
        app.updateSessionFlag(101L, 10L, 1)

        val session = app.daoSession.sessionDao.load(101L)
        val alarm = alarms.scheduledAlarms.single()
        // The trigger is the start minus ten minutes; for example, a 9:00 start triggers at 8:50.
        assertEquals(session.startTime.time - TimeUnit.MINUTES.toMillis(10), alarm.triggerAtMs)
        alarms.fireAlarm(alarm)
        // Firing the alarm runs the reminder's receiver, which posts the notification in the
        // background, hence the wait.
        waitFor { notifications.getNotification("S=101", 999993) != null }
        val reminder = notifications.getNotification("S=101", 999993)
        // The title is the event's name and the text names the session.
        assertEquals("Riverside Summit 2030", reminder.extras.getString("android.title"))
        assertTrue(reminder.extras.getString("android.text")!!.contains("Opening keynote"))
        assertEquals(SessionDetailActivity::class.java.name, targetOf("S=101", 999993))

        // Taking the session off the agenda takes its reminder away
        app.updateSessionFlag(101L, 10L, 0)
        // Level 0 cancels the alarm, leaving none scheduled.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun remindersFallBackToInexactAlarmsAndStaySilentWhenTurnedOff() {
        // Without exact-alarm permission the reminder is set twenty minutes before the start
        // instead of ten, as the assertion below checks.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        signInAndSelectEvent("alex@example.com", "password1")
        // Reminders are turned off for event 10: the alarm is still set, but firing it posts
        // nothing.
        SettingsManager.setSessionRemindersEnabled(app, 10L, false)
        app.updateSessionFlag(102L, 10L, 1)

        val alarm = alarms.scheduledAlarms.single()
        assertEquals(app.daoSession.sessionDao.load(102L).startTime.time - TimeUnit.MINUTES.toMillis(20), alarm.triggerAtMs)
        alarms.fireAlarm(alarm)
        // Idling the looper lets the receiver finish, so the empty check is not made too early.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun remindersSetAgainWhenExactAlarmsAreAllowedAreCancelledAfterARestart() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        signInAndSelectEvent("alex@example.com", "password1")
        // Session 103 is on the agenda without a reminder, as the agenda reconciliation leaves it
        app.daoSession.sessionDao.run { update(load(103L).apply { interestLevel = 1 }) }
        // The permission-state broadcast makes the app set reminders for agenda sessions that lack
        // one, here session 103.
        app.sendBroadcast(Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED))
        waitFor { alarms.scheduledAlarms.size == 1 }

        // After a restart (nothing kept in memory) taking the session off takes its reminder away
        app.daoSession.clear()
        app.updateSessionFlag(103L, 10L, 0)
        // An empty list shows the rebuilt PendingIntent matched the scheduled one.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun periodicRefreshUpdatesTheSelectedEventAndSetsItsReminders() {
        // The job is already scheduled when the app starts, before any sign-in, to run every four
        // hours.
        val pending = app.getSystemService(JobScheduler::class.java).getPendingJob(Constants.JOB_ID_PERIODIC_UPDATE)!!
        assertEquals(PeriodicUpdateJob::class.java.name, pending.service.className)
        assertEquals(TimeUnit.HOURS.toMillis(4), pending.intervalMillis)
        // The lambda marks the event selected and clears its lastVersion before the job runs.
        signInAndSelectEvent("alex@example.com", "password1") { it.isSelected = true; it.lastVersion = null }
        // Alex's agenda holds session 103 here and on the server, whose agenda the job's reconciliation brings
        app.daoSession.sessionDao.run { update(load(103L).apply { interestLevel = 1 }) }
        // Writes the agenda item on the server directly with the app's token, so the server and
        // the local agenda agree on session 103.
        assertTrue(EventAgendaApi.updateAgendaItem(app, app.esAuthToken!!, """{"agendaItemID":103,"eventID":10,"interestLevel":1}""").success)
        // Session 101, added here with its reminder, Alex then took off the agenda on another device
        app.updateSessionFlag(101L, 10L, 1)
        // Waits until session 101's change is confirmed to the server, so the later removal there
        // is the newer state.
        waitFor { app.daoSession.sessionDao.load(101L).isModified == false }
        assertTrue(EventAgendaApi.updateAgendaItem(app, app.esAuthToken!!, """{"agendaItemID":101,"eventID":10,"interestLevel":0}""").success)
        // and put session 102 on it there
        assertTrue(EventAgendaApi.updateAgendaItem(app, app.esAuthToken!!, """{"agendaItemID":102,"eventID":10,"interestLevel":1}""").success)

        // The system runs the job
        val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }
            .newInstance(null, null, Constants.JOB_ID_PERIODIC_UPDATE, null, null, null, 0, false, false, false, null, null, null) as JobParameters
        val job = Robolectric.buildService(PeriodicUpdateJob::class.java).create().get()
        // true means the job goes on working in the background; isJobFinished becomes true once it
        // calls jobFinished.
        assertTrue(job.onStartJob(params))
        waitFor { shadowOf(job).isJobFinished }
        // the organization catalog, which the job doesn't wait for, and the agenda reconciliation (the schedule's second update, after 101's
        // confirmation), after which the job sets the reminders
        broadcast(Constants.INTENT_FILTER_TENANTS)
        broadcast(Constants.INTENT_FILTER_SCHEDULE, 2)

        // The job finished without asking to be rescheduled.
        assertFalse(shadowOf(job).isRescheduleNeeded)
        val paths = StubServer.received().map { it.path }
        // paths.toString() is the failure message, showing every requested path if the check
        // fails.
        assertTrue(paths.toString(), paths.contains("/api/Events/Detail/10") && paths.contains("/api/Organizations"))
        // Only 102 and 103 have a reminder, and the code each alarm was set with is the one stored (read from the database, not the identity scope)
        app.daoSession.clear()
        // The reconciliation took 101 off the agenda and put 102 on it.
        assertEquals(0, app.daoSession.sessionDao.load(101L).interestLevel)
        assertEquals(1, app.daoSession.sessionDao.load(102L).interestLevel)
        // Pairs each session id with its stored request code and compares them with each alarm's
        // SessionID extra and PendingIntent request code, sorted by id, so the order in which
        // alarms were set does not matter.
        assertEquals(listOf(102L, 103L).map { it to app.daoSession.sessionDao.load(it).reminderRequestCode },
            alarms.scheduledAlarms.map { shadowOf(it.operation).run { savedIntent.getLongExtra("SessionID", 0) to requestCode } }.sortedBy { it.first })
    }

    companion object {
        @ClassRule @JvmField val server = StandInServer()
    }
}
