/*
 * Handles two broadcast actions. A change in the exact-alarm permission state makes it ask
 * AlarmScheduler to schedule every reminder again. A session reminder loads the session named by
 * the SessionID extra, then the session's event, and posts a notification that opens the session
 * detail screen. If the session is missing or inactive, reminders are off for its event, or the
 * event is missing, it logs and posts nothing.
 */
package com.telrerix.eventsential.util

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventMainActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Session

import com.telrerix.eventsential.model.Constants
import timber.log.Timber

/**
 * Receives broadcast intents for our SessionReminder alarms triggered from the AlarmManager, and is
 * responsible for causing a notification to appear to remind the user that the session
 * is about to begin.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        Timber.v("AlarmReceiver received intent with action ${intent.action}")

        when (intent.action) {
            "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED" -> {
                Timber.d("User granted exact alarms permission, re-scheduling all alarms")
                // A null task ID means no task is reported finished; scheduleAll reads the
                // permission again, so reminders may switch between exact and inexact alarms.
                AlarmScheduler.scheduleAll(ctx, null)
            }
            "com.telrerix.eventsential.SessionReminder" -> {
                // AlarmScheduler writes the session's ID into this extra; a missing extra reads as
                // 0, which the check below rejects.
                val SESSION_ID = intent.getLongExtra("SessionID", 0)
                if (SESSION_ID > 0) {
                    val session: Session? = EFApp.instance.daoSession.sessionDao.load(SESSION_ID)
                    if (session == null || session.isActive != true) {
                        Timber.w("Session reminder alarm triggered for session ID ${SESSION_ID}, but the session couldn't be found or is no longer active")
                        return
                    }

                    Timber.i("Session reminder alarm triggered for session ${session.name} (${SESSION_ID})")

                    // The setting is read when the alarm fires, so alarms stay registered while
                    // reminders are off and only the notification is suppressed.
                    if (!SettingsManager.getSessionRemindersEnabled(ctx, session.eventId)) {
                        Timber.i("Session reminder alarm triggered for session ${session.name} (${SESSION_ID}), but the user has disabled session reminders for that event. Suppressing the notification.")
                        return
                    }

                    val event: Event? = EFApp.instance.daoSession.eventDao.load(session.eventId)
                    if (event == null) {
                        Timber.e("Couldn't load event ${session.eventId}, can't display session reminder for session ${SESSION_ID}")
                        return
                    }

                    // The title is the event's name and the session's name fills the [sessionName]
                    // placeholder; auto-cancel removes the notification once tapped.
                    val builder = NotificationCompat.Builder(ctx, "session-reminder")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentTitle(event.name)
                        .setContentText(ctx.getString(R.string.SessionReminderNotificationMessage).replace("[sessionName]", session.name))
                        .setSmallIcon(R.drawable.ic_stat_sessionreminder)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_REMINDER)
                        .setChannelId("session-reminder")
                    val detailIntent = Intent(ctx, SessionDetailActivity::class.java)
                    detailIntent.putExtra("ContextEventID", session.eventId)
                    detailIntent.putExtra("EventID", session.eventId)
                    detailIntent.putExtra("SessionID", session.id)
                    detailIntent.putExtra("FromNotification", true)
                    val stackBuilder = TaskStackBuilder.create(ctx)
                    // Puts the parent activities declared in the manifest for EventMainActivity
                    // beneath the detail screen, so Back walks up that chain.
                    stackBuilder.addParentStack(EventMainActivity::class.java)
                    stackBuilder.addNextIntent(detailIntent)
                    // The request code is taken from the session ID, so each session's reminder
                    // keeps its own pending content intent.
                    val detailPendingIntent =
                        stackBuilder.getPendingIntent(SESSION_ID.toInt(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    builder.setContentIntent(detailPendingIntent)

                    val notificationManager = NotificationManagerCompat.from(ctx)
                    // The tag carries the session ID while the numeric ID is shared, so each
                    // session keeps its own notification and a repeat for the same session
                    // replaces it, e.g. tag S=42.
                    notificationManager.notify("S=[sessionId]".replace("[sessionId]", SESSION_ID.toString()), Constants.NOTIFICATION_ID_SESSION_REMINDERS, builder.build())
                }
            }
        }
    }
}
