/*
 * Reports a paged request's success and the next page's URL, if any.
 */
package com.telrerix.eventsential.model

data class PaginatedResponse(
    val success: Boolean,
    val nextPageUrl: String?
)
