package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.MalformedURLException
import java.net.URL
import timber.log.Timber

object AnnouncementsApi {

  /**
   * Requests the announcements for an event
   *
   * @param ctx Current application context
   * @param authToken User auth token
   * @param eventId ID of event to retrieve announcements for
   * @param previewCode Event preview code; if given, the preview endpoint is used instead
   */
  fun getEventAnnouncements(ctx: Context, authToken: String?, eventId: Long, previewCode: String?): NetworkResponse<String> {
    val url = try {
      // A non-empty preview code picks the preview endpoint, and eventId is then not used.
      if (previewCode.isNullOrEmpty().not()) {
        URL("${ctx.getString(R.string.API_ROOT)}/Preview/Announcements/$previewCode")
      } else {
        URL("${ctx.getString(R.string.API_ROOT)}/Events/Announcements/$eventId")
      }
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    return ApiCore.doGet(ctx, url, authToken)
  }

  /**
   * Requests all public announcements for an organization
   *
   * @param ctx Current application context
   * @param authToken User auth token, or null if user not logged in
   * @param orgId ID of organization
   * @param previewCode Event preview code
   * @param since Timestamp of latest cached announcement item
   * @param cursor ID of earliest cached announcement item (used to scroll backwards through long lists)
   * @param explicitUrl The full URL to call on the API. Supply everything but auth token.
   *
   * @note Note: since and cursor cannot both be specified. (Use one or the other, not both.)
   */
  fun getOrganizationAnnouncements(ctx: Context, authToken: String?,
                                   orgId: Long, previewCode: String?,
                                   since: String?, cursor: Long?,
                                   explicitUrl: String?): NetworkResponse<String> {
    // This is checked before any URL is built, so passing both throws to the caller instead of
    // returning a failure response.
    if (!since.isNullOrBlank() && cursor != null) {
      throw IllegalArgumentException("'Since' and 'cursor' cannot both be specified.")
    }

    var optParams: String
    val url = try {
      optParams = ""
      val full = if (explicitUrl.isNullOrBlank()) {
        // cursor picks the Older endpoint for paging backwards. Otherwise since, when non-null, is
        // sent as a query parameter.
        if (cursor != null) {
          optParams = "?cursor=$cursor"
          "${ctx.getString(R.string.API_ROOT)}/Organizations/Announcements/Older/$orgId"
        } else {
          if (since != null) {
            optParams = "?since=$since"
          }
          "${ctx.getString(R.string.API_ROOT)}/Organizations/Announcements/$orgId"
        }
      } else {
        // explicitUrl is used as given. cursor, since and previewCode are never appended to it.
        explicitUrl
      }

      // An explicit URL already carries its own query parameters
      if (explicitUrl.isNullOrBlank() && !previewCode.isNullOrBlank()) {
        // previewCode follows any cursor or since parameter with "&", for example
        // "?cursor=5&previewCode=abc".
        optParams = if (optParams.isBlank()) "?previewCode=$previewCode"
        else "$optParams&previewCode=$previewCode"
      }

      URL("$full$optParams")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    return ApiCore.doGet(ctx, url, authToken)
  }
}
