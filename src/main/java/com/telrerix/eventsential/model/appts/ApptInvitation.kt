package com.telrerix.eventsential.model.appts

/**
 * Represents a pending appointment invitation from a host.
 *
 * @property invitationId The invitation ID.
 * @property host         The hosting [DisplayPerson].
 * @property message      Optional message from the host.
 * @property isUnread     Whether the invitation is still unread (default true).
 */
data class ApptInvitation(
    val invitationId: Long,
    val host: DisplayPerson,
    val message: String?,
    val isUnread: Boolean = true
)
