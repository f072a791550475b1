package com.telrerix.eventsential.model.appts

/**
 * The status of an appointment slot.
 *
 * - [BOOKED]   — A booked appointment.
 * - [CANCELED] — A booked appointment that has been cancelled.
 */
enum class ApptSlotStatus {
    /**
     * Only BOOKED and CANCELED are produced from stored appointments here.
     */
    OPEN, BOOKED, UNAVAILABLE, OCCUPIED, CANCELED
}
