/*
 * Groups AppTip articles under a named, described category; displayOrder falls back to 999 and
 * articles stays mutable.
 */
package com.telrerix.eventsential.model

data class AppTipCategory (
    val id: String,
    val name: String,
    val description: String,
    val displayOrder: Int = 999,
    val articles: MutableList<AppTip>) {

}
