/*
 * Streams JSON organization payloads from an android.util.JsonReader into TenantDto objects. Each
 * DTO holds a greendao Tenant plus its events, menu items and groups, custom list definitions,
 * user roles and identity sources. parseOrganizationList walks the top-level object and hands each
 * array element to parseOrganization. That method sends every key either to a field setter or to a
 * nested private parser, which reads exactly one value and leaves the reader just past it. Every
 * parser consumes null values and unknown keys without failing, so the caller's reader stays
 * aligned, and a repeated key overwrites the earlier value.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.api.ef.parser.dto.TenantDto
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.IdentitySource
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantNavMenuItem
import com.telrerix.eventsential.greendao.TenantNavMenuItemGroup
import com.telrerix.eventsential.util.Tools
import org.json.JSONArray
import timber.log.Timber
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Has no instance state; the only shared values are the date format and the default color in the
 * companion object. Each call consumes exactly the JSON value its reader is positioned at.
 */
class OrganizationsParser {
    /**
     * Expects the reader to be positioned at an object whose 'organizations' key holds an array;
     * each element becomes one TenantDto, in array order. A missing or null 'organizations' key
     * yields an empty list, and if the key appears twice both arrays are appended. Elements are
     * parsed with hasBologna left false, so only each element's own flag can mark its content as
     * omitted.
     */
    fun parseOrganizationList(reader: JsonReader): List<TenantDto> {
        val packedList = ArrayList<TenantDto>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // The null must be consumed with nextNull before the next name is read; without this
            // check, beginArray would throw IllegalStateException on a null 'organizations' value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            if (name.equals("organizations", ignoreCase = true)) {
                reader.beginArray()
                // An empty array adds nothing; each parseOrganization call consumes one whole
                // object, so hasNext is checked on the next element.
                while (reader.hasNext()) {
                    packedList.add(parseOrganization(reader))
                }
                reader.endArray()
            } else {
                Timber.w("Unrecognized key '$name' in organization list; skipping")
                // skipValue consumes the entire value, nested arrays and objects included, so an
                // unknown key never leaves the reader in the middle of a structure.
                reader.skipValue()
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()
        return packedList
    }

    /**
     * Reads one organization object into a fresh Tenant and TenantDto; the tenant is attached to
     * the DTO only after the whole object is read. A caller can pass hasBologna = true to request
     * the omitted-content check even when the JSON flag is absent or false.
     */
    fun parseOrganization(reader: JsonReader, hasBologna: Boolean = false): TenantDto {
        val packed = TenantDto()
        val tenant = Tenant()
        // Becomes true only when a non-null 'bolognaContent' object has actually been read; the
        // check after the loop uses it to tell omitted content from delivered content.
        var hasBolognaContent = false

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            when {
                name.equals("organizationID", ignoreCase = true) -> {
                    // The organization ID here is read and discarded; the tenant's id comes from
                    // the 'id' key instead.
                    reader.skipValue()
                }
                name.equals("id", ignoreCase = true) -> {
                    // nextLong throws NumberFormatException if the value is a fraction or too
                    // large for a Long.
                    tenant.id = reader.nextLong()
                }
                name.equals("name", ignoreCase = true) -> {
                    tenant.name = reader.nextString()
                }
                name.equals("logoURL", ignoreCase = true) -> {
                    tenant.logoUrl = reader.nextString()
                }
                name.equals("iconURL", ignoreCase = true) -> {
                    tenant.iconUrl = reader.nextString()
                }
                name.equals("brandingColor", ignoreCase = true) -> {
                    // The hex string and the narrowed default color are both handed to
                    // Tools.parseHexColor.
                    tenant.brandingColor =
                        Tools.parseHexColor(reader.nextString(), DEFAULT_BRANDING_COLOR.toInt())
                }
                name.equals("searchKeywords", ignoreCase = true) -> {
                    tenant.searchKeywords = reader.nextString()?.lowercase(Locale.getDefault())
                }
                name.equals("complete", ignoreCase = true) -> {
                    // nextBoolean accepts only a JSON boolean; a quoted "true" throws
                    // IllegalStateException.
                    tenant.isComplete = reader.nextBoolean()
                }
                name.equals("isActive", ignoreCase = true) -> {
                    tenant.isActive = reader.nextBoolean()
                }
                name.equals("isPreview", ignoreCase = true) -> {
                    tenant.isPreview = reader.nextBoolean()
                }
                name.equals("events", ignoreCase = true) -> {
                    // Events are stored on the DTO, not on the tenant; parseEvents reads each
                    // event's own organizationID into its tenantId.
                    packed.events = parseEvents(reader)
                }
                name.equals("hasBologna", ignoreCase = true) -> {
                    tenant.hasBologna = reader.nextBoolean()
                }
                name.equals("bolognaContent", ignoreCase = true) -> {
                    // Passed both the DTO and the tenant, because scalar settings land on the
                    // tenant while menus and list definitions land on the DTO.
                    parseBolognaContent(packed, tenant, reader)
                    hasBolognaContent = true
                }
                name.equals("isBranded", ignoreCase = true) -> {
                    tenant.isBranded = reader.nextBoolean()
                }
                name.equals("appIconIdentifier", ignoreCase = true) -> {
                    tenant.appIconIdentifier = reader.nextString()
                }
                name.equals("userRoles", ignoreCase = true) -> {
                    // Roles go onto the DTO as a set of strings; a later 'userRoles' key replaces
                    // the earlier set.
                    packed.userRoles = parseUserRoles(reader)
                }
                name.equals("identitySources", ignoreCase = true) -> {
                    // Identity sources are collected on the DTO, each carrying its own
                    // organization id.
                    packed.identitySources = parseIdentitySources(reader)
                }
                name.equals("userHasIdentities", ignoreCase = true) -> {
                    tenant.userHasIdentities = reader.nextBoolean()
                }
                else -> {
                    Timber.w("Unrecognized key '$name' in organization object; skipping")
                    reader.skipValue()
                }
            }
        }
        // The loop exits at the closing brace, and endObject consumes it so the caller's array
        // loop can continue.
        reader.endObject()
        // Assigned after the loop so the DTO carries the tenant whatever order the keys arrived
        // in.
        packed.tenant = tenant

        // If the has-Bologna flag is set but no Bologna content was seen, mark the content
        // as omitted.
        if (tenant.hasBologna == true || hasBologna) {
            // This check runs after the whole object is read, so 'hasBologna' and 'bolognaContent'
            // may appear in any order. A 'bolognaContent' value of null counts as absent, because
            // the null is consumed before the when and hasBolognaContent stays false. A caller
            // passing hasBologna = true also forces tenant.hasBologna to true in that case.
            if (!hasBolognaContent) { // lacks Bologna content
                tenant.hasBologna = true
                packed.bolognaContentIsOmitted = true
            }
        }

        return packed
    }

    /**
     * Reads the nested 'bolognaContent' object in one pass. Keys that are missing leave their
     * tenant and DTO fields untouched, and nulls are skipped the same way as at the outer level.
     */
    private fun parseBolognaContent(packed: TenantDto, tenant: Tenant, reader: JsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            when {
                // Read and discarded, like the matching key in the organization object.
                name.equals("organizationID", ignoreCase = true) -> {
                    reader.skipValue()
                }
                name.equals("hasTwitter", ignoreCase = true) -> {
                    tenant.hasTwitter = reader.nextBoolean()
                }
                name.equals("twitterTimelineConfig", ignoreCase = true) -> {
                    parseTwitterTimelineConfig(tenant, reader)
                }
                name.equals("hasMemberCentric", ignoreCase = true) -> {
                    tenant.hasMemberCentric = reader.nextBoolean()
                }
                name.equals("memberCentricApp", ignoreCase = true) -> {
                    parseMemberCentricConfig(tenant, reader)
                }
                name.equals("hasAdvertising", ignoreCase = true) -> {
                    tenant.hasAdvertising = reader.nextBoolean()
                }
                name.equals("menu", ignoreCase = true) -> {
                    // The menu object fills both the menu items and the menu item groups on the
                    // DTO.
                    parseMenu(packed, reader)
                }
                name.equals("latestContentVersion", ignoreCase = true) -> {
                    // nextString also accepts a JSON number and returns its text, so a numeric
                    // version is stored as a string too.
                    tenant.latestServerContentVersion = reader.nextString()
                }
                name.equals("listDefinitions", ignoreCase = true) -> {
                    // Each definition's array settings are flattened into pipe-delimited strings
                    // by parseListDefinitions.
                    packed.customListDefinitions = parseListDefinitions(reader)
                }
                name.equals("lockedMenuInstructions", ignoreCase = true) -> {
                    tenant.lockedMenuInstructions = reader.nextString()
                }
                name.equals("abbreviation", ignoreCase = true) -> {
                    tenant.abbreviation = reader.nextString()
                }
                name.equals("aboutContent", ignoreCase = true) -> {
                    tenant.aboutContent = reader.nextString()
                }
                name.equals("maxEvents", ignoreCase = true) -> {
                    // nextInt throws NumberFormatException when the number has a fraction or does
                    // not fit in an Int.
                    tenant.maxEvents = reader.nextInt()
                }
                name.equals("displayPastEvents", ignoreCase = true) -> {
                    tenant.displayPastEvents = reader.nextBoolean()
                }
                name.equals("homeScreenSections") -> {
                    // The string array is rebuilt as a JSONArray and serialized by
                    // Tools.serializeJSONArray, so the tenant stores it as one text value. Each
                    // element is read with nextString, which throws on a null, object or array
                    // element.
                    val jsonArray = JSONArray()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val section = reader.nextString()
                        jsonArray.put(section)
                    }
                    reader.endArray()
                    tenant.homeScreenSections = Tools.serializeJSONArray(jsonArray)
                }
                else -> {
                    Timber.w("Unrecognized key '$name' in bolognaContent object; skipping")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    /**
     * Reads an array of event objects in order; an empty array yields an empty list. This method
     * is public and is also reached from parseOrganization through the 'events' key.
     */
    fun parseEvents(reader: JsonReader): List<Event> {
        val events = ArrayList<Event>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Each event gets the default branding color up front, so an event without a
            // 'brandingColor' key, or with a null one, still carries it; its other fields stay
            // untouched.
            val event = Event().apply { brandingColor = DEFAULT_BRANDING_COLOR.toInt() }
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when {
                    name.equals("id", ignoreCase = true) -> {
                        event.id = reader.nextLong()
                    }
                    name.equals("organizationID", ignoreCase = true) -> {
                        // Unlike the tenant parser, which discards this key, events keep their
                        // organization ID as tenantId.
                        event.tenantId = reader.nextLong()
                    }
                    name.equals("name", ignoreCase = true) -> {
                        event.name = reader.nextString()
                    }
                    name.equals("isActive", ignoreCase = true) -> {
                        event.isActive = reader.nextBoolean()
                    }
                    name.equals("isPreview", ignoreCase = true) -> {
                        event.isPreview = reader.nextBoolean()
                    }
                    name.equals("startDate", ignoreCase = true) -> {
                        // Dates are parsed with the shared year-month-day format, and the current
                        // time is passed to Tools.parseDateString as its last argument.
                        val startDate =
                            Tools.parseDateString(reader.nextString(), ymdFormat, Date())
                        event.startDate = startDate
                    }
                    name.equals("endDate", ignoreCase = true) -> {
                        // Parsed the same way as startDate; the two dates are parsed
                        // independently.
                        val endDate = Tools.parseDateString(reader.nextString(), ymdFormat, Date())
                        event.endDate = endDate
                    }
                    name.equals("authentication", ignoreCase = true) -> {
                        event.authentication = reader.nextString()
                    }
                    name.equals("authInstructions", ignoreCase = true) -> {
                        event.authInstructions = reader.nextString()
                    }
                    name.equals("externalAuthLoginURL", ignoreCase = true) -> {
                        event.externalAuthLoginUrl = reader.nextString()
                    }
                    name.equals("externalAuthSuccessURL", ignoreCase = true) -> {
                        event.externalAuthSuccessUrl = reader.nextString()
                    }
                    name.equals("timeZoneName", ignoreCase = true) -> {
                        event.timeZoneName = reader.nextString()
                    }
                    name.equals("searchKeywords", ignoreCase = true) -> {
                        // Lowercased with the default locale, as for tenant keywords.
                        event.searchKeywords = reader.nextString().lowercase(Locale.getDefault())
                    }
                    name.equals("venue", ignoreCase = true) -> {
                        event.venue = reader.nextString()
                    }
                    name.equals("locality", ignoreCase = true) -> {
                        event.locality = reader.nextString()
                    }
                    name.equals("aboutContent", ignoreCase = true) -> {
                        event.aboutContent = reader.nextString()
                    }
                    name.equals("logoURL", ignoreCase = true) -> {
                        event.logoUrl = reader.nextString()
                    }
                    name.equals("authentication", ignoreCase = true) -> {
                        event.authentication = reader.nextString()
                    }
                    name.equals("brandingColor", ignoreCase = true) -> {
                        val brandingColor =
                            Tools.parseHexColor(reader.nextString(), DEFAULT_BRANDING_COLOR.toInt())
                        event.brandingColor = brandingColor
                    }
                    name.equals("eventCode", ignoreCase = true) -> {
                        // The API's 'eventCode' is stored in previewCode.
                        event.previewCode = reader.nextString()
                    }
                    name.equals("selectedByUser", ignoreCase = true) -> {
                        event.isSelectedInApi = reader.nextBoolean()
                    }
                    name.equals("hasSocial", ignoreCase = true) -> {
                        event.hasSocial = reader.nextBoolean()
                    }
                    name.equals("socialDefaults", ignoreCase = true) -> {
                        // The nested socialDefaults object is parsed inline, with the same null
                        // and unknown-key handling, and writes three default flags onto the event.
                        // Flags that are absent keep the event's existing values.
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val socialName = reader.nextName()
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull()
                                continue
                            }
                            when {
                                socialName.equals("directoryOption", ignoreCase = true) -> {
                                    event.socialDirectoryDefault = reader.nextBoolean()
                                }
                                socialName.equals("messagingOption", ignoreCase = true) -> {
                                    event.socialMessagingDefault = reader.nextBoolean()
                                }
                                socialName.equals("showEmail", ignoreCase = true) -> {
                                    event.socialShowEmailDefault = reader.nextBoolean()
                                }
                                else -> {
                                    Timber.w(
                                        "Unrecognized key '$socialName' in socialDefaults object;" +
                                            " skipping"
                                    )
                                    reader.skipValue()
                                }
                            }
                        }
                        reader.endObject()
                    }
                    name.equals("timeDisplay", ignoreCase = true) -> {
                        event.timeDisplay = reader.nextString()
                    }
                    name.equals("hasGamification", ignoreCase = true) -> {
                        event.hasGamification = reader.nextBoolean()
                    }
                    else -> {
                        Timber.w("Unrecognized key '$name' in event object; skipping")
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Added after endObject, so the list holds each event only once its whole object has
            // been applied.
            events.add(event)
        }
        reader.endArray()
        return events
    }

    /**
     * Copies the twitterTimelineConfig object onto tenant fields; keys that are null or absent
     * leave those fields unchanged.
     */
    private fun parseTwitterTimelineConfig(tenant: Tenant, reader: JsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            when {
                name.equals("type", ignoreCase = true) -> {
                    tenant.twitterTimelineType = reader.nextString()
                }
                name.equals("screenName", ignoreCase = true) -> {
                    // 'screenName' and 'searchQuery' both write twitterTimelineKeyword, so
                    // whichever comes later in the object wins: screenName 'a' followed by
                    // searchQuery 'b' leaves the keyword 'b'.
                    tenant.twitterTimelineKeyword = reader.nextString()
                }
                name.equals("searchQuery", ignoreCase = true) -> {
                    tenant.twitterTimelineKeyword = reader.nextString()
                }
                name.equals("includeReplies", ignoreCase = true) -> {
                    tenant.twitterTimelineIncludeReplies = reader.nextBoolean()
                }
                name.equals("includeRetweets", ignoreCase = true) -> {
                    tenant.twitterTimelineIncludeRetweets = reader.nextBoolean()
                }
                name.equals("resultsType", ignoreCase = true) -> {
                    tenant.twitterTimelineResultsType = reader.nextString()
                }
                else -> {
                    Timber.w(
                        "Unrecognized key '$name' in twitterTimelineConfig object;" +
                            " skipping"
                    )
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    /**
     * Copies the memberCentricApp object onto tenant fields, with the same null and unknown-key
     * handling as the other nested parsers.
     */
    private fun parseMemberCentricConfig(tenant: Tenant, reader: JsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            when {
                name.equals("communityName", ignoreCase = true) -> {
                    // communityName, appStoreURL and launchURL are consumed without a warning, so
                    // only keys not listed here produce a warning log.
                    reader.skipValue()
                }
                name.equals("tenantCode", ignoreCase = true) -> {
                    tenant.memberCentricTenantCode = reader.nextString()
                }
                name.equals("appName", ignoreCase = true) -> {
                    tenant.memberCentricAppName = reader.nextString()
                }
                name.equals("iconURL", ignoreCase = true) -> {
                    tenant.memberCentricIconUrl = reader.nextString()
                }
                name.equals("playStoreURL", ignoreCase = true) -> {
                    tenant.memberCentricPlayStoreUrl = reader.nextString()
                }
                name.equals("launchPackage", ignoreCase = true) -> {
                    // 'launchPackage' is stored as the member-centric package id.
                    tenant.memberCentricPackageId = reader.nextString()
                }
                name.equals("appStoreURL", ignoreCase = true) -> {
                    reader.skipValue()
                }
                name.equals("launchURL", ignoreCase = true) -> {
                    reader.skipValue()
                }
                else -> {
                    Timber.w("Unrecognized key '$name' in memberCentricApp object; skipping")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    /**
     * Splits the menu object into items and groups stored on the DTO; a second 'items' or 'groups'
     * key replaces the first list rather than appending to it.
     */
    private fun parseMenu(packed: TenantDto, reader: JsonReader) {
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            when {
                name.equals("items", ignoreCase = true) -> {
                    // Items that are over the content size limit are already dropped inside
                    // parseMenuItems.
                    packed.menuItems = parseMenuItems(reader)
                }
                name.equals("groups", ignoreCase = true) -> {
                    packed.menuItemGroups = parseMenuItemGroups(reader)
                }
                else -> {
                    Timber.w("Unrecognized key '$name' in menu object; skipping")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
    }

    /**
     * Reads menu items in array order; an item is dropped only after its object has been fully
     * consumed, so dropping one never misaligns the reader.
     */
    private fun parseMenuItems(reader: JsonReader): List<TenantNavMenuItem> {
        val menuItems = ArrayList<TenantNavMenuItem>()
        reader.beginArray()
        while (reader.hasNext()) {
            val menuItem = TenantNavMenuItem()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when {
                    name.equals("type", ignoreCase = true) -> {
                        reader.skipValue()
                    }
                    name.equals("id", ignoreCase = true) -> {
                        // The same server id fills both id and orgItemId.
                        val id = reader.nextLong()
                        menuItem.id = id
                        menuItem.orgItemId = id
                    }
                    name.equals("name", ignoreCase = true) -> {
                        menuItem.name = reader.nextString()
                    }
                    name.equals("icon", ignoreCase = true) -> {
                        menuItem.icon = reader.nextString()
                    }
                    name.equals("sortOrder", ignoreCase = true) -> {
                        // nextInt throws NumberFormatException for fractional or out-of-range sort
                        // orders.
                        menuItem.sortOrder = reader.nextInt()
                    }
                    name.equals("isEntry", ignoreCase = true) -> {
                        menuItem.isEntry = reader.nextBoolean()
                    }
                    name.equals("groupID", ignoreCase = true) -> {
                        menuItem.groupId = reader.nextLong()
                    }
                    name.equals("organizationID", ignoreCase = true) -> {
                        menuItem.tenantId = reader.nextLong()
                    }
                    name.equals("itemType", ignoreCase = true) -> {
                        menuItem.itemType = reader.nextString()
                    }
                    name.equals("href", ignoreCase = true) -> {
                        menuItem.href = reader.nextString()
                    }
                    name.equals("content", ignoreCase = true) -> {
                        menuItem.content = reader.nextString()
                    }
                    name.equals("listDefinitionID", ignoreCase = true) -> {
                        menuItem.listDefinitionId = reader.nextString()
                    }
                    name.equals("accessRequirements", ignoreCase = true) -> {
                        // Requirements are joined with '|': ['member','staff'] becomes
                        // 'member|staff', and an empty array becomes an empty string rather than
                        // leaving the field unset.
                        val accessList = ArrayList<String>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            accessList.add(reader.nextString())
                        }
                        reader.endArray()
                        menuItem.accessRequirements = accessList.joinToString("|")
                    }
                    name.equals("visibility", ignoreCase = true) -> {
                        menuItem.visibility = reader.nextString()
                    }
                    name.equals("isGateway", ignoreCase = true) -> {
                        menuItem.isGateway = reader.nextBoolean()
                    }
                    else -> {
                        Timber.w("Unrecognized key '$name' in menu item; skipping")
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            // Skip menu items whose content exceeds 1,000,000 characters.
            val contentLength = menuItem.content?.length ?: 0
            // The check runs after endObject, so the reader is already past the item. Content of
            // exactly 1,000,000 characters is kept and 1,000,001 is dropped; missing or null
            // content counts as 0.
            if (contentLength > 1_000_000) {
                Timber.w(
                    "Omitting menu item ${menuItem.name} because its length is " +
                        "$contentLength characters, which exceeds the allowed limit of " +
                        "1,000,000 characters"
                )
                // continue skips only the add; the outer loop still moves on to the next array
                // element.
                continue
            }
            menuItems.add(menuItem)
        }
        reader.endArray()
        return menuItems
    }

    /**
     * Reads menu item groups in array order with the same null and unknown-key handling; 'type' is
     * read and discarded.
     */
    private fun parseMenuItemGroups(reader: JsonReader): List<TenantNavMenuItemGroup> {
        val itemGroups = ArrayList<TenantNavMenuItemGroup>()
        reader.beginArray()
        while (reader.hasNext()) {
            val group = TenantNavMenuItemGroup()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when {
                    name.equals("type", ignoreCase = true) -> {
                        reader.skipValue()
                    }
                    name.equals("id", ignoreCase = true) -> {
                        group.id = reader.nextLong()
                    }
                    name.equals("name", ignoreCase = true) -> {
                        group.name = reader.nextString()
                    }
                    name.equals("organizationID", ignoreCase = true) -> {
                        group.tenantId = reader.nextLong()
                    }
                    name.equals("groupColor", ignoreCase = true) -> {
                        // Stored as the raw string, unlike the tenant and event branding colors,
                        // which go through Tools.parseHexColor.
                        group.groupColor = reader.nextString()
                    }
                    else -> {
                        Timber.w("Unrecognized key '$name' in menu item group; skipping")
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Every group object in the array is kept; groups have no size check.
            itemGroups.add(group)
        }
        reader.endArray()
        return itemGroups
    }

    /**
     * Reads custom list definitions in array order. Array-valued settings are flattened into
     * '|'-joined strings, and sort fields become the 'field^isDescending' form built by
     * parseSortByFields.
     */
    private fun parseListDefinitions(reader: JsonReader): List<CustomListDefinition> {
        val definitions = ArrayList<CustomListDefinition>()
        reader.beginArray()
        while (reader.hasNext()) {
            val definition = CustomListDefinition()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when {
                    name.equals("id", ignoreCase = true) -> {
                        // nextString accepts a JSON number as well as a string, so numeric and
                        // string ids both end up stored as text.
                        definition.id = reader.nextString()
                    }
                    name.equals("name", ignoreCase = true) -> {
                        definition.name = reader.nextString()
                    }
                    name.equals("organizationID", ignoreCase = true) -> {
                        definition.tenantId = reader.nextLong()
                    }
                    name.equals("headerImageURL", ignoreCase = true) -> {
                        definition.headerImageUrl = reader.nextString()
                    }
                    name.equals("headerText", ignoreCase = true) -> {
                        definition.headerText = reader.nextString()
                    }
                    name.equals("includedFields", ignoreCase = true) -> {
                        // Convert the array to a pipe-delimited string for storage.
                        val fieldList = ArrayList<String>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            fieldList.add(reader.nextString())
                        }
                        reader.endArray()
                        // ['title','date'] becomes 'title|date'; an empty array becomes an empty
                        // string.
                        definition.includedFields = fieldList.joinToString("|")
                    }
                    name.equals("listDisplayFields", ignoreCase = true) -> {
                        // Convert the array to a pipe-delimited string for storage.
                        val fieldList = ArrayList<String>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            fieldList.add(reader.nextString())
                        }
                        reader.endArray()
                        definition.listDisplayFields = fieldList.joinToString("|")
                    }
                    name.equals("sortByFields", ignoreCase = true) -> {
                        // Receives the already-joined sort string, not a list.
                        definition.sortByFields = parseSortByFields(reader)
                    }
                    name.equals("dateStyle", ignoreCase = true) -> {
                        definition.dateStyle = reader.nextString()
                    }
                    name.equals("hideTimeComponents", ignoreCase = true) -> {
                        definition.hideTimeComponents = reader.nextBoolean()
                    }
                    name.equals("defaultTimeZone", ignoreCase = true) -> {
                        definition.defaultTimeZone = reader.nextString()
                    }
                    name.equals("custom1Label", ignoreCase = true) -> {
                        definition.custom1Label = reader.nextString()
                    }
                    name.equals("custom2Label", ignoreCase = true) -> {
                        definition.custom2Label = reader.nextString()
                    }
                    name.equals("relatedItemTypes", ignoreCase = true) -> {
                        // Convert the array to a pipe-delimited string for storage.
                        val relatedList = ArrayList<String>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            relatedList.add(reader.nextString())
                        }
                        reader.endArray()
                        // Joined the same way as the other field arrays, so [] becomes '' and
                        // ['a'] becomes 'a'.
                        definition.relatedItemTypes = relatedList.joinToString("|")
                    }
                    name.equals("resourceRequirementID", ignoreCase = true) -> {
                        definition.resourceRequirementId = reader.nextString()
                    }
                    name.equals("isSelectable", ignoreCase = true) -> {
                        definition.isSelectable = reader.nextBoolean()
                    }
                    name.equals("sortOrder", ignoreCase = true) -> {
                        definition.sortOrder = reader.nextInt()
                    }
                    name.equals("isGrouped", ignoreCase = true) -> {
                        definition.isGrouped = reader.nextBoolean()
                    }
                    name.equals("hideDetails", ignoreCase = true) -> {
                        definition.hideDetails = reader.nextBoolean()
                    }
                    name.equals("resourceRequirementID", ignoreCase = true) -> {
                        definition.resourceRequirementId = reader.nextString()
                    }
                    name.equals("resourceAccessInstructions", ignoreCase = true) -> {
                        definition.resourceAccessInstructions = reader.nextString()
                    }
                    else -> {
                        Timber.w(
                            "Unrecognized key '$name' in custom list definition;" +
                                " skipping"
                        )
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Every definition object is kept, even one whose keys were all null or unknown.
            definitions.add(definition)
        }
        reader.endArray()
        return definitions
    }

    /**
     * Turns an array of field and direction objects into 'field^isDescending' entries joined by
     * '|'. For example, [{field:'date', isDescending:true}, {field:'name'}] gives
     * 'date^true|name^false'. An entry with a missing, null or blank field is dropped, and an
     * empty array gives an empty string.
     */
    @Throws(IOException::class)
    private fun parseSortByFields(reader: JsonReader): String {
        val sortByList = ArrayList<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Both values are reset for each object, so one entry's direction never carries over
            // into the next.
            var sortField: String? = null
            var isDescending = false
            reader.beginObject()
            while (reader.hasNext()) {
                val fieldName = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when {
                    fieldName.equals("field", ignoreCase = true) -> {
                        sortField = reader.nextString()
                    }
                    fieldName.equals("isDescending", ignoreCase = true) -> {
                        isDescending = reader.nextBoolean()
                    }
                    else -> {
                        Timber.w(
                            "Unrecognized key '$fieldName' in custom list" +
                                " definition; skipping"
                        )
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // An entry that lacks 'isDescending' is written with false, its initial value.
            sortField?.let {
                // Entries in the pipe-delimited array are in the format: "field^isDescending"
                if (it.isNotBlank()) {
                    sortByList.add("$it^$isDescending")
                }
            }
        }
        reader.endArray()

        // With no kept entries, joinToString returns an empty string rather than null.
        return sortByList.joinToString("|")
    }

    /**
     * Collects role strings into a HashSet, so ['admin','admin','staff'] yields two roles and
     * array order is not kept.
     */
    private fun parseUserRoles(reader: JsonReader): Set<String> {
        val roles = HashSet<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            roles.add(reader.nextString())
        }
        reader.endArray()
        return roles
    }

    /**
     * Reads identity source objects in array order. The keys here are spelled 'sourceId' and
     * 'organizationId', and they are matched case-insensitively like the other keys in this
     * method.
     */
    private fun parseIdentitySources(reader: JsonReader): List<IdentitySource> {
        val sources = ArrayList<IdentitySource>()
        reader.beginArray()
        while (reader.hasNext()) {
            val source = IdentitySource()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when {
                    name.equals("sourceId", ignoreCase = true) -> {
                        // nextLong throws NumberFormatException on fractional or oversized ids.
                        source.sourceId = reader.nextLong()
                    }
                    name.equals("organizationId", ignoreCase = true) -> {
                        source.tenantId = reader.nextLong()
                    }
                    name.equals("supportsAuthentication", ignoreCase = true) -> {
                        source.supportsAuthentication = reader.nextBoolean()
                    }
                    name.equals("supportsEmailLookup", ignoreCase = true) -> {
                        source.supportsEmailLookup = reader.nextBoolean()
                    }
                    name.equals("profileCardTitle", ignoreCase = true) -> {
                        source.profileCardTitle = reader.nextString()
                    }
                    name.equals("cardDescriptionUnlinked", ignoreCase = true) -> {
                        source.cardDescriptionUnlinked = reader.nextString()
                    }
                    name.equals("cardDescriptionLinked", ignoreCase = true) -> {
                        source.cardDescriptionLinked = reader.nextString()
                    }
                    name.equals("emailInstructions", ignoreCase = true) -> {
                        source.emailInstructions = reader.nextString()
                    }
                    else -> {
                        Timber.w(
                            "Unrecognized key '$name' in identitySource object;" +
                                " skipping"
                        )
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            sources.add(source)
        }
        reader.endArray()
        return sources
    }

    companion object {
        /**
         * Shared by every parser instance; Locale.US keeps the parsing of year-month-day strings
         * independent of the device locale.
         */
        private val ymdFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        /**
         * Declared as a Long because the literal exceeds Int.MAX_VALUE. Every use calls toInt,
         * which keeps the low 32 bits and so yields a negative Int.
         */
        private const val DEFAULT_BRANDING_COLOR: Long = 0xFF1F7697
    }
}
