package com.telrerix.eventsential.fragment.events

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.PersonalAppointmentDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeSlotDetailActivity
import com.telrerix.eventsential.activity.events.appts.hostview.HostedAppointmentsHostSlotDetailActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.fragment.shared.FilterableListFragment
import com.telrerix.eventsential.fragment.system.AccessDeniedFragment
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.Tag
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SessionTagDao
import com.telrerix.eventsential.greendao.dao.TagGroupDao
import com.telrerix.eventsential.model.FilterListItem
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.util.Date
import java.util.HashSet
import java.util.TimeZone

/**
 * Schedule list with tag filters, jump-to-now controls and session,
 * appointment and access-denied screens for tablet or phone layouts.
 */
class ScheduleFragment : FilterableListFragment() {

    // User data.
    private val userRoles = HashSet<String>()                           // Role names of the user for the current event.

    // Form elements and controls.
    private var shouldShowJumpControlsTop = true                        // True if we should show the jump-to-now control at the top of the screen.
    /**
     * Both flags start true, so the first visibility update shows both controls if they are gone.
     */
    private var shouldShowJumpControlsBottom = true                     // True if we should show the jump-to-now control at the bottom of the screen.

    // Date/time formats.
    private lateinit var displayTimeZone: TimeZone                      // Time zone to use when displaying dates/times.
    /**
     * Uses the device locale's short time style. The label shows the time zone of displayTimeZone,
     * but this format keeps its default zone, since it is never set.
     */
    private val shortTimeFormat: DateFormat? = DateFormat.getTimeInstance(DateFormat.SHORT) // Short time format.

    /**
     * Loads the session tag groups and their tags into the filter list.
     */
    private fun loadTags() {

        // Get reference to the activity; without it we can't create an adapter.
        val context = activity ?: return

        // We do need the event ID before we can continue.
        val eventId = EFApp.instance.selectedEvent?.id ?: return

        // Reset the list of filter items.
        getFilterListItems().clear()

        // Setup initial tag values.
        addStateTogglesToFilterList()

        // Database session used for the queries below.
        val daoSession = EFApp.instance.daoSession

        // Iterate over the tag groups assigned to this event.
        for (tagGroup in daoSession.tagGroupDao.queryBuilder().where(TagGroupDao.Properties.EventId.eq(eventId), TagGroupDao.Properties.ItemType.eq("session")).orderAsc(TagGroupDao.Properties.SortOrder).list())
        {
            // Pull out a separate list of tags.
            val tagList = tagGroup.tags!!

            // Apply proper sort using the sortLabel or name field. Also perform case in-sensitive sort.
            tagList.sortWith { tag1, tag2 ->
                val x = if ((!(tag1.sortLabel).isNullOrBlank())) tag1.sortLabel else tag1.name
                // A blank sortLabel falls back to name for both tags, so tags with and without
                // sort labels are ordered together. This throws if both sortLabel and name are
                // null.
                val y = if ((!(tag2.sortLabel).isNullOrBlank())) tag2.sortLabel else tag2.name
                // Case-insensitive compare, so "apple" and "Banana" sort as apple, Banana rather
                // than by character code.
                x!!.compareTo(y!!, true)
            }

            // Does this tag group have one or more tags assigned to it?
            if (tagList.isNotEmpty())
            {
                // Collect the tags that are not attached to any active session.
                val tagsToRemove = ArrayList<Tag>()
                for (tag in tagList)
                {
                    // One count query runs per tag, so loading cost grows with the number of tags
                    // in every session tag group.
                    val sessionTagQuery = daoSession.sessionTagDao.queryBuilder().where(SessionTagDao.Properties.TagId.eq(tag.id))
                    // The join keeps only links whose session row is active; without it tags of
                    // inactive sessions would still appear as filters.
                    sessionTagQuery.join(SessionTagDao.Properties.SessionId, Session::class.java, SessionDao.Properties.Id).where(SessionDao.Properties.IsActive.eq(true))
                    // Counts session-tag links whose session is active, so a tag used only by
                    // inactive sessions is dropped and its group header is never shown.
                    if (sessionTagQuery.count() == 0L) {
                        tagsToRemove.add(tag);
                    }
                }
                // Removal happens after the loop because removing from tagList while iterating it
                // would throw a concurrent modification error.
                tagList.removeAll(tagsToRemove)
            }

            // Does this tag group still have tags belonging to an active session?
            if (tagList.isNotEmpty())
            {
                // We need to load this tag group FIRST as a section header.
                getFilterListItems().add(FilterListItem(tagGroup.name, FilterListItem.RowType.HEADING, null, null, null));

                // Now pull in each tag related to this tag group as an item.
                for (tag in tagList)
                {
                    // Add the tag as a proper item.
                    getFilterListItems().add(FilterListItem(tag.name, FilterListItem.RowType.ITEM, null, tag.id, tag.groupId));
                }
            }
        }

        // If this is the first time we are loading in the filter list.
        if (getFilterPanelAdapter() == null) {

            // Create the filter list adapter.
            createFilterPanelAdapter(context, getFilterListItems())
        } else {

            // Update the filter list.
            getFilterPanelAdapter()?.notifyDataSetChanged()
        }
    }

    /**
     * Shows or hides each jump-to-now control to match its flag. A control that shows is given the
     * current time and slides in 80 dp from the right while fading in over 500 ms; hiding has no
     * animation.
     */
    private fun updateJumpControlsVisibility() {

        // Reference to the activity.
        val context = activity ?: return

        // Remember the current visibility of the top control.
        val jumpToNowTopVisibility = binding.jumpToNowTop.visibility

        // Should we show the top control?
        if (shouldShowJumpControlsTop) {

            // Is the top button currently hidden?
            if (jumpToNowTopVisibility == View.GONE) {

                // Set the time.
                binding.jumpToNowTopText.text = "${shortTimeFormat?.format(Date())}\n${Tools.getTimeZoneLabel(displayTimeZone, Date())}"

                // Show the cue to scroll to now fixed at the top of the screen.
                Extensions.show(binding.jumpToNowTop)

                // Distance the control slides in from.
                val translationValue = Tools.convertDipsIntoPx(context, 80)

                // Create an object animator to animate the x element of the translation property.
                val animTranslateX = ObjectAnimator.ofFloat(binding.jumpToNowTop, View.TRANSLATION_X, translationValue.toFloat(), 0f)

                // Create an object animator to animate the alpha property.
                val animTranslateAlpha = ObjectAnimator.ofFloat(binding.jumpToNowTop, View.ALPHA, 0f, 1.0f)

                // Create the animation set.
                val animatesSet = AnimatorSet()

                // Which animations will we play?
                animatesSet.playTogether(animTranslateX, animTranslateAlpha)

                // Set the duration of the animation.
                animatesSet.duration = 500

                // Start the animation.
                animatesSet.start()
            }
        } else {

            // Is the top button currently visible?
            if (jumpToNowTopVisibility == View.VISIBLE) {

                // Hide the cue to scroll to now fixed at the top of the screen.
                Extensions.hide(binding.jumpToNowTop)
            }
        }

        // Remember the current visibility of the bottom control.
        val jumpToNowBottomVisibility = binding.jumpToNowBottom.visibility

        // Should we show the bottom control?
        if (shouldShowJumpControlsBottom) {

            // Is the bottom button currently hidden?
            if (jumpToNowBottomVisibility == View.GONE) {

                // Set the time.
                binding.jumpToNowBottomText.text = "${shortTimeFormat?.format(Date())}\n${Tools.getTimeZoneLabel(displayTimeZone, Date())}"

                // Show the cue to scroll to now fixed at the bottom of the screen.
                Extensions.show(binding.jumpToNowBottom)

                // Distance the control slides in from.
                val translationValue = Tools.convertDipsIntoPx(context, 80)

                // Create an object animator to animate the x element of the translation property.
                val animTranslateX = ObjectAnimator.ofFloat(binding.jumpToNowBottom, View.TRANSLATION_X, translationValue.toFloat(), 0f)

                // Create an object animator to animate the alpha property.
                val animTranslateAlpha = ObjectAnimator.ofFloat(binding.jumpToNowBottom, View.ALPHA, 0f, 1.0f)

                // Create the animation set.
                val animatesSet = AnimatorSet()

                // Which animations will we play?
                animatesSet.playTogether(animTranslateX, animTranslateAlpha)

                // Set the duration of the animation.
                animatesSet.duration = 500

                // Start the animation.
                animatesSet.start()
            }
        } else {

            // Is the bottom button currently visible?
            if (jumpToNowBottomVisibility == View.VISIBLE) {

                // Hide the cue to scroll to now fixed at the bottom of the screen.
                Extensions.hide(binding.jumpToNowBottom)
            }
        }
    }

    /**
     * Opens details for a session.
     *
     * @param sessionId Given ID of the session being opened.
     */
    private fun openSessionDetails(sessionId: Long) {

        // Selected event activated for details.
        val event = EFApp.instance.selectedEvent ?: return

        // Phones open a separate activity; tablets show the details in the detailFragmentStub pane
        // beside the list.
        if (!EFApp.instance.isTabletMode)
        {
            // Traditional full screen mode.
            val i = Intent(activity, SessionDetailActivity::class.java)
            // The session and event IDs go as Long extras under these keys, which the detail
            // screen has to read with the same names.
            i.putExtra("SessionID", sessionId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        }
        else
        {
            // Does a fragment of this type already exist?
            val sessionDetailFragment: SessionDetailFragment? = fragmentManager?.findFragmentByTag("SessionDetailFragment") as? SessionDetailFragment

            // Does a session detail fragment currently exist?
            if (sessionDetailFragment == null)
            {
                // Create our fragment to load into stub.
                val createdFragment = SessionDetailFragment()

                // Passed parameters.
                val fragmentArgs = Bundle()
                // Same keys as the phone intent, so the fragment and the activity can read their
                // arguments the same way.
                fragmentArgs.putLong("SessionID", sessionId)
                // The event ID is read here, once, from the selected event; a reused fragment
                // keeps the event it was created with, and only its session ID changes.
                fragmentArgs.putLong("ContextEventID", event.id)

                // Attach params to the fragment now.
                createdFragment.arguments = fragmentArgs

                // Get fragment manager and begin a new fragment transaction.
                val fragmentTransaction = fragmentManager?.beginTransaction()

                // Swap it out with session details and complete the transaction.
                fragmentTransaction?.replace(R.id.detailFragmentStub, createdFragment, "SessionDetailFragment")?.commit()
            }
            else
            {
                // Update the fragment.
                sessionDetailFragment.run{

                    // Update params to the fragment now.
                    this.sessionId = sessionId

                    // Perform load logic now.
                    loadDetails()
                }
            }
        }
    }

    /**
     * Opens the access denied screen.
     *
     * @param title        Title to show.
     * @param instructions Instructions shown as the subtitle.
     */
    private fun openAccessDeniedUI(title: String, instructions: String) {

        // Tablets always replace the detail pane with a new access denied fragment rather than
        // reusing one, so the title and subtitle are always fresh.
        if (!EFApp.instance.isTabletMode)
        {
            // Traditional full screen mode.
            val i = Intent(activity, AccessDeniedActivity::class.java)
            // The instructions travel under the "Subtitle" key, not "Instructions".
            i.putExtra("Title", title)
            i.putExtra("Subtitle", instructions)
            startActivity(i)
        }
        else
        {
            // Create our fragment to load into stub.
            val createdFragment = AccessDeniedFragment()

            // Passed parameters.
            val fragmentArgs = Bundle()
            // Same keys as the phone intent extras.
            fragmentArgs.putString("Title", title)
            fragmentArgs.putString("Subtitle", instructions)

            // Attach params to the fragment now.
            createdFragment.arguments = fragmentArgs

            // Get fragment manager and begin a new fragment transaction.
            val fragmentTransaction = fragmentManager?.beginTransaction()

            // Swap it out with the access denied screen and complete the transaction.
            fragmentTransaction?.replace(R.id.detailFragmentStub, createdFragment, "AccessDeniedFragment")?.commit()
        }
    }

    /**
     * Opens details for a private appointment.
     *
     * @param appointmentId Given ID of the appointment being opened.
     */
    private fun openPrivateAppointmentDetails(appointmentId: Long) {

        // Selected event activated for details.
        val event = EFApp.instance.selectedEvent ?: return

        // Phones open a separate activity; tablets show the appointment in the detail pane,
        // reusing a fragment found by its tag.
        if (!EFApp.instance.isTabletMode)
        {
            // Traditional full screen mode.
            val i = Intent(activity, PersonalAppointmentDetailActivity::class.java)
            // The phone intent also carries the event ID, but the tablet fragment receives only
            // the appointment ID.
            i.putExtra("AppointmentID", appointmentId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        }
        else
        {
            // Does a fragment of this type already exist?
            val appointmentDetailFragment: PersonalAppointmentDetailFragment? = fragmentManager?.findFragmentByTag("AppointmentDetailFragment") as? PersonalAppointmentDetailFragment

            // Does an appointment detail fragment currently exist?
            if (appointmentDetailFragment == null)
            {
                // Create our fragment to load into stub.
                val createdFragment = PersonalAppointmentDetailFragment()

                // Passed parameters.
                val fragmentArgs = Bundle()
                // No event ID goes in the fragment arguments, unlike the session detail fragment.
                fragmentArgs.putLong("AppointmentID", appointmentId)

                // Attach params to the fragment now.
                createdFragment.arguments = fragmentArgs

                // Get fragment manager and begin a new fragment transaction.
                val fragmentTransaction = fragmentManager?.beginTransaction()

                // Swap it out with appointment details and complete the transaction.
                fragmentTransaction?.replace(R.id.detailFragmentStub, createdFragment, "AppointmentDetailFragment")?.commit()
            }
            else
            {
                // Update the fragment.
                appointmentDetailFragment.run{

                    // Attach params to the fragment now.
                    this.appointmentId = appointmentId

                    // Perform load logic now.
                    loadDetails()
                }
            }
        }
    }

    /**
     * Opens details for a hosted appointment.
     *
     * @param apiId      API ID of the hosted appointment.
     * @param userIsHost True if the user is the host of the appointment, false if attendee.
     */
    private fun openHostedAppointmentDetails(apiId: Long, userIsHost: Boolean) {

        // Selected event activated for details.
        val event = EFApp.instance.selectedEvent ?: return

        // Hosted appointments always open as full screen activities, even in tablet mode; the host
        // or attendee screen is picked by userIsHost.
        if (userIsHost) {
            val i = Intent(activity, HostedAppointmentsHostSlotDetailActivity::class.java)
            // The apiId goes under "AppointmentID", the same key used for private appointment IDs.
            i.putExtra("AppointmentID", apiId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        } else {
            val i = Intent(activity, HostedAppointmentsAttendeeSlotDetailActivity::class.java)
            i.putExtra("AppointmentID", apiId)
            i.putExtra("ContextEventID", event.id)
            startActivity(i)
        }
    }

    /**
     * Updates a session participation flag.
     *
     * @param sessionId     ID of the session to be updated.
     * @param interestLevel New interest level for the session.
     */
    private fun updateSessionSelection(sessionId: Long, interestLevel: Int) {

        // An event has to be selected.
        val selectedEvent = EFApp.instance.selectedEvent
        // With no selected event the change is silently ignored.
        if (selectedEvent != null)
        {
            // The flag is stored per session and event, so the same session ID is tracked
            // separately per event.
            EFApp.instance.updateSessionFlag(sessionId, selectedEvent.id, interestLevel)
        }
    }

    /**
     * Updates the participation flag of all child sessions of a session.
     *
     * @param parentSessionId Parent session ID to filter by.
     * @param interestLevel   New interest level covering all records.
     */
    private fun updateChildSessionsSelection(parentSessionId: Long, interestLevel: Int) {

        // An event has to be selected.
        val selectedEvent = EFApp.instance.selectedEvent
        // With no selected event nothing is updated.
        if (selectedEvent != null)
        {
            // Get the active child sessions, leaving out those hidden for the user's roles.
            val childSessionList = Extensions.removeHidden(EFApp.instance.daoSession.sessionDao.queryBuilder().where(SessionDao.Properties.ParentSessionId.eq(parentSessionId), SessionDao.Properties.IsActive.eq(true)).list(), userRoles)

            // Update the flags of all child sessions at once.
            EFApp.instance.bulkUpdateSessionFlags(childSessionList, parentSessionId, selectedEvent.id, interestLevel)
        }
    }

    /**
     * The search action expands the search field of the control panel; with no control panel it
     * does nothing.
     */
    override fun onSearchPressed() {
        getControlPanel()?.expandSearch()
    }
}
