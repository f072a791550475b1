package com.telrerix.eventsential.model

/**
 * description: Note text attached to an event item.
 */
data class EventItemNote(

    var eventItemId: Long,
    var text: String,
)
