/*
 * Sends Matomo analytics events and screen views for the app, tagging each one with custom
 * dimensions. Every public function builds a TrackHelper chain through trackWithDimensions, which
 * attaches the event, organization, item and package dimensions. The chain then adds either an
 * event (category, action, name) or a screen path and title, and sends it with the tracker taken
 * from EFApp. Views that can appear in either an event or an organization context first resolve
 * the "[context]" placeholder through getPath; when both tenant and event are null, getPath logs
 * an error and the view is dropped. Other placeholders are filled by plain string replacement, and
 * the object holds no state beyond constants.
 */
package com.telrerix.eventsential.util

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.Tenant
import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.TrackHelper
import timber.log.Timber

/**
 * This object and its "logEvent_xxx" and "logView_xxx" functions provide the ways for EFApp code
 * to call Matomo's API.  This helps manage Matomo usage by providing clear names for the events and
 * views that we care about and centralizing the names of Matomo actions.
 *
 * Custom dimensions applied to the calls:
 * * Dimension ID 1 = Package Id
 * * Dimension ID 2 = Organization Id (taken from the Event if given, otherwise from the Tenant)
 * * Dimension ID 3 = Event Id (only when an Event is given)
 * * Dimension ID 4 = Item Id (only when an item id is given)
 */
object Analytics {
    //Dimensions Ids for getting the values into the logs
    private const val DIMENSION_PACKAGEID = 1
    /**
     * Slot numbers passed to TrackHelper.dimension; each number selects which custom dimension a
     * value fills, so changing one moves that value to a different slot.
     */
    private const val DIMENSION_ORGANIZATIONID = 2
    private const val DIMENSION_EVENTID = 3

    private const val DIMENSION_ITEMID = 4

    //Event Categories
    private const val EVENT_CATEGORY_MEMBERCENTRIC = "membercentric"
    /**
     * Categories are passed as the first argument of event(); each one groups the actions that
     * follow it.
     */
    private const val EVENT_CATEGORY_SHARING = "sharing"
    private const val EVENT_CATEGORY_ORGANIZATION = "organization"
    private const val EVENT_CATEGORY_EVENT = "event"

    //Event Actions
    private const val EVENT_ACTION_LAUNCHED = "launched"
    /**
     * The private actions are fixed by the logEvent functions below.
     */
    private const val EVENT_ACTION_BROWSE = "browse"
    private const val EVENT_ACTION_ENTRY = "entry"
    private const val EVENT_ACTION_EXIT = "exit"
    private const val EVENT_ACTION_SELECT_ORGANIZATION = "select organization"
    private const val EVENT_ACTION_SELECT_EVENT = "select event"
    /**
     * These public actions fit the sharingFormat parameter of logEvent_shared_content, which sends
     * that value as the event action.
     */
    const val EVENT_ACTION_ADD_TO_CONTACTS = "add to contacts"
    const val EVENT_ACTION_SHARING_AS_SUMMARY = "summary"
    const val EVENT_ACTION_SHARING_AS_CSV = "csv"
    const val EVENT_ACTION_SHARING_AS_CALENDAR_EVENT = "calendar event"

    //Sharing Types
    const val SHARING_TYPE_FULL_SCHEDULE = "Full Schedule"
    const val SHARING_TYPE_MY_SCHEDULE = "My Schedule"
    const val SHARING_TYPE_EXHIBITOR_LEAD = "Exhibitor Leads"
    const val SHARING_TYPE_EXHIBITOR_NOTES = "Exhibitor Notes"
    const val SHARING_TYPE_SESSION_NOTES = "Session Notes"
    const val SHARING_TYPE_NOTEBOOK = "Notebook"
    const val SHARING_TYPE_SESSION = "Session"
    const val SHARING_TYPE_APPOINTMENT = "Appointment"
    const val SHARING_TYPE_BUSINESS_CARD = "Business Card"
    const val SHARING_TYPE_EXHIBITOR = "Exhibitor"
    const val SHARING_TYPE_CUSTOM = "Custom"

    //Floorplan Types
    private const val FLOORPLAN_TYPE_EXHIBITORS = "Exhibitors"
    private const val FLOORPLAN_TYPE_SESSIONS = "Sessions"
    private const val FLOORPLAN_TYPE_UNKNOWN = "unknown"

    //Screen Paths
    //Anywhere that has different forms for Bologna and Event will have paths with leading '/[context]'
    //These will be replaced with either 'Bologna' or 'Event' in the getPath() function
    private const val SCREEN_PATH_EVENT_DETAILS = "/Event/Details"

    /**
     * Each of these must pass through getPath before being sent; otherwise the literal "[context]"
     * would appear in the reported path.
     */
    private const val SCREEN_PATH_ANNOUNCEMENTS = "/[context]/Announcements"
    private const val SCREEN_PATH_ABOUT_THIS_APP = "/[context]/About This App"
    private const val SCREEN_PATH_MY_COMMUNITY = "/[context]/My Community"
    private const val SCREEN_PATH_HELP = "/[context]/Help"
    private const val SCREEN_PATH_HELP_APP_TIPS_ITEM = "/[context]/Help/App Tips/[itemId]"
    private const val SCREEN_PATH_HELP_CONTACT_US = "/[context]/Help/Contact Us"
    private const val SCREEN_PATH_CONTENT_FEED = "/[context]/Feed/[feedId]"
    private const val SCREEN_PATH_HTML_CONTENT = "/[context]/HTML Content/[itemId]"
    private const val SCREEN_PATH_TWITTER = "/[context]/Twitter"
    private const val SCREEN_PATH_CUSTOM_LIST = "/[context]/Custom List/[listName]"

    /**
     * Event-only paths are handed straight to logView without getPath, because their callers
     * always supply a non-null Event.
     */
    private const val SCREEN_PATH_EVENT_DASHBOARD = "/Event/Dashboard"
    private const val SCREEN_PATH_EVENT_SCHEDULE = "/Event/Schedule"
    private const val SCREEN_PATH_EVENT_TIMELINE = "/Event/Timeline"
    private const val SCREEN_PATH_EVENT_TIMELINE_POSTING = "/Event/Timeline/Posting"
    private const val SCREEN_PATH_EVENT_TIMELINE_COMMENTING = "/Event/Timeline/Commenting"
    private const val SCREEN_PATH_EVENT_SPEAKERS = "/Event/Speakers"
    private const val SCREEN_PATH_EVENT_EXHIBITORS = "/Event/Exhibitors"
    private const val SCREEN_PATH_EVENT_MAPS = "/Event/Maps"
    private const val SCREEN_PATH_EVENT_FLOORPLAN = "/Event/Floorplan/[type]"
    private const val SCREEN_PATH_EVENT_DIRECTORY = "/Event/Directory"

    /**
     * Organization-level messaging paths, sent with a tenant and no event.
     */
    private const val SCREEN_PATH_BOLOGNA_CONVERSATIONS_PEOPLE = "/Bologna/Messaging"
    private const val SCREEN_PATH_BOLOGNA_CONVERSATIONS_WITH_PERSON = "/Bologna/Messaging/Partner"
    private const val SCREEN_PATH_BOLOGNA_CONVERSATION_DETAIL = "/Bologna/Messaging/Partner/Conversation"

    private const val SCREEN_PATH_EVENT_CONVERSATIONS_PEOPLE = "/Event/Messaging"
    private const val SCREEN_PATH_EVENT_CONVERSATION_DETAIL = "/Event/Messaging/Conversation"

    /**
     * Starts a new TrackHelper for each call, so no dimensions carry over between hits. Example:
     * an event with id 42 and tenantId 7, plus a tenant with id 9, gives dimension 3 = "42" and
     * dimension 2 = "7", and the tenant is ignored.
     */
    private fun trackWithDimensions(tenant: Tenant?, event: Event?, itemId: String? = null): TrackHelper {
        val trackHelper = TrackHelper.track()

        // Stays null unless the event or the tenant provides an id; it decides whether dimension 2
        // is sent at all.
        var organizationId: Long? = null

        if (event != null) {
            trackHelper.dimension(DIMENSION_EVENTID, event.id.toString())
            organizationId = event.tenantId
        }

        // The tenant is consulted only when the event did not yield an organization id, so the
        // event's tenant always takes precedence.
        if (organizationId == null && tenant != null) {
            organizationId = tenant!!.id
        }

        // When neither source gives an id, the organization dimension is left out rather than sent
        // empty.
        if (organizationId != null) {
            trackHelper.dimension(DIMENSION_ORGANIZATIONID, organizationId!!.toString())
        }

        // The item id is sent exactly as the caller formatted it.
        if (itemId != null) {
            trackHelper.dimension(DIMENSION_ITEMID, itemId!!)
        }

        // The package dimension is added on every call, and the returned helper carries all the
        // dimensions into the caller's event() or screen() chain.
        return trackHelper.dimension(DIMENSION_PACKAGEID, EFApp.getInstance().getPackageName())
    }

    /**
     * Resolves "[context]" to "Event" whenever an event is given, even if a tenant is also given,
     * and to "Bologna" otherwise. Example: "/[context]/Help" with only a tenant becomes
     * "/Bologna/Help". analyticsEvent is used only in the error message.
     */
    private fun getPath(tenant: Tenant?, event: Event?, basePath: String, analyticsEvent: String): String? {
        // A null return is the signal that every calling logView_ function checks before sending.
        if (event == null && tenant == null) {
            Timber.e("Cannot log " + analyticsEvent + ": tenant and event were both null")
            return null
        }

        // replace() changes every occurrence; each path here holds the placeholder at most once.
        return if (event != null) {
            basePath.replace("[context]", "Event") //Paths will start with "/Event/"

        } else
            basePath.replace("[context]", "Bologna") //Paths will start with "/Bologna/"

    }

    //
    // Eventsential Events
    //

    fun logEvent_event_selected(event: Event) {
        // The tracker is looked up from EFApp on each call instead of being cached in this object.
        val matomoTracker = EFApp.getInstance().getMatomoTracker()
        // With the tenant null, the organization dimension comes only from event.tenantId.
        trackWithDimensions(/* tenant: */ null, event, itemId = null)
                .event(EVENT_CATEGORY_EVENT, EVENT_ACTION_SELECT_EVENT)
                .name(event.name)
                .with(matomoTracker)
    }

    /**
     * Entry and exit share the event category and differ only in action, with the event name as
     * the label.
     */
    fun logEvent_event_entered(event: Event) {
        val matomoTracker = EFApp.getInstance().getMatomoTracker()
        trackWithDimensions(/* tenant: */ null, event, itemId = null)
                .event(EVENT_CATEGORY_EVENT, EVENT_ACTION_ENTRY)
                .name(event.name)
                .with(matomoTracker)
    }

    fun logEvent_event_exited(event: Event) {
        val matomoTracker = EFApp.getInstance().getMatomoTracker()
        trackWithDimensions(/* tenant: */ null, event, itemId = null)
                .event(EVENT_CATEGORY_EVENT, EVENT_ACTION_EXIT)
                .name(event.name)
                .with(matomoTracker)
    }

    //
    // Bologna Events
    //

    //This function is meant to be used only for the very first select action that the Organization
    //entity is involved with.
    fun logEvent_organization_selected(tenant: Tenant) {
        // Only tenants whose hasBologna equals true are tracked; otherwise nothing is sent and a
        // warning is logged.
        if (tenant.hasBologna == true) {
            val matomoTracker = EFApp.getInstance().getMatomoTracker()
            trackWithDimensions(tenant, /* event: */ null, itemId = null)
                    .event(EVENT_CATEGORY_ORGANIZATION, EVENT_ACTION_SELECT_ORGANIZATION)
                    .name(tenant.name)
                    .with(matomoTracker)
        } else {
            Timber.w("logEvent_organization_selected should only be called when an organization's Bologna content is accessed for the first time. This organization doesn't have Bologna enabled!")
        }
    }

    fun logEvent_organization_entered(tenant: Tenant) {
        // Same hasBologna guard as logEvent_organization_selected, but with the entry action.
        if (tenant.hasBologna == true) {
            val matomoTracker = EFApp.getInstance().getMatomoTracker()
            trackWithDimensions(tenant, /* event: */ null, itemId = null)
                    .event(EVENT_CATEGORY_ORGANIZATION, EVENT_ACTION_ENTRY)
                    .name(tenant.name)
                    .with(matomoTracker)
        } else {
            Timber.w("logEvent_organization_entered should only be called when an organization's Bologna content is accessed. This organization doesn't have Bologna enabled!")
        }
    }

    /**
     * Unlike the two functions above, this one sends without checking hasBologna.
     */
    fun logEvent_organization_events_list_opened(tenant: Tenant) {
        val matomoTracker = EFApp.getInstance().getMatomoTracker()
        trackWithDimensions(tenant, /* event: */ null, itemId = null)
                .event(EVENT_CATEGORY_ORGANIZATION, EVENT_ACTION_BROWSE)
                .name(tenant.name)
                .with(matomoTracker)
    }

    //
    // Things used for general feed/pages within an event or with Bologna
    //

    fun logEvent_memberCentric_launched(tenant: Tenant?, event: Event?, mcAppName: String) {
        // This does not go through getPath, so with both tenant and event null it still sends,
        // carrying only the package dimension.
        val matomoTracker = EFApp.getInstance().getMatomoTracker()
        trackWithDimensions(tenant, event, itemId = null)
                .event(EVENT_CATEGORY_MEMBERCENTRIC, EVENT_ACTION_LAUNCHED)
                .name(mcAppName)
                .with(matomoTracker)
    }

    /**
     * The format becomes the action and the content type the name, for example action "csv" with
     * name "My Schedule".
     */
    fun logEvent_shared_content(tenant: Tenant?, event: Event?, contentType: String, sharingFormat: String) {
        val matomoTracker = EFApp.getInstance().getMatomoTracker()
        trackWithDimensions(tenant, event, itemId = null)
                .event(EVENT_CATEGORY_SHARING, sharingFormat)
                .name(contentType)
                .with(matomoTracker)
    }

    fun logView_aboutThisApp(tenant: Tenant?, event: Event?) {
        // The function name is passed only so getPath can name the dropped view in its error log.
        val path = getPath(tenant, event, SCREEN_PATH_ABOUT_THIS_APP, "logView_aboutThisApp")
        if (path == null) {
            return
        }

        logView(tenant, event, path, itemId = null)
    }

    fun logView_announcements(tenant: Tenant?, event: Event?) {
        val path = getPath(tenant, event, SCREEN_PATH_ANNOUNCEMENTS, "logView_announcements")
        if (path == null) {
            return
        }

        logView(tenant, event, path, itemId = null)
    }

    fun logView_community(tenant: Tenant?, event: Event?) {
        val path = getPath(tenant, event, SCREEN_PATH_MY_COMMUNITY, "logView_community")
        if (path == null) {
            return
        }

        logView(tenant, event, path, itemId = null)
    }

    /**
     * feedId fills both the path and the item dimension; for example, feed 15 with an event gives
     * "/Event/Feed/15" and dimension 4 = "15".
     */
    fun logView_contentFeed(tenant: Tenant?, event: Event?, feedId: Long) {
        val path = getPath(tenant, event, SCREEN_PATH_CONTENT_FEED, "logView_contentFeed")
        if (path == null) {
            return
        }

        logView(tenant, event, path.replace("[feedId]", feedId.toString()), itemId = feedId.toString())
    }

    /**
     * Event conversation views use fixed "/Event" paths, so they need no context resolution.
     */
    fun logView_conversationPeopleForEvent(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_CONVERSATIONS_PEOPLE, itemId = null)
    }

    fun logView_conversationDetailForEvent(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_CONVERSATION_DETAIL, itemId = null)
    }

    /**
     * Organization conversation views take a non-null tenant and send no event dimension.
     */
    fun logView_conversationPeopleForBologna(tenant: Tenant) {
        logView(tenant, /* event: */ null, SCREEN_PATH_BOLOGNA_CONVERSATIONS_PEOPLE, itemId = null)
    }

    fun logView_conversationsWithPersonForBologna(tenant: Tenant) {
        logView(tenant, /* event: */ null, SCREEN_PATH_BOLOGNA_CONVERSATIONS_WITH_PERSON, itemId = null)
    }

    fun logView_conversationDetailForBologna(tenant: Tenant) {
        logView(tenant, /* event: */ null, SCREEN_PATH_BOLOGNA_CONVERSATION_DETAIL, itemId = null)
    }

    /**
     * listName is inserted into the path verbatim, and listDefinitionId goes to the item
     * dimension.
     */
    fun logView_customList(tenant: Tenant?, event: Event?, listName: String, listDefinitionId: String) {
        val path = getPath(tenant, event, SCREEN_PATH_CUSTOM_LIST, "logView_customList")
        if (path == null) {
            return
        }
        // Here the tenant only chooses the context in getPath; the organization dimension comes
        // from the event alone.
        logView(/* tenant: */ null, event, path.replace("[listName]", listName), itemId = listDefinitionId)
    }

    fun logView_dashboard(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_DASHBOARD, itemId = null)
    }

    fun logView_directory(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_DIRECTORY, itemId = null)
    }

    fun logView_eventDetails(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_DETAILS, itemId = null)
    }

    fun logView_exhibitors(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_EXHIBITORS, itemId = null)
    }

    fun logView_floorplan(event: Event, mapType: String) {
        // Example: "Sessions" gives "/Event/Floorplan/Sessions", while "Booths" gives
        // "/Event/Floorplan/unknown".
        var type: String = when (mapType) {
            FLOORPLAN_TYPE_EXHIBITORS -> FLOORPLAN_TYPE_EXHIBITORS
            FLOORPLAN_TYPE_SESSIONS -> FLOORPLAN_TYPE_SESSIONS
            else -> {
                FLOORPLAN_TYPE_UNKNOWN
            }
        }
        val path = SCREEN_PATH_EVENT_FLOORPLAN.replace("[type]", type)
        logView(/* tenant: */ null, event, path, itemId = null)
    }

    fun logView_help(tenant: Tenant?, event: Event?) {
        val path = getPath(tenant, event, SCREEN_PATH_HELP, "logView_help")
        if (path == null) {
            return
        }

        logView(tenant, event, path, itemId = null)
    }

    /**
     * The item id goes only into the path here; no item dimension is sent.
     */
    fun logView_help_appTipsItem(tenant: Tenant?, event: Event?, itemId: String) {
        val path = getPath(tenant, event, SCREEN_PATH_HELP_APP_TIPS_ITEM, "logView_help_appTipsItem")
        if (path == null) {
            return
        }

        logView(tenant, event, path.replace("[itemId]", itemId), itemId = null)
    }

    fun logView_help_contactUs(tenant: Tenant?, event: Event?) {
        val path = getPath(tenant, event, SCREEN_PATH_HELP_CONTACT_US, "logView_help_contactUs")
        if (path == null) {
            return
        }

        logView(tenant, event, path, itemId = null)
    }

    /**
     * Like logView_contentFeed, the numeric id appears both in the path and in the item dimension.
     */
    fun logView_htmlContent(tenant: Tenant?, event: Event?, itemId: Long) {
        val path = getPath(tenant, event, SCREEN_PATH_HTML_CONTENT, "logView_htmlContent")
        if (path == null) {
            return
        }

        // The fourth argument is the itemId parameter, passed by position.
        logView(tenant, event, path.replace("[itemId]", itemId.toString()), itemId.toString())
    }

    fun logView_maps(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_MAPS, itemId = null)
    }

    fun logView_schedule(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_SCHEDULE, itemId = null)
    }

    fun logView_speakers(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_SPEAKERS, itemId = null)
    }

    fun logView_timeline(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_TIMELINE, itemId = null)
    }

    fun logView_timeline_posting(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_TIMELINE_POSTING, itemId = null)
    }

    fun logView_timeline_commenting(event: Event) {
        logView(/* tenant: */ null, event, SCREEN_PATH_EVENT_TIMELINE_COMMENTING, itemId = null)
    }

    fun logView_twitter(tenant: Tenant?, event: Event?) {
        val path = getPath(tenant, event, SCREEN_PATH_TWITTER, "logView_twitter")
        if (path == null) {
            return
        }

        logView(tenant, event, path, itemId = null)
    }

    //
    // Private helpers
    //

    private fun logView(tenant: Tenant?, event: Event?, screenPath: String, itemId: String? = null) {
        // logView is the shared sender for every view function; it expects a path that is already
        // resolved.
        val matomoTracker = EFApp.getInstance().getMatomoTracker()

        // The title is the path without its leading slash, so "/Event/Schedule" is titled
        // "Event/Schedule"; removePrefix leaves a path without a slash unchanged.
        trackWithDimensions(tenant, event, itemId)
                .screen(screenPath)
                .title(screenPath.removePrefix("/"))
                .with(matomoTracker)
    }

}
