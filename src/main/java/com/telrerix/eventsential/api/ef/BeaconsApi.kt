package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.MalformedURLException
import java.net.URL
import timber.log.Timber

object BeaconsApi {

  /**
   * Attempts to fetch a beacon message
   *
   * @param ctx Current application context
   * @param authToken User auth token
   * @param eventId Event ID, or null if not applicable
   * @param uuid Beacon UUID
   * @param major Beacon major, or null if not applicable
   * @param minor Beacon minor, or null if not applicable
   */
  fun getBeaconMessage(ctx: Context, authToken: String?, eventId: Long?,
                       uuid: String, major: Int?, minor: Int?): NetworkResponse<String> {

    val url = try {
      // A null eventId, major or minor is written into its path segment as the text "null". The
      // segments keep their order, so all four positions are always present.
      URL("${ctx.getString(R.string.API_ROOT)}/Beacons/Message/$eventId/$uuid/$major/$minor")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    return ApiCore.doGet(ctx, url, authToken)
  }
}
