/*
 * Handles an unlike response by logging failures; a success does nothing.
 */
package com.telrerix.eventsential.fragment.events

import com.telrerix.eventsential.api.ef.NetworkResponse

import timber.log.Timber

fun unlikePostResult(resp: NetworkResponse<String>) {
    if (!resp.success) {
        Timber.e("UnlikePostTask failed")
    }
}
