/*
 * Describes one tip reachable by a public URL; displayOrder falls back to 999 when not given.
 */
package com.telrerix.eventsential.model

data class AppTip (
    val id : String,
    val number : Int,
    val name : String,
    val publicUrl : String,
    val displayOrder : Int = 999) {

}
