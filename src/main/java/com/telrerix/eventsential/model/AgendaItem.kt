/*
 * Holds one agenda selection: nullable, mutable id, interest level, version and modification date.
 */
package com.telrerix.eventsential.model

import java.util.Date

data class AgendaItem(var id : Long?, var interestLevel : Int?, var version : String?, var lastModified : Date?)
