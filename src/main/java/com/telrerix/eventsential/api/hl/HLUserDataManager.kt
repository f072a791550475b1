/*
 * Keeps per-provider login data in three SharedPreferences files: username and password, an auth
 * token with its IAM key and creation time, and a separate IAM key cache. Stored keys combine the
 * provider, an underscore and a suffix, so provider "abc" stores its username under "abc_UN".
 * Setters use apply(), which updates memory at once and writes to disk in the background; they log
 * and swallow exceptions. Readers return empty or null values instead of throwing, except
 * getCredentials, which has no catch.
 */
package com.telrerix.eventsential.api.hl

import android.content.Context
import com.telrerix.eventsential.model.HLAccountInfo
import com.telrerix.eventsential.model.HLAuthToken
import java.util.Date
import timber.log.Timber

internal object HLUserDataManager {
    /**
     * credentialsKey, authTokenKey and iamKeyCache name preference files; the other constants are
     * suffixes placed after the provider prefix.
     */
    private const val credentialsKey = "HLCRED"
    private const val authTokenKey = "HLAUTHTOKEN"
    private const val unKey = "UN"
    private const val pwKey = "PW"
    private const val tokenKey = "TOKEN"
    private const val iamKey = "IAMKEY"
    private const val timestampKey = "TS"
    private const val iamKeyCache = "IAMKEYCACHE"

    /**
     * Clears only the credentials and auth token files, so entries in the IAM key cache file
     * survive.
     */
    fun clearAllData(ctx: Context) {
        var prefs = ctx.getSharedPreferences(credentialsKey, Context.MODE_PRIVATE)
        var editor = prefs.edit()
        editor.clear()
        editor.apply()

        prefs = ctx.getSharedPreferences(authTokenKey, Context.MODE_PRIVATE)
        editor = prefs.edit()
        editor.clear()
        editor.apply()
    }

    fun setCredentials(ctx: Context, provider: String, creds: HLAccountInfo) {
        try {
            val prefs = ctx.getSharedPreferences(credentialsKey, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            editor.putString("${provider}_$unKey", creds.username)
            editor.putString("${provider}_$pwKey", creds.password)
            editor.apply()
        } catch (e: Exception) {
            Timber.w(e, "Exception caught in HLUserDataManager.setCredentials()")
        }
    }

    fun getCredentials(ctx: Context, provider: String): HLAccountInfo {
        val prefs = ctx.getSharedPreferences(credentialsKey, Context.MODE_PRIVATE)

        // A missing entry becomes an empty string, so the result is never null but may hold blank
        // fields.
        val un = prefs.getString("${provider}_$unKey", "") ?: ""
        val pw = prefs.getString("${provider}_$pwKey", "") ?: ""

        return HLAccountInfo(un, pw)
    }

    fun setAuthToken(ctx: Context, provider: String, token: HLAuthToken) {
        try {
            val prefs = ctx.getSharedPreferences(authTokenKey, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            editor.putString("${provider}_$tokenKey", token.token)
            editor.putString("${provider}_$iamKey", token.iamKey)
            editor.putLong("${provider}_$timestampKey", token.createdOn.time)
            editor.apply()
        } catch (e: Exception) {
            Timber.w(e, "Exception caught in HLUserDataManager.setAuthToken()")
        }
    }

    fun getAuthToken(ctx: Context, provider: String): HLAuthToken? {
        try {
            val prefs = ctx.getSharedPreferences(authTokenKey, Context.MODE_PRIVATE)
            val token = prefs.getString("${provider}_$tokenKey", null)
            val iamKey = prefs.getString("${provider}_$iamKey", null)
            // A missing timestamp defaults to 0, which gives the epoch as the creation date.
            val ts = Date(prefs.getLong("${provider}_$timestampKey", 0))

            // A token is returned only when both the token and the IAM key are non-blank; a stored
            // timestamp alone never produces one.
            if (!token.isNullOrBlank() && !iamKey.isNullOrBlank()) {
                return HLAuthToken(token!!, iamKey!!, provider, ts)
            }
        } catch (e: Exception) {
            Timber.w(e, "Exception caught in HLUserDataManager.getAuthToken()")
        }

        return null
    }

    fun setIamKeyCache(ctx: Context, provider: String, iamKey: String) {
        try {
            val prefs = ctx.getSharedPreferences(iamKeyCache, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            // In this file the provider itself is the key, with no suffix.
            editor.putString(provider, iamKey)
            editor.apply()
        } catch (e: Exception) {
            Timber.w(e, "Exception caught in HLUserDataManager.setIamKeyCache()")
        }
    }

    fun getIamKeyCache(ctx: Context, provider: String): String? {
        try {
            val prefs = ctx.getSharedPreferences(iamKeyCache, Context.MODE_PRIVATE)

            return prefs.getString(provider, null)
        } catch (e: Exception) {
            Timber.w(e, "Exception caught in HLUserDataManager.getIamKeyCache()")
        }

        return null
    }
}
