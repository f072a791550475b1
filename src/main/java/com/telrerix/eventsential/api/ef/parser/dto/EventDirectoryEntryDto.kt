package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.SocialExternalIdentity

/**
 * A directory entry together with the external identities (social networks) it lists.
 */
class EventDirectoryEntryDto(
        var profile: EventDirectoryEntry,
        var externalIdentities: MutableList<SocialExternalIdentity>
)
