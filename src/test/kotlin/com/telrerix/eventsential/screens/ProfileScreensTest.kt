/*
 * Drives the account and profile screens under Robolectric against the server the class rule
 * starts, opening each screen from the one that launches it and checking the UI along with what
 * reached the server or the local database. Every test calls signIn first. Tests that need them
 * then call loadOrganization or downloadEvent to seed the org or event data the later screens
 * read. profileScreen keeps its controller in profile, so backToProfile can pause and resume that
 * same instance. The waitFor and broadcast steps hold each test until its background refreshes
 * land, so their results never spill into the next test.
 */
package com.telrerix.eventsential.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import com.telrerix.eventsential.activity.account.ProfileChangePasswordActivity
import com.telrerix.eventsential.activity.account.ProfileManageEmailActivity
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.activity.events.appts.attendeeview.HostedAppointmentsAttendeeHostSlotsListActivity
import com.telrerix.eventsential.activity.hl.CommunityActivity
import com.telrerix.eventsential.activity.hl.HLLoginActivity
import com.telrerix.eventsential.activity.hl.HLProfileActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentitiesUnlinkActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentityAuthActivity
import com.telrerix.eventsential.activity.organizations.OrgIdentityRelinkEmailActivity
import com.telrerix.eventsential.activity.shared.MessagesDetailActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.screens.ScreenSteps.nextIntent
import com.telrerix.eventsential.screens.ScreenSteps.tapText
import org.json.JSONArray
import org.json.JSONObject
import org.junit.ClassRule
import org.robolectric.shadows.ShadowToast
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.MutedUsersActivity
import com.telrerix.eventsential.activity.account.ProfileActivity
import com.telrerix.eventsential.activity.account.ProfileEditActivity
import com.telrerix.eventsential.activity.account.ProfileEditBioActivity
import com.telrerix.eventsential.activity.account.ProfilePreferencesActivity
import com.telrerix.eventsential.activity.account.ProfileSocialNetworkConfigActivity
import com.telrerix.eventsential.activity.account.ProfileSocialNetworksActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.fragment.shared.SocialProfileFragment
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.broadcast
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The profile screens, each opened from the screen that opens it. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    /** Downloads org 1 and selects it; its announcements and content, downloaded after it, land in this test too, not in the next. */
    private fun loadOrganization() {
        // The fetch runs in the background, and nothing here reports when it ends, so a stored row
        // for event 10 is taken as the sign that org 1's download has finished.
        app.fetchOrganizationDetails(1L, null)
        waitFor { app.daoSession.eventDao.load(10L) != null }
        broadcast("RD_Palermo_UpdateStreamUpdated")
        // Set only after the download, because load returns null before the tenant row exists; a
        // null org would also let backToProfile's wait end at once, through its selectedOrg ==
        // null branch.
        app.selectedOrg = app.daoSession.tenantDao.load(1L)
    }

    private fun downloadEvent() {
        app.fetchEventDetails(null, 10L, false, null, null, false, null, null)
        // The event row can exist while its update is still running, so the wait also requires
        // event 10 to have left currentlyUpdatingEvents before the pulls below read it.
        waitFor { app.daoSession.eventDao.load(10L)?.hasHostedAppointments == true && 10L !in app.currentlyUpdatingEvents }
        // The directory, hosted appointments and social participation for event 10 are pulled
        // here; the person-profile test later reads the booking config ID and the favourite and
        // mute actions that rely on this event's data.
        EFAccountManager.pullEventDirectoryFromAPI(app, 10L, null)
        EFAccountManager.updateHostedAppointments(app, 10L)
        EFAccountManager.pullSocialParticipationFromAPI(app, 10L)
        // Selected last, from a fresh load, so the selected event is the row as stored after the
        // pulls above.
        app.selectedEvent = app.daoSession.eventDao.load(10L)
    }

    /**
     * Opens user u2 with event 10 as both the event and the context event; idling the main looper
     * lets the work posted during setup run before callers read the views.
     */
    private fun socialProfileOfSam() = Robolectric.buildActivity(SocialProfileActivity::class.java,
        Intent().putExtra("UserID", "u2").putExtra("EventID", 10L).putExtra("ContextEventID", 10L)).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * lateinit, so calling backToProfile before profileScreen throws
     * UninitializedPropertyAccessException instead of resuming some other screen.
     */
    private lateinit var profile: ActivityController<ProfileActivity>

    /** The profile screen, once the profile refresh its onResume starts has landed in the record the screens it opens edit. */
    private fun profileScreen() = Robolectric.buildActivity(ProfileActivity::class.java).setup().also { profile = it }.get()
        .also { broadcast("RD_Palermo_Profile") }

    /** Back on the profile screen after the screen it opened has finished, once the profile refresh and (an org selected) the
     *  identity fetch its return starts have landed: left running, they land in the next test, whose waits they satisfy early. */
    private fun backToProfile() = profile.apply { get().hasFetchedIdentities = false }.pause().resume().get().also {
        // The refresh that this resume starts is awaited here, before any caller touches the
        // screen it edits.
        broadcast("RD_Palermo_Profile", 2)
        // hasFetchedIdentities is cleared just before pause and resume, so it can only turn true
        // again through the fetch this resume starts; with no org selected no fetch is awaited,
        // and the selectedOrg == null branch ends the wait.
        waitFor { it.hasFetchedIdentities || app.selectedOrg == null }
        // Runs whatever the finished fetch posted to the main thread, so the cards reflect its
        // answer before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Ticks the box that shows the text in a list of check boxes. */
    private fun check(list: ViewGroup, text: String) = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<CheckBox>(R.id.checkBox) }.single { it.text.toString() == text }.performClick()

    /** Answers the latest AlertDialog: types into its text field (if any) and presses its button. */
    private fun answerDialog(text: String? = null, button: Int = AlertDialog.BUTTON_POSITIVE) {
        // Idling first lets a dialog shown from a posted callback exist before getLatestDialog
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws ClassCastException if the latest dialog is not an AlertDialog, failing
        // the test at this step.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // With text given, the dialog must contain R.id.editText, or the !! throws; with null text
        // nothing is typed.
        text?.let { dialog.findViewById<EditText>(R.id.editText)!!.setText(it) }
        // Defaults to the positive button, so answerDialog() alone confirms a yes/no prompt.
        dialog.getButton(button).performClick()
        // Idling again runs the work the button click posted, such as a dismissal or a save.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun profileEditSavesTitleBioAndACameraThenAGalleryPhoto() {
        signIn()
        // The grants let the edit screen's runtime permission checks pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // Without this feature flag and the resolver below, the package manager reports no camera
        // and nothing that handles ACTION_IMAGE_CAPTURE.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        profileScreen().findViewById<View>(R.id.editProfileContainer).performClick()
        val edit = next(ProfileEditActivity::class.java)

        edit.findViewById<View>(R.id.titleContainer).performClick()
        // Types the new title into the title dialog's text field and confirms it.
        answerDialog("Site Lead")
        edit.findViewById<View>(R.id.bioContainer).performClick()
        val bio = next(ProfileEditBioActivity::class.java)
        bio.findViewById<EditText>(R.id.bio).setText("Bridges and tunnels.")
        shadowOf(bio).clickMenuItem(R.id.save)
        // Robolectric does not deliver results between activities by itself, so the bio screen's
        // result code and data are handed to edit, matched by the intent that started bio.
        shadowOf(edit).receiveResult(bio.intent, shadowOf(bio).resultCode, shadowOf(bio).resultIntent)

        ScreenSteps.clearFileProviderRoots()
        edit.findViewById<View>(R.id.camera).performClick()
        // The capture intent carries in EXTRA_OUTPUT the URI where a camera app would write the
        // photo.
        val camera = shadowOf(edit).nextStartedActivityForResult.intent
        // Playing the camera's part: three bytes go into filesDir/images under the URI's last path
        // segment, which is where that URI points.
        File(app.filesDir, "images/" + camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment)
            .writeBytes(byteArrayOf(1, 2, 3))
        // RESULT_OK with null data, since the image exists only at the output URI, as a camera app
        // leaves it.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null)
        shadowOf(edit).clickMenuItem(R.id.save)

        // Saving uploads in the background, so the server log is read only once the screen has
        // finished.
        waitFor { edit.isFinishing }
        val sent = StubServer.received()
        // The last POST to /api/Profile is taken, so any earlier profile saves in this test don't
        // count; last throws NoSuchElementException if there was none.
        val saved = sent.last { it.method == "POST" && it.path == "/api/Profile" }.body
        assertTrue(saved.contains("Site Lead") && saved.contains("Bridges and tunnels."))
        assertEquals("Site Lead", EFAccountManager.getMyProfile(app)!!.title)
        // The camera's bytes must come back from the picture URL the profile now holds.
        assertPictureIs(byteArrayOf(1, 2, 3))

        // the refresh that the screen's return starts lands before editing too
        backToProfile().findViewById<View>(R.id.editProfileContainer).performClick()
        // The second edit runs on a fresh screen opened from the resumed profile, which already
        // holds the first save.
        val again = next(ProfileEditActivity::class.java)
        // isShown also requires every ancestor to be visible, so the gallery button must really be
        // reachable before it is tapped.
        again.findViewById<View>(R.id.gallery).also { assertTrue(it.isShown) }.performClick()
        // The file sits under images/ so the FileProvider below can map it; getUriForFile throws
        // IllegalArgumentException for a path outside its configured roots.
        val photo = File(app.filesDir, "images/picked.png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // Answers the picker intent the screen started, with a content URI as its data, the way a
        // gallery returns a choice.
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, "com.telrerix.eventsential.fileprovider", photo)))
        shadowOf(again).clickMenuItem(R.id.save)
        waitFor { again.isFinishing }
        // The gallery bytes now replace the camera bytes on the server.
        assertPictureIs(byteArrayOf(4, 5, 6))
    }

    /** The profile's picture (as the server serves it) is that image. */
    private fun assertPictureIs(image: ByteArray) =
        assertArrayEquals(image, URL(EFAccountManager.getMyProfile(app)!!.displayPictureUrl).readBytes())

    @Test
    fun orgPreferencesUploadTheChosenEmailFrequency() {
        signIn()
        loadOrganization()
        profileScreen().findViewById<View>(R.id.preferencesManage).performClick()
        // Opening the preferences screen starts its own profile refresh, which is awaited here.
        val prefs = next(ProfilePreferencesActivity::class.java).also { broadcast("RD_Palermo_Profile", 2) }
        // The container is tapped only once the screen holds the org's notification settings.
        waitFor { prefs.orgHasNotifications }
        prefs.findViewById<View>(R.id.orgPreferencesEmailNotificationContainer).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks position 2 (id 2), the third choice in the list; the assertion below expects that
        // choice to be the weekly frequency.
        dialog.listView.performItemClick(null, 2, 2)
        // idleFor advances the looper clock, so work posted with a delay of up to three seconds
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(app.getString(R.string.NotificationFrequencyWeekly),
            prefs.findViewById<TextView>(R.id.orgPreferencesEmailNotificationFrequencyValue).text.toString())
        // The upload is asynchronous, so the wait polls until a request for org 1's preferences
        // path carries the weekly value.
        waitFor { StubServer.received().any { it.path == "/api/Organizations/Preferences/1" && it.body.contains("Weekly") } }
    }

    @Test
    fun mutedUsersScreenUnmutesAPerson() {
        signIn()
        // Muting u2 locally before the screen opens gives the muted list exactly one entry.
        EFAccountManager.setIsMuted("u2", "Sam Lee", true)
        Robolectric.buildActivity(ProfilePreferencesActivity::class.java).setup().get().also { broadcast("RD_Palermo_Profile") }
            .findViewById<View>(R.id.mutedUsersContainer).performClick()
        val muted = next(MutedUsersActivity::class.java)
        val list = muted.findViewById<ListView>(R.id.listView)
        assertEquals(1, list.adapter.count)
        // Tapping the only row asks for confirmation, which answerDialog accepts.
        list.performItemClick(null, 0, 0)
        answerDialog()

        assertFalse(EFAccountManager.isMutedUserId("u2"))
        // With its last entry removed, the list switches to its empty-state view.
        assertEquals(View.VISIBLE, muted.findViewById<View>(R.id.noItems).visibility)
    }

    @Test
    fun socialNetworksListOpensTheConfigScreenWhichLinksEditsAndUnlinksTheNetwork() {
        signIn()
        profileScreen().findViewById<View>(R.id.socialNetworksContainer).performClick()
        val networks = next(ProfileSocialNetworksActivity::class.java)
        val list = networks.findViewById<ListView>(R.id.listView)
        // Taps row 0 and returns the config screen it starts; every call opens a new config
        // screen.
        fun linkedIn() = list.performItemClick(null, 0, 0).let { next(ProfileSocialNetworkConfigActivity::class.java) }
        // Fills the username, adds a display name only when one is given, submits, and waits for
        // the screen to finish. The finished activity is returned so callers can read its intent.
        fun saveAs(username: String, name: String? = null) = linkedIn().apply {
            findViewById<TextView>(R.id.usernameInput).text = username
            name?.let { findViewById<TextView>(R.id.displayNameInput).text = it }
            findViewById<View>(R.id.submitButton).performClick()
            waitFor { isFinishing }
        }
        // The config screen learns which network it configures from the Auth extra; row 0 must be
        // this network.
        assertEquals("LinkedIn", saveAs("alexrivera").intent.getStringExtra("Auth"))
        // getView(0, null, list) builds a fresh row from the adapter's current data, so the check
        // sees the state after the save and not a cached view.
        assertTrue(shows(list.adapter.getView(0, null, list), "Alex Rivera"))
        // A second save with a display name replaces what the row shows.
        saveAs("alex-r", "Alex R.")
        assertTrue(shows(list.adapter.getView(0, null, list), "Alex R."))

        val config = linkedIn()
        // isShown alone would pass for a button with no height, so the check also requires it to
        // be laid out.
        config.findViewById<TextView>(R.id.deleteButton).also { assertTrue(it.isShown && it.height > 0) }.apply {
            // "Remove" reads in light text on the red the screen tints it
            assertEquals(config.getColor(R.color.SystemRed), backgroundTintList!!.defaultColor)
            // A relative luminance above 0.5 counts as light text.
            assertTrue(ColorUtils.calculateLuminance(currentTextColor) > 0.5)
        }.performClick()
        waitFor { config.isFinishing }
        // Pulling the profile makes the local record match the server after the removal.
        assertTrue(EFAccountManager.pullProfileFromAPI(app).success) // the networks as the server now has them
        assertTrue(shows(list.adapter.getView(0, null, list), app.getString(R.string.SocialNetworkNotLinked)))
    }


    @Test
    fun changePasswordRejectsAWrongOldPasswordThenChangesItAndSendsAReset() {
        // Signs in as another account whose current password the first attempt below gets wrong.
        signIn("sam@example.com", "password2")
        profileScreen().findViewById<View>(R.id.changePassword).performClick()
        val change = next(ProfileChangePasswordActivity::class.java)
        // The new password and its confirmation always match, so the two attempts differ only in
        // the old password.
        fun submit(old: String) {
            change.findViewById<EditText>(R.id.oldPassInput).setText(old)
            change.findViewById<EditText>(R.id.newPassInput).setText("password3")
            change.findViewById<EditText>(R.id.newPassConfirmInput).setText("password3")
            change.findViewById<View>(R.id.changePasswordButton).performClick()
        }
        submit("wrong")
        // A wrong old password shows the failure toast and leaves the screen open for a retry.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ErrorChangePasswordFailed) }
        submit("password2")
        waitFor { change.isFinishing }
        // Signing in with the new password proves the server stored the change.
        assertTrue(EFAccountManager.login(app, "sam@example.com", "password3", null).success)

        change.findViewById<View>(R.id.resetPasswordButton).performClick()
        // The dialog fragment appears after the reset request's answer, so by then the request is
        // among those the server received.
        waitFor { change.supportFragmentManager.findFragmentByTag("AlertDialogFragment") != null }
        assertTrue(StubServer.received().any { it.path == "/api/Account/ResetPassword" })
    }

    @Test
    fun profileEmailIsAddedThenDeletedOnItsManageScreen() {
        signIn()
        profileScreen().findViewById<View>(R.id.editProfileContainer).performClick()
        val edit = next(ProfileEditActivity::class.java)
        val emails = edit.findViewById<ViewGroup>(R.id.emailsContainer)
        // tapText finds the add-email entry by its text inside the emails container and taps it.
        tapText(emails, app.getString(R.string.ProfileEditAddEmail))
        answerDialog("alex.work@example.com")
        // tapText returns whether it found the text, so waitFor retries until the new address
        // appears in the list and tapping it succeeds.
        waitFor { tapText(emails, "alex.work@example.com") }
        val manage = next(ProfileManageEmailActivity::class.java)
        manage.findViewById<View>(R.id.pendingDeleteButton).performClick()
        answerDialog()

        waitFor { manage.isFinishing }
        // Pulling the profile brings the local email list in line with the server after the
        // delete.
        assertTrue(EFAccountManager.pullProfileFromAPI(app).success) // the list as the server now has it
        // Handing the manage screen's result back makes the edit screen rebuild its list from the
        // refreshed profile.
        shadowOf(edit).receiveResult(manage.intent, shadowOf(manage).resultCode, null)
        assertFalse(shows(emails, "alex.work@example.com"))
    }

    @Test
    fun membershipIsLinkedWithOrgCredentialsFromTheProfileCard() {
        signIn()
        loadOrganization()
        val screen = profileScreen()
        val card = screen.findViewById<ViewGroup>(R.id.accountLinkCardsContainer)
        // The card's actions are tapped only after the identity fetch has answered.
        waitFor { screen.hasFetchedIdentities }
        card.findViewById<View>(R.id.accountLinkSetUp).performClick()
        val auth = next(OrgIdentityAuthActivity::class.java)
        waitFor { auth.findViewById<View>(R.id.scrollView).visibility == View.VISIBLE }
        auth.findViewById<EditText>(R.id.usernameInput).setText("alex.member")
        auth.findViewById<EditText>(R.id.passwordInput).setText("wrong")
        auth.findViewById<View>(R.id.submitButton).performClick()
        // A wrong org password gives the failure toast and keeps the sign-in screen open.
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ProfileEditAccountLinkAuthFailed) }
        assertFalse(auth.isFinishing)
        auth.findViewById<EditText>(R.id.passwordInput).setText("memberpass")
        auth.findViewById<View>(R.id.submitButton).performClick()

        waitFor { auth.isFinishing }
        // card is still valid after the return, because backToProfile resumes the same activity
        // instead of creating a new one.
        backToProfile()
        assertEquals("alex.member", card.findViewById<TextView>(R.id.accountLinkProfiles).text.toString())
    }

    @Test
    fun membershipsAreRelinkedByEmailAndUnlinkedOnTheirScreens() {
        // Signs in as the account the companion adds, whose two memberships were found by email
        // and are inactive.
        signIn("kim@example.com", "password4")
        loadOrganization()
        val screen = profileScreen()
        waitFor { screen.hasFetchedIdentities }
        screen.findViewById<View>(R.id.accountLinkSetUp).performClick()
        val relink = next(OrgIdentityRelinkEmailActivity::class.java)
        val emails = relink.findViewById<ViewGroup>(R.id.emailsContainer)
        val save = relink.findViewById<View>(R.id.submit)
        assertFalse(save.isEnabled) // until a box is ticked
        // Both addresses must be ticked, so both identities get relinked.
        check(emails, "kim@example.com")
        check(emails, "kim.work@example.com")
        assertTrue(save.isEnabled)
        save.performClick()
        waitFor { relink.isFinishing }

        // the profile screen fetches the identities again on its return; that ends before unlinking, or its answer is stored over the unlink
        backToProfile().findViewById<View>(R.id.accountLinkUnlink).performClick()
        // The unlink step runs only after backToProfile's fetch, as the comment above explains.
        val unlink = next(OrgIdentitiesUnlinkActivity::class.java)
        val submit = unlink.findViewById<View>(R.id.submit)
        // Submit stays disabled until a box is ticked.
        assertFalse(submit.isEnabled)
        check(unlink.findViewById(R.id.emailsContainer), "kim.work@example.com")
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor { unlink.isFinishing }
        // Only active identities count: relinking made both active, and unlinking one must leave
        // exactly one.
        val linked = app.daoSession.orgExternalIdentityDao.loadAll().filter { it.isActive == true }.map { it.emailAddress }
        assertEquals(listOf("kim@example.com"), linked)
    }

    @Test
    fun personProfileOffersMessageFavouriteMuteBookingAndCommunityProfile() {
        signIn()
        downloadEvent()
        val person = socialProfileOfSam()
        val root = person.window.decorView
        // The name shown comes from the account data for u2 on the server.
        assertTrue(shows(root, "Sam Okafor"))

        root.findViewById<View>(R.id.sendMessage).performClick()
        // nextIntent takes the next started intent for that screen, so the message screen must
        // open for u2 alone.
        assertEquals("u2", nextIntent(MessagesDetailActivity::class.java).getStringExtra("UserID"))
        shadowOf(person).clickMenuItem(R.id.favorite)
        // The favourite is saved in the background, so the wait polls the server log for the PUT.
        waitFor { StubServer.received().any { it.method == "PUT" && it.path == "/api/SocialParticipation/Favorites" } }
        shadowOf(person).clickMenuItem(R.id.mute)
        // Muting asks for confirmation; once it is accepted, u2 must be muted locally.
        answerDialog()
        assertTrue(EFAccountManager.isMutedUserId("u2"))
        root.findViewById<View>(R.id.bookButton).performClick()
        // The booking button passes the hosted appointment config ID from event 10's data; the
        // companion gives that config an attendee role.
        assertEquals("hac-1", nextIntent(HostedAppointmentsAttendeeHostSlotsListActivity::class.java).getStringExtra("ConfigID"))
        // The external identity's name comes from the second account in the companion's data.
        assertTrue(tapText(root, "Sam in RPA Community"))
        // SAM_HL is the external key stored on that identity, so the community profile opens for
        // that contact.
        assertEquals(SAM_HL, nextIntent(HLProfileActivity::class.java).getStringExtra("ContactKey"))
    }

    @Test
    fun personOpenedAfterMyOwnProfileStillNeedsTheEventsProfileRole() {
        signIn()
        downloadEvent()
        // Persists an access role on event 10 that the signed-in account must hold to see people's
        // profiles there.
        app.daoSession.eventDao.load(10L).let { it.profileAccessRoleId = "board"; app.daoSession.eventDao.update(it) }
        // Opening the signed-in user's own profile first is what this test needs before switching
        // to another person.
        val me = Robolectric.buildActivity(SocialProfileActivity::class.java,
            Intent().putExtra("UserID", "u1").putExtra("EventID", 10L).putExtra("ContextEventID", 10L)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val profile = me.supportFragmentManager.findFragmentByTag("SocialProfileFragment") as SocialProfileFragment
        // setContent switches the same fragment to u2, so the role check has to run again for the
        // new person, not carry over from the own-profile view.
        profile.setContent(null, "u2", 10L)
        profile.loadDetails()
        assertFalse(me.findViewById<View>(R.id.sendMessage).isShown)
        // Without the role, messaging is hidden and the access-denied view shows.
        assertTrue(me.findViewById<View>(R.id.accessDeniedContainer).isShown)
    }

    @Test
    fun communityProfileSignsInToHigherLogicAndLinksTheAccount() {
        signIn()
        val hl = Robolectric.buildActivity(HLProfileActivity::class.java,
            Intent().putExtra("ContactKey", SAM_HL).putExtra("Provider", "rpa-community")).setup().get()
        // The name appears only once the contact's profile has loaded from the server.
        waitFor { hl.findViewById<TextView>(R.id.name).text.toString() == "Sam Okafor" }
        hl.findViewById<View>(R.id.loginPrompt).performClick()
        val login = next(HLLoginActivity::class.java)
        // The outer container becomes visible once the login screen has finished loading.
        waitFor { login.findViewById<View>(R.id.outerContainer).visibility == View.VISIBLE }
        login.findViewById<EditText>(R.id.usernameInput).setText("alex.hl")
        login.findViewById<EditText>(R.id.passwordInput).setText("hlpass")
        login.findViewById<View>(R.id.submitButton).performClick()
        // The yes/no fragment shows an AlertDialog, so answerDialog can accept it.
        waitFor { login.supportFragmentManager.findFragmentByTag("YesNoDialogFragment") != null }
        answerDialog()

        waitFor { login.isFinishing }
        // single throws unless exactly one identity with this auth value exists, so linking twice
        // would fail the test.
        assertEquals("Alex Rivera", app.daoSession.userExternalIdentityDao.loadAll().single { it.auth == "HigherLogic" }.externalName)
    }

    @Test
    fun communityProfileWithACurrentJobIsShown() {
        signIn()
        val hl = Robolectric.buildActivity(HLProfileActivity::class.java, Intent().putExtra("ContactKey", LEE_HL).putExtra("Provider", "rpa-community")).setup().get()
        // The second contact's only job has a start date and no end date, so the name must appear
        // even when the work history holds a current job.
        waitFor { hl.findViewById<TextView>(R.id.name).let { it.isShown && it.text.toString() == "Lee Chen" } }
    }

    @Test
    fun communityScreenOffersTheOrgsCommunityAppToInstall() {
        signIn()
        loadOrganization()
        // as the org menu's community item opens it
        val community = Robolectric.buildActivity(CommunityActivity::class.java, Intent().putExtra("Name", "Community")).setup().get()

        // The promo text has its placeholder replaced by the app name the companion sets for org
        // 1.
        assertTrue(shows(community.window.decorView,
            app.getString(R.string.MemberCentricPromoText).replace("[AppName]", "RPA Connect")))
        // The badge opens a market URI built from the launch package the companion sets.
        community.findViewById<View>(R.id.googlePlayBadge).performClick()
        assertEquals("market://details?id=org.rpa.connect", shadowOf(community).nextStartedActivity.dataString)
    }

    companion object {
        /**
         * These contact keys tie the server data below to the tests that open those contacts'
         * profiles.
         */
        private const val SAM_HL = "c0ffee00-0000-4000-8000-000000000002"
        private const val LEE_HL = "c0ffee00-0000-4000-8000-000000000003"

        /** The sample data plus: a community app for org 1, Sam's and Lee's community profiles, and Kim, whose two RPA memberships found by email are unlinked. */
        @get:ClassRule
        @JvmStatic
        val server = StandInServer(run {
            // Read relative to the working directory; the edits below change this copy, and the
            // sample file itself is left as it was.
            val data = JSONObject(File("stubs/stubserver/sample-data.json").readText())
            // org 1's content gains a community app whose name and launch package the community
            // screen test checks.
            val bologna = data.getJSONArray("organizations").getJSONObject(0).getJSONObject("bolognaContent")
            bologna.put("hasMemberCentric", true).put("memberCentricApp", JSONObject().put("appName", "RPA Connect")
                .put("launchPackage", "org.rpa.connect").put("iconURL", "https://localhost:8443/site/img/connect.png"))
            // The first event's first hosted appointment config gains an attendee role.
            data.getJSONArray("events").getJSONObject(0).getJSONArray("hostedAppointmentConfigurations")
                .getJSONObject(0).put("attendeeRoleID", "attendee")
            // Gives the second account one external identity whose key is SAM_HL.
            data.getJSONArray("accounts").getJSONObject(1).put("externalIdentities", JSONArray().put(JSONObject()
                .put("id", "x-1").put("auth", "HigherLogic").put("provider", "rpa-community")
                .put("externalName", "Sam in RPA Community").put("externalKey", SAM_HL)))
            // The first contact has credentials and name fields; the second has only a name and a
            // work history entry.
            data.getJSONObject("hl").getJSONArray("contacts").put(JSONObject().put("username", "sam.hl").put("password", "hlpass2")
                .put("ContactKey", SAM_HL).put("DisplayName", "Sam Okafor").put("FirstName", "Sam").put("LastName", "Okafor"))
                .put(JSONObject().put("ContactKey", LEE_HL).put("DisplayName", "Lee Chen").put("WorkHistory", JSONArray()
                    .put(JSONObject().put("OrganizationName", "Harbor Works").put("FromDate", "2019-03-01T00:00:00"))))
            // Builds an identity for org 1 found by email lookup and left inactive, the state the
            // relink screen starts from.
            fun identity(id: String, email: String) = JSONObject().put("id", id).put("sourceID", 71).put("organizationID", 1)
                .put("emailAddress", email).put("linkMethod", "EmailLookup").put("isActive", false)
            // Adds account u3 in org 1 with a verified second address and one inactive identity
            // for each of its addresses.
            data.getJSONArray("accounts").put(JSONObject().put("userID", "u3").put("emailAddress", "kim@example.com")
                .put("password", "password4").put("givenName", "Kim").put("familyName", "Park").put("organizations", JSONArray().put(1))
                .put("emailAddresses", JSONArray().put(JSONObject().put("emailAddress", "kim.work@example.com").put("isVerified", true)))
                .put("orgIdentities", JSONArray().put(identity("oi-k1", "kim@example.com")).put(identity("oi-k2", "kim.work@example.com"))))
            // The run block runs once, when the companion initializes before the class rule
            // starts, and the server receives the path of the written file.
            File("target/profile-screens-data.json").apply { writeText(data.toString()) }.path
        })
    }
}
