/*
 * Builds a display name by joining a speaker's first and last name with one space.
 */
package com.telrerix.eventsential.fragment.events

import com.telrerix.eventsential.greendao.Speaker

internal object SpeakerNameFormatter : Function1<Speaker, CharSequence> {

    override fun invoke(sp: Speaker): CharSequence {
        return "${sp.firstName} ${sp.lastName}"
    }
}
