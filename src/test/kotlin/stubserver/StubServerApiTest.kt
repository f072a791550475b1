/*
 * Calls the app's API classes directly under a plain Application, against the StandInServer class
 * rule, over HTTPS. The tests cover sign-in, organization and event download, a timeline post read
 * back, and the HLAuthenticationManager sign-in followed by a profile request. Each test gets a
 * token from its sign-in and passes it to the later calls, and StubServer.received() shows what
 * reached the server.
 */
package stubserver

import android.Manifest
import android.app.Application
import android.util.JsonReader
import androidx.test.core.app.ApplicationProvider
import com.telrerix.eventsential.api.ef.AuthenticationApi
import com.telrerix.eventsential.api.ef.EventsApi
import com.telrerix.eventsential.api.ef.OrganizationsApi
import com.telrerix.eventsential.api.ef.TimelineApi
import com.telrerix.eventsential.api.ef.parser.OrganizationsParser
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.hl.HLApiCore
import com.telrerix.eventsential.api.hl.HLAuthenticationManager
import com.telrerix.eventsential.model.HLAccountInfo
import java.io.StringReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's own api/ code against the stand-in server over HTTPS, as the app runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubServerApiTest {

    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun grantInternet() {
        // Granted before each test, so the networking code finds the INTERNET permission.
        shadowOf(ctx).grantPermissions(Manifest.permission.INTERNET)
    }

    @Test
    fun signInDownloadOrganizationAndEventThenPostToTheTimelineAndReadItBack() {
        val login = AuthenticationApi.loginWithPassword(ctx, "alex@example.com", "password1")
        assertTrue(login.success)
        // The token from the login body is passed to every later call.
        val token = JSONObject(login.data!!).getString("authToken")

        val org = OrganizationsApi.getOrganizationDetails(ctx, token, 1L, null)
        // Parses the raw body with the app's own parser; organization 1 lists events 10 and 20.
        val tenant = OrganizationsParser().parseOrganization(JsonReader(StringReader(org.data!!)))
        assertEquals("Riverside Professional Association", tenant.tenant?.name)
        assertEquals(listOf(10L, 20L), tenant.events?.map { it.id })

        val event = EventsApi.getEvent(ctx, token, 10L, null, null, null)
        assertEquals(6, JSONObject(event.data!!).getJSONArray("sessions").length())

        // The client chooses the post id; session 101 links the post to the session whose name
        // comes back as eventItemName.
        assertTrue(TimelineApi.postToTimeline(ctx, token, "post-t1", 10L, "Great keynote!", null, 101L).success)
        val timeline = TimelineApi.getTimeline(ctx, token, 10L, null, null, false, null)
        val post = timeline.data!!.posts!!.first { it.post?.id == "post-t1" }.post!!
        assertEquals("Great keynote!", post.content)
        assertEquals("Opening keynote", post.eventItemName)
        // Checks that the post request carried the token as a Bearer header.
        assertTrue(StubServer.received().any { it.path == "/api/Timeline" && it.authorization == "Bearer $token" })
    }

    @Test
    fun higherLogicSignInReachesTheStandInUnderTheHostNameTheAppUses() {
        val hl = HLAuthenticationManager.instance.getToken(ctx, "hl-iam-key", "rpa-community", HLAccountInfo("alex.hl", "hlpass"))
        assertNotNull(hl)
        // The HL token from the sign-in authorizes the profile request.
        val me = HLApiCore.getMyProfile(ctx, "hl-iam-key", hl!!)
        assertEquals("Alex Rivera", JSONObject(me.data!!).getString("DisplayName"))
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }
}
