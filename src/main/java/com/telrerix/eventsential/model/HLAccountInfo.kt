/*
 * Holds a username and password; isValid requires both to contain non-whitespace characters.
 */
package com.telrerix.eventsential.model

/**
 * description: Credentials for a HigherLogic community login.
 */
class HLAccountInfo(
    var username: String,
    var password: String
) {
    fun isValid(): Boolean = username.isNotBlank() && password.isNotBlank()
}
