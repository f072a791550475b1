/*
 * Gathers a Tenant with its identity sources, navigation menu items and groups, user role names,
 * events and custom list definitions. Every field starts as null, except bolognaContentIsOmitted,
 * which starts false.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.IdentitySource
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.TenantNavMenuItem
import com.telrerix.eventsential.greendao.TenantNavMenuItemGroup

class TenantDto {
    var tenant: Tenant? = null
    var bolognaContentIsOmitted: Boolean = false
    var identitySources: List<IdentitySource>? = null
    var menuItems: List<TenantNavMenuItem>? = null
    var menuItemGroups: List<TenantNavMenuItemGroup>? = null
    var userRoles: Set<String>? = null
    var events: List<Event>? = null
    var customListDefinitions: List<CustomListDefinition>? = null
}
