/*
 * Carries one page of tenant content: version markers, paging state, a preview code, and
 * collections of items, resources, deleted ids, tag groups, tags and item-tag links.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.TenantCustomListItemTag
import com.telrerix.eventsential.greendao.TenantResource
import com.telrerix.eventsential.greendao.TenantTag
import com.telrerix.eventsential.greendao.TenantTagGroup

class OrganizationContentSetDto {
    var tenantId: Long = 0
    var changesAfterVersion: String? = null
    var latestVersionInThisPage: String? = null
    var latestVersionOnServer: String? = null
    var remainingPages: Int = 0
    var nextPageUrl: String? = null
    var previewCode: String? = null
    var hasTagInfo: Boolean = false

    /**
     * These collections are val and start empty, so callers fill them in place instead of
     * replacing them.
     */
    val items = ArrayList<CustomListItem>()
    val resources = ArrayList<TenantResource>()
    val deletedItemIds = ArrayList<Long>()
    val tagGroups = ArrayList<TenantTagGroup>()
    val tags = ArrayList<TenantTag>()
    /**
     * Each Long key maps to its own list of item-tag links, and a key that is absent has no list.
     */
    val itemTagRelationships: HashMap<Long, ArrayList<TenantCustomListItemTag>> = HashMap()
}
