package com.telrerix.eventsential.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkActivity
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkSuccessActivity
import com.telrerix.eventsential.activity.account.AccountLoginTroubleshootingActivity
import com.telrerix.eventsential.activity.account.AccountLogoutActivity
import com.telrerix.eventsential.activity.account.MutedUsersActivity
import com.telrerix.eventsential.activity.account.ProfileActivity
import com.telrerix.eventsential.activity.account.ProfilePreferencesActivity
import com.telrerix.eventsential.activity.account.ProfileSocialNetworkConfigActivity
import com.telrerix.eventsential.activity.account.ProfileSocialNetworksActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.activity.system.ContactUsActivity
import com.telrerix.eventsential.activity.system.HelpActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The account and help screens of issue #12, each opened from the screen that opens it. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun magicLinkScreenEmailsALinkAndShowsTheInboxScreen() {
        ScreenSteps.online()
        Robolectric.buildActivity(AccountLoginTroubleshootingActivity::class.java).setup().get()
            .findViewById<View>(R.id.emailRetry).performClick()
        next(AccountLoginMagicLinkActivity::class.java)
        compose.onNode(hasSetTextAction()).performTextInput("newcomer@example.com")
        compose.onNodeWithText(app.getString(R.string.MagicLinkSubmit)).performClick()

        val inbox = nextIntent(AccountLoginMagicLinkSuccessActivity::class.java)
        assertEquals("newcomer@example.com", inbox.getStringExtra("EmailAddress"))
        assertNotNull(StubServer.magicLinkCode("newcomer@example.com"))
    }

    @Test
    fun logoutScreenDeletesTheAccountAfterTwoConfirmations() {
        signIn("sam@example.com", "password2")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        shadowOf(profile).clickMenuItem(R.id.logout)
        val logout = next(AccountLogoutActivity::class.java)
        logout.findViewById<View>(R.id.deleteAccount).performClick()
        logout.findViewById<View>(R.id.button1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteAccount).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteAccount).performClick()

        val loader = nextIntent(AppLoaderActivity::class.java)
        assertTrue(loader.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(EFAccountManager.isLoggedIn())
        assertTrue(StubServer.received().any { it.method == "DELETE" && it.path == "/api/Account/Logout" })
    }

    @Test
    fun socialNetworksListOpensTheConfigScreenWhichLinksTheNetwork() {
        signIn()
        Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
            .findViewById<View>(R.id.socialNetworksContainer).performClick()
        val networks = next(ProfileSocialNetworksActivity::class.java)
        val list = networks.findViewById<ListView>(R.id.listView)
        list.performItemClick(null, 0, 0)
        val config = next(ProfileSocialNetworkConfigActivity::class.java)
        assertEquals("LinkedIn", config.intent.getStringExtra("Auth"))

        config.findViewById<TextView>(R.id.usernameInput).text = "alexrivera"
        config.findViewById<View>(R.id.submitButton).performClick()
        waitFor { config.isFinishing }
        assertTrue(shows(list.adapter.getView(0, null, list), "Alex Rivera"))
    }

    @Test
    fun mutedUsersScreenUnmutesAPerson() {
        signIn()
        EFAccountManager.setIsMuted("u2", "Sam Lee", true)
        Robolectric.buildActivity(ProfilePreferencesActivity::class.java).setup().get()
            .findViewById<View>(R.id.mutedUsersContainer).performClick()
        val muted = next(MutedUsersActivity::class.java)
        val list = muted.findViewById<ListView>(R.id.listView)
        assertEquals(1, list.adapter.count)
        list.performItemClick(null, 0, 0)
        waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertFalse(EFAccountManager.isMutedUserId("u2"))
        assertEquals(View.VISIBLE, muted.findViewById<View>(R.id.noItems).visibility)
    }

    @Test
    fun contactUsScreenSendsTheMessageAndUploadsTheAttachment() {
        signIn()
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        help.findViewById<View>(R.id.contactUs).performClick()
        val contact = next(ContactUsActivity::class.java)
        contact.findViewById<TextView>(R.id.message).text = "The agenda does not load."
        contact.findViewById<View>(R.id.addAttachment).performClick()
        val file = File(app.cacheDir, "screenshot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(contact).receiveResult(shadowOf(contact).nextStartedActivityForResult.intent,
            Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        contact.findViewById<View>(R.id.send).performClick()

        waitFor { contact.isFinishing }
        val sent = StubServer.received()
        assertTrue(sent.any { it.path == "/api/Help/Contact" && it.body.contains("The agenda does not load.") })
        assertTrue(sent.any { it.path == "/api/Help/Attachments" })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StubServer.start(8443, "stubs/stubserver/sample-data.json")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            StubServer.stop()
        }
    }
}
