/*
 * Collects the app's shared literal values in one object: numeric status, request, result, job and
 * notification codes, along with string tags, broadcast action names, intent extra keys and the
 * exact strings that other code compares against. It also holds two small enums. Nothing here
 * computes anything or holds changing state, and every const val must be a primitive or a String
 * known at compile time. Two rules matter most when changing this file. Codes within one group
 * must stay distinct. String values must keep their exact text and case, because several of them
 * repeat across groups and may be compared against text from elsewhere.
 */
package com.telrerix.eventsential.model

/**
 * As a Kotlin object this has a single instance, and its members are read as Constants.NAME. The
 * two nested enums live here too, so they are named Constants.ESContext and Constants.DateStyle.
 */
object Constants {
    /**
     * The five SC_ codes run consecutively from -995 to -999, each used once. Because they are
     * negative, none can equal a real HTTP status code, which is always a positive three-digit
     * number, so they can share a variable with such codes and still be told apart.
     */
    const val SC_IN_BACKOFF_STATE = -995
    const val SC_OS_PERMISSION_BLOCKED = -996
    const val SC_FORBIDDEN = -997
    const val SC_NOT_LOGGED_IN = -998
    const val SC_OFFLINE = -999

    /**
     * The quoted 'Z' is a literal letter, not a zone field, so this pattern neither writes nor
     * reads an offset. A formatter using it must itself be set to UTC; otherwise the clock fields
     * are taken in the formatter's own zone while the text still ends in Z.
     */
    const val UTC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    /**
     * This has the same date and time fields as UTC_DATE_FORMAT but ends in an unquoted ZZZZZ
     * offset field, so the offset is written into, or parsed from, the text instead of being
     * assumed.
     */
    const val UTC_DATE_FORMAT_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
    /**
     * There is no zone field and no literal Z, so text in this form names a wall-clock time whose
     * zone must be known from somewhere else.
     */
    const val TIMEZONE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * This is a single fixed job id. If it is handed to Android's JobScheduler, scheduling again
     * with the same id replaces the pending job rather than adding a second one.
     */
    const val JOB_ID_PERIODIC_UPDATE = 876748

    /**
     * Activity request codes run from 1001 to 1014 with no gaps or repeats. A new code should take
     * 1015 or another unused value, so that a returned result is never routed to the wrong
     * handler.
     */
    const val REQUEST_CODE_EDIT = 1001
    const val REQUEST_CODE_CAMERA = 1002
    const val REQUEST_CODE_GALLERY = 1003
    const val REQUEST_CODE_AVATAR = 1004
    const val REQUEST_CODE_BIO = 1005
    const val REQUEST_CODE_SESSION = 1006
    const val REQUEST_CODE_EMAIL = 1007
    const val REQUEST_CODE_COMPOSE_POST = 1008
    const val REQUEST_CODE_COMPOSE_COMMENT = 1009
    const val REQUEST_CODE_CHOOSE_RECIPIENT = 1010
    const val REQUEST_CODE_CHOOSE_ORG = 1011
    const val REQUEST_CODE_SHARE = 1012
    const val REQUEST_CODE_ATTACHMENT = 1013
    const val REQUEST_CODE_FILE_CHOOSER = 1014

    /**
     * Permission request codes use their own range, 201 to 203, apart from the 1001+ activity
     * codes, so a permission result and an activity result never carry the same number.
     */
    const val REQUEST_CODE_PERMISSION_LOCATION = 201
    const val REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE = 202
    const val REQUEST_CODE_PERMISSION_CAMERA = 203

    /**
     * Android's own RESULT_OK is -1 and RESULT_CANCELED is 0, so these negative codes, -555 and
     * -556, cannot be mistaken for either.
     */
    const val RESULT_CODE_DELETED = -555
    const val RESULT_CODE_CHANGED_TO_PRIMARY = -556

    /**
     * Every value in this block and in the DIALOG_ block below is distinct, so a lookup by any one
     * of them can only find the screen stored under it. Some values do not echo their constant's
     * name; for example, FRAGMENT_INFO is "EventInfoDetailFragment". When tracing a tag, search by
     * its value.
     */
    const val FRAGMENT_ALERTS = "AlertsFragment"
    const val FRAGMENT_ALERT_DETAIL = "AlertDetailFragment"
    const val FRAGMENT_APPOINTMENT_DETAIL = "AppointmentDetailFragment"
    const val FRAGMENT_DASHBOARD = "DashboardFragment"
    const val FRAGMENT_COMMUNITY = "CommunityFragment"
    const val FRAGMENT_CUSTOM = "CustomFragment"
    const val FRAGMENT_CUSTOM_LIST = "CustomListFragment"
    const val FRAGMENT_CUSTOM_LIST_DETAIL = "CustomListDetailFragment"
    const val FRAGMENT_DIRECTORY = "DirectoryFragment"
    const val FRAGMENT_EVENTS = "EventsFragment"
    const val FRAGMENT_EVENT_DETAIL = "EventDetailFragment"
    const val FRAGMENT_EVENT_BAG = "EventBagFragment"
    const val FRAGMENT_EXHIBITORS = "ExhibitorsFragment"
    const val FRAGMENT_EXHIBITOR_DETAIL = "ExhibitorDetailFragment"
    const val FRAGMENT_HELP = "HelpFragment"
    const val FRAGMENT_HELP_APP_TIPS = "AppTipsFragment"
    const val FRAGMENT_FEED = "FeedFragment"
    const val FRAGMENT_FEED_ITEM_DETAIL = "FeedItemDetailFragment"
    const val FRAGMENT_HIGHER_LOGIC_PROFILE = "HLProfileFragment"
    const val FRAGMENT_HOSTED_APPOINTMENTS_ATTENDEE_DASHBOARD = "HostedAppointmentsAttendeeDashboardFragment"
    const val FRAGMENT_HOSTED_APPOINTMENTS_HOST_DASHBOARD = "HostedAppointmentsHostDashboardFragment"
    const val FRAGMENT_MAPS = "MapsFragment"
    const val FRAGMENT_INFO = "EventInfoDetailFragment"
    const val FRAGMENT_LEADERBOARD = "LeaderboardFragment"
    const val FRAGMENT_MESSAGES_LIST = "MessagesListFragment"
    const val FRAGMENT_MESSAGES_DETAIL = "MessagesDetailFragment"
    const val FRAGMENT_MY_ACCOUNT = "MyAccountFragment"
    const val FRAGMENT_MY_ORGANIZATIONS = "MyOrgsFragment"
    const val FRAGMENT_ORG_SHORTCUT_INFO = "OrgShortcutInfoFragment"
    const val FRAGMENT_ABOUT_THIS_APP = "AboutThisAppFragment"
    const val FRAGMENT_SETTINGS = "SettingsFragment"
    const val FRAGMENT_RELATED_ITEMS = "RelatedContentListFragment"
    const val FRAGMENT_ACCESS_DENIED = "AccessDeniedFragment"

    const val FRAGMENT_SCHEDULE = "ScheduleFragment"
    const val FRAGMENT_SESSION_PICKER = "SessionPickerFragment"
    const val FRAGMENT_SESSION_DETAIL = "SessionDetailFragment"
    const val FRAGMENT_RESOURCES = "SessionResourcesFragment"

    const val FRAGMENT_SOCIAL_PROFILE = "SocialProfileFragment"
    const val FRAGMENT_SOCIAL_LIKES = "SocialLikesFragment"

    const val FRAGMENT_SPEAKERS = "SpeakersFragment"
    const val FRAGMENT_SPEAKER_DETAIL = "SpeakerDetailFragment"
    const val FRAGMENT_TENANT_ALERT_DETAIL = "OrgAlertDetailFragment"
    const val FRAGMENT_TENANT_ALERTS = "OrgAlertsFragment"
    const val FRAGMENT_TIMELINE = "TimelineFragment"
    const val FRAGMENT_TIMELINE_POST_COMPOSE = "TimelinePostComposeFragment"
    const val FRAGMENT_TIMELINE_POST_DETAIL = "TimelinePostDetailFragment"
    const val FRAGMENT_WEBVIEW = "WebViewFragment"
    const val FRAGMENT_WIDGET_INFO = "WidgetInfoFragment"

    /**
     * Dialog tag values are distinct from one another and from every FRAGMENT_ value above.
     */
    const val DIALOG_ALERT = "AlertDialogFragment"
    const val DIALOG_ERROR = "ErrorDialogFragment"
    const val DIALOG_YESNO = "YesNoDialogFragment"
    const val DIALOG_LOADING = "LoadingDialogFragment"
    const val DIALOG_DATEPICKER = "DatePickerDialogFragment"
    const val DIALOG_TIMEPICKER = "TimePickerDialogFragment"
    const val DIALOG_LOGINPROMPT = "LoginPromptDialogFragment"

    /**
     * Each action string starts with RD_Palermo_, except INTENT_FILTER_CUSTOM_LIST. A receiver
     * matches only when the action text is exactly equal, so changing a value disconnects any
     * sender or receiver that spells the string out instead of reading this constant.
     */
    const val INTENT_FILTER_EVENT_PRELOAD_PAGE_COMPLETED = "RD_Palermo_PreloadPageCompleted"
    const val INTENT_FILTER_EVENT_LOADED = "RD_Palermo_EventLoaded"
    const val INTENT_FILTER_ORG_LOADED = "RD_Palermo_OrgLoaded"
    const val INTENT_FILTER_PREVIEW_EVENT_LOADED = "RD_Palermo_PreviewEventLoaded"
    const val INTENT_FILTER_PREVIEW_ORG_LOADED = "RD_Palermo_PreviewOrgLoaded"
    const val INTENT_FILTER_FORCE_DESTINATION = "RD_Palermo_ForceDestination"
    const val INTENT_FILTER_PERIODIC_UPDATE_JOB_FINISHED = "RD_Palermo_PeriodicUpdateJobFinished"
    const val INTENT_FILTER_INSTALL_REFERRER_UPDATED = "RD_Palermo_InstallReferrerUpdated"
    const val INTENT_FILTER_BEACON_MESSAGE_RECEIVED = "RD_Palermo_BeaconMessageReceived"
    /**
     * This value contains a literal [id] token, so as written it is one fixed string. Only after
     * the token is swapped for a list id does each list get its own action; for example, 42 gives
     * RD_CustomListID_42.
     */
    const val INTENT_FILTER_CUSTOM_LIST = "RD_CustomListID_[id]"
    const val INTENT_FILTER_DIRECTORY = "RD_Palermo_Directory"
    const val INTENT_FILTER_EVENTS = "RD_Palermo_EventsUpdated"
    const val INTENT_FILTER_EVENT_ALERTS = "RD_Palermo_AlertsUpdated"
    const val INTENT_FILTER_EVENT_DETAILS = "RD_Palermo_EventDetailsUpdated"
    const val INTENT_FILTER_EXHIBITORS = "RD_Palermo_ExhibitorsUpdated"
    const val INTENT_FILTER_EXHIBITOR_LEADS_UPDATED = "RD_Palermo_ExhibitorLeadsUpdated"
    const val INTENT_FILTER_GAME_LEADERBOARD = "RD_Palermo_GameLeaderboardUpdated"
    const val INTENT_FILTER_MESSAGES = "RD_Palermo_Messages"
    const val INTENT_FILTER_PROFILE = "RD_Palermo_Profile"
    const val INTENT_FILTER_SCHEDULE = "RD_Palermo_ScheduleUpdated"
    const val INTENT_FILTER_SPEAKERS = "RD_Palermo_SpeakersUpdated"
    const val INTENT_FILTER_TENANTS = "RD_Palermo_TenantsUpdated"
    const val INTENT_FILTER_TENANT_ALERTS = "RD_Palermo_TenantAlertsUpdated"
    const val INTENT_FILTER_TIMELINE = "RD_Palermo_Timeline"
    const val INTENT_FILTER_UPDATE_STREAM = "RD_Palermo_UpdateStreamUpdated"

    /**
     * This is the only action string in the file that carries the app's package name as a prefix.
     */
    const val ALARM_SESSION_REMINDER = "com.telrerix.eventsential.SessionReminder"

    /**
     * All INTENT_EXTRA_ key values in this file differ from one another, so any two can sit in the
     * same Bundle without one overwriting the other. Keys are case-sensitive and matched whole, so
     * "Autoscroll" and "AutoscrollToEmails", or "Loading" and "LoadingFinished", are separate
     * entries.
     */
    const val INTENT_EXTRA_SPEAKERID = "SpeakerID"
    const val INTENT_EXTRA_EXHIBITORID = "ExhibitorID"
    const val INTENT_EXTRA_SESSIONID = "SessionID"
    const val INTENT_EXTRA_USERID = "UserID"
    const val INTENT_EXTRA_ATTENDEEID = "AttendeeID"
    const val INTENT_EXTRA_EVENTID = "EventID"
    const val INTENT_EXTRA_TENANTID = "TenantID"
    const val INTENT_EXTRA_ALERTID = "AlertID"
    const val INTENT_EXTRA_TIMESTAMP = "Timestamp"
    /**
     * The bare "id" key has the same text as QR_PROPERTY_ID further down.
     */
    const val INTENT_EXTRA_ID = "id"
    const val INTENT_EXTRA_MESSAGE_TYPE = "MessageType"
    const val INTENT_EXTRA_CONTACT_KEY = "ContactKey"
    const val INTENT_EXTRA_EVENT_PRELOAD_PAGES_LEFT = "PreloadPagesLeft"

    /**
     * Exhibitor interest has three levels, 0 to 2. The schedule and custom groups below use only 0
     * and 1, so a level of 2 has a name here for exhibitors alone.
     */
    const val INTEREST_LEVEL_EXHIBITOR_DEFAULT = 0
    const val INTEREST_LEVEL_EXHIBITOR_SELECTED = 1
    const val INTEREST_LEVEL_EXHIBITOR_VISITED = 2

    const val INTEREST_LEVEL_SCHEDULE_DEFAULT = 0
    const val INTEREST_LEVEL_SCHEDULE_SELECTED = 1

    const val INTEREST_LEVEL_CUSTOM_DEFAULT = 0
    const val INTEREST_LEVEL_CUSTOM_SELECTED = 1

    const val INTENT_EXTRA_APPOINTMENTID = "AppointmentID"
    const val INTENT_EXTRA_INFOID = "InfoID"
    const val INTENT_EXTRA_PREVIEWCODE = "PreviewCode"
    const val INTENT_EXTRA_IAMKEY = "IAMKey"
    const val INTENT_EXTRA_HOST_ID = "HostID"
    const val INTENT_EXTRA_CONFIG_ID = "ConfigID"
    /**
     * FloorplanType is the key; the four constants after it are values for it, not keys of their
     * own.
     */
    const val INTENT_EXTRA_FLOORPLANTYPE = "FloorplanType"
    /**
     * This value is lowercase "unknown", unlike the three capitalized types after it, so an exact,
     * case-sensitive comparison must use this constant rather than a retyped literal.
     */
    const val INTENT_EXTRA_FLOORPLANTYPE_UNKNOWN = "unknown"
    const val INTENT_EXTRA_FLOORPLANTYPE_EXHIBITORS = "Exhibitors"
    const val INTENT_EXTRA_FLOORPLANTYPE_SESSIONS = "Sessions"
    const val INTENT_EXTRA_FLOORPLANTYPE_OTHER = "Other"
    const val INTENT_EXTRA_HELP = "Help"

    const val INTENT_EXTRA_NAME = "Name"
    const val INTENT_EXTRA_URL = "URL"
    const val INTENT_EXTRA_CONTENT_TYPE = "ContentType"
    const val INTENT_EXTRA_CONTENT_IS_HTML = "ContentIsHtml"
    const val INTENT_EXTRA_FIT = "Fit"
    const val INTENT_EXTRA_TRANSITION = "OverrideTransition"
    const val INTENT_EXTRA_PROVIDER = "Provider"
    const val INTENT_EXTRA_SHOW_BACK_ARROW = "ShowBackArrow"

    const val INTENT_EXTRA_LINK_CODE = "LinkCode"
    const val INTENT_EXTRA_INTERCEPT_ITEM_LINKS = "InterceptItemLinks"
    const val INTENT_EXTRA_HIDE_SEND_MESSAGE_BUTTON = "HideSendMessageButton"

    const val INTENT_EXTRA_EVENT_ITEM_ID = "EventItemID"
    const val INTENT_EXTRA_BEACON_MESSAGE_ID = "BeaconMessageID"
    const val INTENT_EXTRA_SOCIAL_PROFILE = "SocialProfile"
    const val INTENT_EXTRA_RANKING_METRIC = "RankingMetric"
    /**
     * The key text is "MapFilter", and that string, not the constant's name, is what sender and
     * reader must agree on.
     */
    const val INTENT_EXTRA_INTEREST_LEVEL = "MapFilter"
    const val INTENT_EXTRA_AUTOSCROLL = "Autoscroll"
    const val INTENT_EXTRA_IN_RESPONSE_TO_ALERT_ID = "InResponseToAlertId"
    const val INTENT_EXTRA_IS_RELOGIN_PROMPT = "IsReloginPrompt"

    const val INTENT_EXTRA_REFRESH = "Refresh"
    const val INTENT_EXTRA_ERROR = "Error"
    const val INTENT_EXTRA_SUCCESS = "Success"
    const val INTENT_EXTRA_IS_LINK = "IsLink"
    const val INTENT_EXTRA_EMAIL_ADDRESS = "EmailAddress"
    const val INTENT_EXTRA_EMAIL_HASH = "EmailHash"
    const val INTENT_EXTRA_FAMILY_NAME = "FamilyName"
    const val INTENT_EXTRA_GIVEN_NAME = "GivenName"
    const val INTENT_EXTRA_POSTID = "PostID"
    const val INTENT_EXTRA_LOADING = "Loading"
    const val INTENT_EXTRA_ISPRIMARY = "IsPrimary"
    const val INTENT_EXTRA_REMAINING = "Remaining"
    const val INTENT_EXTRA_SUMMARY = "Summary"
    const val INTENT_EXTRA_TITLE = "Title"
    const val INTENT_EXTRA_SUBTITLE = "Subtitle"
    const val INTENT_EXTRA_SOURCE_ID = "SourceID"
    const val INTENT_EXTRA_CONTENT = "Content"
    const val INTENT_EXTRA_MAP_IDS = "MapIds"
    const val INTENT_EXTRA_REASON = "Reason"
    const val INTENT_EXTRA_SCHEMA_CHANGE_FORCE_UPDATE = "SchemaChangeForceUpdate"
    const val INTENT_EXTRA_FORCE_UPDATE = "ForceUpdate"
    const val INTENT_EXTRA_SEARCH_PERFORMED = "SearchPerformed"

    const val INTENT_EXTRA_START_TIME = "StartTime"
    const val INTENT_EXTRA_END_TIME = "EndTime"
    const val INTENT_EXTRA_MARK_AS_UNAVAILBLE = "MarkAsUnavailable"
    const val INTENT_EXTRA_RECIPIENTS = "Recipients"

    /**
     * AccountAction is the key; the three ACCOUNT_ACTION_ constants after it are its values, not
     * further keys.
     */
    const val INTENT_EXTRA_ACCOUNT_ACTION = "AccountAction"
    const val INTENT_EXTRA_ACCOUNT_ACTION_LOGIN = "AccountLogin"
    const val INTENT_EXTRA_ACCOUNT_ACTION_SIGNUP = "AccountSignup"
    const val INTENT_EXTRA_ACCOUNT_ACTION_RESET = "AccountReset"
    const val INTENT_EXTRA_CONTEXT_TENANT_ID = "ContextTenantID"
    const val INTENT_EXTRA_CONTEXT_EVENT_ID = "ContextEventID"
    const val INTENT_EXTRA_ALLOW_CLOSE = "AllowClose"
    /**
     * "AuthFailed" is a value and is not used as an extra key anywhere in this file.
     */
    const val INTENT_EXTRA_REASON_AUTHFAILED = "AuthFailed"
    const val INTENT_EXTRA_IS_ONE_TIME_UPGRADE = "IsOneTimeUpgrade"
    const val INTENT_EXTRA_IS_ADDING_SECONDARY_ORG = "IsAddingSecondaryOrg"
    const val INTENT_EXTRA_IS_AUTHENTICATING_FOR_RESTRICTED_EVENT = "IsAuthenticatingForRestricted"
    const val INTENT_EXTRA_JUST_DOWNLOADED = "JustDownloaded"
    const val INTENT_EXTRA_LOADING_FINISHED = "LoadingFinished"
    const val INTENT_EXTRA_EVENT_DETAILS_LOADED = "EventDetailsLoaded"
    const val INTENT_EXTRA_SELECTED_ITEM_ID = "SelectedItemId"
    const val INTENT_EXTRA_SELECTED_ITEM_HREF = "SelectedItemHref"
    const val INTENT_EXTRA_SUMMARY_IS_HTML = "SummaryIsHtml"
    const val INTENT_EXTRA_AUTO_LINK_PROFILE = "AutoLinkProfile"
    const val INTENT_EXTRA_ALLOW_RESELECTION = "AllowReselection"

    const val INTENT_EXTRA_LOGIN_MESSAGE = "LoginMessage"
    const val INTENT_EXTRA_AUTOSCROLL_EMAILS = "AutoscrollToEmails"

    const val INTENT_EXTRA_DISABLE_NESTED_SCROLLING = "DisableNestedScrolling"
    const val INTENT_EXTRA_SHOW_PAST_EVENTS = "ShowPastEvents"

    const val INTENT_EXTRA_SESSION_NAME = "SessionName"

    /**
     * These are negative Long sentinels. -5112, -4214 and -3864 differ from one another and from
     * EVENTDETAILS_DESCRIPTION's -1, so each can stand for one special row only as long as no real
     * id takes the same value.
     */
    const val PAST_EVENTS: Long = -5112
    const val MENU_ITEM_HERO: Long = -4214
    const val LOAD_MORE_LONG: Long = -3864

    /**
     * This is the String counterpart of LOAD_MORE_LONG. Its double-underscore prefix, shared with
     * TIMELINE_OLD_CONTENT and DIRECTORY_CONVERSATIONS, sets these three apart from ordinary text
     * ids.
     */
    const val LOAD_MORE_STR = "__ID_LOAD_MORE"
    const val TIMELINE_OLD_CONTENT = "__ID_OLD_CONTENT"
    const val EVENTDETAILS_DESCRIPTION: Long = -1

    /**
     * This is a marker string, and a check against it must compare the full text, including both
     * exclamation marks.
     */
    const val INVALIDATED = "!INVALIDATED!"

    const val EXHIBITOR_LEAD_TYPE_PENDING = "Pending"
    const val EXHIBITOR_LEAD_TYPE_LEAD = "Lead"

    /**
     * "SessionCheckin" here equals CONTACTLESS_INTERACTION_TYPE_SESSION_CHECKIN, so any text that
     * matches one also matches the other.
     */
    const val EVENT_BAG_ITEM_TYPE_BUSINESS_CARD = "BusinessCard"
    const val EVENT_BAG_ITEM_TYPE_EXHIBITOR_CHECKIN = "ExhibitorCheckin"
    const val EVENT_BAG_ITEM_TYPE_SESSION_CHECKIN = "SessionCheckin"

    /**
     * These are Long literals. The 500L button animation is two and a half times the 200L snackbar
     * one.
     */
    const val NEW_ACTIVITY_BUTTON_ANIMATION_DURATION = 500L
    const val SNACKBAR_ANIMATION_DURATION = 200L

    const val AD_SIZE_BANNER = "banner"
    const val AD_SIZE_LEADERBOARD = "leaderboard"

    /**
     * This has the same "Dashboard" text as BANNER_AD_AREA_DASHBOARD.
     */
    const val WIDGET_TYPE_DASHBOARD = "Dashboard"

    /**
     * Area names contain spaces and mixed case, such as "About This App" and "HTML Content", so
     * they must be passed and compared verbatim.
     */
    const val BANNER_AD_AREA_ANNOUNCEMENTS = "Announcements"
    const val BANNER_AD_AREA_ABOUTTHISAPP = "About This App"
    const val BANNER_AD_AREA_COMMUNITY = "My Community"
    const val BANNER_AD_AREA_CUSTOM_LIST = "Custom List"
    const val BANNER_AD_AREA_DASHBOARD = "Dashboard"
    const val BANNER_AD_AREA_DIRECTORY = "Directory"
    const val BANNER_AD_AREA_CONVERSATION = "Conversation"
    const val BANNER_AD_AREA_EVENTS = "Events"
    const val BANNER_AD_AREA_EVENT_BAG = "Registrant Bag"
    const val BANNER_AD_AREA_EVENTDETAILS = "Event Details"
    const val BANNER_AD_AREA_EXHIBITORS = "Exhibitors"
    const val BANNER_AD_AREA_FEED = "Feed"
    const val BANNER_AD_AREA_FLOORPLAN = "Floorplan"
    const val BANNER_AD_AREA_HTML_CONTENT = "HTML Content"
    const val BANNER_AD_AREA_MAPS = "Maps"
    const val BANNER_AD_AREA_MESSAGING = "Messaging"
    const val BANNER_AD_AREA_RESOURCES = "Resources"
    const val BANNER_AD_AREA_SCHEDULE = "Schedule"
    const val BANNER_AD_AREA_SPEAKERS = "Speakers"
    const val BANNER_AD_AREA_TIMELINE = "Timeline"

    const val DIRECTORY_CONVERSATIONS = "__ID_CONVERSATIONS"
    /**
     * The two TIME_DISPLAY_PREF_ values and the two TIME_DISPLAY_EVENT_ values form separate
     * pairs; nothing in this file links one pair to the other.
     */
    const val TIME_DISPLAY_PREF_EVENT_TIME_ZONE = "EventTimeZone"
    const val TIME_DISPLAY_PREF_USER_TIME_ZONE = "UserTimeZone"
    const val TIME_DISPLAY_EVENT_VIRTUAL = "Virtual"
    const val TIME_DISPLAY_EVENT_IN_PERSON = "InPerson"

    /**
     * The leading dot lets this be appended straight onto a package-style name. For example,
     * com.telrerix.eventsential plus this suffix gives com.telrerix.eventsential.fileprovider.
     */
    const val FILE_PROVIDER_SUFFIX = ".fileprovider"

    // Crashlytics keys
    const val CRASHLYTICS_CUSTOM_KEY_EVENTID = "eventId"
    /**
     * The Crashlytics key names are plain camelCase strings; "eventId" also equals
     * QR_PROPERTY_EVENTID.
     */
    const val CRASHLYTICS_CUSTOM_KEY_ORGID = "organizationId"
    const val CRASHLYTICS_CUSTOM_KEY_ENVIRONMENT = "environment"

    const val FATAL_ERROR_UNSUPPORTED_TLS_VERSION = "FatalErrorTLSUnsupported"

    // Login prompt reasons
    const val REASON_LOGINREQUIRED = "LoginRequired"
    /**
     * LOGIN_MESSAGE_MESSAGING shares the text "Messaging" with BANNER_AD_AREA_MESSAGING and
     * CONTACT_SEARCH_TYPE_MESSAGING. LOGIN_MESSAGE_NONE below is lowercase "none", unlike the
     * capitalized login values.
     */
    const val LOGIN_MESSAGE_MESSAGING = "Messaging"

    const val LOGIN_MESSAGE_NONE = "none"

    // Map types
    const val MAP_TYPE_IMAGE = "Image"
    /**
     * "PDF" is all capitals, while the other two map types are capitalized words, so each must be
     * compared as written.
     */
    const val MAP_TYPE_PDF = "PDF"
    const val MAP_TYPE_DYNAMIC = "Dynamic"

    // Leaderboard item types
    const val LEADERBOARD_ITEM_TYPE_SESSION = "Session"
    /**
     * Leaderboard item types may contain spaces, as in "Game Participant".
     * CONTENT_TYPE_GAME_PARTICIPANT is "GameParticipant", so the two are not interchangeable.
     */
    const val LEADERBOARD_ITEM_TYPE_EXHIBITOR = "Exhibitor"
    const val LEADERBOARD_ITEM_TYPE_CONTRIBUTOR = "Contributor"
    const val LEADERBOARD_ITEM_TYPE_GAME_PARTICIPANT = "Game Participant"

    // Leaderboard ranking metrics
    const val LEADERBOARD_RANKING_METRIC_GAME_SCORE = "Game Score"
    /**
     * Ranking metric values also contain spaces and must be matched whole.
     */
    const val LEADERBOARD_RANKING_METRIC_MOST_SELECTED = "Most Selected"
    const val LEADERBOARD_RANKING_METRIC_MOST_LIKED = "Most Liked"
    const val LEADERBOARD_RANKING_METRIC_MOST_DISCUSSED = "Most Discussed"
    const val LEADERBOARD_RANKING_METRIC_TOP_CONTRIBUTOR = "Top Contributor"

    // Leaderboard statistics
    const val GAME_LEADERBOARD_STAT_SESSION_CHECKINS: Long = 1
    /**
     * Statistic ids are Long values from 1 to 6, one per kind, with no entry for 0.
     */
    const val GAME_LEADERBOARD_STAT_SESSION_EVALUATIONS: Long = 2
    const val GAME_LEADERBOARD_STAT_EXHIBITOR_CHECKINS: Long = 3
    const val GAME_LEADERBOARD_STAT_EXHIBITOR_SCANS: Long = 4
    const val GAME_LEADERBOARD_STAT_BUSINESS_CARDS: Long = 5
    const val GAME_LEADERBOARD_STAT_TIMELINE_LIKES: Long = 6

    // Session relationships
    const val SESSION_RELATIONSHIP_CHILD = "Child"
    const val SESSION_RELATIONSHIP_PARENT = "Parent"
    const val SESSION_RELATIONSHIP_STANDALONE = "Standalone"

    // Custom fields
    const val CUSTOM_FIELD_DATE = "Date"
    /**
     * "Date" and "Name" here equal CUSTOM_DATE_STYLE_DATE and INTENT_EXTRA_NAME, so a field name
     * has to be interpreted in its own context.
     */
    const val CUSTOM_FIELD_EMAIL = "Email"
    const val CUSTOM_FIELD_LOGO_IMAGE = "LogoImage"
    const val CUSTOM_FIELD_PHONE = "Phone"
    const val CUSTOM_FIELD_PHOTO_IMAGE = "PhotoImage"
    const val CUSTOM_FIELD_SORTING = "Sorting"
    const val CUSTOM_FIELD_NAME = "Name"
    const val CUSTOM_FIELD_ABOUT_CONTENT = "AboutContent"
    const val CUSTOM_FIELD_CUSTOM1 = "Custom1"
    const val CUSTOM_FIELD_CUSTOM2 = "Custom2"
    const val CUSTOM_FIELD_WEBSITE_URL = "WebsiteUrl"

    // Content types
    const val CONTENT_TYPE_FEED_ITEM = "FeedItem"
    /**
     * "URL" under CONTENT_TYPE_URL also equals INTENT_EXTRA_URL and
     * ADDITIONAL_INFORMATION_TYPE_URL.
     */
    const val CONTENT_TYPE_TIMELINE_COMMENT = "TimelineComment"
    const val CONTENT_TYPE_TIMELINE_POST = "TimelinePost"
    const val CONTENT_TYPE_CONTRIBUTOR = "Contributor"
    const val CONTENT_TYPE_GAME_PARTICIPANT = "GameParticipant"
    const val CONTENT_TYPE_URL = "URL"
    const val CONTENT_TYPE_HTML = "HTML"

    // Contactless interaction types
    const val CONTACTLESS_INTERACTION_TYPE_BUSINESS_CARD_EXCHANGE = "BusinessCardExchange"
    /**
     * Interaction types, mediums and statuses are three independent sets. Statuses are lowercase,
     * while types and mediums are capitalized words.
     */
    const val CONTACTLESS_INTERACTION_TYPE_SESSION_CHECKIN = "SessionCheckin"
    const val CONTACTLESS_INTERACTION_TYPE_EXHIBITOR_LEAD = "ExhibitorLead"

    // Contactless interaction mediums
    const val CONTACTLESS_INTERACTION_MEDIUM_CODE_ENTRY = "CodeEntry"
    const val CONTACTLESS_INTERACTION_MEDIUM_BARCODE_SCAN = "BarcodeScan"
    const val CONTACTLESS_INTERACTION_MEDIUM_CHECKIN = "Checkin"

    // Contactless item statuses
    const val CONTACTLESS_ITEM_STATUS_UNSENT = "unsent"
    const val CONTACTLESS_ITEM_STATUS_FAILED = "failed"
    const val CONTACTLESS_ITEM_STATUS_SUCCESSFUL = "successful"

    // Event dashboard items
    const val DASHBOARD_ITEM_UNDEFINED = 0
    /**
     * Dashboard item kinds are the Ints 0 to 6, with 0 as the undefined kind, so a zero-valued Int
     * reads as DASHBOARD_ITEM_UNDEFINED.
     */
    const val DASHBOARD_ITEM_PROMOTED_POST = 1
    const val DASHBOARD_ITEM_AGENDA = 2
    const val DASHBOARD_ITEM_CONVERSATIONS = 3
    const val DASHBOARD_ITEM_LATEST_TWEET = 4
    const val DASHBOARD_ITEM_TIMELINE_POST = 5
    const val DASHBOARD_ITEM_HIGHLIGHTS = 6

    // Bologna constants
    const val BOLOGNA_MENU_ITEM_TYPE_LIST = "list"
    /**
     * The BOLOGNA_MENU_ITEM_TYPE_ and BOLOGNA_CONTENT_TYPE_ values are all lowercase and do not
     * overlap one another.
     */
    const val BOLOGNA_MENU_ITEM_TYPE_STOCK = "stock"
    const val BOLOGNA_MENU_ITEM_TYPE_SYSTEM = "system"
    const val BOLOGNA_MENU_ITEM_TYPE_FEED = "feed"
    const val BOLOGNA_MENU_ITEM_TYPE_URL = "url"
    const val BOLOGNA_MENU_ITEM_TYPE_HTML = "html"
    const val BOLOGNA_CONTENT_TYPE_RESOURCE = "resource"
    const val BOLOGNA_CONTENT_TYPE_PROMOTION = "promotion"
    const val BOLOGNA_CONTENT_TYPE_CUSTOM = "custom"

    // Notification IDs
    const val NOTIFICATION_ID_MESSAGES = 999997
    /**
     * The twelve notification IDs cover 999988 through 999999, each exactly once but not in
     * declaration order. A new ID has to fall outside that run, for example 999987, or it will
     * collide with an existing kind.
     */
    const val NOTIFICATION_ID_EVENT_ALERTS = 999999
    const val NOTIFICATION_ID_UPCOMING = 999998
    const val NOTIFICATION_ID_SESSION_REMINDERS = 999993
    const val NOTIFICATION_ID_REGISTRANT_BAG = 999994
    const val NOTIFICATION_ID_ORG_ALERTS = 999996
    const val NOTIFICATION_ID_CONTACTLESS_STATUS = 999995
    const val NOTIFICATION_ID_HOSTED_APPOINTMENT_BOOKING = 999990
    const val NOTIFICATION_ID_HOSTED_APPOINTMENT_CANCELLATION = 999988
    const val NOTIFICATION_ID_HOSTED_APPOINTMENT_REMINDER = 999989
    const val NOTIFICATION_ID_HOSTED_APPOINTMENT_INVITATION = 999991
    const val NOTIFICATION_ID_DISCUSSION_ACTIVITY = 999992

    /**
     * The bracketed parts are placeholders; a session id of 15 substituted into the first tag
     * gives S=15. Session reminders and global private messages both expand to the form
     * S=<number>, so their tags alone can coincide. Only their notification IDs, 999993 and
     * 999997, keep them apart.
     */
    const val NOTIFICATION_TAG_SESSION_REMINDER = "S=[sessionId]"
    const val NOTIFICATION_TAG_CONTACTLESS_STATUS = "I=[interactionId]"

    /**
     * The org and event tags prefix the sender with its scope. Org 7 with sender 3 gives O=7/S=3,
     * which can never equal the event form E=7/S=3. The community tag names only the org and
     * carries no sender.
     */
    const val NOTIFICATION_TAG_PRIVATE_MESSAGE_GLOBAL = "S=[senderId]"
    const val NOTIFICATION_TAG_PRIVATE_MESSAGE_ORG = "O=[orgId]/S=[senderId]"
    const val NOTIFICATION_TAG_PRIVATE_MESSAGE_EVENT = "E=[eventId]/S=[senderId]"
    const val NOTIFICATION_TAG_PRIVATE_MESSAGE_COMMUNITY = "C/O=[orgId]"

    /**
     * Notification type strings mix kebab-case and camelCase, such as "org-announce" and
     * "privateMessage", and each must be matched exactly as written.
     */
    const val NOTIFICATION_TYPE_STATUS = "status"
    const val NOTIFICATION_TYPE_COMMUNITY_ACTIVITY = "community-activity"
    const val NOTIFICATION_TYPE_EVENT_ANNOUNCEMENT = "announcement"
    const val NOTIFICATION_TYPE_ORG_ANNOUNCEMENT = "org-announce"

    const val NOTIFICATION_TYPE_REGISTRANT_BAG = "registrant-bag"
    const val NOTIFICATION_TYPE_SESSION_REMINDER = "session-reminder"
    const val NOTIFICATION_TYPE_PRIVATE_MESSAGE = "privateMessage"

    /**
     * "hosted-appointment" is in kebab-case, while the four appointment types after it are
     * camelCase, so the two forms never match each other.
     */
    const val NOTIFICATION_TYPE_HOSTED_APPOINTMENTS = "hosted-appointment"
    const val NOTIFICATION_TYPE_HOSTED_APPOINTMENT_BOOKING = "appointmentBooking"
    const val NOTIFICATION_TYPE_HOSTED_APPOINTMENT_CANCELLATION = "appointmentCancellation"
    const val NOTIFICATION_TYPE_HOSTED_APPOINTMENT_REMINDER = "appointmentReminder"
    const val NOTIFICATION_TYPE_HOSTED_APPOINTMENT_INVITATION = "appointmentInvitation"

    const val NOTIFICATION_TYPE_INVALIDATE_SESSION = "invalidateSession"

    // Menu items
    const val MENU_ITEM_EVENTS = "screen://events"
    const val MENU_ITEM_DIRECTORY = "screen://directory"
    const val MENU_ITEM_MAPS = "screen://maps"
    const val MENU_ITEM_SCHEDULE = "screen://schedule"
    const val MENU_ITEM_SPEAKERS = "screen://speakers"
    const val MENU_ITEM_EXHIBITORS = "screen://exhibitors"
    const val MENU_ITEM_TIMELINE = "screen://timeline"
    const val MENU_ITEM_HELP = "screen://help"
    const val MENU_ITEM_DASHBOARD = "screen://dashboard"
    const val MENU_ITEM_ABOUT = "screen://about"
    const val MENU_ITEM_HOSTED_APPOINTMENTS_HOST = "screen://my-appointments/"
    const val MENU_ITEM_HOSTED_APPOINTMENTS_ATTENDEE = "screen://appointment-scheduler/"
    const val MENU_ITEM_EVENT_INFO_ITEM = "screen://info/"
    const val MENU_ITEM_EVENT_DETAILS = "screen://event-details"
    const val MENU_ITEM_COMMUNITY = "screen://community"
    const val MENU_ITEM_ANNOUNCEMENTS = "screen://announcements"
    const val MENU_ITEM_CONVERSATIONS = "screen://conversations"
    const val MENU_ITEM_LEADERBOARD = "screen://leaderboard"
    const val MENU_ITEM_EVENT_BAG = "screen://registrant-bag"
    const val MENU_ITEM_CUSTOM_LIST = "screen://custom-list"
    const val MENU_ITEM_ORG_SHORTCUT = "screen://org-shortcut"
    const val MENU_ITEM_DASHBOARD_WIDGET = "screen://widget-dashboard"
    const val MENU_ITEM_FEED_INFO_ITEM = "screen://feed.info/"
    const val MENU_ITEM_MY_ORGANIZATIONS = "screen://my-organizations"
    const val MENU_ITEM_TOP_CONTRIBUTOR = "screen://top-contributor"
    const val MENU_ITEM_TWITTER = "screen://twitter"

    /**
     * Directory item types are capitalized words; "Conversations" also equals
     * ENGAGEFULLY_NEXT_COMPONENT_CONVERSATIONS and DASHBOARD_WIDGET_ITEM_CONVERSATIONS.
     */
    const val DIRECTORY_ITEM_TYPE_PROFILE = "Profile"
    const val DIRECTORY_ITEM_TYPE_ROSTER = "Roster"
    const val DIRECTORY_TYPE_CONVERSATIONS = "Conversations"

    // Custom date/time styles
    const val CUSTOM_DATE_STYLE_DATE = "Date"
    /**
     * These four strings match the DateStyle enum's names only when case is ignored. Enum.valueOf
     * is case-sensitive, so valueOf("DateTime") throws, while "DATETIME" succeeds.
     */
    const val CUSTOM_DATE_STYLE_DATETIME = "DateTime"
    const val CUSTOM_DATE_STYLE_NONE = "None"
    const val CUSTOM_DATE_STYLE_SPAN = "Span"

    // Tab constants
    const val EVENTS_TAB_UPCOMING = 0
    /**
     * Tab positions are zero-based Int indexes. Every tab pair uses 0 and 1, so the values repeat
     * across EVENTS_, CUSTOM_, ALERTS_ and DIRECTORY_ and mean something only within their own
     * pair.
     */
    const val EVENTS_TAB_PAST = 1

    const val CUSTOM_TAB_ALL = 0
    const val CUSTOM_TAB_SELECTED = 1

    const val ALERTS_TAB_ALL = 0
    const val ALERTS_TAB_UNREAD = 1

    const val DIRECTORY_TAB_PEOPLE = 0
    const val DIRECTORY_TAB_ORGANIZATIONS = 1

    /**
     * These hold key names for an x and a y origin, not coordinates themselves.
     */
    const val ORIGIN_X = "OriginX"
    const val ORIGIN_Y = "OriginY"

    // Theme styles
    const val THEME_STYLE_CLASSIC = "classic"
    /**
     * Theme style names are all lowercase.
     */
    const val THEME_STYLE_GEOMETRIC = "geometric"
    const val THEME_STYLE_RIBBONS = "ribbons"
    const val THEME_STYLE_SCALLOPED = "scalloped"

    // Appointment types
    const val APPOINTMENT_TYPE_PREARRANGED = "PrearrangedAppointment"
    const val APPOINTMENT_TYPE_HOSTED = "HostedAppointment"
    const val APPOINTMENT_TYPE_PRIVATE = "PrivateAppointment"

    // Organization Identity Link Methods
    const val ORG_IDENTITY_LINK_METHOD_AUTH = "Authentication"
    /**
     * Link method values are two capitalized words with no separator, compared exactly.
     */
    const val ORG_IDENTITY_LINK_METHOD_EMAIL = "EmailLookup"

    const val INTENT_EXTRA_IS_PICKER_MODE = "IsPickerMode"

    const val INTENT_EXTRA_AUTH = "Auth"

    const val INTENT_EXTRA_ISVERIFIED = "IsVerified"
    const val INTENT_EXTRA_COMPANY = "Company"
    const val INTENT_EXTRA_BIO = "Bio"
    const val INTENT_EXTRA_BOOTHS = "Booths"
    const val INTENT_EXTRA_FROM_NOTIFICATION = "FromNotification"

    /**
     * ProductFlavor is the key, and the two PRODUCT_FLAVOR_ constants after it are its values.
     */
    const val INTENT_EXTRA_PRODUCT_FLAVOR = "ProductFlavor"
    const val INTENT_EXTRA_PRODUCT_FLAVOR_EVENTSENTIAL = "Eventsential"
    const val INTENT_EXTRA_PRODUCT_FLAVOR_ENGAGEFULLY = "Engagefully"

    // Contact search types
    const val CONTACT_SEARCH_TYPE_DIRECTORY = "Directory"
    const val CONTACT_SEARCH_TYPE_MESSAGING = "Messaging"

    // Login messages
    const val LOGIN_MESSAGE_LIKE_OR_COMMENT = "LikeOrComment"
    /**
     * LOGIN_MESSAGE_TIMELINE_COMPOSE's value is "TimelinePost", which is the same text as
     * CONTENT_TYPE_TIMELINE_POST.
     */
    const val LOGIN_MESSAGE_TIMELINE_COMPOSE = "TimelinePost"
    const val LOGIN_MESSAGE_REPORT = "ReportContent"
    const val LOGIN_MESSAGE_RESTRICTED_EVENT = "RestrictedEvent"

    /**
     * Because this is an enum with two members, a when expression over it can be exhaustive
     * without an else branch.
     */
    enum class ESContext {
        EVENT, ORGANIZATION
    }

    // QR code properties and types
    const val QR_PROPERTY_ID = "id"
    /**
     * QR property names use lowercase or camelCase, and QR code types are all lowercase; both are
     * compared exactly.
     */
    const val QR_PROPERTY_LABEL = "label"
    const val QR_PROPERTY_EVENTID = "eventId"
    const val QR_PROPERTY_TYPE = "type"
    const val QR_CODE_TYPE_EXHIBITOR = "exhibitor"
    const val QR_CODE_TYPE_REGISTRANT = "registrant"
    const val QR_CODE_TYPE_PARTICIPANT = "participant"
    const val QR_CODE_TYPE_SESSION = "session"

    const val NOTIFICATION_FREQUENCY_DAILY = "Daily"
    const val NOTIFICATION_FREQUENCY_WEEKLY = "Weekly"
    const val NOTIFICATION_FREQUENCY_NEVER = "Never"

    /**
     * This enum declares no string mapping of its own; see the CUSTOM_DATE_STYLE_ constants for
     * the mixed-case text that corresponds to its names.
     */
    enum class DateStyle {NONE, DATE, DATETIME, SPAN}

    // QR session check-in and lead generation modes
    const val QR_SESSION_CHECKINS_NONE = "None"
    /**
     * QR_SESSION_CHECKINS_NONE, QR_LEAD_GENERATION_NONE and CUSTOM_DATE_STYLE_NONE are all "None",
     * so which setting a "None" belongs to depends on where it was read, not on the string itself.
     */
    const val QR_SESSION_CHECKINS_SCANNING = "Scanning"
    const val QR_SESSION_CHECKINS_SCANNING_OR_VIRTUAL = "ScanningOrVirtual"

    const val QR_LEAD_GENERATION_NONE = "None"
    const val QR_LEAD_GENERATION_SELECTED = "Selected"
    const val QR_LEAD_GENERATION_ALL = "All"

    // Transitions
    const val TRANSITION_REVEAL = "Reveal"
    /**
     * Transition names are single capitalized words.
     */
    const val TRANSITION_SLIDE = "Slide"

    // Related Items
    const val RELATED_ITEM_DISPLAY_MAX = 5
    /**
     * RELATED_ITEM_TYPE_RESOURCE's value is "Handout", and RELATED_ITEM_TYPE_EXHIBITOR and
     * RELATED_ITEM_TYPE_SESSION share their text with the leaderboard item types.
     * RELATED_ITEM_DISPLAY_MAX above is the Int 5; as a cap it reduces 8 items to 5 and leaves 3
     * items at 3.
     */
    const val RELATED_ITEM_TYPE_CUSTOM_LIST_ITEM = "Custom"
    const val RELATED_ITEM_TYPE_EXHIBITOR = "Exhibitor"
    const val RELATED_ITEM_TYPE_RESOURCE = "Handout"
    const val RELATED_ITEM_TYPE_SESSION = "Session"
    const val RELATED_ITEM_TYPE_SPEAKER = "Speaker"

    // Access control
    const val ACCESS_CONTROL_VISIBLE = "Visible"
    /**
     * Access control levels are three capitalized words and are compared exactly.
     */
    const val ACCESS_CONTROL_HIDDEN = "Hidden"
    const val ACCESS_CONTROL_LOCKED = "Locked"

    /**
     * "WYSIWYG" and "RSS" are all capitals, matching the style of "URL".
     */
    const val ADDITIONAL_INFORMATION_TYPE_WYSIWYG = "WYSIWYG"
    const val ADDITIONAL_INFORMATION_TYPE_RSS = "RSS"
    const val ADDITIONAL_INFORMATION_TYPE_URL = "URL"

    // External identity providers
    const val EXTERNAL_IDENTITY_AUTH_FACEBOOK = "Facebook"
    /**
     * External identity provider names are compared as exact, case-sensitive text.
     */
    const val EXTERNAL_IDENTITY_AUTH_HIGHERLOGIC = "HigherLogic"
    const val EXTERNAL_IDENTITY_AUTH_LINKEDIN = "LinkedIn"
    const val EXTERNAL_IDENTITY_AUTH_TWITTER = "Twitter"

    /**
     * The negative Long ids -2191 through -2196 each appear once across this block: one for system
     * actions, one for the grid footer, and four for the home screen's ADD and ALL entries.
     */
    const val ENGAGEFULLY_NEXT_MENU_SYSTEM_ACTIONS_ID = -2191L

    /**
     * Grid menu kinds run from 1 to 3, and only the footer also has a fixed negative id.
     */
    const val ENGAGEFULLY_NEXT_GRID_MENU_ITEM = 1
    const val ENGAGEFULLY_NEXT_GRID_MENU_HEADER = 2
    const val ENGAGEFULLY_NEXT_GRID_MENU_FOOTER = 3
    const val ENGAGEFULLY_NEXT_GRID_MENU_FOOTER_ID = -2192L

    /**
     * Home kinds run from 1 to 8, and each ADD or ALL kind has a matching negative _ID in the
     * -2193 to -2196 range.
     */
    const val ENGAGEFULLY_NEXT_HOME_SHORTCUT_ITEM = 1
    const val ENGAGEFULLY_NEXT_HOME_SHORTCUT_ADD = 2
    const val ENGAGEFULLY_NEXT_HOME_SHORTCUT_ADD_ID = -2193L
    const val ENGAGEFULLY_NEXT_HOME_EVENT_ITEM = 3
    const val ENGAGEFULLY_NEXT_HOME_EVENT_ALL = 4
    const val ENGAGEFULLY_NEXT_HOME_EVENT_ALL_ID = -2194L
    const val ENGAGEFULLY_NEXT_HOME_ALERT_ITEM = 5
    const val ENGAGEFULLY_NEXT_HOME_ALERT_ALL = 6
    const val ENGAGEFULLY_NEXT_HOME_ALERT_ALL_ID = -2195L
    const val ENGAGEFULLY_NEXT_HOME_PROMO_ITEM = 7
    const val ENGAGEFULLY_NEXT_HOME_PROMO_ALL = 8
    const val ENGAGEFULLY_NEXT_HOME_PROMO_ALL_ID = -2196L

    /**
     * Alerts kinds restart at 1, so ENGAGEFULLY_NEXT_ALERTS_ITEM equals
     * ENGAGEFULLY_NEXT_HOME_SHORTCUT_ITEM and ENGAGEFULLY_NEXT_GRID_MENU_ITEM. These numbers are
     * unique only within their own group.
     */
    const val ENGAGEFULLY_NEXT_ALERTS_ITEM = 1
    const val ENGAGEFULLY_NEXT_ALERTS_LOAD_MORE = 2

    /**
     * Component names share their text with other groups; for example, "Events" equals
     * BANNER_AD_AREA_EVENTS and "Alerts" appears nowhere else in this file.
     */
    const val ENGAGEFULLY_NEXT_COMPONENT_SHORTCUTS = "Shortcuts"
    const val ENGAGEFULLY_NEXT_COMPONENT_EVENTS = "Events"
    const val ENGAGEFULLY_NEXT_COMPONENT_ALERTS = "Alerts"
    const val ENGAGEFULLY_NEXT_COMPONENT_PROMOTIONS = "Promotions"
    const val ENGAGEFULLY_NEXT_COMPONENT_CONVERSATIONS = "Conversations"

    /**
     * The two prefixes are three characters long and differ in their first letter, so a shortcut
     * id's kind can be read from its start. Prefixing 12 gives ds-12 for a dynamic shortcut or
     * ps-12 for a pinned one.
     */
    const val ORG_DYNAMIC_SHORTCUT_PREFIX = "ds-"
    const val ORG_PINNED_SHORTCUT_PREFIX = "ps-"

    // Widgets
    const val DASHBOARD_WIDGET_ITEM_CONVERSATIONS = "Conversations"
    /**
     * "Announcements" here also equals BANNER_AD_AREA_ANNOUNCEMENTS, and "Events" equals
     * BANNER_AD_AREA_EVENTS.
     */
    const val DASHBOARD_WIDGET_ITEM_ANNOUNCEMENTS = "Announcements"
    const val DASHBOARD_WIDGET_ITEM_EVENTS = "Events"
}
