/*
 * Mutable holder for one conversation: its Message list, event and tenant ids, profile fields of
 * the other participant, a messaging flag, and paging values. Every field except the list and the
 * flag starts as null.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.Message

class ConversationDto {
    var messages: ArrayList<Message> = ArrayList()
    var eventId: Long? = null
    var tenantId: Long? = null
    var otherUserId: String? = null
    var otherUserEmailHash: String? = null
    var otherUserGivenName: String? = null
    var otherUserFamilyName: String? = null
    var otherUserTitle: String? = null
    var otherUserOrganization: String? = null
    var otherUserPictureUrl: String? = null
    var isOtherUserMessagingOption:Boolean = false

    var currentThrough: Long? = null
    var discontinuity: Long? = null
    var nextPageUrl: String? = null
}
