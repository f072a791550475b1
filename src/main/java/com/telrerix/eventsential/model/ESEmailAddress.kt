package com.telrerix.eventsential.model

/**
 * description: Email address together with whether it has been verified.
 */
class ESEmailAddress(
    var emailAddress: String?,
    var isVerified: Boolean
)
