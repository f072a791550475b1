/*
 * Streams one page of organization content from an android JsonReader into an
 * OrganizationContentSetDto, consuming tokens strictly in order, so every branch must read or skip
 * exactly one value. readContent walks the root object, hands the item array to parseItems and the
 * tag group array to parseTagGroups, and parseItems calls parseTags for each item's tag array.
 * parseItems and parseTags write into the dto that readContent creates: resources, items, tags,
 * item-to-tag links and the hasTagInfo flag are filled in as parsing goes. Keys match
 * case-insensitively, JSON nulls leave a field unset, and unknown keys are logged and skipped so
 * extra keys do not break parsing.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken

import com.telrerix.eventsential.api.ef.parser.dto.OrganizationContentSetDto
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.TenantCustomListItemTag
import com.telrerix.eventsential.greendao.TenantResource
import com.telrerix.eventsential.greendao.TenantTag
import com.telrerix.eventsential.greendao.TenantTagGroup
import com.telrerix.eventsential.util.Tools

import java.util.Date

import timber.log.Timber

/**
 * Keeps no state of its own; each call works only on the reader and dto passed to it.
 */
class OrganizationContentParser {

    /**
     * Expects the reader to sit just before the root object and leaves it just past that object.
     * tenantId and previewCode are copied into the result unchanged; every other field comes from
     * the JSON, and any key absent from the root leaves its dto field at the dto's default.
     */
    fun readContent(tenantId: Long, previewCode: String?, reader: JsonReader): OrganizationContentSetDto {
        val content = OrganizationContentSetDto().apply {
            this.tenantId = tenantId
            this.previewCode = previewCode
        }
        // beginObject throws if the root is not an object, for example a bare array, and that
        // exception propagates to the caller uncaught.
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // A JSON null must be consumed here, because calling nextString or nextLong on a null
            // token throws; a null value simply leaves the field at its default.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            if (name.equals("items", ignoreCase = true)) {
                // parseItems writes resources, items, tags and tag links directly into content.
                parseItems(content, reader)
            } else if (name.equals("deletedItemIDs", ignoreCase = true)) {
                reader.beginArray()
                while (reader.hasNext()) {
                    // Each element must be a number or a numeric string; any other token throws
                    // and aborts the whole parse.
                    content.deletedItemIds.add(reader.nextLong())
                }
                reader.endArray()
            } else if (name.equals("tagGroups", ignoreCase = true)) {
                // The flag is set as soon as the key is present with a non-null value, even for an
                // empty array, marking that this response carried tag data at all.
                content.hasTagInfo = true
                content.tagGroups.addAll(parseTagGroups(reader))
            } else if (name.equals("lastVersion", ignoreCase = true)) {
                // Versions are kept as opaque strings; nothing here compares or parses them.
                content.latestVersionOnServer = reader.nextString()
            } else if (name.equals("changesAfterVersion", ignoreCase = true)) {
                content.changesAfterVersion = reader.nextString()
            } else if (name.equals("nextPageURL", ignoreCase = true)) {
                // Paging fields are only stored; this parser reads just the page in front of it
                // and fetches nothing.
                content.nextPageUrl = reader.nextString()
            } else if (name.equals("remainingPages", ignoreCase = true)) {
                content.remainingPages = reader.nextInt()
            } else {
                Timber.w("Unrecognized key '$name' in root; skipping")
                reader.skipValue()
            }
        }
        reader.endObject()
        // Only custom and promotion items go into content.items, so latestVersionInThisPage is the
        // version of the last such item in stream order and resources never count. Example: items
        // with versions "12" then "15" give "15". With no such items, such as a page holding only
        // resources or only deletions, it falls back to lastVersion, which stays at the dto
        // default if that key was absent or null. A last item that lacked a version yields null
        // here.
        if (content.items.isNotEmpty()) {
            content.latestVersionInThisPage = content.items.last().version
        } else {
            content.latestVersionInThisPage = content.latestVersionOnServer
        }
        return content
    }

    /**
     * Reads the items array one object at a time. Every field is a fresh local per element, so a
     * key missing from one item never inherits the previous item's value, and the objects are
     * built only after the whole item object is read, since keys may come in any order.
     */
    private fun parseItems(content: OrganizationContentSetDto, reader: JsonReader): List<CustomListItem> {
        val items = mutableListOf<CustomListItem>()
        reader.beginArray()
        while (reader.hasNext()) {
            var associatedAssetUrl: String? = null
            // isGateway starts false rather than null, so a resource whose JSON omits it or sends
            // null is built as a non-gateway.
            var isGateway = false
            var itemType: String? = null
            var id: Long? = null
            var listDefinitionId: String? = null
            var organizationId: Long? = null
            var name: String? = null
            var aboutContent: String? = null
            var custom1: String? = null
            var custom2: String? = null
            var sortOrder: Long? = null
            var relatedItemIds: String? = null
            var isActive: Boolean? = null
            var version: String? = null
            var createdOn: Date? = null
            var updatedOn: Date? = null
            var photoImageUrl: String? = null
            var startTime: Date? = null
            var endTime: Date? = null
            var overrideTimeZone: String? = null
            var logoImageUrl: String? = null
            var websiteUrl: String? = null
            var phone: String? = null
            var email: String? = null
            var sorting: String? = null
            var keywords: String? = null
            // Tag links gathered for this item only; their item id is filled in after the object
            // ends.
            val tagIds = arrayListOf<TenantCustomListItemTag>()
            var visibility: String? = null
            var accessRequirements: String? = null
            var lockedItemInstructions: String? = null
            var impressionImageUrl: String? = null
            var detailImageUrl: String? = null
            var actionUrl: String? = null
            var actionLabel: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                val subObjectName = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                if (subObjectName.equals("itemType", ignoreCase = true)) {
                    itemType = reader.nextString()
                } else if (subObjectName.equals("id", ignoreCase = true)) {
                    id = reader.nextLong()
                } else if (subObjectName.equals("organizationID", ignoreCase = true)) {
                    organizationId = reader.nextLong()
                } else if (subObjectName.equals("name", ignoreCase = true)) {
                    name = reader.nextString()
                } else if (subObjectName.equals("aboutContent", ignoreCase = true)) {
                    aboutContent = reader.nextString()
                } else if (subObjectName.equals("custom1", ignoreCase = true)) {
                    custom1 = reader.nextString()
                } else if (subObjectName.equals("custom2", ignoreCase = true)) {
                    custom2 = reader.nextString()
                } else if (subObjectName.equals("isActive", ignoreCase = true)) {
                    isActive = reader.nextBoolean()
                } else if (subObjectName.equals("createdOn", ignoreCase = true)) {
                    createdOn = Tools.parseDateString(reader.nextString(), null)
                } else if (subObjectName.equals("updatedOn", ignoreCase = true)) {
                    updatedOn = Tools.parseDateString(reader.nextString(), null)
                } else if (subObjectName.equals("version", ignoreCase = true)) {
                    version = reader.nextString()
                } else if (subObjectName.equals("relatedItemIDs", ignoreCase = true)) {
                    val relatedItemIdList = mutableListOf<Long>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        relatedItemIdList.add(reader.nextLong())
                    }
                    reader.endArray()
                    // Related IDs are flattened into one pipe-separated string, e.g. [3, 17, 42]
                    // becomes "3|17|42"; an empty array gives an empty string, while a missing or
                    // null key leaves relatedItemIds null.
                    relatedItemIds = relatedItemIdList.joinToString("|")
                } else if (subObjectName.equals("listDefinitionID", ignoreCase = true)) {
                    listDefinitionId = reader.nextString()
                } else if (subObjectName.equals("photoImageURL", ignoreCase = true)) {
                    photoImageUrl = reader.nextString()
                } else if (subObjectName.equals("logoImageURL", ignoreCase = true)) {
                    logoImageUrl = reader.nextString()
                } else if (subObjectName.equals("startTime", ignoreCase = true)) {
                    startTime = Tools.parseDateString(reader.nextString(), null)
                } else if (subObjectName.equals("endTime", ignoreCase = true)) {
                    endTime = Tools.parseDateString(reader.nextString(), null)
                } else if (subObjectName.equals("overrideTimeZone", ignoreCase = true)) {
                    overrideTimeZone = reader.nextString()
                } else if (subObjectName.equals("websiteURL", ignoreCase = true)) {
                    websiteUrl = reader.nextString()
                } else if (subObjectName.equals("phone", ignoreCase = true)) {
                    phone = reader.nextString()
                } else if (subObjectName.equals("email", ignoreCase = true)) {
                    email = reader.nextString()
                } else if (subObjectName.equals("sorting", ignoreCase = true)) {
                    sorting = reader.nextString()
                } else if (subObjectName.equals("keywords", ignoreCase = true)) {
                    keywords = reader.nextString()
                } else if (subObjectName.equals("tags", ignoreCase = true)) {
                    // parseTags also appends each tag to content.tags as a side effect, so tags
                    // are collected from every item, including resources and items later dropped
                    // for an unknown type.
                    content.hasTagInfo = true
                    tagIds.addAll(parseTags(content, reader))
                } else if (subObjectName.equals("associatedAssetURL", ignoreCase = true)) {
                    associatedAssetUrl = reader.nextString()
                } else if (subObjectName.equals("isGateway", ignoreCase = true)) {
                    isGateway = reader.nextBoolean()
                } else if (subObjectName.equals("impressionImageURL", ignoreCase = true)) {
                    impressionImageUrl = reader.nextString()
                } else if (subObjectName.equals("detailImageURL", ignoreCase = true)) {
                    detailImageUrl = reader.nextString()
                } else if (subObjectName.equals("actionURL", ignoreCase = true)) {
                    actionUrl = reader.nextString()
                } else if (subObjectName.equals("actionLabel", ignoreCase = true)) {
                    actionLabel = reader.nextString()
                } else if (subObjectName.equals("sortOrder", ignoreCase = true)) {
                    sortOrder = reader.nextLong()
                } else if (subObjectName.equals("accessRequirements", ignoreCase = true)) {
                    val itemAccessRequirements = mutableListOf<String>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        itemAccessRequirements.add(reader.nextString())
                    }
                    reader.endArray()
                    // Same flattening as relatedItemIDs: ["member", "vip"] becomes "member|vip",
                    // and [] becomes an empty string.
                    accessRequirements = itemAccessRequirements.joinToString("|")
                } else if (subObjectName.equals("visibility", ignoreCase = true)) {
                    visibility = reader.nextString()
                } else if (subObjectName.equals("lockedItemInstructions", ignoreCase = true)) {
                    lockedItemInstructions = reader.nextString()
                } else {
                    Timber.w("Unrecognized key '$subObjectName' in custom content item; skipping")
                    reader.skipValue()
                }
            }
            reader.endObject()
            // The item id may come after its tags in the JSON, so the links are patched here once
            // the whole object is read. Without an id the tags remain in content.tags but no
            // relationship is stored; with one, the entry is written whatever the itemType.
            if (id != null) {
                for (tagId in tagIds) {
                    tagId.customListItemId = id
                }
                content.itemTagRelationships[id] = tagIds
            }
            // itemType is compared exactly and case-sensitively, unlike the keys: "resource"
            // becomes a TenantResource, "promotion" and "custom" become a CustomListItem that
            // keeps the type string, and anything else, including null or "Resource", is logged
            // and dropped.
            when (itemType) {
                "resource" -> content.resources.add(TenantResource(
                        id,
                        organizationId,
                        name,
                        associatedAssetUrl,
                        aboutContent,
                        custom1,
                        custom2,
                        isActive,
                        createdOn,
                        updatedOn,
                        version,
                        relatedItemIds,
                        isGateway
                ))
                "promotion", "custom" -> content.items.add(CustomListItem(
                        id,
                        listDefinitionId,
                        null,
                        organizationId,
                        itemType,
                        name,
                        aboutContent,
                        custom1,
                        custom2,
                        photoImageUrl,
                        startTime,
                        endTime,
                        overrideTimeZone,
                        logoImageUrl,
                        websiteUrl,
                        phone,
                        email,
                        keywords,
                        sorting,
                        impressionImageUrl,
                        detailImageUrl,
                        actionUrl,
                        actionLabel,
                        sortOrder,
                        relatedItemIds,
                        isActive,
                        version,
                        null,
                        null,
                        null,
                        visibility,
                        accessRequirements,
                        lockedItemInstructions,
                        updatedOn,
                        false
                ))
                else -> Timber.w("Unrecognized custom content type '$itemType'; skipping")
            }
        }
        reader.endArray()
        return items
    }

    /**
     * Reads one item's tag array. For every tag object it records the full TenantTag in
     * content.tags and returns a link holding only the tag id, which the caller completes with the
     * item id. content.tags.add runs once per occurrence, so a tag on two items is passed to it
     * twice, and a tag object without an id yields a link with a null tag id.
     */
    private fun parseTags(content: OrganizationContentSetDto, reader: JsonReader): List<TenantCustomListItemTag> {
        val tagIds = mutableListOf<TenantCustomListItemTag>()
        reader.beginArray()
        while (reader.hasNext()) {
            var id: Long? = null
            var name: String? = null
            var sortLabel: String? = null
            var groupId: Long? = null
            reader.beginObject()
            while (reader.hasNext()) {
                val subObjectName = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                if (subObjectName.equals("id", ignoreCase = true)) {
                    id = reader.nextLong()
                } else if (subObjectName.equals("name", ignoreCase = true)) {
                    name = reader.nextString()
                } else if (subObjectName.equals("sortLabel", ignoreCase = true)) {
                    sortLabel = reader.nextString()
                } else if (subObjectName.equals("groupID", ignoreCase = true)) {
                    groupId = reader.nextLong()
                } else {
                    Timber.w("Unrecognized key '$subObjectName' in year-round tag; skipping")
                    reader.skipValue()
                }
            }
            reader.endObject()
            // Remember the tag itself for later:
            content.tags.add(TenantTag(id, groupId, name, sortLabel))
            // Remember that this item is tagged with this tag:
            tagIds.add(TenantCustomListItemTag(null, null, id))
        }
        // endArray leaves the reader on the next key of the enclosing item object, where
        // parseItems continues.
        reader.endArray()
        return tagIds
    }

    /**
     * Reads the root tagGroups array into new TenantTagGroup objects and returns them; unlike the
     * item helpers it does not touch the dto, so readContent adds the result itself. A group
     * missing any key gets null for that field.
     */
    private fun parseTagGroups(reader: JsonReader): List<TenantTagGroup> {
        val tagGroups = mutableListOf<TenantTagGroup>()
        reader.beginArray()
        while (reader.hasNext()) {
            var id: Long? = null
            var name: String? = null
            var itemType: String? = null
            var sortOrder: Long? = null
            var organizationId: Long? = null
            reader.beginObject()
            while (reader.hasNext()) {
                val subObjectName = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                if (subObjectName.equals("id", ignoreCase = true)) {
                    id = reader.nextLong()
                } else if (subObjectName.equals("name", ignoreCase = true)) {
                    name = reader.nextString()
                } else if (subObjectName.equals("itemType", ignoreCase = true)) {
                    itemType = reader.nextString()
                } else if (subObjectName.equals("sortOrder", ignoreCase = true)) {
                    sortOrder = reader.nextLong()
                } else if (subObjectName.equals("organizationID", ignoreCase = true)) {
                    organizationId = reader.nextLong()
                } else {
                    Timber.w("Unrecognized key '$subObjectName' in year-round tag group; skipping")
                    reader.skipValue()
                }
            }
            reader.endObject()
            // The fifth constructor argument is always null here because no key in this JSON
            // supplies it.
            tagGroups.add(TenantTagGroup(id, organizationId, itemType, name, null, sortOrder))
        }
        reader.endArray()
        return tagGroups
    }
}
