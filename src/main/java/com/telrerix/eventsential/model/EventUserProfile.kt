package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.EventDirectoryEntry
import com.telrerix.eventsential.greendao.SocialProfile

/**
 * Encapsulation of a directory entry that may instead be a stub built from the participant's
 * social profile, for cases where the participant's Directory Entry is not yet available.
 */
class EventUserProfile private constructor() {

    lateinit var profile: EventDirectoryEntry
    var isStub = false

    /**
     * Wraps a real directory entry, so the profile is never a stub here.
     */
    constructor(directoryEntry: EventDirectoryEntry) : this() {
        profile = directoryEntry
        isStub = false
    }

    constructor(stubProfile: SocialProfile) : this() {
        profile = EventDirectoryEntry(
            stubProfile.userId,
            stubProfile.eventId,
            "Profile",
            stubProfile.emailAddress,
            stubProfile.emailHash,
            stubProfile.givenName,
            stubProfile.familyName,
            stubProfile.title,
            stubProfile.company,
            null,
            null,
            stubProfile.pictureUrl,
            null,
            null,
            null,
            stubProfile.messagingOption,
            stubProfile.hideEmail,
            stubProfile.alternateIds,
            null,
            null
        )
        // Callers read this flag to tell the stub apart from a real directory entry.
        isStub = true
    }

    override fun toString(): String {
        return profile.toString()
    }
}
