package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.URL
import java.net.URLEncoder
import timber.log.Timber

object AdsApi {

  /**
   * Attempts to fetch an advertisement banner
   *
   * @param ctx Current application context
   * @param eventId Event ID -- either this, or [tenantId], must be specified!!
   * @param tenantId Organization ID -- either this, or [eventId], must be specified!!
   * @param area An area of the UI that will display this ad; omitted if blank
   * @param size Requested ad size; omitted if blank
   */
  fun getAd(ctx: Context, eventId: Long?, tenantId: Long?, area: String, size: String): NetworkResponse<String> {
    var optParams: String

    val url = try {
      optParams = ""
      // eventId wins when both IDs are positive. A zero or negative ID counts as absent, so
      // eventId 0 with tenantId 7 requests /Ads/ServeOrganization/7.
      val full = when {
        eventId != null && eventId > 0 -> {
          "${ctx.getString(R.string.API_ROOT)}/Ads/Serve/$eventId"
        }
        tenantId != null && tenantId > 0 -> {
          "${ctx.getString(R.string.API_ROOT)}/Ads/ServeOrganization/$tenantId"
        }
        else -> {
          Timber.e("Could not fetch ad from API: no event ID or organization ID was found.")

          // This returns from getAd itself, from inside the try, so no request is made.
          return FailureNetworkResponse()
        }
      }

      if (!area.isBlank()) {
        optParams += "?area=${URLEncoder.encode(area, "UTF-8")}"
      }
      if (!size.isBlank()) {
        // Checks for an existing "?" so that size joins area with "&", as in "?area=x&size=y", or
        // starts the query string when area was blank.
        optParams += (if ((full + optParams).contains("?")) "&" else "?") + "size=$size"
      }

      // Any exception while building the URL, including from encoding, becomes a failure response
      // instead of propagating.
      URL(full + optParams)
    } catch (ex: Exception) {
      Timber.e(ex, "Failed to build URL to request an ad banner")

      return FailureNetworkResponse()
    }

    return ApiCore.doGet(ctx, url)
  }
}
