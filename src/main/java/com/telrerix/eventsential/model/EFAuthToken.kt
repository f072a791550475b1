package com.telrerix.eventsential.model

import java.util.Date

/**
 * description: Data object that describes the return from a successful auth response.
 */
class EFAuthToken(

    /**
     * The entire token used for validation of requests.
     */
    var authToken: String,
    var refreshToken: String,

    /**
     * Timestamp when this session expires.
     */
    var expiry: Date
) {

    /**
     * True only when both tokens are non-blank and neither is the literal string "null".
     */
    fun isNotEmpty(): Boolean {
        return !(authToken.isBlank() || refreshToken.isBlank() || authToken == "null" || refreshToken == "null")
    }

    fun isInvalidated(): Boolean {
        return authToken == "!INVALIDATED!" || refreshToken == "!INVALIDATED!"
    }

    /**
     * Stale once expiry falls within the next ten minutes, e.g. expiry at 12:05 is stale at 12:00,
     * so refresh can happen before the server rejects it.
     */
    val isStale: Boolean
        get() {
            val now = Date()
            val ageForward = Date(now.time + STALE_CUTOFF_MS)
            return expiry == null || expiry!!.before(ageForward)
        }

    override fun toString(): String {
        return "Token: [$authToken] RefreshToken: [$refreshToken]"
    }

    companion object {
        // 10 minutes.
        private const val STALE_CUTOFF_MS = 600000L
    }
}
