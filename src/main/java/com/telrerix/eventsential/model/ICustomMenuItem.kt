package com.telrerix.eventsential.model

/**
 * Any custom menu items that can be added to a home screen navigation menu should implement
 * this interface so that they can define where in the list they want to position themselves.
 */
interface ICustomMenuItem {
    /** An enum that specifies where in the list this menu item wants to position itself */
    enum class ListPositionType {
        /** The list should be ordered relative to another menu item based on HREF */
        RELATIVE_TO_HREF,

        /** The list should be ordered from the start of the list (zero based) */
        RELATIVE_TO_START,

        /** The list should be ordered from the end of the list (RELATIVE_TO_END, zero based) */
        RELATIVE_TO_END
    }

    /** Defines whether the list should be counted from the front or back of the list */
    var listPositionType: ListPositionType

    /** The href in the menu item that the offset is based on, null if not using
     *  RELATIVE_TO_HREF as the ListPositionType property */
    var listPositionHref: String?

    /** The magnitude of the offset based on the listPositionType */
    var listPositionOffset: Int
}
