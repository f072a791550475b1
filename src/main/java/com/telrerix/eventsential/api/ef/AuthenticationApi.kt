package com.telrerix.eventsential.api.ef

import android.content.Context
import com.telrerix.eventsential.R
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object AuthenticationApi {

  /**
   * Logs the user into their eventsential account given an email address and password.
   *
   * @param ctx Current application context
   * @param emailAddress Email address
   * @param password Password
   */
  fun loginWithPassword(ctx: Context, emailAddress: String, password: String): NetworkResponse<String> {
    // Blank input throws instead of returning a failure response, so callers must validate first
    // or catch the exception.
    if (emailAddress.isBlank() || password.isBlank()) {
      throw IllegalArgumentException("Email address and password are required")
    }

    val url = try {
      URL("${ctx.getString(R.string.API_ROOT)}/Account/Login")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    // The credentials go in the JSON body, not the URL.
    val obj = JSONObject()
    try {
      obj.put("emailAddress", emailAddress)
      obj.put("password", password)
    } catch (ex: JSONException) {
      Timber.e(ex, "Exception caught while attempting to assemble JSON body")

      return FailureNetworkResponse()
    }

    return ApiCore.doPost(ctx, url, null, obj.toString())
  }

  /**
   * Attempts to authenticate a user given a 'magic link' that was emailed to them, and optionally
   * associating a new email address with their account
   *
   * @param ctx Current application context
   * @param authToken User auth token -- only needed when adopting a new email address
   * @param code Code that was emailed to the user
   * @param adoptNewEmail True if this is the "new" email address that the user wants to associate
   *  with their existing account, false if this is an email address that is already in use
   *  (if user is logging into an existing account). The default is false.
   */
  fun loginWithCode(ctx: Context, authToken: String?, code: String, adoptNewEmail: Boolean = false): NetworkResponse<String> {
    if (code.isBlank()) {
      throw IllegalArgumentException("Code is required")
    }

    val url = try {
      // The same emailed code is posted to a different endpoint depending on adoptNewEmail.
      // authToken is passed in both cases and may be null when not adopting.
      if (adoptNewEmail) {
        URL("${ctx.getString(R.string.API_ROOT)}/Account/MagicLink/AddEmail/$code")
      } else {
        URL("${ctx.getString(R.string.API_ROOT)}/Account/MagicLink/Login/$code")
      }
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    return ApiCore.doPost(ctx, url, authToken, null)
  }

  /**
   * Generates a 'magic link' that logs the user into eventsential when they click it in their inbox.
   * Use this to log the user into their account without needing to know their password, and also to
   * associate a new email address with their account.
   *
   * @param ctx Current application context
   * @param email User's email address
   * @param orgId Organization ID that email is associated with
   * @param eventId Event ID this magic link is for; may be null
   * @param givenName Given name, if known
   * @param familyName Family name, if known
   */
  fun generateMagicLink(ctx: Context, email: String, orgId: Long?, eventId: Long?,
                        givenName: String?, familyName: String?): NetworkResponse<String> {
    if (email.isBlank()) {
      throw IllegalArgumentException("Email address is required")
    }

    val url = try {
      URL("${ctx.getString(R.string.API_ROOT)}/Account/MagicLink/Generate")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    val obj = JSONObject()
    try {
      obj.put("emailAddress", email)
      // putOpt leaves out null values, so unknown optional fields are omitted from the body
      // instead of being sent as null.
      obj.putOpt("organizationId", orgId)
      obj.putOpt("eventId", eventId)
      obj.putOpt("givenName", givenName)
      obj.putOpt("familyName", familyName)
    } catch (ex: JSONException) {
      Timber.e(ex, "Exception caught while attempting to assemble JSON body")

      return FailureNetworkResponse()
    }

    return ApiCore.doPost(ctx, url, null, obj.toString())
  }

  /**
   * Creates a new eventsential account given an email address and password.
   *
   * @param ctx Current application context
   * @param emailAddress Email address
   * @param password Password
   * @param givenName Given name
   * @param familyName Family name
   */
  fun createESAccount(ctx: Context, emailAddress: String, password: String,
                      givenName: String, familyName: String): NetworkResponse<String> {
    if (emailAddress.isBlank() || password.isBlank() ||
        givenName.isBlank() || familyName.isBlank()) {
      throw IllegalArgumentException("Email address, password, and first/last name are required")
    }

    val url = try {
      URL("${ctx.getString(R.string.API_ROOT)}/Account/Create")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    val obj = JSONObject()
    try {
      obj.put("emailAddress", emailAddress)
      obj.put("password", password)
      obj.put("givenName", givenName)
      obj.put("familyName", familyName)
    } catch (ex: JSONException) {
      Timber.e(ex, "Exception caught while attempting to assemble JSON body")

      return FailureNetworkResponse()
    }

    return ApiCore.doPost(ctx, url, null, obj.toString())
  }

  /**
   * Refreshes the user's auth token.
   *
   * @param ctx Current application context
   * @param refreshToken Refresh token received when user logged in
   */
  fun refreshESAuthToken(ctx: Context, refreshToken: String): NetworkResponse<String> {
    if (refreshToken.isBlank()) {
      throw IllegalArgumentException("Refresh token is required")
    }

    val url = try {
      // The refresh token is a path segment. No auth token is sent, since this call is what
      // obtains a new one.
      URL("${ctx.getString(R.string.API_ROOT)}/Account/Token/$refreshToken")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    val response = ApiCore.doPost(ctx, url, null, null, null, null)
    // Status 400 and above is logged at error level and anything lower at debug level. The
    // response is returned unchanged either way.
    if (response.statusCode >= 400) {
      Timber.e("Refresh token response: ${response.statusCode}")
    } else {
      Timber.d("Refresh token response: ${response.statusCode}")
    }

    return response
  }

  /**
   * Invalidates the user's authentication token, and optionally deletes their eventsential account.
   *
   * @param ctx Current application context
   * @param authToken Auth token to invalidate
   * @param requestAccountDeletion True to delete the user's account information from the API.
   *  Do not set this if the user merely wants to log out of the app, only set if the user
   *  has seriously requested account deletion!
   */
  fun invalidateESAuthToken(ctx: Context, authToken: String, requestAccountDeletion: Boolean): NetworkResponse<String> {
    if (authToken.isBlank()) {
      throw IllegalArgumentException("Auth token is required")
    }

    val url = try {
      URL("${ctx.getString(R.string.API_ROOT)}/Account/Logout")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    // The extra "delete" argument is the only difference between logging out and deleting the
    // account.
    return if (requestAccountDeletion) {
      ApiCore.doPost(ctx, url, authToken, null, "delete")
    } else {
      ApiCore.doPost(ctx, url, authToken, null)
    }
  }

  /**
   * Requests an account session recovery token that can be used to log back into this account
   * at some later time.
   *
   * @param ctx Current application context
   * @param authToken Auth token of the current session
   */
  fun getESSessionRecoveryToken(ctx: Context, authToken: String): NetworkResponse<String> {
    // authToken is not checked for blank here, unlike the required inputs of the other methods.
    val url = try {
      URL("${ctx.getString(R.string.API_ROOT)}/Account/Recover/Issue")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    // The session's auth token identifies the account. There is no request body.
    val response = ApiCore.doPost(ctx, url, authToken, null, null, null)
    if (response.statusCode >= 400) {
      Timber.e("Session recovery token issuance response: ${response.statusCode}")
    } else {
      Timber.d("Session recovery token issuance response: ${response.statusCode}")
    }

    return response
  }

  /**
   * Logs back into an account using a session recovery token that was issued previously.
   *
   * @param ctx Current application context
   * @param recoveryToken Session recovery token that was issued previously
   */
  fun recoverESSession(ctx: Context, recoveryToken: String): NetworkResponse<String> {
    if (recoveryToken.isBlank()) {
      throw IllegalArgumentException("Recovery token is required")
    }

    val url = try {
      // The recovery token is a path segment, and no auth token is sent because this call starts a
      // new session.
      URL("${ctx.getString(R.string.API_ROOT)}/Account/Recover/$recoveryToken")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    val response = ApiCore.doPost(ctx, url, null, null, null, null)
    if (response.statusCode >= 400) {
      Timber.e("Session recovery response: ${response.statusCode}")
    } else {
      Timber.d("Session recovery response: ${response.statusCode}")
    }

    return response
  }

  /**
   * Resets the user's eventsential account password
   *
   * @param ctx Current application context
   * @param emailAddress Email address
   */
  fun resetESAccountPassword(ctx: Context, emailAddress: String): NetworkResponse<String> {
    if (emailAddress.isBlank()) {
      throw IllegalArgumentException("Email address is required")
    }

    val url = try {
      URL("${ctx.getString(R.string.API_ROOT)}/Account/ResetPassword?emailAddress=" +
          URLEncoder.encode(emailAddress, "UTF-8"))
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    return ApiCore.doPost(ctx, url, null, null)
  }

  /**
   * Changes the user's eventsential account password
   *
   * @param ctx Current application context
   * @param authToken User auth token
   * @param oldPass Current password
   * @param newPass New password
   */
  fun changeESAccountPassword(ctx: Context, authToken: String, oldPass: String, newPass: String): NetworkResponse<String> {
    // Only the passwords are checked here, not authToken.
    if (oldPass.isBlank()) {
      throw IllegalArgumentException("Current password is required")
    }
    if (newPass.isBlank()) {
      throw IllegalArgumentException("New password is required")
    }

    val url = try {
      URL("${ctx.getString(R.string.API_ROOT)}/Account/ChangePassword")
    } catch (ex: MalformedURLException) {
      Timber.e("Invalid URL, can't perform request")

      return FailureNetworkResponse()
    }

    val obj = JSONObject()
    try {
      obj.put("oldPassword", oldPass)
      obj.put("newPassword", newPass)
    } catch (ex: JSONException) {
      Timber.e(ex, "Exception caught while attempting to assemble JSON body")

      return FailureNetworkResponse()
    }

    return ApiCore.doPost(ctx, url, authToken, obj.toString())
  }
}
