/*
 * Extends ApiParser with a readJsonStream variant that also receives an organization id.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader

interface OrganizationApiParser<T> : ApiParser<T> {
    fun readJsonStream(reader: JsonReader, orgId: Long) : T
}
