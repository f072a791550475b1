/*
 * Keeps account state in two places. The private "efaccount" preferences hold the encrypted auth,
 * refresh and recovery tokens, the expiry, the user id and the email list; the DaoSession holds
 * the profile, messages, social data and cached server lists. Almost every network member first
 * asks authToken for a usable token, which may refresh and rewrite the session through
 * storeSession, then calls one API and merges the answer into the database. Locally edited rows
 * carry an isModified flag: sync members send those rows first and never overwrite a row still
 * flagged while merging the server's list. Members that start their own coroutine report back
 * through a broadcast or through a callback on the main thread.
 */
package com.telrerix.eventsential.api.ef

import android.app.NotificationManager
import android.content.Context
import android.util.JsonReader
import androidx.core.app.NotificationCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.parser.MessagesParser
import com.telrerix.eventsential.api.ef.parser.TimelineParser
import com.telrerix.eventsential.api.ef.parser.appts.HostedAppointmentConfigurationsParser
import com.telrerix.eventsential.api.ef.parser.dto.ConversationSetDto
import com.telrerix.eventsential.api.ef.parser.dto.DirectoryEntrySetDto
import com.telrerix.eventsential.api.ef.parser.dto.GameLeaderboardDataDto
import com.telrerix.eventsential.api.ef.parser.dto.HostedAppointmentInvitationsSentDto
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostSetDto
import com.telrerix.eventsential.api.hl.HLUserDataManager
import com.telrerix.eventsential.api.system.KeyStoreManager
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.EventBagItem
import com.telrerix.eventsential.greendao.FavoritePerson
import com.telrerix.eventsential.greendao.HostedAppointmentUnavailableTimeSlot
import com.telrerix.eventsential.greendao.Message
import com.telrerix.eventsential.greendao.MutedUser
import com.telrerix.eventsential.greendao.OrgExternalIdentity
import com.telrerix.eventsential.greendao.SelectedTenant
import com.telrerix.eventsential.greendao.SocialParticipation
import com.telrerix.eventsential.greendao.SocialProfile
import com.telrerix.eventsential.greendao.TenantAlert
import com.telrerix.eventsential.greendao.TenantSocialProfile
import com.telrerix.eventsential.greendao.UserExternalIdentity
import com.telrerix.eventsential.greendao.UserProfile
import com.telrerix.eventsential.greendao.dao.AppointmentDao
import com.telrerix.eventsential.greendao.dao.EventDirectoryEntryDao
import com.telrerix.eventsential.greendao.dao.GameLeaderboardRankingDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentConfigurationDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentHoursDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationConfigDao
import com.telrerix.eventsential.greendao.dao.HostedAppointmentInvitationDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.MutedUserDao
import com.telrerix.eventsential.greendao.dao.OrgExternalIdentityDao
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.greendao.dao.SocialExternalIdentityDao
import com.telrerix.eventsential.greendao.dao.SocialProfileDao
import com.telrerix.eventsential.greendao.dao.TenantAlertDao
import com.telrerix.eventsential.greendao.dao.TenantSocialProfileDao
import com.telrerix.eventsential.greendao.dao.TimelineLikeDao
import com.telrerix.eventsential.greendao.dao.TimelinePostDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotDao
import com.telrerix.eventsential.greendao.dao.UserRoleDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.Conversation
import com.telrerix.eventsential.model.EFAccountInfo
import com.telrerix.eventsential.model.EFAuthToken
import com.telrerix.eventsential.model.ESEmailAddress
import com.telrerix.eventsential.model.OrganizationPreferencesResponse
import com.telrerix.eventsential.model.SocialProfileContainer
import com.telrerix.eventsential.util.SettingsManager
import com.telrerix.eventsential.util.Tools
import java.io.StringReader
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * The signed-in account and everything the app keeps for it: the session tokens (encrypted with
 * KeyStoreManager), the profile and email addresses, and the user's own social data. Each network
 * member wraps one call of the *Api objects, stores what comes back through the parsers and the
 * DaoSession, and returns the NetworkResponse to its caller. Network members block, so callers run
 * them off the main thread; the few members UI code calls on the main thread start their own
 * background work.
 */
object EFAccountManager {

    private const val PREFS = "efaccount"
    private const val AUTH_TOKEN_KEY = "AUTHTOKEN"
    private const val REFRESH_TOKEN_KEY = "REFRESHTOKEN"
    private const val EXPIRY_KEY = "EXPIRY"
    private const val USER_ID_KEY = "USERID"
    private const val EMAIL_KEY = "EMAIL"
    private const val EMAILS_KEY = "EMAILS"
    private const val RECOVERY_TOKEN_KEY = "RECOVERYTOKEN"
    /**
     * Encrypted and written over both token entries by invalidateSession, which leaves the user id
     * and the account's data in place.
     */
    private const val INVALIDATED = "!INVALIDATED!"

    /** Decrypted values by their stored cipher text, so the key store is asked only once each. */
    private val decrypted = HashMap<String, String>()

    /**
     * Read from the application on every use rather than held here.
     */
    private val daoSession get() = EFApp.instance.daoSession

    /**
     * A null context falls back to the application instance, which is why most members accept
     * null.
     */
    private fun app(ctx: Context?): Context = ctx?.applicationContext ?: EFApp.instance

    private fun prefs(ctx: Context?) = app(ctx).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * A missing entry gives null. The cache is checked first. A value the key store can't decrypt
     * comes back null and is not cached, so the next read tries again.
     */
    private fun readSecret(ctx: Context?, key: String): String? {
        val cipherText = prefs(ctx).getString(key, null) ?: return null
        return decrypted[cipherText] ?: KeyStoreManager.instance.decryptString(app(ctx), cipherText)
            ?.also { decrypted[cipherText] = it }
    }

    /**
     * Caches the new cipher text against its plain value, so reading a secret straight after
     * storing it needs no decryption. Gives null when the key store can't encrypt.
     */
    private fun encrypt(ctx: Context?, value: String): String? =
        KeyStoreManager.instance.encryptString(app(ctx), value)?.also { decrypted[it] = value }

    private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Null or blank data gives null without logging. Malformed JSON is logged and also gives null,
     * so callers treat both as nothing to store.
     */
    private fun json(data: String?): JSONObject? = try {
        if (data.isNullOrBlank()) null else JSONObject(data)
    } catch (e: Exception) {
        Timber.e(e, "Unable to parse JSON response")
        null
    }

    /**
     * Null data is read as an empty object, so a parser still gets a valid stream.
     */
    private fun reader(data: String?) = JsonReader(StringReader(data ?: "{}"))

    /**
     * Keeps only the status code, retyped for callers whose payload type differs from the
     * request's.
     */
    private fun <T> failure(resp: NetworkResponse<*>): NetworkResponse<T> =
        FailureNetworkResponse(resp.statusCode)

    /**
     * Requests a page (given the next-page URL, null first) and stores it; store returns the URL
     * of the next page. False when a request fails.
     */
    private inline fun <T> pages(request: (String?) -> NetworkResponse<T>, store: (T) -> String?): Boolean {
        // The first request gets a null URL. If page one stores its rows and returns "u2", and
        // page two returns null, that makes two requests and true. A failed response, or a success
        // without data, returns false at once, but pages already stored stay stored.
        var url: String? = null
        do {
            val resp = request(url)
            val data = resp.data?.takeIf { resp.success } ?: return false
            url = store(data)
        } while (!url.isNullOrBlank())
        return true
    }

    /** The auth token for a request, refreshed when stale; null when nobody is signed in. */
    private fun authToken(ctx: Context?): String? = getToken(ctx, true)?.authToken

    // ---------------------------------------------------------------------------------------------
    // Account and session

    val isLoggedIn: Boolean
        get() = getToken(null, false) != null && !getAccountInfo(null)?.id.isNullOrBlank()

    /**
     * On the JVM the property's getter already takes the name isLoggedIn, so this function is
     * exported under another name. The property never refreshes: it only checks for a stored,
     * non-invalidated token pair and a user id.
     */
    @JvmName("checkIsLoggedIn")
    fun isLoggedIn(): Boolean = isLoggedIn

    /**
     * The stored session, or null when there is none or it was invalidated. A token that expires
     * within ten minutes is refreshed first when refreshIfStale is set; a refresh the server
     * refuses invalidates the session, while one that can't reach the server leaves the stale
     * token in place.
     */
    fun getToken(ctx: Context?, refreshIfStale: Boolean = true): EFAuthToken? {
        // Both secrets must decrypt. A missing expiry entry reads as 0, i.e. Date(0).
        val authToken = readSecret(ctx, AUTH_TOKEN_KEY) ?: return null
        val refreshToken = readSecret(ctx, REFRESH_TOKEN_KEY) ?: return null
        val token = EFAuthToken(authToken, refreshToken, Date(prefs(ctx).getLong(EXPIRY_KEY, 0)))
        if (token.isInvalidated()) return null
        // No refresh happens when it isn't asked for, when the token isn't stale, or when the
        // token is empty.
        if (!refreshIfStale || !token.isStale || !token.isNotEmpty()) {
            return token
        }
        return try {
            val resp = AuthenticationApi.refreshESAuthToken(app(ctx), refreshToken)
            if (resp.success && storeSession(ctx, resp.data)) {
                // Read back with refreshIfStale off, so a token that still looks stale can't start
                // another refresh in a loop.
                getToken(ctx, false)
            } else if (resp.statusCode == 400 || resp.statusCode == 401) {
                // Only 400 and 401 reach this branch: a 401 returns null after invalidating, while
                // a 500 falls through and returns the stale token.
                invalidateSession(app(ctx), "Token refresh refused (${resp.statusCode})")
                null
            } else {
                token
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to refresh auth token")
            token
        }
    }

    /**
     * Built from preferences only; the email may be null.
     */
    fun getAccountInfo(ctx: Context?): EFAccountInfo? {
        val p = prefs(ctx)
        val id = p.getString(USER_ID_KEY, null)
        if (id.isNullOrBlank()) return null
        return EFAccountInfo(id, p.getString(EMAIL_KEY, null))
    }

    fun getMyProfile(ctx: Context?): UserProfile? {
        val id = getAccountInfo(ctx)?.id ?: return null
        // Reads the local database only; null when signed out or when no profile was ever stored.
        return daoSession.userProfileDao.load(id)
    }

    /**
     * Stores a session object (tokens, expiry, account and profile). False when it carries no
     * tokens or they can't be stored.
     */
    private fun storeSession(ctx: Context?, data: String?): Boolean {
        // Both tokens must be present and encryptable before anything is written, so an incomplete
        // session never replaces a working one.
        val session = json(data) ?: return false
        val authToken = Tools.optString(session, "authToken")
        val refreshToken = Tools.optString(session, "refreshToken")
        if (authToken.isNullOrBlank() || refreshToken.isNullOrBlank()) return false
        val encryptedAuth = encrypt(ctx, authToken) ?: return false
        val encryptedRefresh = encrypt(ctx, refreshToken) ?: return false

        val profile = session.optJSONObject("profile")
        // The user id may sit at the top level or inside the profile object.
        val userId = Tools.optString(session, "userID") ?: profile?.let { Tools.optString(it, "userID") }
        val previousUserId = getAccountInfo(ctx)?.id
        // Ids are compared ignoring case, so stored "ABC" and new "abc" are the same user and keep
        // their data. A different id, or a session naming none, clears the previous user's local
        // data first.
        if (previousUserId != null && !previousUserId.equals(userId, ignoreCase = true)) {
            clearAccountData(ctx)
        }
        // A missing or unparseable expiresOn is stored as 0.
        val expiry = Tools.parseDateString(Tools.optString(session, "expiresOn"))
        // commit writes synchronously, so getToken called right after sees the new session. A null
        // userId goes to putString, which SharedPreferences treats as removing the key.
        prefs(ctx).edit()
            .putString(AUTH_TOKEN_KEY, encryptedAuth)
            .putString(REFRESH_TOKEN_KEY, encryptedRefresh)
            .putLong(EXPIRY_KEY, expiry?.time ?: 0L)
            .putString(USER_ID_KEY, userId)
            .commit()
        // Stored after the user id is written, so storeProfile can fall back to it when the
        // profile lacks one.
        profile?.let { storeProfile(ctx, it) }
        return true
    }

    /**
     * Signs in with an email address and password, or with a magic-link / access code. The
     * response data is the session JSON (with its optional "destination"); a failure passes the
     * server's status and body through.
     */
    fun login(
        ctx: Context,
        email: String?,
        password: String?,
        linkCode: String?,
        adoptNewEmail: Boolean = false,
        isRelogin: Boolean = false
    ): NetworkResponse<String> {
        // A link code takes precedence over email and password.
        val resp = if (!linkCode.isNullOrBlank()) {
            // A code used while signed in (and not re-logging in) belongs to the current account
            val current = if (!isRelogin && isLoggedIn) authToken(ctx) else null
            AuthenticationApi.loginWithCode(ctx, current, linkCode, adoptNewEmail)
        } else {
            // Missing credentials are sent as empty strings.
            AuthenticationApi.loginWithPassword(ctx, email ?: "", password ?: "")
        }
        if (!resp.success) return resp
        if (!storeSession(ctx, resp.data)) {
            Timber.e("Login succeeded, but the session could not be stored")
            // Carries no status code: the server accepted the login, but the session couldn't be
            // stored locally.
            return FailureNetworkResponse()
        }
        // From here the account is signed in. The relogin flag is cleared before the follow-up
        // calls, and a failure in either of them doesn't undo the login.
        SettingsManager.setUserMustRelogin(app(ctx), false, "EFAccountManager.login()")
        // A blocking call. If it fails, no new recovery token is stored.
        fetchSessionRecoveryToken(ctx)
        // The account's organizations (and a guest's earlier joins) are on the device when login returns
        authToken(ctx)?.let { syncSelectedOrgs(app(ctx), it) }
        return resp
    }

    fun logSuccessfulRelogin(ctx: Context) {
        // The diagnostic entry names the signed-in user id.
        Tools.logDiagnosticEvent(app(ctx), "Successful relogin by ${getAccountInfo(ctx)?.id}")
        SettingsManager.setUserMustRelogin(app(ctx), false, "EFAccountManager.logSuccessfulRelogin()")
    }

    fun shouldShowReloginPrompt(): Boolean = SettingsManager.getUserMustRelogin(EFApp.instance)

    fun setShouldShowReloginPrompt(show: Boolean, source: String) =
        SettingsManager.setUserMustRelogin(EFApp.instance, show, source)

    private fun fetchSessionRecoveryToken(ctx: Context) {
        // A missing token, response, recoveryToken field or encryption ends this quietly; any
        // recovery token stored earlier then stays.
        val token = authToken(ctx) ?: return
        val recoveryToken = json(AuthenticationApi.getESSessionRecoveryToken(ctx, token).data)
            ?.let { Tools.optString(it, "recoveryToken") } ?: return
        encrypt(ctx, recoveryToken)?.let { prefs(ctx).edit().putString(RECOVERY_TOKEN_KEY, it).commit() }
    }

    fun getEFSessionRecoveryToken(ctx: Context): String? = readSecret(ctx, RECOVERY_TOKEN_KEY)

    /**
     * Restores an invalidated session with the recovery token issued at sign-in; a new recovery
     * token is issued for the next time.
     */
    fun recoverSessionFromAPI(ctx: Context, token: String): NetworkResponse<String> {
        val resp = AuthenticationApi.recoverESSession(ctx, token)
        // The used recovery token is removed whatever the outcome, so a failed recovery leaves
        // none until a later login or recovery fetches one.
        prefs(ctx).edit().remove(RECOVERY_TOKEN_KEY).commit()
        if (!resp.success) return resp
        if (!storeSession(ctx, resp.data)) return FailureNetworkResponse()
        SettingsManager.setUserMustRelogin(app(ctx), false, "EFAccountManager.recoverSessionFromAPI()")
        fetchSessionRecoveryToken(ctx)
        return resp
    }

    /**
     * Ends the session locally (optionally at the server too) while keeping the account and its
     * data, so the user is asked to sign in again as the same person.
     */
    fun invalidateSession(ctx: Context, reason: String, invalidateOnServer: Boolean = false) {
        Timber.w("Invalidating session: $reason")
        // The server call uses getToken without refresh, so invalidating can't start a refresh
        // that would invalidate again.
        if (invalidateOnServer) {
            getToken(ctx, false)?.let { AuthenticationApi.invalidateESAuthToken(ctx, it.authToken, false) }
        }
        // If encryption fails the marker is null, and putString(null) removes both entries.
        // getToken then finds no token, which ends the session just the same.
        val marker = encrypt(ctx, INVALIDATED)
        prefs(ctx).edit().putString(AUTH_TOKEN_KEY, marker).putString(REFRESH_TOKEN_KEY, marker).commit()
        Tools.logDiagnosticEvent(app(ctx), "Session invalidated: $reason")
        // Raises the flag that asks the user to sign in again, with the reason recorded as its
        // source.
        SettingsManager.setUserMustRelogin(app(ctx), true, reason)
    }

    /**
     * Signs out: tells the server (which deletes the account when requestDeletion is set) and
     * removes the account's data from the device. A deletion the server didn't confirm keeps
     * everything and returns false.
     */
    fun terminateUserSession(ctx: Context, reason: String, requestDeletion: Boolean): Boolean {
        Timber.i("Terminating user session: $reason")
        // resp is null when no session is stored; a requested deletion then counts as unconfirmed.
        val resp = getToken(ctx, false)?.let { AuthenticationApi.invalidateESAuthToken(ctx, it.authToken, requestDeletion) }
        // Without a deletion request, local data is removed even if the server call failed.
        if (requestDeletion && resp?.success != true) {
            return false
        }
        clearAccountData(ctx)
        // Clears every entry in the account preferences, including tokens, expiry, user id and
        // recovery token.
        prefs(ctx).edit().clear().commit()
        SettingsManager.setUserMustRelogin(app(ctx), false, reason)
        EFApp.instance.updateUAProperties(app(ctx))
        return true
    }

    /**
     * Deletes the per-user tables and the stored email entries. Tokens and user id stay, because
     * callers write or clear those themselves. Used both on sign-out and when a different user
     * signs in.
     */
    private fun clearAccountData(ctx: Context?) {
        with(daoSession) {
            userProfileDao.deleteAll()
            userExternalIdentityDao.deleteAll()
            mutedUserDao.deleteAll()
            favoritePersonDao.deleteAll()
            messageDao.deleteAll()
            tenantSocialProfileDao.deleteAll()
            socialParticipationDao.deleteAll()
            orgExternalIdentityDao.deleteAll()
            userRoleDao.deleteAll()
            eventBagItemDao.deleteAll()
            exhibitorLeadDao.deleteAll()
        }
        prefs(ctx).edit().remove(EMAILS_KEY).remove(EMAIL_KEY).commit()
        HLUserDataManager.clearAllData(app(ctx))
    }

    fun changePassword(ctx: Context, oldPass: String, newPass: String): NetworkResponse<String> {
        // When signed out, no network call is made and SC_NOT_LOGGED_IN tells the caller why; the
        // token-based members below share this rule.
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        return AuthenticationApi.changeESAccountPassword(ctx, token, oldPass, newPass)
    }

    // ---------------------------------------------------------------------------------------------
    // Profile and email addresses

    private fun storeProfile(ctx: Context?, p: JSONObject): EFAccountInfo? {
        // The id comes from the payload or from the stored account; with neither, nothing is
        // stored.
        val id = Tools.optString(p, "userID") ?: getAccountInfo(ctx)?.id ?: return null
        // An existing row is updated in place, so columns not listed here survive. The listed
        // fields always take the payload's values.
        val profile = daoSession.userProfileDao.load(id) ?: UserProfile(id)
        // Email addresses are stored lowercased.
        profile.emailAddress = Tools.optString(p, "emailAddress")?.lowercase()
        profile.emailHash = Tools.optString(p, "emailHash")
        profile.givenName = Tools.optString(p, "givenName")
        profile.familyName = Tools.optString(p, "familyName")
        profile.title = Tools.optString(p, "title")
        profile.company = Tools.optString(p, "organization")
        profile.websiteUrl = Tools.optString(p, "websiteURL")
        profile.phoneNumber = Tools.optString(p, "phoneNumber")
        profile.bio = Tools.optString(p, "bio")
        profile.displayPictureUrl = Tools.optString(p, "pictureURL")
        profile.version = Tools.optString(p, "version")
        daoSession.userProfileDao.insertOrReplace(profile)

        val editor = prefs(ctx).edit().putString(USER_ID_KEY, id).putString(EMAIL_KEY, profile.emailAddress)
        // The email list is replaced only when the payload carries one.
        p.optJSONArray("emailAddresses")?.let { editor.putString(EMAILS_KEY, it.toString()) }
        editor.commit()

        // A present externalIdentities array replaces all stored identities, even when it is
        // empty; an absent one leaves them as they are.
        p.optJSONArray("externalIdentities")?.let { arr ->
            daoSession.userExternalIdentityDao.deleteAll()
            for (i in 0 until arr.length()) {
                arr.optJSONObject(i)?.let { daoSession.userExternalIdentityDao.insertOrReplace(parseExternalIdentity(it)) }
            }
        }
        return EFAccountInfo(id, profile.emailAddress)
    }

    /**
     * Arguments follow UserExternalIdentity's constructor order and read the keys the server uses.
     */
    private fun parseExternalIdentity(o: JSONObject) = UserExternalIdentity(
        Tools.optString(o, "id"), Tools.optString(o, "name"), Tools.optString(o, "auth"),
        Tools.optString(o, "provider"), Tools.optString(o, "externalName"),
        Tools.optString(o, "externalKey"), Tools.optString(o, "profileURL"))

    /**
     * Refreshes the profile, muted users and favourites in the background, then broadcasts
     * "RD_Palermo_Profile".
     */
    fun updateProfile(ctx: Context?, callback: ((Boolean) -> Unit)?) {
        // When signed out it returns at once, and the callback is never called.
        if (!isLoggedIn) return
        val c = app(ctx)
        CoroutineScope(Dispatchers.IO).launch {
            val success = try {
                // success reflects only the profile request; muted users and favourites sync
                // without affecting it.
                val resp = pullProfileFromAPI(c)
                pullMutedUsers(c)
                pullFavorites(c)
                resp.success
            } catch (e: Exception) {
                Timber.e(e, "Failed to update profile")
                false
            }
            // The broadcast goes out from the IO thread; only the callback moves to the main
            // thread.
            EFApp.instance.sendUpdateBroadcast("RD_Palermo_Profile", null, null, success)
            callback?.let { withContext(Dispatchers.Main) { it(success) } }
        }
    }

    fun pullProfileFromAPI(ctx: Context): NetworkResponse<EFAccountInfo> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = ProfileManagementApi.getMyProfile(ctx, token)
        // Also fails when the body isn't JSON or storeProfile finds no id; the status code is kept
        // either way.
        val info = json(resp.data)?.takeIf { resp.success }?.let { storeProfile(ctx, it) }
            ?: return failure(resp)
        return NetworkResponse(true, resp.statusCode, info)
    }

    fun pushProfileToAPI(ctx: Context, profile: UserProfile): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        // An absent email or names go out as empty strings, the other fields as they are.
        val resp = ProfileManagementApi.updateMyProfile(
            ctx, token, profile.emailAddress ?: "", profile.givenName ?: "", profile.familyName ?: "",
            profile.title, profile.company, profile.websiteUrl, profile.phoneNumber, profile.bio,
            profile.displayPictureUrl, profile.version)
        if (!resp.success) return FailureNetworkResponse(resp.statusCode)
        // The server's copy of the profile replaces the local one when it parses.
        json(resp.data)?.let { storeProfile(ctx, it) }
        return resp
    }

    val emailAddresses: List<ESEmailAddress>
        get() {
            // Unreadable JSON gives an empty list, and entries that aren't objects are skipped.
            val arr = try {
                JSONArray(prefs(null).getString(EMAILS_KEY, "[]"))
            } catch (e: Exception) {
                JSONArray()
            }
            return (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
                .map { ESEmailAddress(Tools.optString(it, "emailAddress"), it.optBoolean("isVerified")) }
        }

    /**
     * Renamed on the JVM because the property's getter already takes the name getEmailAddresses.
     */
    @JvmName("getEmailAddressList")
    fun getEmailAddresses(): List<ESEmailAddress> = emailAddresses

    /**
     * Rewrites the whole stored list, keeping its order.
     */
    private fun saveEmailAddresses(emails: List<ESEmailAddress>) {
        val arr = JSONArray()
        emails.forEach { arr.put(JSONObject().put("emailAddress", it.emailAddress).put("isVerified", it.isVerified)) }
        prefs(null).edit().putString(EMAILS_KEY, arr.toString()).commit()
    }

    fun hasEmailAddress(email: String): Boolean =
        emailAddresses.any { it.emailAddress.equals(email, ignoreCase = true) }

    fun isEmailAddressVerified(email: String): Boolean =
        emailAddresses.any { it.emailAddress.equals(email, ignoreCase = true) && it.isVerified }

    fun addEmailAddress(email: String, verified: Boolean) {
        if (!hasEmailAddress(email)) saveEmailAddresses(emailAddresses + ESEmailAddress(email, verified))
    }

    /**
     * Removes every entry that matches ignoring case; the server is not called.
     */
    fun removeEmailAddress(email: String) =
        saveEmailAddresses(emailAddresses.filterNot { it.emailAddress.equals(email, ignoreCase = true) })

    fun deleteEmail(ctx: Context, encodedEmail: String): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        return ProfileManagementApi.deleteEmailAddress(ctx, token, URLDecoder.decode(encodedEmail, "UTF-8"))
    }

    // ---------------------------------------------------------------------------------------------
    // Organizations and social participation

    /** Sends locally changed organization selections, then merges the server's list. */
    fun updateSelectedOrgs(ctx: Context?) {
        val c = app(ctx)
        // The token is fetched on the caller's thread, so a stale one is refreshed there before
        // the coroutine starts.
        val token = authToken(c) ?: return
        CoroutineScope(Dispatchers.IO).launch { syncSelectedOrgs(c, token) }
    }

    /** updateSelectedOrgs' work, in the caller's thread. */
    private fun syncSelectedOrgs(c: Context, token: String) {
        try {
            val dao = daoSession.selectedTenantDao
            val modified = dao.queryBuilder().where(SelectedTenantDao.Properties.IsModified.eq(true)).list()
            // With local changes the update call replaces the read. Either way, the selectedOrgs
            // array of its answer is merged below.
            val resp = if (modified.isNotEmpty()) {
                OrganizationsApi.updateSelectedOrganizations(c, token, modified)
            } else {
                OrganizationsApi.getSelectedOrganizations(c, token)
            }
            // On failure nothing changes, and modified rows stay flagged for the next sync.
            if (!resp.success) return
            // Flags are cleared only after the server accepted the changes.
            modified.forEach { it.isModified = false }
            dao.updateInTx(modified)
            val arr = json(resp.data)?.optJSONArray("selectedOrgs") ?: return
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                // A missing organizationID reads as 0. An organization not stored yet gets a new
                // active row.
                val tenantId = o.optLong("organizationID")
                val row = dao.load(tenantId) ?: SelectedTenant(tenantId, true, Date(), false, false)
                // A row still flagged as modified keeps its local state.
                if (row.isModified == true) continue
                row.isActive = o.optBoolean("isActive", true)
                row.updatedOn = Tools.parseDateString(Tools.optString(o, "updatedOn")) ?: Date()
                dao.insertOrReplace(row)
            }
        } catch (e: Exception) {
            // Any exception is logged and dropped, so callers never see a failure.
            Timber.e(e, "Failed to update selected organizations")
        }
    }

    /**
     * Missing strings read as empty and the flag as false. Unparseable data gives a successful
     * response with a null payload.
     */
    private fun parseOrganizationPreferences(orgId: Long, data: String?) = json(data)?.let {
        OrganizationPreferencesResponse(orgId, it.optBoolean("hasNotifications"),
            it.optString("emailNotificationFrequency"), it.optString("pushNotificationFrequency"))
    }

    fun pullOrganizationPreferencesFromAPI(ctx: Context, orgId: Long): NetworkResponse<OrganizationPreferencesResponse> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = OrganizationsApi.getOrganizationPreferences(ctx, token, orgId)
        if (!resp.success) return failure(resp)
        return NetworkResponse(true, resp.statusCode, parseOrganizationPreferences(orgId, resp.data))
    }

    fun pushOrganizationPreferencesToAPI(
        ctx: Context, orgId: Long, emailFrequency: String, pushFrequency: String
    ): NetworkResponse<OrganizationPreferencesResponse> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = OrganizationsApi.updateOrganizationPreferences(ctx, token, orgId, emailFrequency, pushFrequency)
        if (!resp.success) return failure(resp)
        return NetworkResponse(true, resp.statusCode, parseOrganizationPreferences(orgId, resp.data))
    }

    private fun storeSocialParticipation(eventId: Long, data: String?) {
        // One row per event, replaced each time this is stored; it runs only after successful
        // pulls and pushes.
        val o = json(data) ?: return
        daoSession.socialParticipationDao.insertOrReplace(SocialParticipation(
            eventId, o.optBoolean("isApproved"), o.optBoolean("directoryOption"),
            o.optBoolean("messagingOption"), o.optBoolean("showEmail"),
            Tools.parseDateString(Tools.optString(o, "updatedOn")), Tools.optString(o, "version")))
    }

    fun pullSocialParticipationFromAPI(ctx: Context, eventId: Long): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = SocialParticipationApi.getSocialParticipation(ctx, token, eventId)
        if (resp.success) storeSocialParticipation(eventId, resp.data)
        return resp
    }

    fun pushSocialParticipationToAPI(
        ctx: Context, eventId: Long, directoryOption: Boolean, messagingOption: Boolean,
        showEmail: Boolean, version: String?
    ): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = SocialParticipationApi.updateSocialParticipation(
            ctx, token, eventId, directoryOption, messagingOption, showEmail, version ?: "")
        if (resp.success) storeSocialParticipation(eventId, resp.data)
        return resp
    }

    /**
     * Answers from the stored participation only; no network call is made.
     */
    fun isApprovedForSocialFeatures(eventId: Long?): Boolean =
        eventId != null && daoSession.socialParticipationDao.load(eventId)?.isApproved == true

    // ---------------------------------------------------------------------------------------------
    // Muted users and favourite people

    fun getMutedUsersList(): List<String> = daoSession.mutedUserDao.queryBuilder()
        .where(MutedUserDao.Properties.IsActive.eq(true)).list().map { it.userId }

    /**
     * Counts as muted only with an active row; an unmuted user keeps an inactive row.
     */
    fun isMutedUserId(id: String?): Boolean =
        id != null && daoSession.mutedUserDao.load(id)?.isActive == true

    fun setIsMuted(userId: String, name: String?, muted: Boolean) {
        // Stored flagged as modified so the background sync sends it. The flag also stops the
        // merge from overwriting the change until the server has it.
        daoSession.mutedUserDao.insertOrReplace(MutedUser(userId, name, muted, Date(), true))
        CoroutineScope(Dispatchers.IO).launch { pullMutedUsers(EFApp.instance) }
    }

    /** Sends changed mutes, then merges the server's list (local changes not yet sent win). */
    private fun pullMutedUsers(ctx: Context) {
        val token = authToken(ctx) ?: return
        val dao = daoSession.mutedUserDao
        val modified = dao.queryBuilder().where(MutedUserDao.Properties.IsModified.eq(true)).list()
        // Either sends changes or reads the list, never both in one run; after a send, the
        // server's reply is what gets merged.
        val resp = if (modified.isEmpty()) SocialParticipationApi.getSocialMutedUsers(ctx, token)
                   else SocialParticipationApi.updateSocialMutedUsers(ctx, token, modified)
        if (!resp.success) return
        modified.forEach { it.isModified = false }
        dao.updateInTx(modified)
        val arr = json(resp.data)?.optJSONArray("mutedUsers") ?: return
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            // Entries without a userID are ignored.
            val userId = Tools.optString(o, "userID") ?: continue
            // Rows flagged modified are skipped, so a mute made while the request ran survives the
            // merge.
            if (dao.load(userId)?.isModified == true) continue
            dao.insertOrReplace(MutedUser(userId, Tools.optString(o, "name"), o.optBoolean("isActive"),
                Tools.parseDateString(Tools.optString(o, "updatedOn")), false))
        }
    }

    /**
     * Keyed by email hash and limited to active rows; with duplicate hashes the last row wins.
     */
    fun getFavoriteEmailHashes(): Map<String, FavoritePerson> = daoSession.favoritePersonDao.loadAll()
        .filter { it.isActive == true }.associateBy { it.emailHash }

    fun isFavoriteEmailHash(h: String?): Boolean =
        h != null && daoSession.favoritePersonDao.load(h)?.isActive == true

    fun setIsFavoriteEmailHash(h: String, fav: Boolean) {
        // Follows the same scheme as setIsMuted: store the row flagged, then sync in the
        // background.
        daoSession.favoritePersonDao.insertOrReplace(FavoritePerson(h, fav, Date(), true))
        CoroutineScope(Dispatchers.IO).launch { pullFavorites(EFApp.instance) }
    }

    private fun pullFavorites(ctx: Context) {
        val token = authToken(ctx) ?: return
        val dao = daoSession.favoritePersonDao
        // Loads every row and filters in memory, unlike the query used for mutes.
        val modified = dao.loadAll().filter { it.isModified == true }
        val resp = if (modified.isEmpty()) SocialParticipationApi.getSocialFavoritePeople(ctx, token)
                   else SocialParticipationApi.updateSocialFavoritePeople(ctx, token, modified)
        if (!resp.success) return
        modified.forEach { it.isModified = false }
        dao.updateInTx(modified)
        val arr = json(resp.data)?.optJSONArray("favoritePeople") ?: return
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val hash = Tools.optString(o, "emailHash") ?: continue
            // Follows the same merge rule as mutes: locally flagged hashes keep their value.
            if (dao.load(hash)?.isModified == true) continue
            dao.insertOrReplace(FavoritePerson(hash, o.optBoolean("isActive"),
                Tools.parseDateString(Tools.optString(o, "updatedOn")), false))
        }
    }

    /**
     * True when no role is required, or the user holds the required role in the event (or, for
     * organization content, in the organization).
     */
    fun canAccessResource(eventId: Long?, orgId: Long?, requirementId: String?): Boolean {
        if (requirementId.isNullOrBlank()) return true
        val qb = daoSession.userRoleDao.queryBuilder()
        // An event id takes precedence, so with eventId 5 and orgId 2 only roles in event 5 count.
        // With neither id, any requirement is denied.
        when {
            eventId != null -> qb.where(UserRoleDao.Properties.EventId.eq(eventId))
            orgId != null -> qb.where(UserRoleDao.Properties.TenantId.eq(orgId))
            else -> return false
        }
        return qb.list().any { it.roleId == requirementId }
    }

    // ---------------------------------------------------------------------------------------------
    // Messaging and contacts

    fun getConversationsForOrg(orgId: Long): List<Conversation> {
        val messages = daoSession.messageDao.queryBuilder()
            .where(MessageDao.Properties.TenantId.eq(orgId))
            .orderAsc(MessageDao.Properties.Timestamp).list()
        // Messages arrive in ascending order and groupBy keeps that order, so last() is each
        // person's newest message. A person with no stored profile gets a bare one holding only
        // the tenant and user id.
        return messages.filter { it.otherPartyId != null }.groupBy { it.otherPartyId }.map { (userId, msgs) ->
            val profile = daoSession.tenantSocialProfileDao.queryBuilder().where(
                TenantSocialProfileDao.Properties.TenantId.eq(orgId),
                TenantSocialProfileDao.Properties.UserId.eq(userId)).limit(1).unique()
                ?: TenantSocialProfile().apply { tenantId = orgId; this.userId = userId }
            // A conversation whose newest message has no sentOn sorts last via Date(0). Unread
            // counts incoming messages not marked read.
            Conversation(SocialProfileContainer(profile), msgs.last().sentOn ?: Date(0),
                msgs.count { it.isOutgoing != true && it.isRead != true }, ArrayList(msgs))
        }.sortedByDescending { it.latestMessageTimestamp }
    }

    /** The event's conversations, one per person found in the event directory, newest first. */
    fun getConversationsForEvent(eventId: Long): List<Conversation> {
        val messages = daoSession.messageDao.queryBuilder()
            .where(MessageDao.Properties.EventId.eq(eventId))
            .orderAsc(MessageDao.Properties.Timestamp).list()
        return messages.filter { it.otherPartyId != null }.groupBy { it.otherPartyId!! }.mapNotNull { (userId, msgs) ->
            val profile = Tools.locateEventUserProfile(daoSession, eventId, userId) ?: return@mapNotNull null
            Conversation(SocialProfileContainer(profile), msgs.last().sentOn ?: Date(0),
                msgs.count { it.isOutgoing != true && it.isRead != true }, ArrayList(msgs))
        }.sortedByDescending { it.latestMessageTimestamp }
    }

    /** Stores the messages of conversations (keeping read flags) and who they are with. */
    private fun storeConversations(set: ConversationSetDto) {
        val messageDao = daoSession.messageDao
        for (conv in set.conversations) {
            for (m in conv.messages) {
                // Fields the server leaves off each message are filled from its conversation.
                if (m.otherPartyId == null) m.otherPartyId = conv.otherUserId
                if (m.tenantId == null) m.tenantId = conv.tenantId
                if (m.eventId == null) m.eventId = conv.eventId
                // Outgoing messages are always read. An incoming one keeps its stored flag, so
                // downloading it again never marks it unread, while a new one starts unread.
                m.isRead = m.isOutgoing == true || messageDao.load(m.id)?.isRead == true
            }
            messageDao.insertOrReplaceInTx(conv.messages)
            // Messages are stored even for a conversation without another user id; only the
            // profile step is skipped.
            val userId = conv.otherUserId ?: continue
            val orgId = conv.tenantId
            val eventId = conv.eventId
            // An organization conversation updates the tenant profile. An event conversation only
            // adds a profile when none is found and never updates an existing one.
            if (orgId != null) {
                val dao = daoSession.tenantSocialProfileDao
                val p = dao.queryBuilder().where(TenantSocialProfileDao.Properties.TenantId.eq(orgId),
                    TenantSocialProfileDao.Properties.UserId.eq(userId)).limit(1).unique()
                    ?: TenantSocialProfile().apply { tenantId = orgId; this.userId = userId; isFavorite = false; isKnownContact = true }
                // Only non-null values overwrite, so a sparse conversation keeps known details;
                // messagingOption is always taken from the conversation.
                p.emailHash = conv.otherUserEmailHash ?: p.emailHash
                p.givenName = conv.otherUserGivenName ?: p.givenName
                p.familyName = conv.otherUserFamilyName ?: p.familyName
                p.title = conv.otherUserTitle ?: p.title
                p.company = conv.otherUserOrganization ?: p.company
                p.pictureUrl = conv.otherUserPictureUrl ?: p.pictureUrl
                p.messagingOption = conv.isOtherUserMessagingOption
                // Set to the newest sentOn in this batch, when any message has one.
                conv.messages.mapNotNull { it.sentOn }.maxOrNull()?.let { p.latestMessageDate = it }
                dao.insertOrReplace(p)
            } else if (eventId != null && Tools.locateEventUserProfile(daoSession, eventId, userId) == null) {
                // A minimal profile built from the conversation, so getConversationsForEvent can
                // list this person.
                daoSession.socialProfileDao.insert(SocialProfile(userId, eventId, "Profile", userId, null,
                    conv.otherUserEmailHash, conv.otherUserGivenName, conv.otherUserFamilyName,
                    conv.otherUserTitle, conv.otherUserOrganization, null, null, null,
                    conv.otherUserPictureUrl, null, null, null, conv.isOtherUserMessagingOption,
                    false, true, Date()))
            }
        }
    }

    private fun fetchMessages(
        ctx: Context, orgId: Long?, eventId: Long?, otherUserId: String?, since: Long?,
        olderThan: Long?, explicitUrl: String?
    ): NetworkResponse<ConversationSetDto> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = PrivateMessagingApi.getMessages(ctx, token, orgId, eventId, otherUserId, since, olderThan, explicitUrl)
        // Stored only on success with data; the response is returned either way.
        resp.data?.takeIf { resp.success }?.let { storeConversations(it) }
        return resp
    }

    private fun latestMessageTimestamp(orgId: Long?, eventId: Long?): Long? {
        val qb = daoSession.messageDao.queryBuilder()
        if (orgId != null) qb.where(MessageDao.Properties.TenantId.eq(orgId))
        if (eventId != null) qb.where(MessageDao.Properties.EventId.eq(eventId))
        // The newest stored timestamp under the given filters, or null when nothing is stored.
        return qb.orderDesc(MessageDao.Properties.Timestamp).limit(1).unique()?.timestamp
    }

    /**
     * Incremental: asks only for messages newer than the newest one stored for the event. The
     * organization variant below does the same per tenant.
     */
    fun getMessagesForEvent(ctx: Context, eventId: Long): NetworkResponse<ConversationSetDto> =
        fetchMessages(ctx, null, eventId, null, latestMessageTimestamp(null, eventId), null, null)

    fun getMessagesForOrganization(ctx: Context, orgId: Long): NetworkResponse<ConversationSetDto> =
        fetchMessages(ctx, orgId, null, null, latestMessageTimestamp(orgId, null), null, null)

    fun getEventMessageThread(
        ctx: Context, eventId: Long, otherUserId: String?, since: Long?, olderThan: Long?, explicitUrl: String?
    ): NetworkResponse<ConversationSetDto> = fetchMessages(ctx, null, eventId, otherUserId, since, olderThan, explicitUrl)

    fun getOrganizationMessageThread(
        ctx: Context, orgId: Long, otherUserId: String?, since: Long?, olderThan: Long?, explicitUrl: String?
    ): NetworkResponse<ConversationSetDto> = fetchMessages(ctx, orgId, null, otherUserId, since, olderThan, explicitUrl)

    fun sendMessageToUser(
        ctx: Context, tenantId: Long?, eventId: Long?, otherPartyId: String, messageId: String, content: String
    ): NetworkResponse<Message> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = PrivateMessagingApi.sendMessage(ctx, token, messageId, tenantId, eventId, otherPartyId, content)
        var sent: Message? = null
        if (resp.success) {
            try {
                val set = MessagesParser().readJsonStream(reader(resp.data))
                storeConversations(set)
                // The callers show the server's copy of the message they sent.
                sent = set.conversations.firstOrNull()?.messages?.firstOrNull()
            } catch (e: Exception) {
                Timber.e(e, "Unable to parse the sent message")
            }
        }
        // A successful send whose reply couldn't be parsed still reports success, with a null
        // message.
        return NetworkResponse(resp.success, resp.statusCode, sent)
    }

    /** Loads the people the user has messaged or favourited in an organization, in the background. */
    fun fetchKnownContacts(ctx: Context, orgId: Long) {
        val c = app(ctx)
        // The token is fetched before launching, on the caller's thread.
        val token = authToken(c) ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val resp = UserLookupApi.getMyKnownContacts(c, token, orgId)
            val dao = daoSession.tenantSocialProfileDao
            // A failed request yields no contacts, but the broadcast still goes out with its
            // success flag.
            for (contact in resp.data.orEmpty()) {
                val existing = dao.queryBuilder().where(TenantSocialProfileDao.Properties.TenantId.eq(orgId),
                    TenantSocialProfileDao.Properties.UserId.eq(contact.userId)).limit(1).unique()
                // Reusing the existing row id makes insertOrReplace update that row rather than
                // add a duplicate. The last conversation view and a known latest message date are
                // kept.
                contact.id = existing?.id
                contact.tenantId = orgId
                contact.isKnownContact = true
                contact.latestMessageDate = contact.latestMessageDate ?: existing?.latestMessageDate
                contact.lastViewedConversation = existing?.lastViewedConversation
                dao.insertOrReplace(contact)
            }
            EFApp.instance.sendUpdateBroadcast("RD_Palermo_Messages", orgId, null, resp.success)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Directory, timeline and announcements

    /** Pulls the event directory from its stored version, following further pages. */
    fun pullEventDirectoryFromAPI(ctx: Context, eventId: Long, explicitUrl: String?): NetworkResponse<DirectoryEntrySetDto> {
        val token = authToken(ctx)
        var url = explicitUrl
        while (true) {
            // The event is reloaded for each page, so each request carries the version the
            // previous page stored.
            val event = daoSession.eventDao.load(eventId)
            val resp = DirectoryApi.getEventDirectory(ctx, token, eventId, event?.lastDirectoryVersion, url)
            // A failing page ends the loop with its response; earlier pages stay stored.
            val set = resp.data?.takeIf { resp.success } ?: return resp
            val entryDao = daoSession.eventDirectoryEntryDao
            val identityDao = daoSession.socialExternalIdentityDao
            for (dto in set.profiles) {
                val entry = dto.profile
                entry.eventId = eventId
                // Delete then insert replaces the entry for this event and id. Identities are
                // replaced the same way, keyed by event and user.
                entryDao.queryBuilder().where(EventDirectoryEntryDao.Properties.EventId.eq(eventId),
                    EventDirectoryEntryDao.Properties.Id.eq(entry.id)).buildDelete().executeDeleteWithoutDetachingEntities()
                entryDao.insert(entry)
                identityDao.queryBuilder().where(SocialExternalIdentityDao.Properties.EventId.eq(eventId),
                    SocialExternalIdentityDao.Properties.UserId.eq(entry.id)).buildDelete().executeDeleteWithoutDetachingEntities()
                dto.externalIdentities.forEach { it.eventId = eventId; it.userId = entry.id }
                identityDao.insertInTx(dto.externalIdentities)
            }
            Tools.deleteEventDirectoryEntriesById(daoSession, eventId, set.deletedIds)
            event?.let {
                // Labels and version change only when the page supplies them.
                it.socialDirectoryCustom1Label = set.custom1Label ?: it.socialDirectoryCustom1Label
                it.socialDirectoryCustom2Label = set.custom2Label ?: it.socialDirectoryCustom2Label
                it.lastDirectoryVersion = set.lastVersion ?: it.lastDirectoryVersion
                daoSession.eventDao.update(it)
            }
            url = set.nextPageUrl
            // Returns the last page's response, so callers see only that page's data.
            if (url.isNullOrBlank()) return resp
        }
    }

    fun pullTimelineFromAPI(
        ctx: Context, eventId: Long, eventItemId: Long?, cursor: Long?, olderThanCursor: Boolean?,
        explicitUrl: String?, markSnapshotsOutdated: Boolean
    ): NetworkResponse<TimelinePostSetDto> {
        val resp = TimelineApi.getTimeline(ctx, authToken(ctx), eventId, eventItemId, cursor, olderThanCursor, explicitUrl)
        resp.data?.takeIf { resp.success }?.let {
            // The page takes the requested event when the server names none. An olderThanCursor of
            // null counts as a newer page.
            if (it.eventId == null) it.eventId = eventId
            insertOrUpdateTimelineData(ctx, eventItemId, it, markSnapshotsOutdated, olderThanCursor == true)
        }
        return resp
    }

    /**
     * Stores timeline posts with their comments, likes and posters. A newer page (not one of older
     * posts) also moves the event's timeline cursor and discontinuity; snapshots that miss newer
     * posts are marked outdated when asked.
     */
    fun insertOrUpdateTimelineData(
        ctx: Context?, eventItemId: Long?, data: TimelinePostSetDto, markSnapshotsOutdated: Boolean,
        isOlderPage: Boolean = false
    ) {
        // Entries without a post are dropped; each post stays paired with its comments and likes.
        val posts = data.posts.orEmpty().mapNotNull { it.post?.let { post -> post to it } }
        val postIds = posts.map { it.first.id }
        daoSession.timelinePostDao.insertOrReplaceInTx(posts.map { it.first })
        daoSession.timelineCommentDao.insertOrReplaceInTx(posts.flatMap { it.second.comments.orEmpty() })
        // Existing likes of these posts are deleted in batches of 500 ids, keeping each IN clause
        // within SQLite's bound-parameter limit; 1,200 posts take three deletes (500, 500, 200).
        postIds.chunked(500).forEach { ids ->
            daoSession.timelineLikeDao.queryBuilder().where(TimelineLikeDao.Properties.TimelinePostId.`in`(ids))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }
        // Like ids are cleared so each like is inserted as a new row.
        daoSession.timelineLikeDao.insertInTx(posts.flatMap { it.second.likes.orEmpty() }.onEach { it.id = null })

        // The event id comes from the page, or else from the first post; posters without one are
        // given it.
        val eventId = data.eventId ?: posts.firstOrNull()?.first?.eventId
        for (poster in data.posters.orEmpty().distinctBy { it.userId }) {
            if (poster.eventId == null || poster.eventId == 0L) poster.eventId = eventId
            // Delete then insert replaces each poster's profile for that event; distinctBy keeps
            // the first entry for each user.
            daoSession.socialProfileDao.queryBuilder().where(SocialProfileDao.Properties.EventId.eq(poster.eventId),
                SocialProfileDao.Properties.UserId.eq(poster.userId)).buildDelete().executeDeleteWithoutDetachingEntities()
            daoSession.socialProfileDao.insert(poster)
        }
        // Removed posts are flagged, not deleted; unknown ids are ignored.
        data.removedPostIds?.forEach { id ->
            daoSession.timelinePostDao.load(id)?.let { it.isRemoved = true; daoSession.timelinePostDao.update(it) }
        }

        // Without a stored event the method ends here, skipping both the cursor and the snapshot
        // updates.
        val event = eventId?.let { daoSession.eventDao.load(it) } ?: return
        // Only a page of the whole timeline that isn't an older page moves the cursor, and only
        // forward: with 100 stored, a page cursor of 90 keeps 100 and 120 sets 120.
        if (eventItemId == null && !isOlderPage) {
            data.cursor?.let { if (it > (event.socialTimelineCursor ?: 0L)) event.socialTimelineCursor = it }
            data.discontinuity?.let { event.lastSocialTimelineDiscontinuity = it }
            daoSession.eventDao.update(event)
        }
        if (markSnapshotsOutdated) {
            // Snapshots whose latest activity precedes the newest post on this page become
            // outdated; a page without timestamps marks none.
            val newest = posts.mapNotNull { it.first.timestamp }.maxOrNull() ?: return
            val snapshots = daoSession.timelineSnapshotDao.queryBuilder()
                .where(TimelineSnapshotDao.Properties.EventId.eq(event.id)).list()
                .filter { newest > (it.mostRecentActivityTimestamp ?: 0L) }
            snapshots.forEach { it.isOutdated = true }
            daoSession.timelineSnapshotDao.updateInTx(snapshots)
        }
    }

    /** Runs a timeline write and stores the page of affected posts the server answers with. */
    private fun timelineWrite(ctx: Context, call: (String) -> NetworkResponse<String?>): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = call(token)
        // The reply may not be a post page. Parsing is tried, and a failure is logged as a warning
        // without changing the result.
        if (resp.success && !resp.data.isNullOrBlank()) {
            try {
                insertOrUpdateTimelineData(ctx, null, TimelineParser().readJsonStream(reader(resp.data)), true)
            } catch (e: Exception) {
                Timber.w(e, "Timeline write response held no posts")
            }
        }
        return NetworkResponse(resp.success, resp.statusCode, resp.data)
    }

    fun postToTimeline(
        ctx: Context, eventId: Long, id: String, content: String, photoAssetId: Long?, eventItemId: Long?
    ): NetworkResponse<String> =
        timelineWrite(ctx) { TimelineApi.postToTimeline(ctx, it, id, eventId, content, photoAssetId, eventItemId) }

    /**
     * The comment id is a random UUID made on the device.
     */
    fun postTimelineComment(ctx: Context, postId: String, comment: String): NetworkResponse<String> =
        timelineWrite(ctx) { TimelineApi.postTimelineComment(ctx, it, java.util.UUID.randomUUID().toString(), postId, comment) }

    fun likeTimelinePost(ctx: Context, postId: String): NetworkResponse<String> =
        timelineWrite(ctx) { TimelineApi.likeTimelinePost(ctx, it, postId) }

    fun unlikeTimelinePost(ctx: Context, postId: String): NetworkResponse<String> =
        timelineWrite(ctx) { TimelineApi.unlikeTimelinePost(ctx, it, postId) }

    fun reportTimelinePost(ctx: Context, postId: String, reason: String): NetworkResponse<String> {
        val resp = timelineWrite(ctx) { TimelineApi.reportTimelinePost(ctx, it, postId, reason) }
        // The local reported flag is set only after the server accepted the report; comments below
        // follow the same rule.
        if (resp.success) daoSession.timelinePostDao.load(postId)?.let {
            it.hasBeenReportedByUser = true
            daoSession.timelinePostDao.update(it)
        }
        return resp
    }

    fun reportTimelineComment(ctx: Context, commentId: String, reason: String): NetworkResponse<String> {
        val resp = timelineWrite(ctx) { TimelineApi.reportTimelineComment(ctx, it, commentId, reason) }
        if (resp.success) daoSession.timelineCommentDao.load(commentId)?.let {
            it.hasBeenReportedByUser = true
            daoSession.timelineCommentDao.update(it)
        }
        return resp
    }

    /**
     * Pulls an organization's announcements: those newer than the latest stored one, or with a
     * cursor (or the next-page URL) the older ones. They are stored as TenantAlert rows.
     */
    fun pullOrganizationAnnouncementsFromAPI(ctx: Context, orgId: Long, cursor: Long?, explicitUrl: String?): NetworkResponse<String> {
        val dao = daoSession.tenantAlertDao
        // Only a plain refresh asks for announcements newer than the newest stored timestamp;
        // paging with a cursor or URL sends no since value.
        val since = if (cursor == null && explicitUrl.isNullOrBlank()) {
            dao.queryBuilder().where(TenantAlertDao.Properties.TenantId.eq(orgId))
                .orderDesc(TenantAlertDao.Properties.Timestamp).limit(1).unique()?.timestamp?.toString()
        } else null
        // A preview code is sent only for organizations stored as previews.
        val previewCode = daoSession.tenantDao.load(orgId)?.takeIf { it.isPreview == true }?.previewCode
        val resp = AnnouncementsApi.getOrganizationAnnouncements(ctx, authToken(ctx), orgId, previewCode, since, cursor, explicitUrl)
        if (!resp.success) return resp
        val arr = json(resp.data)?.optJSONArray("announcements") ?: return resp
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val id = o.optLong("id")
            // An announcement marked inactive is deleted locally rather than stored.
            if (!o.optBoolean("isActive", true)) {
                dao.deleteByKey(id)
                continue
            }
            // Replaces the row but keeps its seen flag. A missing id or timestamp reads as 0.
            dao.insertOrReplace(TenantAlert(id, orgId, Tools.optString(o, "title"),
                Tools.parseDateString(Tools.optString(o, "datestamp")), Tools.optString(o, "text"),
                o.optBoolean("isUrgent"), dao.load(id)?.seen ?: false, true, o.optLong("timestamp"),
                Tools.optString(o, "version"), o.optJSONArray("accessRequirements")?.toString()))
        }
        return resp
    }

    fun fetchOrganizationAnnouncements(ctx: Context, orgId: Long) {
        // Blocks until the pull ends, then broadcasts whatever the outcome.
        val resp = pullOrganizationAnnouncementsFromAPI(ctx, orgId, null, null)
        EFApp.instance.sendUpdateBroadcast("RD_Palermo_TenantAlertsUpdated", orgId, null, resp.success)
    }

    // ---------------------------------------------------------------------------------------------
    // External and organization identities

    fun addOrUpdateExternalIdentity(
        ctx: Context, auth: String, provider: String?, externalName: String, externalKey: String?, profileUrl: String?
    ): NetworkResponse<UserExternalIdentity> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = ExternalIdentitiesApi.addOrUpdateExternalIdentity(ctx, token, auth, provider, externalName, externalKey, profileUrl)
        // The callers store and show the identity record the server made.
        val identity = json(resp.data)?.takeIf { resp.success && it.has("id") }?.let { parseExternalIdentity(it) }
        // Stored only when the server returned a record with an id; otherwise the payload is null.
        identity?.let { daoSession.userExternalIdentityDao.insertOrReplace(it) }
        return NetworkResponse(resp.success, resp.statusCode, identity)
    }

    fun deleteExternalIdentity(ctx: Context, id: String): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        val resp = ExternalIdentitiesApi.deleteExternalIdentity(ctx, token, id)
        // The local record is deleted only after the server confirms.
        if (resp.success) daoSession.userExternalIdentityDao.deleteByKey(id)
        return resp
    }

    /** Replaces the stored organization identities of orgId with the "identities" of a response. */
    private fun storeOrganizationIdentities(orgId: Long, resp: NetworkResponse<String>): NetworkResponse<String> {
        // A failed response, or one without an identities array, leaves the stored identities
        // untouched.
        val arr = json(resp.data)?.takeIf { resp.success }?.optJSONArray("identities") ?: return resp
        val dao = daoSession.orgExternalIdentityDao
        // Delete and re-insert run in one transaction, so readers never see the organization
        // half-updated.
        daoSession.runInTx {
            dao.queryBuilder().where(OrgExternalIdentityDao.Properties.TenantId.eq(orgId)).buildDelete()
                .executeDeleteWithoutDetachingEntities()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                dao.insertOrReplace(OrgExternalIdentity(Tools.optString(o, "id"), orgId, o.optLong("sourceID"),
                    Tools.optString(o, "linkMethod"), Tools.optString(o, "authIdentifier"),
                    Tools.optString(o, "emailAddress"), o.optBoolean("isActive", true)))
            }
        }
        return resp
    }

    fun getOrganizationIdentities(ctx: Context, orgId: Long): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        return storeOrganizationIdentities(orgId, ExternalIdentitiesApi.getOrganizationIdentities(ctx, token, orgId))
    }

    fun getOrganizationIdentityAuthForm(ctx: Context, sourceId: Long): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        return ExternalIdentitiesApi.getOrganizationIdentityAuthForm(ctx, token, sourceId)
    }

    fun authenticateOrganizationIdentity(
        ctx: Context, sourceId: Long, orgId: Long, username: String?, password: String?, generic1: String?, generic2: String?
    ): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        return storeOrganizationIdentities(orgId,
            ExternalIdentitiesApi.authenticateOrganizationIdentity(ctx, token, sourceId, username, password, generic1, generic2))
    }

    fun removeOrganizationIdentities(ctx: Context, orgId: Long, ids: List<String>): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        return storeOrganizationIdentities(orgId,
            ExternalIdentitiesApi.removeOrganizationIdentities(ctx, token, orgId, ids.toMutableList()))
    }

    fun relinkOrganizationIdentities(ctx: Context, orgId: Long, ids: List<String>): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        return storeOrganizationIdentities(orgId,
            ExternalIdentitiesApi.relinkOrganizationIdentities(ctx, token, orgId, ids.toMutableList()))
    }

    // ---------------------------------------------------------------------------------------------
    // Contactless interactions, event bag, exhibitor leads and the game leaderboard

    /**
     * Sends interactions and records their status: "successful", "failed" when the server refused
     * them (4xx), or "unsent" to be tried again later.
     */
    fun sendContactlessInteractions(
        ctx: Context, eventId: Long, items: List<ContactlessInteraction>, thenUpdateExhibitorLeads: Boolean = false
    ): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        // An exception while sending is handled like a failed request.
        val resp = try {
            ContactlessApi.sendContactlessInteractions(ctx, token, eventId, items)
        } catch (e: Exception) {
            Timber.e(e, "Failed to send contactless interactions")
            FailureNetworkResponse()
        }
        // A 403 gives "failed"; a 503 gives "unsent".
        val status = when {
            resp.success -> "successful"
            resp.statusCode in 400..499 -> "failed"
            else -> "unsent"
        }
        items.forEach { it.status = status }
        // Every item gets its status written, even when sending failed.
        daoSession.contactlessInteractionDao.insertOrReplaceInTx(items)
        // Leads are pulled only after a successful send.
        if (resp.success && thenUpdateExhibitorLeads) updateExhibitorLeads(ctx, eventId)
        return resp
    }

    fun createContactlessInteractionFailureNotification(ctx: Context, interaction: ContactlessInteraction) {
        // Posted on the "status" channel. The notification id comes from the interaction id's
        // hash, so a repeated failure for the same interaction replaces its notification.
        val notification = NotificationCompat.Builder(ctx, "status")
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(ctx.getString(R.string.QRScanFailedNotificationTitle))
            .setContentText(ctx.getString(R.string.QRScanFailedNotificationMessage))
            .setAutoCancel(true)
            .build()
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(interaction.id.hashCode(), notification)
    }

    /**
     * Sends edited bag items, then stores the items changed since lastVersion (following further
     * pages) and the event's new bag version.
     */
    fun updateEventBag(ctx: Context, eventId: Long, lastVersion: String?, items: List<EventBagItem>): NetworkResponse<String> {
        val token = authToken(ctx) ?: return FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN)
        var resp = ContactlessApi.updateEventBag(ctx, token, eventId, lastVersion, items)
        if (!resp.success) return resp
        // Sent items lose their modified flag, but only those with a row id are written back.
        items.forEach { it.isModified = false }
        val dao = daoSession.eventBagItemDao
        dao.updateInTx(items.filter { it.id != null })
        while (true) {
            // The first page is the update call's own reply; each later page comes from
            // getMoreEventBagItems. A page without "items" stores nothing.
            val page = json(resp.data) ?: return resp
            val arr = page.optJSONArray("items") ?: JSONArray()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                // A non-numeric otherItemID is stored as null; a missing isActive counts as true.
                dao.insertOrReplace(EventBagItem(o.optLong("id"), eventId, Tools.optString(o, "type"),
                    Tools.optString(o, "otherEmailHash"), Tools.optString(o, "notes"), o.optBoolean("isActive", true), false,
                    Tools.optString(o, "otherItemID")?.toLongOrNull()))
            }
            daoSession.eventDao.load(eventId)?.let { event ->
                Tools.optString(page, "lastVersion")?.let { event.lastEventBagVersion = it }
                daoSession.eventDao.update(event)
            }
            // No nextPageURL ends the loop with the last page's response.
            val next = Tools.optString(page, "nextPageURL") ?: return resp
            resp = ContactlessApi.getMoreEventBagItems(ctx, token, eventId, null, next)
            if (!resp.success) return resp
        }
    }

    /** Pulls the leads of the exhibitor the user represents in the event, if lead retrieval is on. */
    fun updateExhibitorLeads(ctx: Context, eventId: Long) {
        val token = authToken(ctx) ?: return
        val event = daoSession.eventDao.load(eventId) ?: return
        // The exhibitor comes from the event's stored representation JSON. A missing or
        // non-positive exhibitorID, or lead generation set to "None", means there is nothing to
        // pull.
        val rep = event.exhibitorRepresentation?.let { json(it) } ?: return
        val exhibitorId = rep.optLong("exhibitorID")
        if (exhibitorId <= 0L || event.hasLeadGeneration == "None") return
        // Each page's leads take this event, and keep their own exhibitor id when they carry one.
        val success = pages({ ContactlessApi.getExhibitorLeads(ctx, token, eventId, exhibitorId, event.lastExhibitorLeadsVersion, it) }) { set ->
            set.leads.forEach { it.eventId = eventId; it.exhibitorId = it.exhibitorId ?: exhibitorId }
            daoSession.exhibitorLeadDao.insertOrReplaceInTx(set.leads)
            // The version is saved per page, so progress made before a later failure is kept.
            set.lastVersion?.let { event.lastExhibitorLeadsVersion = it; daoSession.eventDao.update(event) }
            set.nextPageUrl
        }
        EFApp.instance.sendUpdateBroadcast("RD_Palermo_ExhibitorLeadsUpdated", null, eventId, success)
    }

    fun fetchGameLeaderboardData(ctx: Context, eventId: Long): NetworkResponse<GameLeaderboardDataDto> {
        val resp = GameLeaderboardApi.getGameLeaderboardData(ctx, authToken(ctx), eventId)
        val data = resp.data?.takeIf { resp.success } ?: return resp
        data.config.eventId = eventId
        daoSession.gameLeaderboardConfigurationDao.insertOrReplace(data.config)
        // Config and scores are stored under the requested event. Rankings are replaced wholesale,
        // with ids cleared for fresh inserts.
        data.userScores?.let { it.eventId = eventId; daoSession.gameLeaderboardUserScoresDao.insertOrReplace(it) }
        daoSession.gameLeaderboardRankingDao.queryBuilder().where(GameLeaderboardRankingDao.Properties.EventId.eq(eventId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        data.ranking.forEach { it.id = null; it.eventId = eventId }
        daoSession.gameLeaderboardRankingDao.insertInTx(data.ranking)
        return resp
    }

    // ---------------------------------------------------------------------------------------------
    // Hosted appointments

    /**
     * Stores an event's appointment configurations from the JSON array text the event payload
     * carries, replacing the previous ones with their hours and invitation configurations.
     */
    fun storeHostedAppointmentConfigurations(eventId: Long, json: String) {
        // Parsed before the transaction, so a parse error leaves the stored configurations
        // untouched.
        val dto = HostedAppointmentConfigurationsParser().readJsonStream(JsonReader(StringReader(json)), eventId)
        // Delete and insert run in one transaction, so readers see either the old set or the new
        // one.
        daoSession.runInTx {
            daoSession.hostedAppointmentConfigurationDao.queryBuilder()
                .where(HostedAppointmentConfigurationDao.Properties.EventId.eq(eventId)).buildDelete().executeDeleteWithoutDetachingEntities()
            daoSession.hostedAppointmentHoursDao.queryBuilder()
                .where(HostedAppointmentHoursDao.Properties.EventId.eq(eventId)).buildDelete().executeDeleteWithoutDetachingEntities()
            daoSession.hostedAppointmentInvitationConfigDao.queryBuilder()
                .where(HostedAppointmentInvitationConfigDao.Properties.EventId.eq(eventId)).buildDelete().executeDeleteWithoutDetachingEntities()
            // Configurations without an event id take the given one.
            dto.configurations.forEach { it.eventId = it.eventId ?: eventId }
            daoSession.hostedAppointmentConfigurationDao.insertOrReplaceInTx(dto.configurations)
            daoSession.hostedAppointmentHoursDao.insertOrReplaceInTx(dto.hours)
            daoSession.hostedAppointmentInvitationConfigDao.insertOrReplaceInTx(dto.invitations)
        }
    }

    /**
     * Pulls what the appointment screens show for an event: hosts, eligible attendees, unavailable
     * and occupied slots (each from its Event.lastAppointment*Version, following further pages)
     * and the invitations the user received. False if any request failed.
     */
    fun updateHostedAppointments(ctx: Context, eventId: Long): Boolean {
        val token = authToken(ctx) ?: return false
        val event = daoSession.eventDao.load(eventId) ?: return false
        // Each pages() call sits before && success, so all four lists are fetched even after one
        // fails. If hosts fail, the other three still run and success ends false.
        var success = pages({ HostedAppointmentsApi.getHosts(ctx, token, eventId, event.lastAppointmentHostsVersion, it) }) { set ->
            daoSession.hostedAppointmentHostDao.insertOrReplaceInTx(set.hosts.onEach { it.eventId = eventId })
            set.lastVersion?.let { event.lastAppointmentHostsVersion = it }
            set.nextPageUrl
        }
        success = pages({ HostedAppointmentsApi.getEligibleAttendees(ctx, token, eventId, event.lastAppointmentEligibleAttendeesVersion, it) }) { set ->
            daoSession.hostedAppointmentEligibleAttendeeDao.insertOrReplaceInTx(set.attendees.onEach { it.eventId = eventId })
            set.lastVersion?.let { event.lastAppointmentEligibleAttendeesVersion = it }
            set.nextPageUrl
        } && success
        success = pages({ HostedAppointmentsApi.getUnavailableTimeSlots(ctx, token, eventId, event.lastAppointmentUnavailableTimeSlotsVersion, it) }) { set ->
            daoSession.hostedAppointmentUnavailableTimeSlotDao.insertOrReplaceInTx(set.unavailableTimeSlots.onEach { it.eventId = eventId })
            set.lastVersion?.let { event.lastAppointmentUnavailableTimeSlotsVersion = it }
            set.nextPageUrl
        } && success
        success = pages({ HostedAppointmentsApi.getOccupiedTimeSlots(ctx, token, eventId, event.lastAppointmentOccupiedTimeSlotsVersion, it) }) { set ->
            daoSession.hostedAppointmentOccupiedTimeSlotDao.insertOrReplaceInTx(set.occupiedTimeSlots.onEach { it.eventId = eventId })
            set.lastVersion?.let { event.lastAppointmentOccupiedTimeSlotsVersion = it }
            set.nextPageUrl
        } && success
        // The four version fields reach the database once, after all the lists are fetched.
        daoSession.eventDao.update(event)

        // A response without data counts as a failure. Otherwise each invitation keeps the seen
        // flag stored for its id, and the event's invitations are replaced wholesale.
        val invitations = HostedAppointmentsApi.getInvitations(ctx, token, eventId)
        invitations.data?.let { list ->
            val dao = daoSession.hostedAppointmentInvitationDao
            list.forEach { inv -> inv.eventId = eventId; inv.seen = inv.id?.let { dao.load(it)?.seen } ?: false }
            dao.queryBuilder().where(HostedAppointmentInvitationDao.Properties.EventId.eq(eventId)).buildDelete()
                .executeDeleteWithoutDetachingEntities()
            dao.insertOrReplaceInTx(list)
        } ?: run { success = false }
        return success
    }

    /**
     * Books a slot with a host in the background. The booked appointment and its attendees are
     * stored and the slots refreshed; the callback then runs on the main thread with the outcome
     * and the booking details.
     */
    fun bookHostedAppointmentInAPI(
        ctx: Context, configId: String, hostId: String, startTime: OffsetDateTime, endTime: OffsetDateTime,
        message: String? = null, callback: (Boolean, Any?) -> Unit
    ) {
        val c = app(ctx)
        CoroutineScope(Dispatchers.IO).launch {
            val resp = try {
                val token = authToken(c)
                val eventId = daoSession.hostedAppointmentConfigurationDao.load(configId)?.eventId
                if (token == null || eventId == null) {
                    // Status -998 is returned when signed out or when the configuration isn't
                    // stored locally.
                    FailureNetworkResponse(-998)
                } else {
                    HostedAppointmentsApi.bookAppointment(c, token, eventId, configId, hostId,
                        Date.from(startTime.toInstant()), Date.from(endTime.toInstant()), message).also { r ->
                        r.data?.let { storeAppointment(it.appointment, it.attendees) }
                        // Runs only on success, after any returned booking was stored, and
                        // finishes before the callback.
                        if (r.success) updateHostedAppointments(c, eventId)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to book hosted appointment")
                FailureNetworkResponse()
            }
            withContext(Dispatchers.Main) { callback(resp.success, resp.data) }
        }
    }

    /**
     * Cancels a hosted appointment: an attendee withdraws (attendeeId null), a host removes one
     * attendee (their entry id). The changed appointment is stored and the slots refreshed.
     */
    fun cancelHostedAppointmentInAPI(
        ctx: Context, appointment: Appointment, attendeeId: Long?, message: String?, callback: (Boolean) -> Unit
    ) = hostedAppointmentRequest(ctx, appointment.eventId, { c, token ->
        HostedAppointmentsApi.cancelAppointment(c, token, appointment.eventId, appointment.apiId, attendeeId, message)
    }, { storeAppointment(it.appointment, it.attendees) }) { success, _ -> callback(success) }

    /** Hides a canceled hosted appointment from the user's schedule. */
    fun hideHostedAppointmentInAPI(ctx: Context, appointment: Appointment, callback: (Boolean) -> Unit) =
        hostedAppointmentRequest(ctx, appointment.eventId, { c, token ->
            HostedAppointmentsApi.hideCanceledAppointment(c, token, appointment.eventId, appointment.apiId)
        }, { storeAppointment(it.appointment, it.attendees) }) { success, _ -> callback(success) }

    /** Marks a time of the signed-in host as unavailable. */
    fun createUnavailableTimeSlotInAPI(
        ctx: Context, eventId: Long, startTime: OffsetDateTime, endTime: OffsetDateTime, callback: (Boolean) -> Unit
    ) = hostedAppointmentRequest(ctx, eventId, { c, token ->
        HostedAppointmentsApi.createUnavailableTimeSlot(c, token, eventId, Date.from(startTime.toInstant()), Date.from(endTime.toInstant()))
    }, { it.eventId = eventId; daoSession.hostedAppointmentUnavailableTimeSlotDao.insertOrReplace(it) }) { success, _ -> callback(success) }

    /** Makes an unavailable time of the signed-in host available again. */
    fun deleteUnavailableTimeSlotInAPI(ctx: Context, slot: HostedAppointmentUnavailableTimeSlot, callback: (Boolean) -> Unit) =
        hostedAppointmentRequest(ctx, slot.eventId, { c, token ->
            HostedAppointmentsApi.deleteUnavailableTimeSlot(c, token, slot.id).also { r ->
                if (r.success) { slot.isActive = false; daoSession.hostedAppointmentUnavailableTimeSlotDao.update(slot) }
            }
        }, { }) { success, _ -> callback(success) }

    /** Sends invitations of an appointment type to eligible attendees; the sent ones are stored. */
    fun sendHostedAppointmentInvitationsInAPI(
        ctx: Context, eventId: Long, configId: String, message: String?, registrantIds: List<Long>,
        callback: (Boolean, HostedAppointmentInvitationsSentDto?) -> Unit
    ) = hostedAppointmentRequest(ctx, eventId, { c, token ->
        HostedAppointmentsApi.sendInvitations(c, token, eventId, configId, message, ArrayList(registrantIds))
    }, { sent ->
        daoSession.hostedAppointmentInvitationDao.insertOrReplaceInTx(sent.invitationsSent.onEach { it.eventId = eventId })
    }, callback)

    /**
     * Runs one hosted-appointment request in the background with the user's token, stores what it
     * returns, refreshes the event's appointment data after a success, and hands the outcome to
     * the callback on the main thread.
     */
    private fun <T> hostedAppointmentRequest(
        ctx: Context, eventId: Long, request: (Context, String) -> NetworkResponse<T>, store: (T) -> Unit,
        callback: (Boolean, T?) -> Unit
    ) {
        // store runs whenever a payload came back, and the appointment refresh runs only after
        // success. Both finish before the callback.
        val c = app(ctx)
        CoroutineScope(Dispatchers.IO).launch {
            // Exceptions become a plain FailureNetworkResponse, so the callback still runs.
            val resp = try {
                val token = authToken(c)
                if (token == null) FailureNetworkResponse(Constants.SC_NOT_LOGGED_IN) else request(c, token).also { r ->
                    r.data?.let(store)
                    if (r.success) updateHostedAppointments(c, eventId)
                }
            } catch (e: Exception) {
                Timber.e(e, "Hosted appointment request failed")
                FailureNetworkResponse()
            }
            withContext(Dispatchers.Main) { callback(resp.success, resp.data) }
        }
    }

    private fun storeAppointment(appointment: Appointment, attendees: List<com.telrerix.eventsential.greendao.HostedAppointmentAttendee>) {
        val dao = daoSession.appointmentDao
        // An appointment already stored under the same apiId keeps its local row id, notes and
        // seen flag.
        dao.queryBuilder().where(AppointmentDao.Properties.ApiId.eq(appointment.apiId)).limit(1).unique()?.let {
            appointment.id = it.id
            appointment.notes = it.notes
            appointment.seen = it.seen
        }
        dao.insertOrReplace(appointment)
        // Attendees without an appointment id are linked by the appointment's apiId and take its
        // event.
        attendees.forEach { it.appointmentId = it.appointmentId ?: appointment.apiId; it.eventId = appointment.eventId }
        daoSession.hostedAppointmentAttendeeDao.insertOrReplaceInTx(attendees)
    }
}
