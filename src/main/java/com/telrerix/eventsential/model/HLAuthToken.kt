/*
 * Holds an authentication token with its key, provider and creation time.
 */
package com.telrerix.eventsential.model

import java.util.Date

class HLAuthToken(
    var token: String,
    var iamKey: String,
    var provider: String,
    var createdOn: Date
)
