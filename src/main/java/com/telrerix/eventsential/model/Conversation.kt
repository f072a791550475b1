/*
 * Groups a list of messages with the other user's profile, the latest message time and an unread
 * count.
 */
package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.Message
import java.util.ArrayList
import java.util.Date

class Conversation
{
    var otherUserProfile: SocialProfileContainer?

    var latestMessageTimestamp: Date?

    var unreadMessageCount: Int

    var messages = ArrayList<Message>()

    // Leaves the profile and timestamp null, the count at zero and the message list empty.
    constructor()
    {
        otherUserProfile = null
        latestMessageTimestamp = null
        unreadMessageCount = 0
    }

    constructor(otherUserProfile: SocialProfileContainer, latestMessageTimestamp: Date, unreadMessageCount: Int, messages: ArrayList<Message>)
    {
        this.otherUserProfile = otherUserProfile
        this.latestMessageTimestamp = latestMessageTimestamp
        this.unreadMessageCount = unreadMessageCount
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.messages = messages
    }
}
