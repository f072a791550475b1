/*
 * Pins generated resource ids to fixed values, so a build change that renumbers resources fails
 * here. It also checks that a string setting and a plural resolve through the application's
 * resources.
 */
package com.telrerix.eventsential

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun generatedRKeepsTheTrackedIds() {
        assertEquals(0x7f050000, R.color.BadgeRed)
        assertEquals(0x7f0703a4, R.drawable.snackbar_background)
        assertEquals(0x7f090122, coil.base.R.id.coil_request_manager)
        // aapt1 puts attr at type 0x01 (was 0x7f03...) and anim moves to 0x02 (was 0x7f01...)
        assertEquals(0x7f010175, androidx.recyclerview.R.attr.fastScrollEnabled)
        assertEquals(0x7f020020, R.anim.slide_in_left)
    }

    @Test
    fun settingsAndFormatsResolve() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals("https://localhost:8443/api", res.getString(R.string.API_ROOT))
        // Quantity 2 selects the plural form, and the second 2 fills the format argument.
        assertEquals("Send 2 invitations", res.getQuantityString(R.plurals.ApptSendInvitationsTitle, 2, 2))
    }
}
