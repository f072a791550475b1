package com.telrerix.eventsential.api.ef

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.JsonReader

import androidx.core.content.ContextCompat

import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.OrganizationContentParser
import com.telrerix.eventsential.api.ef.parser.dto.OrganizationContentSetDto
import com.telrerix.eventsential.greendao.SelectedTenant
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.SettingsManager

import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.net.ssl.HttpsURLConnection

import org.json.JSONArray
import org.json.JSONObject

import timber.log.Timber

object OrganizationsApi {
    /**
     * Get Organizations.
     * @param ctx
     * @param authToken
     * @param previewCodes optional preview codes.
     * @return response
     */
    fun getOrganizations(ctx: Context, authToken: String?, previewCodes: String?): NetworkResponse<String> {
        // build url
        val url: URL
        try {
            // The preview code is appended as given, without URL encoding, so it must contain only
            // characters that are valid in a query string.
            var urlStr: String = ctx.getString(R.string.API_ROOT) + "/Organizations"
            if (!previewCodes.isNullOrBlank()) {
                urlStr += "?previewCodes=$previewCodes"
            }
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Get Organizations Details.
     * @param ctx
     * @param authToken
     * @param orgId related organization identifier
     * @param previewCode optional organization preview code.
     * @return response
     */
    fun getOrganizationDetails(ctx: Context, authToken: String?, orgId: Long, previewCode: String?): NetworkResponse<String> {
        // build url
        val url: URL
        try {
            // The organization id forms the last path segment, for example ".../Organizations/42".
            var urlStr: String = ctx.getString(R.string.API_ROOT) + "/Organizations/" + orgId
            if (!previewCode.isNullOrBlank()) {
                urlStr += "?previewCode=$previewCode"
            }
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Get Organization Content.
     * @param ctx
     * @param authToken
     * @param tenantId related organization identifier
     * @param previewCode optional organization preview code to fetch organization content.
     * @param lastVersion last known organization dto version
     * @param changesAfterVersion get only the changes after this version
     * @param explicitUrl optional URL to request instead of building one from the other parameters
     * @return Content dto
     */
    fun getOrganizationContent(ctx: Context, authToken: String?, tenantId: Long, previewCode: String?, lastVersion: String?,
                               changesAfterVersion: String?, explicitUrl: String?): NetworkResponse<OrganizationContentSetDto> {
        // check network permissions
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            // Returns before any URL is built or request is sent, so callers see -996 rather than
            // a connection error.
            return FailureNetworkResponse(Constants.SC_OS_PERMISSION_BLOCKED) // network permission denied
        }

        // build url
        val url: URL
        try {
            // An explicit URL is used exactly as given; the preview code and version arguments are
            // then ignored, so a caller that wants them must already have put them in that URL.
            var urlStr: String = if (!explicitUrl.isNullOrBlank()) explicitUrl else ctx.getString(R.string.API_ROOT) + "/Organizations/content/" + tenantId
            if (explicitUrl.isNullOrBlank()) {
                // Tracks whether a query string has been started, so the first appended parameter
                // gets "?" and every later one gets "&".
                var first = true
                if (!previewCode.isNullOrBlank()) {
                    urlStr += "?previewCode=$previewCode"
                    first = false
                }
                if (!lastVersion.isNullOrBlank()) {
                    urlStr += if (first) {
                        "?lastVersion=$lastVersion"
                    } else {
                        "&lastVersion=$lastVersion"
                    }
                    first = false
                }
                if (!changesAfterVersion.isNullOrBlank()) {
                    urlStr += if (first) {
                        "?changesAfterVersion=$changesAfterVersion"
                    } else {
                        "&changesAfterVersion=$changesAfterVersion"
                    }
                }
            }
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // open connection
        var response: NetworkResponse<OrganizationContentSetDto>
        // Stays at -999 when the connection was never opened or its status could not be read, so a
        // failure caused by a local error can be told apart from a real HTTP status.
        var responseCode = Constants.SC_OFFLINE										// used when no response code could be read
        var responseMessage: String? = null
        var urlConnection: HttpsURLConnection? = null				// initialize the connection
        var reader: JsonReader? = null								// streaming JSON reader

        // perform request
        var resp: OrganizationContentSetDto?
        try {
            try {
                // init connection variable used in closing the connection
                urlConnection = ApiCore.getSecureConnection(url)
                urlConnection.doInput = true
                urlConnection.setRequestProperty("Accept", "application/json")
                if (!authToken.isNullOrBlank()) {
                    urlConnection.setRequestProperty("Authorization", "Bearer $authToken")
                }
                urlConnection.setRequestProperty("X-Palermo-Client", ctx.packageName)
                urlConnection.setRequestProperty("X-Palermo-Api", ApiCore.ESAPIVersion.toString())
                urlConnection.setRequestProperty("X-Palermo-AppVersion", ApiCore.appVersion)
                urlConnection.setRequestProperty("X-Palermo-Installation", SettingsManager.getInstallationId(ctx))
                urlConnection.setRequestProperty("User-Agent", ApiCore.getUserAgent(ctx))

                // grab the stream of JSON data
                reader = JsonReader(InputStreamReader(urlConnection.inputStream))

                // loop over our JSON response using streaming parser technique
                val localReader = reader

                // Any exception during connection or parsing leaves resp null, which is reported
                // as a failure below regardless of the HTTP status.
                resp = OrganizationContentParser().readContent(tenantId, previewCode, localReader)
            } catch (e: java.lang.Exception) {
                Timber.e(e, "Exception caught while attempting to capture organization content input stream")
                resp = null
            }
            // Cleanup runs after both a successful parse and a caught exception; the status is
            // read after disconnect, once the body has been consumed.
            try {
                reader?.close()
                urlConnection?.let {
                    it.disconnect()
                    // A second IOException from the retry is caught by the surrounding handler and
                    // leaves responseCode at its previous value.
                    responseCode = try {
                        it.responseCode					// HTTP status code
                    } catch (ex: IOException) {
                        // retry once
                        it.responseCode
                    }
                    responseMessage = it.responseMessage	// optional
                }
            } catch (ex: java.lang.Exception) {
                Timber.e(ex, "Exception caught while closing social directory connection")
            }
        } catch (throwable: Throwable) {
            try {
                reader?.close()
                urlConnection?.let {
                    it.disconnect()
                    responseCode = try {
                        it.responseCode					// HTTP status code
                    } catch (ex: IOException) {
                        // retry once
                        it.responseCode
                    }
                    responseMessage = it.responseMessage	// optional
                }
            } catch (ex: java.lang.Exception) {
                Timber.e(ex, "Exception caught while closing social directory connection")
            }
            throw throwable
        }

        // check response code
        if (resp == null) {
            // A null result is always a failure, even when the server answered with a 2xx status.
            response = FailureNetworkResponse(responseCode)
        } else if (HttpURLConnection.HTTP_OK <= responseCode && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            response = NetworkResponse(success = true, data = resp, statusCode = responseCode)
        } else {
            response = FailureNetworkResponse(responseCode)
            Timber.e("Request to fetch social directory failed ($responseCode, $responseMessage)")
        }

        return response
    }

    /**
     * Verify an organization preview code.
     * @param ctx
     * @param previewCode required organization content preview code.
     * @return response
     */
    fun verifyPreviewOrganizationContent(ctx: Context, previewCode: String): NetworkResponse<String> {
        // sanity check
        if (previewCode.isBlank()) {
            // Fails fast rather than requesting ".../Organizations/Verify/", which would be a
            // different endpoint.
            throw IllegalArgumentException("Preview code must not be empty.")
        }

        // build url
        val url: URL
        try {
            // The preview code becomes a path segment without encoding, so a "/" or "?" inside it
            // would change the requested path.
            val urlStr: String = ctx.getString(R.string.API_ROOT) + "/Organizations/Verify/" + previewCode
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doGet(ctx, url)
    }

    /**
     * Get Selected Organizations.
     * @param ctx
     * @param authToken
     * @return response
     */
    fun getSelectedOrganizations(ctx: Context, authToken: String): NetworkResponse<String> {
        // build url
        val url: URL
        try {
            val urlStr: String = ctx.getString(R.string.API_ROOT) + "/Profile/Organizations"
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Update Selected Organizations.
     * @param ctx
     * @param authToken
     * @param modifications collection of selected organizations and their updated status
     * @return response
     */
    fun updateSelectedOrganizations(ctx: Context, authToken: String,
                                    modifications: List<SelectedTenant>): NetworkResponse<String> {
        // build url
        val url: URL
        try {
            val urlStr: String = ctx.getString(R.string.API_ROOT) + "/Profile/Organizations"
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // create JSON object
        val body: JSONObject
        try {
            body = JSONObject()
            val selectedOrgs = JSONArray()
            // Dates are sent as UTC in ISO 8601 form with a literal Z, for example
            // "2020-01-02T03:04:05Z", independent of the device locale and time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US) // UTC time
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // An empty list still sends {"selectedOrgs":[]}.
            for (modification in modifications) {
                val org = JSONObject()
                org.put("organizationID", modification.tenantId)
                org.put("isActive", modification.isActive)
                org.put("updatedOn", sdf.format(modification.getUpdatedOn()))
                selectedOrgs.put(org)
            }
            body.put("selectedOrgs", selectedOrgs)
        } catch (e: java.lang.Exception) {
            Timber.e(e, "Unable to create JSON object")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doPost(ctx, url, authToken, body.toString(), "put")
    }

    /**
     * Get Organization Preferences.
     * @param ctx
     * @param authToken
     * @param orgId the related organization identifier
     * @return response
     */
    fun getOrganizationPreferences(ctx: Context, authToken: String, orgId: Long): NetworkResponse<String> {
        // build url
        val url: URL
        try {
            val urlStr: String = ctx.getString(R.string.API_ROOT) + "/Organizations/Preferences/" + orgId
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doGet(ctx, url, authToken)
    }

    /**
     * Update Organization Preferences.
     * @param ctx
     * @param authToken
     * @param orgId the related organization identifier
     * @param emailNotificationFrequency email notifications to receive
     * @param pushNotificationFrequency push notifications to receive
     * @return response
     */
    fun updateOrganizationPreferences(ctx: Context, authToken: String, orgId: Long, emailNotificationFrequency: String,
                                      pushNotificationFrequency: String): NetworkResponse<String> {
        // build url
        val url: URL
        try {
            val urlStr: String = ctx.getString(R.string.API_ROOT) + "/Organizations/Preferences/" + orgId
            url = URL(urlStr)
        } catch (e: MalformedURLException) {
            Timber.e("Invalid URL, can't perform request")
            return FailureNetworkResponse()
        }

        // create JSON object
        val body: JSONObject
        try {
            body = JSONObject()
            body.put("emailNotificationFrequency", emailNotificationFrequency)
            body.put("pushNotificationFrequency", pushNotificationFrequency)
        } catch (e: java.lang.Exception) {
            Timber.e(e, "Unable to create JSON object")
            return FailureNetworkResponse()
        }

        // perform request
        return ApiCore.doPost(ctx, url, authToken, body.toString(), "post")
    }
}
