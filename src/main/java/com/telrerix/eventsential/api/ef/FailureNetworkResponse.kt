package com.telrerix.eventsential.api.ef

/**
 * A class representing a generic _unsuccessful_ network response.
 */
class FailureNetworkResponse<T>(statusCode: Int = -1): NetworkResponse<T>(false, statusCode)
