package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import timber.log.Timber

/**
 * An object for calling Event endpoints through Eventsential flows.
 */
object EventsApi {

    /**
     * Retrieves event details and any updates.
     *
     * @param   ctx                 App context, for string resources
     * @param   authToken           Auth token
     * @param   eventId             Event ID
     * @param   lastVersion         Version for which update is sought (null/blank to reference only event details)
     * @param   catchUpFrom         Version for which global data is expecting, if not the last successful version
     * @param   caughtUpThrough     Version for which global data was successfully downloaded
     *
     * @return  NetworkResponse object with resulting event JSON embedded as Data.
     *
     */
    fun getEvent(ctx: Context, authToken: String?, eventId: Long?, lastVersion: String?, catchUpFrom: Int?, caughtUpThrough: String?): NetworkResponse<String> {
        // Assigned exactly once inside the try; every failure path returns before the request, so
        // the GET below always sees a built URL.
        val url: URL

        try {

            var endPoint = "${ctx.getString(R.string.API_ROOT)}/Events/Detail/$eventId"
            // catchUpFrom is always sent: null, zero or negative values fall back to 1, so the
            // query string always starts with "?catchUpFrom=".
            if ((catchUpFrom != null) && (catchUpFrom >= 1)) {
                endPoint += "?catchUpFrom=$catchUpFrom"
            } else {
                endPoint += "?catchUpFrom=1"
            }
            // Null or blank versions are left out of the query, not sent empty. With catchUpFrom
            // always present, the "&" branch is the one taken.
            if (!lastVersion.isNullOrBlank()) {
                // Values are appended as given, with no URL encoding, so a version containing "&",
                // "#" or spaces changes the query the server sees.
                endPoint += if (endPoint.contains("?")) "&lastVersion=$lastVersion" else "?lastVersion=$lastVersion"
            }
            if (!caughtUpThrough.isNullOrBlank()) {
                endPoint += if (endPoint.contains("?")) "&caughtUpThrough=$caughtUpThrough" else "?caughtUpThrough=$caughtUpThrough"
            }
            // Only MalformedURLException is caught; an unset or relative API_ROOT ends here and
            // yields a generic failure with status -1.
            url = URL(endPoint)

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // The auth token is passed through even when null; ApiCore.doGet decides how a missing
        // token is sent.
        return ApiCore.doGet(ctx, url, authToken)

    }

    /**
     * Retrieves any updates for this event.
     *
     * @param   ctx                 App context, for string resources
     * @param   authToken           Auth token
     * @param   eventId             Event ID
     * @param   lastVersion         Version for which update is sought
     * @param   explicitUrl         Explicit URL to hit, if known (null if URL should be generated)
     * @param   catchUpFrom         Version for which global data is expecting, if not the last successful version
     * @param   caughtUpThrough     Version for which global data was successfully downloaded
     *
     * @return  NetworkResponse object with resulting event update JSON embedded as Data.
     *
     */
    fun getUpdates(ctx: Context, authToken: String?, eventId: Long, lastVersion: String?, explicitUrl: String?, catchUpFrom: Int, caughtUpThrough: String?): NetworkResponse<String> {
        val url: URL

        try {

            // A supplied explicitUrl is used in place of the generated one; lastVersion and
            // caughtUpThrough are then ignored, and only catchUpFrom may be added.
            if (explicitUrl != null) {
                // Append catchUpFrom only if the explicit URL doesn't carry it already
                if (!explicitUrl.lowercase(Locale.US).contains("catchupfrom")) {
                    // Joins with "&" when the URL already has a query, otherwise "?". Example:
                    // ".../Updates/5?lastVersion=3" with catchUpFrom 2 becomes
                    // ".../Updates/5?lastVersion=3&catchUpFrom=2". Unlike the generated path, a
                    // catchUpFrom of zero or less is appended as is.
                    url = URL(explicitUrl + if (explicitUrl.contains("?")) "&catchUpFrom=" + catchUpFrom else "?catchUpFrom=" + catchUpFrom)
                } else {
                    url = URL(explicitUrl)
                }
            } else {
                var endPoint = "${ctx.getString(R.string.API_ROOT)}/Events/Updates/$eventId"
                // catchUpFrom is non-null here but still clamped: 0 or -4 is sent as
                // catchUpFrom=1, while 7 is sent as 7.
                endPoint += if (catchUpFrom >= 1) "?catchUpFrom=$catchUpFrom" else "?catchUpFrom=1"
                if (!lastVersion.isNullOrBlank()) {
                    endPoint += if (endPoint.contains("?")) "&lastVersion=$lastVersion" else "?lastVersion=$lastVersion"
                }
                if (!caughtUpThrough.isNullOrBlank()) {
                    endPoint += if (endPoint.contains("?")) "&caughtUpThrough=$caughtUpThrough" else "?caughtUpThrough=$caughtUpThrough"
                }
                url = URL(endPoint)
            }

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)

    }

    /**
     * Attempts to verify that this preview event code is valid.
     *
     * @param   ctx             App context, for string resources
     * @param   previewCode     Preview code (HAS to be present)
     *
     * @return  NetworkResponse object (success flag will be set if code is valid).
     *
     */
    fun verifyPreviewEvent(ctx: Context, previewCode: String): NetworkResponse<String> {
        val url: URL

        try {

            // The preview code is inserted into the path unencoded, so a code with "/" or "?"
            // changes the route or starts a query.
            val endPoint = "${ctx.getString(R.string.API_ROOT)}/Preview/Verify/$previewCode"
            url = URL(endPoint)

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // This call sends no auth token; verification uses the preview code alone.
        return ApiCore.doGet(ctx, url)

    }

    /**
     * Attempts to retrieve this preview event details.
     *
     * @param   ctx                 App context, for string resources
     * @param   authToken           Auth token
     * @param   previewCode         Preview code (HAS to be present)
     * @param   lastVersion         Last version reported/retrieved
     * @param   catchUpFrom         Version for which global data is expecting, if not the last successful version
     * @param   caughtUpThrough     Version for which global data was successfully downloaded
     *
     * @return  NetworkResponse object with resulting event JSON embedded as Data (success flag will be set if event is found).
     *
     */
    fun getPreviewEvent(ctx: Context, authToken: String?, previewCode: String, lastVersion: String?, catchUpFrom: Int?, caughtUpThrough: String?): NetworkResponse<String> {
        val url: URL

        try {

            var endPoint = "${ctx.getString(R.string.API_ROOT)}/Preview/Detail/$previewCode"
            // Same query rules as getEvent: catchUpFrom is always present and at least 1, and
            // blank versions are omitted.
            if ((catchUpFrom != null) && (catchUpFrom >= 1)) {
                endPoint += "?catchUpFrom=$catchUpFrom"
            } else {
                endPoint += "?catchUpFrom=1"
            }
            if (!lastVersion.isNullOrBlank()) {
                endPoint += if (endPoint.contains("?")) "&lastVersion=$lastVersion" else "?lastVersion=$lastVersion"
            }
            if (!caughtUpThrough.isNullOrBlank()) {
                endPoint += if (endPoint.contains("?")) "&caughtUpThrough=$caughtUpThrough" else "?caughtUpThrough=$caughtUpThrough"
            }
            url = URL(endPoint)

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)

    }

    /**
     * Retrieves preview event data changes.
     *
     * @param   ctx                 App context, for string resources
     * @param   authToken           Auth token
     * @param   previewCode         Preview code (HAS to be present)
     * @param   lastVersion         Version for which update is sought
     * @param   explicitUrl         Explicit URL to hit, if known (null if URL should be generated)
     * @param   catchUpFrom         Version for which global data is expecting, if not the last successful version
     * @param   caughtUpThrough     Version for which global data was successfully downloaded
     *
     * @return  NetworkResponse object with resulting event update JSON embedded as Data.
     *
     */
    fun getPreviewEventUpdates(ctx: Context, authToken: String?, previewCode: String, lastVersion: String?, explicitUrl: String?, catchUpFrom: Int, caughtUpThrough: String?): NetworkResponse<String> {
        val url: URL

        try {

            // Unlike getUpdates, an explicitUrl is used verbatim here, so catchUpFrom is not
            // appended and any catchUpFrom argument is dropped.
            val endPoint = if (explicitUrl != null) {
                explicitUrl
            } else {
                var genEndPoint = "${ctx.getString(R.string.API_ROOT)}/Preview/Updates/$previewCode"
                // A value of 0 or less is clamped to 1, as in the other generated update URLs.
                genEndPoint += if (catchUpFrom >= 1) "?catchUpFrom=$catchUpFrom" else "?catchUpFrom=1"
                if (!lastVersion.isNullOrBlank()) {
                    genEndPoint += if (genEndPoint.contains("?")) "&lastVersion=$lastVersion" else "?lastVersion=$lastVersion"
                }
                if (!caughtUpThrough.isNullOrBlank()) {
                    genEndPoint += if (genEndPoint.contains("?")) "&caughtUpThrough=$caughtUpThrough" else "?caughtUpThrough=$caughtUpThrough"
                }
                genEndPoint
            }
            url = URL(endPoint)

        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        return ApiCore.doGet(ctx, url, authToken)

    }

}
