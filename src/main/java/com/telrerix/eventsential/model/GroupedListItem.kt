/*
 * Pairs an item with its group position; toString shows only the item.
 */
package com.telrerix.eventsential.model

data class GroupedListItem<T>(
    var type: GroupedListItemType,
    val item: T
) {
    override fun toString(): String {
        return item.toString()
    }
}
