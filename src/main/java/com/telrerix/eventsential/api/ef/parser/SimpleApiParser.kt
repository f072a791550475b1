/*
 * Declares a parser that turns a complete JSON stream into one T.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader

interface SimpleApiParser<T> : ApiParser<T> {
    fun readJsonStream(reader: JsonReader): T
}
