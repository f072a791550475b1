package com.telrerix.eventsential.api.ef

/**
 * A class representing a generic network response: whether it succeeded, the HTTP status code (or
 * a negative client-side code) and the data that came back, if any.
 */
open class NetworkResponse<out T>(val success: Boolean, val statusCode: Int = -1, val data: T? = null)
