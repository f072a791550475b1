package com.telrerix.eventsential.model.appts

/**
 * UI model for displaying an exhibitor.
 *
 * @property id           Exhibitor identifier.
 * @property name         Display name of the exhibitor.
 * @property logoUrl      URL to the exhibitor's logo image (null if not available).
 * @property isBookable   Whether this exhibitor accepts appointment bookings (default true).
 */
data class DisplayExhibitor(
    val id: Long,
    val name: String,
    val logoUrl: String?,
    val isBookable: Boolean = true
)
