/*
 * One filter list row, marked as heading or item, that refers to a stock item, a tag or a tag
 * group.
 */
package com.telrerix.eventsential.model

class FilterListItem(
    var label: String,
    var rowType: RowType? = null,
    var stockItemType: StockItemType?,
    var tagId: Long?,
    var tagGroupId: Long?
) {
    enum class RowType {
        HEADING,
        ITEM,
    }

    enum class StockItemType {
        AGENDA,
        NOTES,
    }

    /**
     * Leaves rowType null, the same as the primary constructor's default.
     */
    constructor(
        label: String,
        stockItemType: StockItemType?,
        tagId: Long?,
        tagGroupId: Long?
    ) : this(label, null, stockItemType, tagId, tagGroupId)
}
