/*
 * Summarizes a thread's latest message, its direction and the unread count.
 */
package com.telrerix.eventsential.model

import android.graphics.Color
import java.util.Date

class OrgConversationThread(
    var threadId: Long?,
    var threadName: String,
    brandingColor: Int?,
    var latestMessageContent: String,
    var latestMessageDate: Date,
    var isLatestMessageIsOutgoing: Boolean,
    var unreadMessageCount: Long
) {

    /**
     * A null color falls back to a fixed hex default.
     */
    var brandingColor: Int = brandingColor ?: Color.parseColor("#1f7697")

}
