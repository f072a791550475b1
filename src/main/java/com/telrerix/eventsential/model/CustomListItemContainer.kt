/*
 * Pairs a CustomListItem with a flag saying whether access is granted.
 */
package com.telrerix.eventsential.model

import com.telrerix.eventsential.greendao.CustomListItem

data class CustomListItemContainer(var item: CustomListItem, var hasAccess: Boolean)
