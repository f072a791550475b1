/*
 * Drives each sign-in route and the sign-out screen end to end under Robolectric, against the
 * StandInServer that the class rule starts once for every test. Each test brings the app online or
 * signs in through ScreenSteps, builds the first screen itself, and then follows the screens the
 * app starts. next hands back the started screen as an activity, and nextIntent hands back only
 * its intent. In the Welcome and verify-link tests, the test builds the screen from that intent
 * itself. Compose fields are found through the empty compose rule, and toasts, dialogs and server
 * requests are read from Robolectric shadows and StubServer.
 */
package com.telrerix.eventsential.screens

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.AccountLoginAccessCodeActivity
import com.telrerix.eventsential.activity.account.AccountLoginChooserActivity
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkActivity
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkSuccessActivity
import com.telrerix.eventsential.activity.account.AccountLoginMagicLinkVerifyActivity
import com.telrerix.eventsential.activity.account.AccountLoginPasswordActivity
import com.telrerix.eventsential.activity.account.AccountLoginSessionRecoveryActivity
import com.telrerix.eventsential.activity.account.AccountLoginTroubleshootingActivity
import com.telrerix.eventsential.activity.account.AccountLogoutActivity
import com.telrerix.eventsential.activity.account.ProfileActivity
import com.telrerix.eventsential.activity.account.WelcomeActivity
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.ef.AuthenticationApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.broadcast
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Every way to sign in, and signing out. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * An empty rule launches no activity. It only finds the Compose content of activities the
     * tests build with Robolectric, which is why every test builds its own screen.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun passwordSignInFromWelcomeAfterAWrongPasswordOpensTheAccountsOrganization() {
        ScreenSteps.online()
        // The loader runs first, and the Welcome screen is then built from the intent it started,
        // so the test enters Welcome the way the app routes there.
        Robolectric.buildActivity(AppLoaderActivity::class.java).setup()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, nextIntent(WelcomeActivity::class.java)).setup()
        welcome.get().findViewById<View>(R.id.login).apply { assertTrue(isShown) }.performClick()
        next(AccountLoginChooserActivity::class.java)
        // the privacy policy link (every sign-in screen's, through openPrivacyPolicy) opens a page that loads
        compose.onNodeWithText(app.getString(R.string.LoginFormPrivacyPolicy)).performScrollTo().performClick()
        // The WebView shadow records the URL it was asked to load but does not fetch it, so the
        // next line reads the page itself.
        val policy = next(WebViewActivity::class.java).findViewById<WebView>(R.id.webView).apply { assertTrue(isShown) }
        assertTrue(URL(shadowOf(policy).lastLoadedUrl).readText().contains("<title>Privacy Policy</title>")) // a 404 throws
        compose.onNodeWithText(app.getString(R.string.LoginFlowPassword)).performClick()
        val login = next(AccountLoginPasswordActivity::class.java)
        compose.onNodeWithText(app.getString(R.string.LoginFormEmail)).performTextInput("alex@example.com")
        val password = compose.onNodeWithText(app.getString(R.string.LoginFormPassword))
        // Matching the text alone could also hit a label with the same string, so the node must
        // also be clickable to be the submit button.
        val submit = compose.onNode(hasText(app.getString(R.string.LoginFormSubmit)) and hasClickAction())

        password.performTextInput("password2")
        submit.performClick()
        // The wrong password must leave no account signed in. The wait ends on the error toast,
        // not on a fixed delay.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ErrorInvalidLogin) }
        assertFalse(EFAccountManager.isLoggedIn())

        password.performTextClearance()
        password.performTextInput("password1")
        submit.performScrollTo().performClick()
        // A second toast after the earlier error also ends the wait, so a failed sign-in reports
        // its toast text in the next assertion instead of waiting for a finish that never comes.
        waitFor { login.isFinishing || ShadowToast.shownToastCount() > 1 }
        assertTrue(ShadowToast.getTextOfLatestToast(), login.isFinishing)
        assertEquals("Alex", EFAccountManager.getMyProfile(app)!!.givenName)
        // back on Welcome, the organization the account is in opens
        welcome.pause().resume()
        next(OrgLoaderActivity::class.java)
        // The default of 0 makes a missing TenantID extra fail the comparison instead of throwing.
        assertEquals(1L, nextIntent(EngagefullyNextMainActivity::class.java).getLongExtra("TenantID", 0))
        broadcast("RD_Palermo_Profile")
    }

    @Test
    fun reloginAsAnotherUserSaysWhoToSignInAs() {
        ScreenSteps.online()
        // Signing in through a magic link code for one account first means the relogin prompt
        // below starts with a known signed-in user who differs from the one typed in.
        AuthenticationApi.generateMagicLink(app, "kim@example.com", null, null, "Kim", "Park")
        assertTrue(EFAccountManager.login(app, null, null, StubServer.magicLinkCode("kim@example.com")).success)
        // The IsReloginPrompt extra puts the password screen in relogin mode, where credentials
        // for a different account are refused with the toast checked below.
        val login = Robolectric.buildActivity(AccountLoginPasswordActivity::class.java, Intent().putExtra("IsReloginPrompt", true)).setup().get()
        compose.onNodeWithText(app.getString(R.string.LoginFormEmail)).performTextInput("alex@example.com")
        compose.onNodeWithText(app.getString(R.string.LoginFormPassword)).performTextInput("password1")
        compose.onNode(hasText(app.getString(R.string.LoginFormSubmit)) and hasClickAction()).performClick()
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals("You were logged in as Kim Park. Log in with that account to continue.", ShadowToast.getTextOfLatestToast())
        // After the refusal, no loading dialog is left open, and the screen stays for another try.
        assertNull(login.supportFragmentManager.findFragmentByTag("LoadingDialogFragment"))
        assertFalse(login.isFinishing)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun accessCodeMustBeSixDigitsAndSignsIn() {
        ScreenSteps.online()
        Robolectric.buildActivity(AccountLoginAccessCodeActivity::class.java).setup()
        val field = compose.onNode(hasSetTextAction())
        // Five digits and a letter are rejected. Enter submits the field directly, without the
        // button.
        field.performTextInput("48291A")
        field.performKeyInput { pressKey(Key.Enter) }
        assertEquals(app.getString(R.string.LoginAccessCodeError), ShadowToast.getTextOfLatestToast())

        field.performTextClearance()
        field.performTextInput("482910")
        // With six digits, the submit button is present and shown, and Enter still submits.
        compose.onNode(hasText(app.getString(R.string.LoginFormSubmit)) and hasClickAction()).assertIsDisplayed()
        field.performKeyInput { pressKey(Key.Enter) }
        // the code's event isn't on the device yet, so the app starts over and routes again
        nextIntent(AppLoaderActivity::class.java)
        assertTrue(EFAccountManager.isLoggedIn())
        broadcast("RD_Palermo_Profile")
        broadcast("RD_Palermo_UpdateStreamUpdated") // the code's organization's fetch ends with its content
    }

    @Test
    fun emailedMagicLinkOpensTheAppAndSignsIn() {
        ScreenSteps.online()
        // This asks the server for a link for organization 1, and the code it mailed is read back
        // from StubServer.
        AuthenticationApi.generateMagicLink(app, "alex@example.com", 1L, null, null, null)
        val code = StubServer.magicLinkCode("alex@example.com")
        Robolectric.buildActivity(AppLoaderActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/site/magic-link/$code?o=1"))).setup()
        assertEquals(code, next(AccountLoginMagicLinkVerifyActivity::class.java).intent.getStringExtra("LinkCode"))

        // The o=1 of the link becomes the organization opened after the sign-in.
        assertEquals(1L, nextIntent(OrgLoaderActivity::class.java).getLongExtra("TenantID", 0))
        assertTrue(EFAccountManager.isLoggedIn())
        assertEquals("Welcome, Alex!", ShadowToast.getTextOfLatestToast())
        broadcast("RD_Palermo_Profile")
        broadcast("RD_Palermo_UpdateStreamUpdated") // the link's organization's fetch ends with its content
    }

    @Test
    fun linkForAnotherAddressOffersToAddItToTheAccount() {
        signIn()
        // A link for an address that is not on the signed-in account, opened while signed in,
        // makes the verify screen ask before adding the address.
        AuthenticationApi.generateMagicLink(app, "alex.work@example.com", null, null, null, null)
        val code = StubServer.magicLinkCode("alex.work@example.com")
        Robolectric.buildActivity(AccountLoginMagicLinkVerifyActivity::class.java, Intent().putExtra("LinkCode", code)).setup()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(shows(dialog.window!!.decorView, "alex.work@example.com is not on your account. Add it to your account to continue."))

        // android.R.id.button1 is the platform alert dialog's positive button: accepting adds the
        // address.
        dialog.findViewById<View>(android.R.id.button1).performClick()
        // the sign-in ends by starting the app over; waiting for it keeps its catalog fetch out of the next test's database
        nextIntent(AppLoaderActivity::class.java)
        assertTrue(EFAccountManager.hasEmailAddress("alex.work@example.com"))
        // The same account id after the addition shows the address was joined to the existing
        // account, not used to sign in as another one.
        assertEquals("u1", EFAccountManager.getAccountInfo(app)!!.id)
        broadcast("RD_Palermo_Profile")
    }

    @Test
    fun invalidatedSessionIsRecoveredSilently() {
        signIn()
        // The broadcast is sent right after the profile screen is set up, before the session is
        // invalidated.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().also { broadcast("RD_Palermo_Profile") }
        profile.get().findViewById<View>(R.id.invalidateSession).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Session invalidated." }
        assertFalse(EFAccountManager.isLoggedIn())
        // Pausing and resuming the profile screen makes it notice the lost session and start the
        // recovery screen.
        profile.pause().resume()

        val recovery = next(AccountLoginSessionRecoveryActivity::class.java)
        waitFor { recovery.isFinishing }
        assertTrue(EFAccountManager.isLoggedIn())
        // The recovery must have reached the server on a Recover path other than the one ending in
        // /Issue.
        assertTrue(StubServer.received().any { it.path.startsWith("/api/Account/Recover/") && !it.path.endsWith("/Issue") })
    }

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
        // This signs in as a second account, so deleting it leaves the other test accounts in
        // place.
        signIn("sam@example.com", "password2")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        shadowOf(profile).clickMenuItem(R.id.logout)
        val logout = next(AccountLogoutActivity::class.java)
        logout.findViewById<View>(R.id.deleteAccount).performClick()
        // This is the first confirmation. The two clicks after it press deleteAccount in whichever
        // dialog is latest, reaching the second confirmation that the test name counts.
        logout.findViewById<View>(R.id.button1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteAccount).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteAccount).performClick()

        val loader = nextIntent(AppLoaderActivity::class.java)
        // CLEAR_TASK on the loader's intent means no screen of the deleted account stays on the
        // back stack.
        assertTrue(loader.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(EFAccountManager.isLoggedIn())
        assertTrue(StubServer.received().any { it.method == "DELETE" && it.path == "/api/Account/Logout" })
        broadcast("RD_Palermo_Profile") // the profile screen's refresh
    }

    companion object {
        /**
         * As a class rule, the server is started once before the first test and stopped after the
         * last, so its state carries from test to test.
         */
        @ClassRule @JvmField val server = StandInServer()
    }
}
