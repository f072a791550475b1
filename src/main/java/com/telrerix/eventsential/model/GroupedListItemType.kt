/*
 * Positions an item can hold within a group, or none.
 */
package com.telrerix.eventsential.model

enum class GroupedListItemType {
    FIRST_IN_GROUP,
    MIDDLE_OF_GROUP,
    LAST_IN_GROUP,
    ONLY_ITEM_IN_GROUP,
    NOT_IN_GROUP
}
