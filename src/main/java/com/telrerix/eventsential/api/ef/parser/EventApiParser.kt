package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import java.io.IOException

/**
 * Specialized parser for an event.
 *
 * @param <T> the type being returned
 */
interface EventApiParser<out T> : ApiParser<T> {
    /**
     * Read an entity for the given event from the JSON stream.
     */
    @Throws(IOException::class)
    fun readJsonStream(reader: JsonReader, eventId: Long): T
}
