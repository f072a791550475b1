package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.ExhibitorLead

/**
 * One page of an exhibitor's leads for an event.
 */
class ExhibitorLeadSetDto(
        var eventId: Long,
        var leads: MutableList<ExhibitorLead>,
        var lastVersion: String?,
        var nextPageUrl: String?
)
