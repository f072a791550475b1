package com.telrerix.eventsential.api.ef

/**
 * A class representing a generic _successful_ network response.
 */
class SuccessNetworkResponse<T>(statusCode: Int = 200, data: T? = null): NetworkResponse<T>(true, statusCode, data)
