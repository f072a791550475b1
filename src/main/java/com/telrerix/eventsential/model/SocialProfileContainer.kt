package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.TenantSocialProfile

/**
 * A container class that holds either an organization social profile or an event user profile.
 */
class SocialProfileContainer {
    var orgProfile: TenantSocialProfile? = null
        private set
    var eventProfile: EventUserProfile? = null
        private set
    var userId: String? = null
        private set
    /**
     * Exactly one of orgProfile and eventProfile is set; the setters are private so this cannot
     * change afterwards.
     */
    constructor(eventProfile: EventUserProfile) {
        this.eventProfile = eventProfile
        orgProfile = null
        // The user id is copied once at construction and is not refreshed if the profile changes
        // later.
        userId = eventProfile.profile.id
    }

    constructor(orgProfile: TenantSocialProfile) {
        this.orgProfile = orgProfile
        eventProfile = null
        userId = orgProfile.userId
    }
}
