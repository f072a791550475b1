package com.telrerix.eventsential.model

/**
 * description: The signed-in account: its user id and the email address it signed in with.
 */
class EFAccountInfo(
    var id: String?,
    var email: String?
)
