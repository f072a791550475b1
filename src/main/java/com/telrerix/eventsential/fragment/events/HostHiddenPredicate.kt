/*
 * Returns true only for an Appointment whose apiId is in the host hidden list; anything else gives
 * false.
 */
package com.telrerix.eventsential.fragment.events

import com.telrerix.eventsential.greendao.Appointment

internal class HostHiddenPredicate(private val hostHidden: List<Long?>) : Function1<Any, Boolean> {

    override fun invoke(obj: Any): Boolean {
        return obj is Appointment && hostHidden.contains(obj.apiId)
    }
}
