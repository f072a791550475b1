package com.telrerix.eventsential.api.ef.parser.dto

/**
 * One page of an event's attendee directory, with the ids removed since lastVersion.
 */
class DirectoryEntrySetDto(
        var eventId: Long,
        var profiles: MutableList<EventDirectoryEntryDto>,
        var deletedIds: MutableList<String>,
        var custom1Label: String?,
        var custom2Label: String?,
        var lastVersion: String?,
        var nextPageUrl: String?
)
