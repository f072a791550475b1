package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.NavMenuItem

/**
 * NavMenuItem with an option to mark it as disabled. Default to not disabled (has access).
 */
class EventMenuItemContainer(
    var item: NavMenuItem,
    private var hasAccess: Boolean
) {
    /**
     * Items built without an access flag are treated as accessible.
     */
    constructor(item: NavMenuItem) : this(item, true)

    fun hasAccess(): Boolean = hasAccess
}
