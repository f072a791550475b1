/*
 * Shared helpers used across the app: reading optional JSON values, parsing and formatting dates,
 * mixing colors, routing URLs, copying timeline rows into snapshot rows, finding user profiles,
 * computing badge counts and handling time zones. Most database helpers reach greenDAO through the
 * DaoSession passed in or through the app singleton's session, and many of them catch exceptions,
 * log them with Timber and return an empty or zero result. The only state the object keeps is two
 * shared date formatters. Each parse call sets the formatter's time zone before parsing.
 */
package com.telrerix.eventsential.util

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.DiagnosticEvent
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.SocialProfile
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantNavMenuItemShortcut
import com.telrerix.eventsential.greendao.TimelineComment
import com.telrerix.eventsential.greendao.TimelineLike
import com.telrerix.eventsential.greendao.TimelinePost
import com.telrerix.eventsential.greendao.TimelineSnapshotComment
import com.telrerix.eventsential.greendao.TimelineSnapshotLike
import com.telrerix.eventsential.greendao.TimelineSnapshotPost
import com.telrerix.eventsential.greendao.UserRole
import com.telrerix.eventsential.greendao.Widget
import com.telrerix.eventsential.greendao.dao.AlertDao
import com.telrerix.eventsential.greendao.dao.BeaconMessageDao
import com.telrerix.eventsential.greendao.dao.DaoSession
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.SocialProfileDao
import com.telrerix.eventsential.greendao.dao.TenantAlertDao
import com.telrerix.eventsential.greendao.dao.TenantNavMenuItemShortcutDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.greendao.dao.WidgetDao
import com.telrerix.eventsential.model.EventUserProfile
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.model.OrgMenuItemContainer
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.widget.DashboardWidgetProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min
import kotlin.math.roundToInt
import org.greenrobot.greendao.query.CountQuery
import org.greenrobot.greendao.query.QueryBuilder
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * A singleton whose only fields are the two date formatters; every other member depends only on
 * its arguments plus the app's database session, settings and account store.
 */
object Tools {

    /***
     * Determine if any of a set of views are visible
     *
     * @param views a set of views
     * @return whether any of the views passed to this method are visible, or not
     */
    fun isAnyVisible(vararg views: View): Boolean {
        // Returns at the first visible view. Only VISIBLE counts, so INVISIBLE and GONE are both
        // treated as hidden, and calling with no views returns false.
        for (v in views) {
            if (v.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * Given a value in DIP units, returns the equivalent number of pixel units for the provided
     * DisplayMetrics.
     *
     * @param ctx the context employed to get at a Resources
     * @param dp the value in DIP units
     * @return the value in pixel units
     */
    fun convertDipsIntoPx(ctx: Context, dp: Int): Int {
        // Return the DP value rounded to the nearest integer
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            ctx.resources.displayMetrics
        ).roundToInt()
    }

    /*
    * Getting the screen width works differently depending on the version of the Android SDK in use
    */
    fun getScreenWidth(activity: Activity): Int {
        // On API 30 and later the window bounds include the system bars. The left and right insets
        // are subtracted, and because getInsetsIgnoringVisibility is used, bars that are currently
        // hidden are still subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            // Example: bounds 1080 wide with a 126 px bar inset on the right and none on the left
            // gives 954.
            return(windowMetrics.bounds.width() - insets.left - insets.right)
        }
        else {
            // On older releases the width comes straight from the default display's metrics, and
            // no insets are subtracted in this branch.
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(dm)
            return(dm.widthPixels)
        }
    }

    /**
     * JSON null and a missing key are both treated as absent. Without the isNull check, org.json's
     * optString would return the text "null" for a JSON null. A default of "null" in any letter
     * case also collapses to Kotlin null, so callers never receive that text. Example: {"a":null}
     * with default "x" gives "x"; a missing key with default "NULL" gives null.
     */
    fun optString(o: JSONObject, key: String, defaultValue: String? = null): String? {
        return if (o.has(key) && !o.isNull(key)) {
            o.optString(key)
        }
        else if (defaultValue == null || defaultValue.equals("null", ignoreCase = true)) {
            null
        }
        else {
            defaultValue
        }
    }
    /**
     * Same as passing a null default, so an absent or JSON-null key always yields null.
     */
    fun optString(o: JSONObject, key: String): String? {
        return optString(o, key, null)
    }
    /**
     * org.json reports an index outside the array as null, so an out-of-range index returns null
     * here rather than throwing.
     */
    fun optString(a: JSONArray, index: Int): String? {
        return if (!a.isNull(index)) {
            a.optString(index)
        }
        else {
            null
        }
    }

    /**
     * Parses an ISO-8601 date string into a Java Date object, expecting the string either to
     * terminate with "Z" (UTC indicator) or a time zone "-0800" (no need for a colon)
     *
     * @param dateString a date string
     * @return a parsed Date object
     */
    private val udf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    /**
     * The format just before this one treats a trailing Z as a literal letter, so it carries no
     * offset and relies entirely on the time zone set on it. This pattern reads a numeric offset
     * such as -0800, and that offset in the text decides the instant.
     */
    private val udfTz: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
    /**
     * Returns defaultValue when the string is null or blank, or when parsing throws (the failure
     * is logged). A caller-supplied dateFormat has its timeZone overwritten by this call. Strings
     * ending in the letter Z use the literal-Z pattern read in timeZone, which is UTC by default.
     * All other strings use the offset pattern.
     */
    @Suppress("UNUSED") @JvmOverloads fun parseDateString(dateString: String?, dateFormat: DateFormat? = null, defaultValue: Date? = null, timeZone: TimeZone = TimeZone.getTimeZone("UTC")): Date? {
        var d: Date? = defaultValue
        if (!dateString.isNullOrBlank()) {
            try {
                if (dateFormat != null) {
                    // This overwrites the time zone on the formatter the caller passed in, so the
                    // change remains after the call returns.
                    dateFormat.timeZone = timeZone
                    d = dateFormat.parse(dateString)
                }
                else if (dateString.endsWith("Z")) {
                    // The time zone must be set before parse because the literal Z adds no offset.
                    // The formatter is shared, so every call sets it again instead of relying on
                    // an earlier value.
                    udf.timeZone = timeZone
                    d = udf.parse(dateString)
                }
                else {
                    udfTz.timeZone = timeZone
                    d = udfTz.parse(dateString)
                }
            }
            catch (e: Exception) {
                Timber.e(e, "Unable to parse date string [$dateString]")
            }
        }
        return d
    }

    /**
     * Determine if an event date range is weighted more toward the current year, or more toward an
     * adjacent year, thus leading to the need to show a year in event date ranges
     *
     * @param event an Event object
     * @return whether event dates should include the year to disambiguate their time
     */
    fun shouldShowYear(event: Event): Boolean {
        // Build calendars out of the event's date range
        val eventStart = Calendar.getInstance()
        // Calendars are used only to compare instants, so the default time zone they get does not
        // affect the result.
        eventStart.time = event.startDate
        val eventEnd = Calendar.getInstance()
        eventEnd.time = event.endDate
        return shouldShowYear(eventStart, eventEnd)
    }
    /**
     * Determine if an event date range is weighted more toward the current year, or more toward an
     * adjacent year, thus leading to the need to show a year in event date ranges
     *
     * @param eventStart a Calendar instance defining the start date for the event
     * @param eventEnd a Calendar instance defining the end date for the event
     * @return whether event dates should include the year to disambiguate their time
     */
    fun shouldShowYear(eventStart: Calendar, eventEnd: Calendar): Boolean {
        // Build calendars out of six months behind us, and six months ahead
        val sixMonthsAgo = Calendar.getInstance()
        // The window is six months either side of the current moment, so the result depends only
        // on how far the event is from now, not on calendar-year boundaries. Example: an event
        // from five months ago to two months ahead returns false, and one that started seven
        // months ago returns true.
        sixMonthsAgo.add(Calendar.MONTH, -6)
        val sixMonthsAhead = Calendar.getInstance()
        sixMonthsAhead.add(Calendar.MONTH, 6)

        // If the event starts before six months behind us or ends after six months ahead then we
        // should show the year, otherwise we can keep things tidier and exclude it
        return(eventStart.before(sixMonthsAgo) || eventEnd.after(sixMonthsAhead))
    }

    /**
     * Converts a color hex string to a color integer
     *
     * @param hexColor a string containing a color hex value, optionally prefixed with "#"
     * @param fallback when the string cannot be parsed this is returned instead
     * @return either an Integer representation of the hex string, or the fallback value
     */
    fun parseHexColor(hexColor: String?, fallback: Int): Int {
        var parsed: Int = fallback
        // The text "null" is treated like a missing value and returns fallback.
        if (!hexColor.isNullOrBlank() && hexColor != "null") {
            try {
                // Color.parseColor needs the leading "#", so bare hex such as "ff0000" gets one
                // added. A value it rejects throws IllegalArgumentException, which is caught here,
                // and fallback is returned.
                if (hexColor.startsWith("#")) {
                    parsed = Color.parseColor(hexColor)
                }
                else {
                    parsed = Color.parseColor("#$hexColor")
                }
            }
            catch (e: Exception) {
                Timber.w("Unable to parse hex color: $hexColor")
            }
        }
        return parsed
    }

    /**
     * Formats an Event's location and date information into a HTML-ready string
     *
     * @param ctx the context in which date formatting is needed
     * @param event an Event object
     * @param lines the number of lines to include in the string - see below for more details on
     * parameter
     * @return an HTML-ready string containing date range, and if appropriate venue name and locale.
     * Venue name and locale are included when the value of the lines parameter is set as such:
     *
     * lines == 2: includes only the place's locale
     * lines >= 3: includes both the place's venue name and locale
     *
     * Values of lines below 2 exclude the place information.
     */
    @JvmOverloads
    fun generateDateAndLocationStringForEvent(ctx: Context, formatter: Formatter, event: Event, lines: Int = 2): String {
        // If date formatting fails, this stays empty while the venue and locality are still
        // appended. The result then starts with "<br>".
        var html = ""

        // Format the event date range
        try {
            val eventStart = Calendar.getInstance()
            eventStart.time = event.startDate
            val eventEnd = Calendar.getInstance()
            eventEnd.time = event.endDate
            // The range is always formatted in UTC whatever the device zone, and one millisecond
            // is added to the end instant. DateUtils appends to the supplied Formatter, so the
            // caller must clear its underlying buffer between calls or the output will accumulate.
            html = DateUtils.formatDateRange(ctx, formatter, eventStart.timeInMillis, eventEnd.timeInMillis + 1, DateUtils.FORMAT_SHOW_YEAR, "UTC").toString()
        }
        catch (e: Exception) {
            Timber.e(e, "Exception caught while attempting to format the event date")
        }

        // Venue comes before locality. Example: lines=3 gives "range<br>venue<br>locality",
        // lines=2 gives "range<br>locality", and lines=1 gives the range only. Blank values and
        // the text "null" are skipped.
        if (lines >= 3 && !event.venue.isNullOrBlank() && event.venue != "null") {
            html = html + "<br>" + event.venue
        }

        if (lines >= 2 && !event.locality.isNullOrBlank() && event.locality != "null") {
            html = html + "<br>" + event.locality
        }

        return html
    }

    /**
     * Copies the named JSON fields into a SocialProfile with type "Profile", the same type the
     * lookup queries below filter on, and stamps it with the current time. A missing eventID
     * becomes 0 through optLong, and missing strings become null through optString.
     */
    fun parseProfile(p: JSONObject): SocialProfile {
        // Build the user's profile out of the JSON object
        return SocialProfile(
                optString(p, "userID"), p.optLong("eventID"),
                "Profile", optString(p, "userID"), null,
                optString(p, "emailHash"),
                optString(p, "givenName"), optString(p, "familyName"),
                optString(p, "title"), optString(p, "organization"), null, null, null,
                optString(p, "pictureURL"), null, null, null,
                p.optBoolean("messagingOption"), false, true, Date())
    }

    /**
     * Trims whitespace from beginning and end of a CharSequence
     *
     * @param s a CharSequence object
     * @return a CharSequence object trimmed of whitespace, or the provided CharSequences when the
     * the given one is null or empty
     */
    @Suppress("UNUSED") fun trim(s: CharSequence?): CharSequence? {
        // Null and empty input are returned unchanged. All-whitespace input ends with start equal
        // to end and returns an empty subsequence.
        if (s == null || s.length == 0) {
            return s
        }

        var start = 0
        var end = s.length
        // The two pointers move inward from each end. Example: "  ab " gives start 2 and end 4, so
        // the result is "ab".
        while (start < end && Character.isWhitespace(s[start])) {
            start += 1
        }
        while (end > start && Character.isWhitespace(s[end - 1])) {
            end -= 1
        }
        return s.subSequence(start, end)
    }

    fun limitHtmlImageWidth(html: String): String {
        // Inserts the fragment unchanged into a full document whose CSS limits images and iframes
        // to the container width, with images keeping their aspect ratio.
        return "<html><head><style>img{max-width: 100%; height: auto;} iframe{max-width: 100%;}</style></head><body>$html</body></html>"
    }

    /**
     * A true result means no change: both values are null, or both are non-null and equal. Exactly
     * one null always gives false.
     */
    fun areBothNullOrEqual(s1: String?, s2: String?): Boolean {
        return if (s1 == null && s2 == null) {
            // If both strings are null then there is nothing to update
            true
        }
        else if (s1 == null || s2 == null) {
            // If one string is null but the other is not then there is a change
            false
        }
        else {
            // If both strings are non-null then there is a change when they are not equal
            s1 == s2
        }
    }

    /**
     * Follows the same null and equality rules as the String overload.
     */
    fun areBothNullOrEqual(s1: Char?, s2: Char?): Boolean {
        return if (s1 == null && s2 == null) {
            true
        }
        else if (s1 == null || s2 == null) {
            false
        }
        else {
            s1 == s2
        }
    }

    /**
     * Mixes each channel linearly and drops the input alphas, so the result is always opaque.
     * Example: red (255,0,0) over white with baseColorOpacity 0.25 gives green = 0×0.25 + 255×0.75
     * = 191.25, which truncates to 191. The result is (255,191,191).
     */
    fun blendColor(baseColor: Int, blendColor: Int, baseColorOpacity: Float): Int {
        val blendColorOpacity = 1 - baseColorOpacity
        val alpha = 255
        val red = (Color.red(baseColor) * baseColorOpacity + Color.red(blendColor) * blendColorOpacity).toInt()
        val green = (Color.green(baseColor) * baseColorOpacity + Color.green(blendColor) * blendColorOpacity).toInt()
        val blue = (Color.blue(baseColor) * baseColorOpacity + Color.blue(blendColor) * blendColorOpacity).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    fun shouldOpenUrlInExternalBrowser(url: String?): Boolean {
        var open = false

        if (url.isNullOrBlank()) {
            Timber.e("URL given to shouldOpenUrlInExternalBrowser was null or blank")
        }
        else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            open = true
        }
        else if(url.contains("://") && !url.startsWith("http") && !url.startsWith("ftp")) {
            // When the URL contains a protocol and that protocol is not HTTP or FTP then the user
            // is triggering an app linking scheme (like "fb://", for example) and thus we should
            // use the default external browser to handle it
            open = true
        }
        else if(url.contains("youtube.com") || url.contains("youtu.be")) {
            open = true
        }
        else if(url.contains("google.com/maps") || url.contains("goo.gl/maps")) {
            open = true
        }
        else if(url.contains("twitter.com")) {
            open = true
        }
        else if(url.contains("facebook.com")) {
            open = true
        }
        else if(url.contains("linkedin.com")) {
            open = true
        }
        else if(url.endsWith(".pdf") || url.endsWith(".PDF")) {
            open = true
        }

        return(open)
    }

    /**
     * Copies the post field by field into a snapshot row tied to snapshotId. The first argument is
     * left null, and the post's own id is kept in a separate field.
     */
    fun convertTimelinePostToSnapshot(snapshotId: Long, post: TimelinePost): TimelineSnapshotPost {
        return TimelineSnapshotPost(
                null, snapshotId, post.id, post.userId, post.content, post.photoUrl,
                post.eventItemId, post.eventItemType, post.eventItemName, post.postedOn,
                post.timestamp, post.latestContentOn,
                post.commentsCount, post.likesCount, post.likedByUser,
                post.isRemoved, post.hasBeenReportedByUser)
    }

    /**
     * Keeps input order with one snapshot per post; an empty list gives an empty list.
     */
    fun convertTimelinePostsToSnapshot(snapshotId: Long, posts: List<TimelinePost>): List<TimelineSnapshotPost> {
        val converted = ArrayList<TimelineSnapshotPost>()
        for (p in posts) {
            converted.add(convertTimelinePostToSnapshot(snapshotId, p))
        }
        return converted
    }

    /**
     * Each comment keeps its timelinePostId, so snapshot comments still point to their post. The
     * first argument is left null, as in the post conversion.
     */
    fun convertTimelineCommentsToSnapshot(snapshotId: Long, comments: List<TimelineComment>): List<TimelineSnapshotComment> {
        val converted = ArrayList<TimelineSnapshotComment>()
        for (c in comments) {
            converted.add(TimelineSnapshotComment(
                    null, snapshotId, c.timelinePostId, c.id, c.userId,
                    c.content, c.postedOn, c.isRemoved, c.hasBeenReportedByUser))
        }
        return converted
    }

    /**
     * Only the post ID and user ID of each like are copied.
     */
    fun convertTimelineLikesToSnapshot(snapshotId: Long, likes: List<TimelineLike>): List<TimelineSnapshotLike> {
        val converted = ArrayList<TimelineSnapshotLike>()
        for (l in likes) {
            converted.add(TimelineSnapshotLike(null, snapshotId, l.timelinePostId, l.userId))
        }
        return converted
    }

    /**
     * Null and an empty array give different results (null versus ""). Otherwise items are joined
     * with "|" and empty strings are skipped. Example: ["a","","c"] gives "a|c", because the
     * separator is added only before a non-empty item at index above 0.
     */
    fun serializeJSONArray(jsonArray: JSONArray?): String? {
        if (jsonArray == null) {
            return null
        }
        else if (jsonArray.length() == 0) {
            return ""
        }

        val builder = StringBuilder()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.optString(i)
            if (item.isNotEmpty()) {
                if (i > 0) {
                    builder.append("|")
                }
                builder.append(item)
            }
        }
        return builder.toString()
    }

    /**
     * Each object becomes field^isDescending, joined with "|". Example:
     * [{"field":"name","isDescending":true},{"field":"date"}] gives "name^true|date^false". A
     * missing field yields null from optString, and StringBuilder appends that as "null".
     */
    fun serializeCustomListSortProperties(jsonArray: JSONArray?): String? {
        if (jsonArray == null) {
            return null
        }
        else if (jsonArray.length() == 0) {
            return ""
        }

        val builder = StringBuilder()
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.optJSONObject(i)
            if (item != null) {
                if (i > 0) {
                    builder.append("|")
                }
                builder.append(optString(item, "field"))
                builder.append("^")
                builder.append(item.optBoolean("isDescending", false))
            }
        }
        return builder.toString()
    }

    /**
     * Null or blank input gives null rather than an empty Spanned, so callers must handle null.
     */
    fun fromHtml(html: String?): Spanned? {
        val spanned: Spanned? = if (html.isNullOrBlank()) {
            null
        }
        else {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        }
        return spanned
    }

    /**
     * Looks in the event directory first, and checks social profiles only when no directory entry
     * exists. greenDAO's unique() throws if more than one row matches. That exception is caught
     * and logged, and null is returned, which is also the result when neither table has a match.
     */
    fun locateEventUserProfile(daoSession: DaoSession, eventId: Long, userId: String): EventUserProfile? {
        var profile: EventUserProfile? = null

        try {
            // Try to locate the user profile for this message record
            val entry: EventDirectoryEntry? = daoSession.eventDirectoryEntryDao.queryBuilder().where(
                    EventDirectoryEntryDao.Properties.EventId.eq(eventId),
                    EventDirectoryEntryDao.Properties.Id.eq(userId),
                    EventDirectoryEntryDao.Properties.Type.eq("Profile")).unique()
            if (entry != null) {
                profile = EventUserProfile(entry)
            }
            else {
                // Without luck try again to locate the user profile in the social profiles instead
                val socialProfile: SocialProfile? = daoSession.socialProfileDao.queryBuilder().where(
                        SocialProfileDao.Properties.EventId.eq(eventId),
                        SocialProfileDao.Properties.UserId.eq(userId),
                        SocialProfileDao.Properties.Type.eq("Profile")).unique()
                if (socialProfile != null) {
                    profile = EventUserProfile(socialProfile)
                }
            }
        }
        catch(e: Exception) {
            Timber.e(e, "Failed to locate user profile ${userId} for event ${eventId}")
        }

        return profile
    }

    /**
     * Build a HashMap of EventUserProfile objects for a specific event, or one organization-wise
     *
     * @param daoSession a DaoSession to use during the DB query
     * @param eventId optionally limit the map to an event, or when null then org-wise
     * @param userIds optionally limit the map to a list of user IDs
     * @return a HashMap representing the event's profiles
     */
    fun locateEventUserProfilesMap(daoSession: DaoSession, eventId: Long?, userIds: List<String>?): Map<String, EventUserProfile> {
        // Each where() call is ANDed in greenDAO. A null eventId searches every event, and a null
        // userIds list applies no user filter. Any failure returns an empty map.
        try {
            // Select the event directory entries for this event
            val edeQueryBuilder = daoSession.eventDirectoryEntryDao.queryBuilder().where(
                EventDirectoryEntryDao.Properties.Type.eq("Profile")
            )
            val spQueryBuilder = daoSession.socialProfileDao.queryBuilder().where(
                SocialProfileDao.Properties.Type.eq("Profile")
            )
            if (eventId != null) {
                edeQueryBuilder.where(EventDirectoryEntryDao.Properties.EventId.eq(eventId))
                spQueryBuilder.where(SocialProfileDao.Properties.EventId.eq(eventId))
            }
            if (userIds != null) {
                edeQueryBuilder.where(EventDirectoryEntryDao.Properties.Id.`in`(userIds))
                spQueryBuilder.where(SocialProfileDao.Properties.UserId.`in`(userIds))
            }

            val entries = edeQueryBuilder.list()
            val spEntries = spQueryBuilder.list()

            // Build a map out of the directory entries and social profiles
            val eventProfiles = HashMap<String, EventUserProfile>()
            for (entry in entries) {
                eventProfiles[entry.id] = EventUserProfile(entry)
            }
            // Social profiles go into the map after directory entries. When both tables have the
            // same user ID, the social-profile version replaces the directory one.
            for (entry in spEntries) {
                eventProfiles[entry.userId] = EventUserProfile(entry)
            }

            return(eventProfiles)
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to build event profiles map")
            return(HashMap())
        }
    }

    /**
     * Build a sorted list of EventUserProfile objects for a specific event, or one organization-wise
     *
     * @param daoSession a DaoSession to use during the DB query
     * @param eventId (opt) event ID, or null for org-wise
     * @param userIds (opt) a list of user IDs
     * @return a sorted list of EventUserProfile objects
     */
    fun locateEventUserProfilesList(daoSession: DaoSession, eventId: Long?, userIds: List<String>?): List<EventUserProfile> {
        // Uses the same filters as the map version, but nothing is deduplicated, so a user in both
        // tables appears twice. compareBy places null names before non-null ones.
        try {
            // Select the event directory entries for this event
            val edeQB = daoSession.eventDirectoryEntryDao.queryBuilder().where(
                EventDirectoryEntryDao.Properties.Type.eq("Profile")
            )
            val spQB = daoSession.socialProfileDao.queryBuilder().where(
                SocialProfileDao.Properties.Type.eq("Profile")
            )
            if (eventId != null) {
                edeQB.where(EventDirectoryEntryDao.Properties.EventId.eq(eventId))
                spQB.where(SocialProfileDao.Properties.EventId.eq(eventId))
            }
            if (userIds != null) {
                edeQB.where(EventDirectoryEntryDao.Properties.Id.`in`(userIds))
                spQB.where(SocialProfileDao.Properties.UserId.`in`(userIds))
            }
            val entries = edeQB.list()
            val spEntries = spQB.list()

            // Build a list out of the directory entries and social profiles
            val eventProfiles = ArrayList<EventUserProfile>()
            eventProfiles.addAll(entries.map { EventUserProfile(it) })
            eventProfiles.addAll(spEntries.map { EventUserProfile(it) })

            // Return the list, sorted by last name then first name then user ID then update date
            return(eventProfiles.sortedWith(compareBy<EventUserProfile> { it.profile.familyName }.thenBy { it.profile.givenName }.thenBy { it.profile.id }.thenBy { it.profile.updatedOn }))
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to build event profiles list")
            return(ArrayList())
        }
    }

    /**
     * Build a sorted list of EventUserProfile objects documenting the profiles available to receive
     * a message within an event
     *
     * @param ctx the context in use
     * @param daoSession a DaoSession to use during the DB query
     * @param eventId event ID
     * @return a sorted list of EventUserProfile objects
     */
    fun getMessageRecipientsForEvent(ctx: Context, daoSession: DaoSession, eventId: Long): List<EventUserProfile> {
        // Lists profiles in the event that allow messaging, excluding the signed-in account's own
        // ID. Favorites come first and the rest follow, each group sorted by family name, given
        // name, id and updatedOn. Without account info, or on any failure, the result is an empty
        // list.
        try {
            val account = EFAccountManager.getAccountInfo(ctx) ?: return(ArrayList())

            // Obtain the favorite email hashes
            val favoriteEmailHashes = EFAccountManager.getFavoriteEmailHashes()

            // Query the event directory entries and social profiles in the event
            val entries = daoSession.eventDirectoryEntryDao.queryBuilder().where(
                    EventDirectoryEntryDao.Properties.EventId.eq(eventId),
                    EventDirectoryEntryDao.Properties.Type.eq("Profile"),
                    EventDirectoryEntryDao.Properties.MessagingOption.eq(true),
                    EventDirectoryEntryDao.Properties.Id.notEq(account.id)).list()
            val entriesAsProfiles = entries.map { EventUserProfile(it) }
            val spEntries = daoSession.socialProfileDao.queryBuilder().where(
                    SocialProfileDao.Properties.EventId.eq(eventId),
                    SocialProfileDao.Properties.Type.eq("Profile"),
                    SocialProfileDao.Properties.MessagingOption.eq(true),
                    SocialProfileDao.Properties.UserId.notEq(account.id)).list()
            val spEntriesAsProfiles = spEntries.map { EventUserProfile(it) }

            // Which profiles belong to a favorite?
            val favoritesOnly = ArrayList<EventUserProfile>()
            val restOfList = ArrayList<EventUserProfile>()
            // A profile counts as a favorite when its emailHash is a key in the favorites map.
            // Example: with the hash of B stored, profiles A, B and C produce [B, A, C].
            favoritesOnly.addAll(entriesAsProfiles.filter { favoriteEmailHashes.containsKey(it.profile.emailHash) })
            favoritesOnly.addAll(spEntriesAsProfiles.filter { favoriteEmailHashes.containsKey(it.profile.emailHash) })
            val favoritesOnlySorted = favoritesOnly.sortedWith(compareBy<EventUserProfile> { it.profile.familyName }.thenBy { it.profile.givenName }.thenBy { it.profile.id }.thenBy { it.profile.updatedOn })
            restOfList.addAll(entriesAsProfiles.filter { !favoriteEmailHashes.containsKey(it.profile.emailHash) })
            restOfList.addAll(spEntriesAsProfiles.filter { !favoriteEmailHashes.containsKey(it.profile.emailHash) })
            val restOfListSorted = restOfList.sortedWith(compareBy<EventUserProfile> { it.profile.familyName }.thenBy { it.profile.givenName }.thenBy { it.profile.id }.thenBy { it.profile.updatedOn })

            // Combine both sorted groups, favorite profiles first
            return(favoritesOnlySorted + restOfListSorted)
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to build recipients list")
            return(ArrayList())
        }
    }

    /**
     * Delete a set of event directory entries by ID
     *
     * @param daoSession a DaoSession to use during the DB query
     * @param eventId event ID
     * @param deletedIds the collection of directory entry IDs to delete
     */
    fun deleteEventDirectoryEntriesById(daoSession: DaoSession, eventId: Long, deletedIds: List<String>) {
        // Deletes only entries in the given event whose IDs are listed. Each batch runs its own
        // delete query, and no transaction wraps the loop, so a failure part way leaves earlier
        // batches deleted. The failure is logged and not rethrown.
        try {
            // Remove them in batches
            val subDeletedIds = deletedIds.chunked(998)
            for (subDeletedId in subDeletedIds) {
                daoSession.eventDirectoryEntryDao
                    .queryBuilder().where(
                        EventDirectoryEntryDao.Properties.EventId.eq(eventId),
                        EventDirectoryEntryDao.Properties.Id.`in`(subDeletedId))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities()
            }
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to deleted event directory entries")
        }
    }

    /**
     * Allow grouping-related fields of a previous group item to be updated to be correct
     *
     * @param items zero or more list items
     */
    fun <T> terminatePreviousGroupIfNecessary(items: ArrayList<GroupedListItem<T>>) {
        // Only the last item is examined, so this must run after a group's final item is added and
        // before the next group's first item. FIRST becomes ONLY (a single-item group) and MIDDLE
        // becomes LAST. Other types, and an empty list, are left unchanged.
        if (items.isNotEmpty()) {
            val lastAdded = items.last()
            if (lastAdded.type == GroupedListItemType.FIRST_IN_GROUP) {
                lastAdded.type = GroupedListItemType.ONLY_ITEM_IN_GROUP
            }
            else if (lastAdded.type == GroupedListItemType.MIDDLE_OF_GROUP) {
                lastAdded.type = GroupedListItemType.LAST_IN_GROUP
            }
        }
    }

    /**
     * Set the visibilities of background and divider views appropriately for a given item grouping
     *
     * @param type the list item type from the GroupedListItem model
     * @param backgroundTop top background view object
     * @param backgroundBottom bottom background view object
     * @param divider divider view object
     * @param topPadding top padding view object
     */
    fun setGroupedListItemViews(type: GroupedListItemType, backgroundTop: View, backgroundBottom: View, divider: View, topPadding: View) {
        // Maps each position in a group to which background halves, divider and top padding are
        // visible. For example, FIRST shows the top background and divider, while LAST shows the
        // bottom background and padding. Any other type hides all four views.
        when(type) {
            GroupedListItemType.ONLY_ITEM_IN_GROUP -> {
                backgroundTop.show()
                backgroundBottom.show()
                divider.hide()
                topPadding.hide()
            }
            GroupedListItemType.FIRST_IN_GROUP -> {
                backgroundTop.show()
                backgroundBottom.hide()
                divider.show()
                topPadding.hide()
            }
            GroupedListItemType.MIDDLE_OF_GROUP -> {
                backgroundTop.hide()
                backgroundBottom.hide()
                divider.show()
                topPadding.show()
            }
            GroupedListItemType.LAST_IN_GROUP -> {
                backgroundTop.hide()
                backgroundBottom.show()
                divider.hide()
                topPadding.show()
            }
            else -> {
                backgroundTop.hide()
                backgroundBottom.hide()
                divider.hide()
                topPadding.hide()
            }
        }
    }

    /**
     * Events whose timeDisplay is "Virtual" follow the per-event setting: only "EventTimeZone"
     * keeps the event's zone, and any other value uses the device zone. All other events use the
     * event's zone. A null event zone always falls back to the device default.
     */
    fun getEventDisplayTimezone(ctx: Context, event: Event): TimeZone {
        val tz: TimeZone

        // Decide the timezone to use
        if (!event.timeDisplay.isNullOrBlank() && event.timeDisplay == "Virtual") {
            // Check the user config for the timezone display preference
            when (SettingsManager.getEventTimezoneDisplayPreference(ctx, event.id)) {
                "EventTimeZone" -> {
                    // Timezone may be null (but should not be null)
                    // If timezone is null then use the default
                    tz = event.timeZone ?: TimeZone.getDefault()
                }
                else -> {
                    tz = TimeZone.getDefault()
                }
            }
        }
        else {
            // Timezone may be null (but should not be null)
            // If timezone is null then use the default
            tz = event.timeZone ?: TimeZone.getDefault()
        }

        return(tz)
    }

    /**
     * The short name follows daylight time at the given instant, so the same zone can return a
     * different abbreviation in summer than in winter.
     */
    fun getTimeZoneLabel(timeZone: TimeZone, time: Date): String {
        @Suppress("SameParameterValue")
        return(timeZone.getDisplayName(timeZone.inDaylightTime(time), TimeZone.SHORT))
    }

    /**
     * Spans that only touch do not overlap. Example: A 10–12 and B 12–14 give false because startB
     * equals endA. A 10–12 and B 11–13 give true, and a span lying fully inside another also gives
     * true.
     */
    fun timeSpansOverlap(startA: Instant, endA: Instant, startB: Instant, endB: Instant): Boolean {
        // Simply touching is not enough to register as overlapping, so check that they are not
        // equal to their respective mutual before/after values before then checking whether
        // the start and end are reasonably consistent with each other
        return (
            startA != endB &&
            startB != endA &&
            startA.compareTo(endB) <= 0 &&
            endA.compareTo(startB) >= 0
        )
    }

    /**
     * Collects the role IDs stored for the event, with duplicates merged. Database errors are not
     * caught here and pass to the caller.
     */
    fun getUserRoles(eventId: Long): HashSet<String> {
        val roleIds = HashSet<String>()
        val roles = EFApp.getInstance().daoSession.userRoleDao.queryBuilder().where(UserRoleDao.Properties.EventId.eq(eventId)).list()
        for (ur in roles) {
            roleIds.add(ur.roleId)
        }
        return(roleIds)
    }

    /**
     * Configure the status icon image for a contactless interaction
     *
     * @param interaction a ContactlessInteraction object
     * @param iv the ImageView that will be configured
     * @param pendingColor if the interaction has not yet been sent then this is its status icon
     * @param successColor if the interaction was succesfully sent then this is its status icon
     * @param errorColor if the interaction encountered an error during the upload process then this
     * is its status icon
     */
    fun configureContactlessInteractionStatusIcon(interaction: ContactlessInteraction, iv: ImageView, pendingColor: Int, successColor: Int, errorColor: Int) {
        // Each known status sets an icon and tint color, and any other status, including null,
        // hides the view.
        when(interaction.status) {
            "successful" -> {
                iv.setImageResource(R.drawable.cloud_done)
                iv.setColorFilter(successColor)
            }
            "unsent" -> {
                iv.setImageResource(R.drawable.cloud_upload)
                iv.setColorFilter(pendingColor)
            }
            "failed" -> {
                iv.setImageResource(R.drawable.cloud_error)
                iv.setColorFilter(errorColor)
            }
            else -> {
                iv.hide()
            }
        }
    }

    /**
     * Builds a 512×512 QR image with no quiet-zone margin. ZXing's WriterException is not caught.
     * The RGB_565 bitmap has no alpha channel, and each matrix cell becomes one black or white
     * pixel, which is 262,144 setPixel calls.
     */
    fun generateQRCodeBitmap(payload: String): Bitmap {
        val h = HashMap<EncodeHintType, Any?>()
        h[EncodeHintType.MARGIN] = 0
        val writer = QRCodeWriter()
        val bitMatrix = writer.encode(payload, BarcodeFormat.QR_CODE, 512, 512, h)
        val bmp = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565)
        for (x in 0..511) {
            for (y in 0..511) {
                bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return(bmp)
    }

    fun logDiagnosticEvent(ctx: Context, message: String) {
        // Does nothing in production. Otherwise it stores a row with the currently selected org,
        // event and account IDs (any of which may be null) plus the message. The insert runs on
        // the caller's thread.
        if (EFApp.getInstance().isProduction) {
            return
        }

        val org = EFApp.getInstance().getSelectedOrg()
        val event = EFApp.getInstance().getSelectedEvent()
        val account = EFAccountManager.getAccountInfo(ctx)

        val diagEvent = DiagnosticEvent(
                null, org?.id, event?.id, account?.id, message, Date())

        val daoSession = EFApp.getInstance().daoSession
        daoSession.diagnosticEventDao.insert(diagEvent)
    }

    @Suppress("UNUSED")
    fun generateColorShade(
        baseColor: Int,
        newSaturation: Float = 0.1F,
        newLightness: Float = 1F,
        useRelativeSaturation: Boolean = false,
        useRelativeLightness: Boolean = false
    ): Int {
        // Hue is always kept. With the defaults (absolute saturation 0.1, lightness 1) the result
        // is a pale tint of the base hue. In relative mode the current value is multiplied and
        // clamped to 0..1, so saturation 0.6 with factor 0.5 gives 0.3.
        val hsv: FloatArray = floatArrayOf(0F, 0F, 0F)

        // Convert to HSV, change the saturation and lightness, then convert back to integer RGB
        Color.RGBToHSV(Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor), hsv)
        if (useRelativeSaturation) {
            // Adjust the saturation relative to the current level
            hsv[1] = (hsv[1] * newSaturation).coerceIn(0F, 1F)
        }
        else {
            // Set the saturation to the exact level
            hsv[1] = newSaturation
        }
        if (useRelativeLightness) {
            // Adjust the lightness relative to the current level
            hsv[2] = (hsv[2] * newLightness).coerceIn(0F, 1F)
        }
        else {
            // Set the lightness to the exact level
            hsv[2] = newLightness
        }
        return(Color.HSVToColor(hsv))
    }

    /**
     * Takes an icon ID and based on it and the value of a given preference returns the correct icon
     * resource name
     *
     * @param icon a supported icon ID
     * @param useDuotone whether to use duotone icon name/ID
     * @return an icon ID or null if unsupported
     */
    @Suppress("UNUSED") fun getIconName(icon: String?, useDuotone: Boolean): String? {
        // Examples: "cus-star-two" becomes "cus_star_two", "nav_home" is kept, and "home" becomes
        // "nav_home". Duotone adds "_duo" to each, so "home" becomes "nav_home_duo". Null input
        // gives null, and only the "cus-" branch replaces hyphens.
        var r: String? = null

        if (icon != null) {
            var name: String
            if (icon.startsWith("cus-")) {
                name = icon.replace("-", "_")
            }
            else if (icon.startsWith("nav_")) {
                name = icon
            }
            else {
                name = "nav_${icon}"
            }

            if (useDuotone) {
                name += "_duo"
            }

            r = name
        }

        return(r)
    }

    fun addEngagefullyNextShortcut(ctx: Activity, item: OrgMenuItemContainer, sortOrder: Int?, showToast: Boolean = true) {
        // The steps run in order: a null item returns silently, an unsupported type is logged and
        // shows a failure toast, and an existing shortcut for the same tenant and item shows a
        // duplicate toast. Only after these checks is the sort order worked out and the row
        // written with insertOrReplace.
        if (item.item == null) {
            // ! @todo would be good to report this back
            return
        }
        if (!supportedTenantNavMenuItem(item.item!!.itemType, item.item!!.href)) {
            Timber.e("Tried to create a shortcut for menu item ID ${item.item!!.id} (type = ${item.item!!.itemType}, href = ${item.item!!.href}) but it doesn't appear to be a supported organization-level menu item type.")
            if (showToast) {
                ctx.toast(R.string.EngagefullyNextAddShortcutFailed)
            }
            return
        }

        // Before we save the new shortcut check to see if one has already been set for this item
        val shortcutsQB: QueryBuilder<TenantNavMenuItemShortcut> = EFApp.getInstance().daoSession.tenantNavMenuItemShortcutDao.queryBuilder()
        val shortcutsQC: CountQuery<TenantNavMenuItemShortcut> = shortcutsQB.where(
                TenantNavMenuItemShortcutDao.Properties.TenantId.eq(item.item!!.tenantId),
                TenantNavMenuItemShortcutDao.Properties.TenantNavMenuItemId.eq(item.item!!.id)
        ).buildCount()
        if (shortcutsQC.count() > 0) {
            Timber.d("A shortcut for this menu item already exists, not adding another")
            if (showToast) {
                ctx.toast(R.string.EngagefullyNextAddShortcutDuplicateDetected)
            }
            return // do not re-add the same shortcut
        }

        // Sort order can be provided when creating a shortcut programmatically
        // Otherwise, it will appear at the end of the list (to avoid unexpected ordering changes
        // to the top shortcuts list)
        var design: Int? = sortOrder
        // Without an explicit order, the new shortcut goes after the tenant's highest non-null
        // sort order. The query sorts descending and takes one row. Example: an existing maximum
        // of 4 gives 5, and no shortcuts gives 1.
        if (design == null) {
            val maxShortcut: TenantNavMenuItemShortcut? = EFApp.getInstance().daoSession.tenantNavMenuItemShortcutDao.queryBuilder()
                    .where(
                            TenantNavMenuItemShortcutDao.Properties.TenantId.eq(item.item!!.tenantId),
                            TenantNavMenuItemShortcutDao.Properties.SortOrder.isNotNull).orderDesc(TenantNavMenuItemShortcutDao.Properties.SortOrder).limit(1).unique()
            design = if (maxShortcut?.sortOrder != null) {
                maxShortcut.sortOrder + 1
            }
            else {
                1
            }
        }

        // Create it
        val shortcut = TenantNavMenuItemShortcut(
            item.item!!.id, item.item!!.tenantId, design
        )
        EFApp.getInstance().daoSession.tenantNavMenuItemShortcutDao.insertOrReplace(shortcut)
        Timber.d("Shortcut created successfully")
        if (showToast) {
            ctx.toast(R.string.EngagefullyNextAddShortcutSuccess)
        }
    }

    /**
     * Converts the flag to the receiver-export constant for registerReceiver. The default, true,
     * gives RECEIVER_EXPORTED.
     */
    @Suppress("UNUSED") fun generateReceiverFlags(exported: Boolean = true): Int {
        return(
            if (
                !exported
            )
                Context.RECEIVER_NOT_EXPORTED
            else
                Context.RECEIVER_EXPORTED
        )
    }

    fun supportedTenantNavMenuItem(itemType: String?, href: String?): Boolean {
        var supported = false

        if (!itemType.isNullOrBlank() && !href.isNullOrBlank()) {
            supported = (
                itemType == "feed" ||
                itemType == "html" ||
                itemType == "url" ||
                itemType == "list" ||
                (
                    itemType == "stock" &&
                    (
                        href.startsWith("screen://about") ||
                        href.startsWith("screen://announcements") ||
                        href.startsWith("screen://community") ||
                        href.startsWith("screen://conversations") ||
                        href.startsWith("screen://events") ||
                        href.startsWith("screen://feed.info/") ||
                        href.startsWith("screen://help")
                    )
                )
            )
        }

        return(supported)
    }

    fun calculateOrgAlertsBadgeCount(tenant: Tenant, maxValue: Int = 99): Int {
        var count = 0

        // Calculate the number of active and unseen alerts in the org to which the user has access
        try {
            // Get the user's assigned roles so they can be compared with each active, unseen alert
            val userRoles: List<UserRole> = EFApp.getInstance().daoSession.userRoleDao.queryBuilder()
                .where(UserRoleDao.Properties.TenantId.eq(tenant.id)).list()
            // An alert counts when it has no access requirements (null or an empty array), or when
            // the user holds at least one listed role. Example: roles {A} with requirements [B, A]
            // counts, and requirements [B] does not.
            val userRoleIds = userRoles.map { it.roleId }

            val alerts = EFApp.getInstance().daoSession.tenantAlertDao.queryBuilder()
                .where(
                    TenantAlertDao.Properties.TenantId.eq(tenant.id),
                    TenantAlertDao.Properties.IsActive.isNotNull,
                    TenantAlertDao.Properties.IsActive.eq(true),
                    TenantAlertDao.Properties.Seen.eq(false)).list()
            if (alerts != null) {
                for (alert in alerts) {
                    if (alert.accessRequirements != null) {
                        val accessRequirements = JSONArray(alert.accessRequirements)
                        if (accessRequirements.length() > 0) {
                            // Access requirements list should be treated as a positive requirement
                            for (i in 0 until accessRequirements.length()) {
                                if (userRoleIds.contains(optString(accessRequirements, i))) {
                                    count += 1
                                    // The break makes sure an alert is counted once even if the
                                    // user matches several required roles.
                                    break
                                }
                            }
                        }
                        else {
                            count += 1
                        }
                    }
                    else {
                        count += 1
                    }
                }
            }

            // Never show above the maximum value
            count = min(count, maxValue)
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to update org alerts badge count")
        }

        return(count)
    }

    fun calculateOrgEventsBadgeCount(tenant: Tenant, maxValue: Int = 99): Int {
        // Counts distinct events that have any unseen active alert, unread beacon message or
        // unread message, not the number of items. Example: event 1 with three unread messages and
        // an alert, plus event 2 with one beacon message, gives 2. The result is capped at
        // maxValue.
        var count = 0

        // Calculate the number of events in the org with active and unseen alerts, unread
        // messages, or unread beacon messages
        try {
            // Get the events in this Org so they can be compared against each active, unseen alert,
            // unread message, and unread beacon message
            val eventIds = HashSet<Long>()
            val events = EFApp.getInstance().daoSession.eventDao.queryBuilder()
                .where(
                    EventDao.Properties.TenantId.eq(tenant.id)).list()
            for (e in events) {
                eventIds.add(e.id)
            }

            // Collect the Event IDs who have unread content on this device
            val uniqueEventIds = HashSet<Long>()

            // First, find any unseen alerts
            val alerts = EFApp.getInstance().daoSession.alertDao.queryBuilder()
                .where(
                    AlertDao.Properties.EventId.`in`(eventIds),
                    AlertDao.Properties.IsActive.isNotNull,
                    AlertDao.Properties.IsActive.eq(true),
                    AlertDao.Properties.Seen.eq(false)).list()
            alerts.forEach { uniqueEventIds.add(it.eventId) }

            // Next, find any unread beacon messages in this org
            val beaconMessages = EFApp.getInstance().daoSession.beaconMessageDao.queryBuilder()
                .where(
                    BeaconMessageDao.Properties.EventId.`in`(eventIds)).whereOr(
                    BeaconMessageDao.Properties.IsRead.isNull,
                    BeaconMessageDao.Properties.IsRead.eq(false)).list()
            beaconMessages.forEach { uniqueEventIds.add(it.eventId) }

            // Lastly, find any unread messages in this org
            val messages = EFApp.getInstance().daoSession.messageDao.queryBuilder()
                .where(
                    MessageDao.Properties.EventId.`in`(eventIds),
                    MessageDao.Properties.IsRead.eq(false)).list()
            messages.forEach { uniqueEventIds.add(it.eventId) }

            // Tally it up and don't go above the max value
            count = min(uniqueEventIds.size, maxValue)
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to update org events badge count")
        }

        return(count)
    }

    fun calculateOrgMessagesBadgeCount(tenant: Tenant, maxValue: Int = 99): Int {
        var count = 0

        // Calculate the number of conversations with unread messages in the org
        try {
            val orgConversations = EFAccountManager.getConversationsForOrg(tenant.id)
            // Counts conversations that have unread messages, not the messages themselves.
            // Example: unread counts 5, 0 and 2 give 2.
            count = orgConversations.count { it.unreadMessageCount > 0 }
            count = min(count, maxValue)
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to update org messages badge count")
        }

        return(count)
    }

    fun updateWidgets(tenant: Tenant) {
        // The try wraps the whole loop, so one failing widget stops updates for the widgets after
        // it.
        try {
            // Rebuild the remote views for any widgets assigned to this Org
            val widgets: List<Widget> = EFApp.getInstance().daoSession.widgetDao.queryBuilder()
                .where(WidgetDao.Properties.TenantId.eq(tenant.id)).list()
            for (widget in widgets) {
                // Obtain the default dimensions for the widget
                val widgetId = widget.id.toInt()
                val m = AppWidgetManager.getInstance(EFApp.getInstance())
                val opts = m.getAppWidgetOptions(widgetId)
                // The widget's reported minimum width is passed to the provider so it can build
                // views at that size.
                val width = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

                // Rebuild the views and call for an update to the widget
                m.updateAppWidget(widgetId, DashboardWidgetProvider.buildRemoteViews(EFApp.getInstance(), width, widgetId))
            }
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to update app widgets")
        }
    }

    fun generatePrivacyPolicyUrl(ctx: Context): String {
        // Joins the site root string resource, the policy path and the app's package name as the
        // appId query parameter.
        return("${ctx.getString(R.string.PUBLIC_SITE_ROOT)}/PrivacyPolicy?appId=${ctx.packageName}")
    }

    /**
     * An unknown or malformed zone name is logged and gives UTC. Otherwise the offset is taken at
     * the current time while the event is underway (both ends inclusive), and at the event start
     * in all other cases. This means a daylight-saving change during a running event is reflected.
     */
    fun getEventZoneOffset(timeZoneName: String, eventStart: Instant, eventEnd: Instant): ZoneOffset {
        // Translate the event time zone into a ZoneId
        val zone: ZoneId
        try {
            zone = ZoneId.of(timeZoneName)
        }
        catch (e: Exception) {
            Timber.e(e, "Failed to parse  time zone to a Java ZoneId: $timeZoneName")
            return(ZoneOffset.UTC)
        }

        // The offset is obtained for the start of the event, unless the event is currently
        // underway in which case use the current time instead for more accuracy
        val now = Instant.now()
        val instant = if (now.compareTo(eventStart) >= 0 && now.compareTo(eventEnd) <= 0) {
            now
        }
        else {
            eventStart
        }

        // Calculate the ZoneOffset for the ZoneId
        return(zone.rules.getOffset(instant) ?: ZoneOffset.UTC)
    }
}
