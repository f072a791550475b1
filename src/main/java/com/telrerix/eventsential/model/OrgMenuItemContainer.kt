/*
 * Wraps either one navigation menu item or one group with an access flag, so one menu list can
 * hold both kinds.
 */
package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.TenantNavMenuItem
import com.telrerix.eventsential.greendao.TenantNavMenuItemGroup

/**
 * A simple container class that holds either an item or a group
 */
class OrgMenuItemContainer {
    var item: TenantNavMenuItem? = null
    var group: TenantNavMenuItemGroup? = null
    private var hasAccess = false //default to false
    constructor(item: TenantNavMenuItem) {
        this.item = item
        hasAccess = true
    }
    /**
     * Only this constructor can deny access; the others grant it.
     */
    constructor(item: TenantNavMenuItem, hasAccess: Boolean) {
        this.item = item
        this.hasAccess = hasAccess
    }
    constructor(group: TenantNavMenuItemGroup) {
        this.group = group
        hasAccess = true
    }

    fun isItem(): Boolean {
        return this.item != null
    }

    /**
     * An item takes precedence, so a container holding both reports as an item.
     */
    fun isGroup(): Boolean {
        return this.item == null && this.group != null
    }
    fun hasAccess(): Boolean {
        return this.hasAccess
    }
}
