/*
 * Lets pending contactless scans and saved exhibitor leads appear in one list, and builds that
 * list. Each getter uses the pending scan when one is set, falls back to the lead, and gives null
 * or the epoch when neither is set. combine wraps both inputs, drops items whose toString text
 * lacks the search term, sorts, cuts to maxItems, then wraps each item in a GroupedListItem and
 * marks its group position.
 */
package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.ContactlessInteraction
import com.telrerix.eventsential.greendao.ExhibitorLead
import com.telrerix.eventsential.model.GroupedListItemType.FIRST_IN_GROUP
import com.telrerix.eventsential.model.GroupedListItemType.LAST_IN_GROUP
import com.telrerix.eventsential.model.GroupedListItemType.MIDDLE_OF_GROUP
import com.telrerix.eventsential.model.GroupedListItemType.ONLY_ITEM_IN_GROUP
import java.util.Date

class ExhibitorLeadScanListItem(
    val pendingScan: ContactlessInteraction?,
    val lead: ExhibitorLead?,
) {
    val name: String?
        get() {
            return if (pendingScan != null) {
                pendingScan.label
            } else if (lead != null) {
                // A missing part prints as the text "null", so given name "Ana" with no family
                // name gives "Ana null".
                val givenName: String? = lead.givenName
                val familyName: String? = lead.familyName
                "$givenName $familyName"
            } else {
                null
            }
        }

    val title: String?
        get() {
            return if (pendingScan != null) {
                null
            } else if (lead != null) {
                lead.title
            } else {
                null
            }
        }

    val organization: String?
        get() {
            return if (pendingScan != null) {
                null
            } else if (lead != null) {
                lead.organization
            } else {
                null
            }
        }

    val timestamp: Date
        get() {
            return if (pendingScan != null) {
                pendingScan.occurredOn
            } else if (lead != null) {
                lead.originatedOn
            } else {
                // With neither source set, the epoch makes the item sort last under TIMESTAMP,
                // which orders newest first.
                Date(0)
            }
        }

    /**
     * combine searches this text, so a term matches name, title or organization, and a term that
     * spans the " | " separators can also match.
     */
    override fun toString(): String {
        val value = StringBuilder().append(name)
            .append(" | ")
            .append(title)
            .append(" | ")
            .append(organization)
        return value.toString()
    }

    companion object {
        fun combine(
            pendingScans: List<ContactlessInteraction>,
            leads: List<ExhibitorLead>,
            sortMode: SortMode = SortMode.TIMESTAMP,
            searchTerm: String?,
            maxItems: Int? = null,
        ): MutableList<GroupedListItem<ExhibitorLeadScanListItem>> {
            var filteredList = ArrayList<ExhibitorLeadScanListItem>()
            filteredList.addAll(pendingScans.map { ExhibitorLeadScanListItem(it, null) })
            filteredList.addAll(leads.map { ExhibitorLeadScanListItem(null, it) })

            if (!searchTerm.isNullOrBlank()) {
                // The match ignores case, so "acme" keeps an item whose organization is "ACME
                // Corp".
                filteredList.removeIf { !it.toString().contains(searchTerm, ignoreCase = true) }
            }

            // compareValues puts nulls first, so pending scans, which have no organization, lead
            // under ORGANIZATION. The sort is stable, so items with equal keys keep their input
            // order, with scans before leads.
            when (sortMode) {
                SortMode.NAME -> if (filteredList.size > 1) {
                    filteredList.sortWith { a, b ->
                        compareValues(a.name, b.name)
                    }
                }

                SortMode.ORGANIZATION -> if (filteredList.size > 1) {
                    filteredList.sortWith { a, b ->
                        compareValues(a.organization, b.organization)
                    }
                }

                SortMode.TIMESTAMP -> if (filteredList.size > 1) {
                    // b is compared with a, which reverses the order so the newest timestamp comes
                    // first.
                    filteredList.sortWith { a, b ->
                        compareValues(b.timestamp, a.timestamp)
                    }
                }
            }

            if (maxItems != null) {
                // Keeps the first maxItems after sorting and filtering; a negative maxItems makes
                // take throw IllegalArgumentException.
                filteredList = ArrayList(filteredList.take(maxItems))
            }
            val viewItems = ArrayList<GroupedListItem<ExhibitorLeadScanListItem>>()
            viewItems.addAll(filteredList.map { GroupedListItem(MIDDLE_OF_GROUP, it) })
            // When capped, no item is marked LAST_IN_GROUP or ONLY_ITEM_IN_GROUP. Three capped
            // items become FIRST, MIDDLE, MIDDLE, and one capped item becomes FIRST.
            if (maxItems != null) {
                if (viewItems.size == 1) {
                    viewItems.first().type = FIRST_IN_GROUP
                } else if (viewItems.size > 1) {
                    viewItems.first().type = FIRST_IN_GROUP
                    viewItems.last().type = MIDDLE_OF_GROUP
                }
            } else {
                if (viewItems.size == 1) {
                    viewItems.first().type = ONLY_ITEM_IN_GROUP
                } else if (viewItems.size > 1) {
                    viewItems.first().type = FIRST_IN_GROUP
                    viewItems.last().type = LAST_IN_GROUP
                }
            }
            return viewItems
        }
        enum class SortMode {
            NAME,
            ORGANIZATION,
            TIMESTAMP
        }
    }
}
