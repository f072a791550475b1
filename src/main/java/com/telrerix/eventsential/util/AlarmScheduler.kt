/*
 * Keeps AlarmManager reminder alarms in step with the session table. Each session with a reminder
 * stores an int request code in its row. That code, together with a broadcast intent aimed at
 * AlarmReceiver, identifies the session's PendingIntent, so scheduling, rescheduling and
 * cancelling must all rebuild the same one. scheduleAll frees the codes of ended sessions, gives
 * codes to upcoming active sessions at interest level 1, then schedules each of them through
 * scheduleOne. cancelAll and cancelOne cancel by rebuilding the PendingIntent, and exceptions are
 * logged, not thrown.
 */
package com.telrerix.eventsential.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.SessionDao

import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.TimeZone
import java.util.UUID

import kotlin.random.Random

import timber.log.Timber

object AlarmScheduler {
    /**
     * Schedules reminders for all upcoming, active, selected sessions
     */
    fun scheduleAll(ctx: Context, taskId: UUID?) {
        try {
            Timber.v("Scheduling alarms for all selected upcoming sessions")

            val alarmMgr: AlarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            var canScheduleExact = true
            // Below API 31 exact alarms need no permission, so the flag stays true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The SCHEDULE_EXACT_ALARM permission is required for exact alarms on Android 12+ (API level 31+)
                canScheduleExact = alarmMgr.canScheduleExactAlarms()
            }

            // Clear alarm request codes for expired sessions
            val sessionDao = EFApp.instance.daoSession.sessionDao
            val now = Date()
            // Ended sessions that still hold a code have it set to null, so those codes no longer
            // count as taken when new ones are drawn.
            val expiredSessions = sessionDao.queryBuilder()
                .where(
                    SessionDao.Properties.EndTime.lt(now), SessionDao.Properties.ReminderRequestCode.isNotNull
                )
                .list()
            expiredSessions.forEach {
                it.reminderRequestCode = null
            }
            sessionDao.updateInTx(expiredSessions)
            Timber.v("Cleared " + expiredSessions.count() + " obsolete session reminder alarm request codes")

            // Update reminder request codes for newly selected sessions
            val existingRequestCodes = sessionDao.queryBuilder()
                .where(SessionDao.Properties.ReminderRequestCode.isNotNull)
                .list()
                .map { it.reminderRequestCode }
                .toHashSet()
            // Only upcoming, active, interest-level-1 sessions without a code get one; sessions
            // that already hold a code keep it, so their alarms are replaced rather than
            // duplicated.
            val newSessions = sessionDao.queryBuilder()
                .where(
                    SessionDao.Properties.StartTime.gt(now),
                    SessionDao.Properties.IsActive.eq(true),
                    SessionDao.Properties.InterestLevel.eq(1),
                    SessionDao.Properties.ReminderRequestCode.isNull
                )
                .list()
            newSessions.forEach {
                // Must use the same request code for all occurrences of a particular session!
                it.reminderRequestCode = generateRequestCode(it, existingRequestCodes)
            }
            // The codes are saved in one transaction so that later runs find them and rebuild the
            // same PendingIntent.
            sessionDao.updateInTx(newSessions)

            // Re-queried so that the list carries the codes just saved and scheduleOne can skip
            // assigning its own; that is why a null code set is passed.
            val sessions = sessionDao.queryBuilder()
                .where(
                    SessionDao.Properties.StartTime.gt(now),
                    SessionDao.Properties.IsActive.eq(true),
                    SessionDao.Properties.InterestLevel.eq(1)
                )
                .list()
            sessions.forEach {
                scheduleOne(ctx, it, canScheduleExact, alarmMgr, null)
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while trying to schedule alarms for all sessions")
        }

        // This runs outside the try, so the task is marked finished even when scheduling threw.
        taskId?.let { EFApp.instance.updateTaskFinished(it) }
    }

    /**
     * Sets (or re-sets) a reminder alarm for a single upcoming session.
     * @param alarmMgr AlarmManager instance to use for the transaction, or null
     * to look up an instance just for the operation.
     */
    fun scheduleOne(ctx: Context, session: Session, canScheduleExactAlarms: Boolean, alarmMgr: AlarmManager?, existingRequestCodes: Set<Int?>?) {
        try {
            // Only sessions that have already started are skipped; one that starts within the next
            // 10 or 20 minutes still gets an alarm time that is already past.
            if (session.startTime < Date()) {
                Timber.d("Session ${session.name} has already started, so we won't schedule a reminder for it.")
                return
            }

            Timber.v("Attempting to make new scheduled alarm for session ${session.name}")

            // When no code set is passed, generateRequestCode reads every code in use from the
            // database.
            if (session.reminderRequestCode == null) {
                val requestCode = generateRequestCode(session, existingRequestCodes)
                session.reminderRequestCode = requestCode
                EFApp.instance.daoSession.sessionDao.update(session)
                Timber.d("Session ${session.name} didn't have a request code, so it was assigned a new one (${requestCode})")
            }

            val alarmMgr = alarmMgr ?: ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Setting an alarm with a PendingIntent equal to one already set replaces that alarm,
            // so calling this again moves the session's reminder instead of adding a second one.
            val pendingIntentForSession = getPendingIntentForSession(ctx, session)

            // Schedule a reminder to be triggered 10 minutes before the session Start time
            val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            cal.setTimeInMillis(session.startTime.getTime())
            cal.add(Calendar.MINUTE, -10)
            val okTime = cal.timeInMillis

            // Schedule a reminder to be triggered 20 minutes before the session Start time
            val cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            cal2.setTimeInMillis(session.startTime.getTime())
            cal2.add(Calendar.MINUTE, -20)
            // Subtracting minutes from epoch milliseconds does not depend on the time zone, e.g. a
            // 14:00 start gives 13:50 for the exact alarm and 13:40 for the inexact one.
            val maybeTime = cal2.timeInMillis

            // The inexact path targets maybeTime, 10 minutes earlier than the exact time; the
            // system may deliver inexact alarms later than asked.
            if (canScheduleExactAlarms) {
                try {
                    alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, okTime, pendingIntentForSession)
                    Timber.v("Scheduled exact alarm for session ${session.name} at ${cal.time}")
                } catch (ex: SecurityException) {
                    // Fall back to an inexact alarm if the exact one is refused.
                    Timber.e("Tried to set an exact alarm, but received a SecurityException. Trying to schedule an inexact alarm instead...")
                    // The permission can be revoked after canScheduleExactAlarms was read; the
                    // exact call then throws SecurityException and this inexact alarm is set
                    // instead.
                    alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, maybeTime, pendingIntentForSession)
                    Timber.v("Scheduled inexact alarm for session ${session.name} at ${cal2.time}")
                }
            } else {
                alarmMgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, maybeTime, pendingIntentForSession)
                Timber.v("Scheduled inexact alarm for session ${session.name} at ${cal2.time}")
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while trying to schedule an alarm for session ${session.name}")
        }
    }

    /**
     * Attempts to cancel all currently scheduled alarms.
     */
    fun cancelAll(ctx: Context) {
        try {
            Timber.v("Attempting to cancel all existing alarms")

            val alarmMgr: AlarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val sessionDao = EFApp.instance.daoSession.sessionDao
            // Only sessions that hold a code are cancelled; the codes stay stored, so a later
            // scheduleAll reuses them.
            sessionDao.queryBuilder()
                .where(SessionDao.Properties.ReminderRequestCode.isNotNull)
                .list()
                .forEach {
                    cancelOne(ctx, it, alarmMgr)
                }
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while trying to cancel all existing alarms")
        }
    }

    /**
     * Cancels a single scheduled alarm for a session.
     */
    fun cancelOne(ctx: Context, session: Session, alarmMgr: AlarmManager?) {
        // Without a code the matching PendingIntent cannot be rebuilt, so the method returns
        // early.
        if (session.reminderRequestCode == null) {
            Timber.v("Session ${session.name} doesn't have a request code set, so no need to cancel it.")
            return
        }

        try {
            Timber.v("Attempting to cancel scheduled alarm for session ${session.name}")
            val alarmMgr = alarmMgr ?: ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntentForSession = getPendingIntentForSession(ctx, session)
            // Cancelling matches because the code, the component and the action are rebuilt
            // exactly as they were when the alarm was scheduled.
            alarmMgr.cancel(pendingIntentForSession)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while trying to cancel an alarm for session ${session.name}")
        }
    }

    /**
     * Creates a PendingIntent to wrap the intent for this session. NOTE: As documented,
     * you must be able to construct an identical PendingIntent if it'll be replaced or canceled later.
     */
    private fun getPendingIntentForSession(ctx: Context, session: Session): PendingIntent {
        val intent = getInnerIntentForSession(ctx, session)
        // PendingIntent matching ignores extras, so the request code keeps each session's
        // broadcast distinct; FLAG_UPDATE_CURRENT refreshes the SessionID extra on a match.
        val pendingIntent = PendingIntent.getBroadcast(ctx, session.reminderRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return pendingIntent
    }

    /**
     * Creates inner Intent that will be wrapped into a PendingIntent, for a specific session
     */
    private fun getInnerIntentForSession(ctx: Context, session: Session): Intent {
        val intent = Intent(ctx, AlarmReceiver::class.java)
        intent.action = "com.telrerix.eventsential.SessionReminder"
        intent.putExtra("SessionID", session.id)
        return intent
    }

    /**
     * Draws random codes until one is nonzero and not in the known set; the codes run from 10000
     * to Int.MAX_VALUE - 1 because the upper bound is exclusive.
     */
    private fun generateRequestCode(session: Session, existingRequestCodes: Set<Int?>?): Int {
        val allCodes = HashSet<Int?>()
        if (existingRequestCodes != null) {
            allCodes.addAll(existingRequestCodes)
        } else {
            val sessionDao = EFApp.instance.daoSession.sessionDao
            allCodes.addAll(
                sessionDao.queryBuilder()
                    .where(SessionDao.Properties.ReminderRequestCode.isNotNull)
                    .list()
                    .map { it.reminderRequestCode }
            )
        }
        var rand = 0
        while (rand == 0 || allCodes.contains(rand)) {
            rand = Random.nextInt(10000, Integer.MAX_VALUE)
        }
        Timber.v("Generated request code $rand for session ${session.name}")
        return rand
    }
}
