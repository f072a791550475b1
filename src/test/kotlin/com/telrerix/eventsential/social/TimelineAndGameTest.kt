/*
 * Tests the event timeline's post actions, composing a post with a photo and a session, a post's
 * list of likers, and the game leaderboard's tabs, by driving the event's screens and checking
 * what reached the server. Every test signs in and downloads event 10 first, then opens the
 * event's main screen at a menu href and follows the activities it starts. List rows appear only
 * after frames run, so checks go through frame or showsAfterFrames inside waitFor. Requests are
 * matched from the server's log by method and path ending, so the checks hold whatever prefix the
 * app puts before the path.
 */
package com.telrerix.eventsential.social

import com.telrerix.eventsential.screens.ScreenSteps
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import android.view.ViewGroup
import com.telrerix.eventsential.activity.events.SessionPickerActivity
import com.telrerix.eventsential.activity.events.SocialLikesActivity
import com.telrerix.eventsential.activity.events.TimelinePostDetailActivity
import com.telrerix.eventsential.activity.events.TimelinePostComposeActivity
import java.io.File
import org.json.JSONObject
import org.robolectric.Robolectric
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ReportContentActivity
import com.telrerix.eventsential.activity.events.TimelineCommentComposeActivity
import com.telrerix.eventsential.api.StandInServer
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.NavMenuItem
import com.telrerix.eventsential.screens.ScreenSteps.app
import com.telrerix.eventsential.screens.ScreenSteps.downloadEvent
import com.telrerix.eventsential.screens.ScreenSteps.next
import com.telrerix.eventsential.screens.ScreenSteps.openEvent
import com.telrerix.eventsential.screens.ScreenSteps.shows
import com.telrerix.eventsential.screens.ScreenSteps.signIn
import com.telrerix.eventsential.screens.ScreenSteps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The event timeline and game of the sample data, as Alex (u1) sees them: Sam (u2) has posted "p-1". */
@RunWith(RobolectricTestRunner::class)
class TimelineAndGameTest {
    // Each test starts from the sample data: a post written by one test would push "p-1" down another's screen.
    @get:Rule val server = StandInServer()

    /** Lets the clock run a few frames (lists lay out their rows on a frame), then looks for the text. */
    private fun showsAfterFrames(root: View, text: String) = frame().let { shows(root, text) }

    /**
     * Advances the main looper's clock by 100 ms and runs the tasks due in that span, including
     * delayed ones that plain idle() would not reach.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * True once at least one request with that method arrived at a path ending in the given text.
     */
    private fun sent(method: String, path: String) = StubServer.received().any { it.method == method && it.path.endsWith(path) }

    @Test
    fun timelinePostIsLikedCommentedAndReportedWithItsAuthorMuted() {
        signIn()
        downloadEvent()
        // The event opens on its timeline; the controls tapped below are looked up under this
        // decor view.
        val root = openEvent("screen://timeline").window.decorView
        waitFor { showsAfterFrames(root, "Looking forward to the workshop!") }
        // a finger's tap on the post's time, which none of its own controls takes, opens the post once the list has shown the row pressed
        val list = root.findViewById<ListView>(R.id.listView)
        // Picks whichever list child is tagged with post id p-1, wherever it was laid out, and
        // taps that row's timestamp.
        ScreenSteps.fingerTap((0 until list.childCount).map(list::getChildAt).first { it.getTag(R.id.postId) == "p-1" }.findViewById(R.id.timestamp))
        // Moves the clock exactly the pressed-state duration, so the list's delayed item click
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration().toLong()))
        // Takes one started intent; the check fails unless it opens the post detail for p-1.
        assertEquals("p-1", shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TimelinePostDetailActivity::class.java.name }?.getStringExtra("PostID"))

        // findViewById returns the first matching view in the hierarchy; the PUT path checked next
        // confirms the like went to p-1.
        root.findViewById<View>(R.id.likeButtonContainer).performClick()
        waitFor { sent("PUT", "/Timeline/Like/p-1") }

        root.findViewById<View>(R.id.commentButtonContainer).performClick()
        val compose = next(TimelineCommentComposeActivity::class.java)
        compose.findViewById<EditText>(R.id.content).setText("See you there")
        // Posting is a menu action, clicked through the activity shadow.
        shadowOf(compose).clickMenuItem(R.id.post)
        // Matched on path and body, because the comment's text is what gets sent.
        waitFor { StubServer.received().any { it.path.endsWith("/Timeline/Comment") && it.body.contains("See you there") } }

        root.findViewById<View>(R.id.flag).performClick()
        val report = next(ReportContentActivity::class.java)
        // Chooses the spam reason and also mutes the author before submitting.
        report.findViewById<View>(R.id.reasonSpam).performClick()
        report.findViewById<View>(R.id.mute).performClick()
        report.findViewById<View>(R.id.submit).performClick()
        // Both the report POST and the mute PUT must arrive; after that, the account manager lists
        // u2 as muted.
        waitFor { sent("POST", "/Timeline/Report/Post") && sent("PUT", "/SocialParticipation/Muted") }
        assertTrue(EFAccountManager.isMutedUserId("u2"))
    }

    @Test
    fun postWithACameraPhotoAndASessionTagIsUploaded() {
        signIn()
        downloadEvent()
        // Grants camera and image access, and declares a camera feature on the package manager.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves to a
        // handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        openEvent("screen://timeline").findViewById<View>(R.id.fabCompose).performClick()
        val compose = next(TimelinePostComposeActivity::class.java)

        compose.findViewById<View>(R.id.sessionRow).performClick()
        // The session row starts the picker for a result; that intent is built into a real picker
        // activity.
        val pick = shadowOf(compose).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SessionPickerActivity::class.java, pick.intent).setup().get()
        val list = picker.findViewById<ListView>(R.id.listView)
        // Finds the workshop's row by building each row from the adapter, so rows that are off
        // screen are counted too.
        val row = (0 until list.adapter.count).first { shows(list.adapter.getView(it, null, list), "Negotiation workshop") }
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
        // Hands the picker's result code and data back to the compose screen, as returning from it
        // would.
        shadowOf(compose).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // Clears FileProvider's static root cache before the camera's file URI is made, so the URI
        // is built for this test's files folder.
        ScreenSteps.clearFileProviderRoots()
        compose.findViewById<View>(R.id.cameraRow).performClick()
        val camera = shadowOf(compose).nextStartedActivityForResult.intent
        // Writes three bytes at images/ plus the output URI's last segment under the files folder,
        // so the photo the app asked for exists when the result arrives.
        File(app.filesDir, "images/" + camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment).writeBytes(byteArrayOf(1, 2, 3))
        // The camera result carries no data; the photo is found at the output URI the app
        // supplied.
        shadowOf(compose).receiveResult(camera, Activity.RESULT_OK, null)
        compose.findViewById<EditText>(R.id.content).setText("Notes from the workshop")
        shadowOf(compose).clickMenuItem(R.id.post)
        // One frame lets the confirmation dialog appear before its positive button is pressed.
        frame()
        ((compose.supportFragmentManager.findFragmentByTag("YesNoDialogFragment") as DialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The compose screen finishes once sending is done.
        waitFor { compose.isFinishing }
        assertTrue(StubServer.received().any { it.method == "PUT" && it.path.startsWith("/uploads/") })
        // The last POST to the timeline is the new post. Its body must name the chosen session's
        // item, 102, and a photo asset id above 0.
        val post = JSONObject(StubServer.received().last { it.method == "POST" && it.path.endsWith("/Timeline") }.body)
        assertEquals(102L, post.getLong("eventItemID"))
        assertTrue(post.getLong("photoAssetID") > 0)
    }

    @Test
    fun aPostsLikersAreListedFromItsDetail() {
        signIn()
        downloadEvent()
        // Pulls the event directory on the test thread; it must succeed before the timeline opens.
        assertTrue(EFAccountManager.pullEventDirectoryFromAPI(app, 10L, null).success)
        val main = openEvent("screen://timeline")
        val list = main.supportFragmentManager.findFragmentById(R.id.mainFragmentStub)!!.requireView().findViewById<ListView>(R.id.listView)
        // Runs frames until a row tagged p-1 is among the list's children.
        waitFor { frame(); (0 until list.childCount).any { list.getChildAt(it).getTag(R.id.postId) == "p-1" } }
        val row = (0 until list.childCount).first { list.getChildAt(it).getTag(R.id.postId) == "p-1" }
        // The list position is the child index plus firstVisiblePosition.
        list.performItemClick(list.getChildAt(row), list.firstVisiblePosition + row, 0)
        val likers = next(TimelinePostDetailActivity::class.java).findViewById<ViewGroup>(R.id.likesPhotosContainer)

        // Eight likers fill the row; its last avatar counts the rest and opens the list of all
        waitFor { frame(); likers.childCount > 0 }
        likers.getChildAt(likers.childCount - 1).performClick()
        val names = next(SocialLikesActivity::class.java).findViewById<ListView>(R.id.listView)
        // Waits until the adapter holds exactly eight names.
        waitFor { frame(); names.adapter?.count == 8 }
        // Builds the first row from the adapter and checks that it shows the expected first name.
        assertTrue(shows(names.adapter.getView(0, null, names), "Marco Bianchi"))
    }

    @Test
    fun gameLeaderboardRanksPlayersAndShowsRulesAndPrizes() {
        signIn()
        downloadEvent()
        // Sends a like on p-1 on the test thread before the screen opens.
        assertTrue(EFAccountManager.likeTimelinePost(app, "p-1").success)
        // Adds a menu item with the leaderboard href to event 10's menu, since openEvent opens the
        // item with that href.
        app.daoSession.navMenuItemDao.insertOrReplace(NavMenuItem(497L).apply {
            eventId = 10L; title = "Game"; href = "screen://leaderboard"; sortOrder = 7
        })
        val main = openEvent("screen://leaderboard")
        waitFor { showsAfterFrames(main.window.decorView, "Sam Okafor") }
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // The pager's pages are fragments tagged "f" plus their index, so page(n) is tab n's view
        // once that page exists.
        fun page(tab: Int): View? = main.supportFragmentManager.findFragmentByTag("f$tab")?.view
        tabs.getTabAt(1)!!.select()
        // The second tab shows the signed-in account's row; its rank of 2 and a shown Points label
        // are checked there.
        waitFor { page(1)?.let { showsAfterFrames(it, "Alex Rivera") } == true }
        assertEquals("2", page(1)!!.findViewById<TextView>(R.id.rank).text.toString())
        assertTrue(page(1)!!.findViewById<TextView>(R.id.pointsLabel).let { it.isShown && it.text.toString() == "Points" })
        // Rules and prizes are HTML loaded into a WebView; the shadow records the data of the last
        // loadDataWithBaseURL call.
        fun webText(tab: Int): String? = page(tab)?.findViewById<WebView>(R.id.rulesWebView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        tabs.getTabAt(2)!!.select()
        // Tab 2 holds the rules and tab 3 the prizes; each is waited for after its tab is
        // selected.
        waitFor { frame(); webText(2)?.contains("Check in, swap cards and post.") == true }
        tabs.getTabAt(3)!!.select()
        waitFor { frame(); webText(3)?.contains("A year of membership.") == true }
    }
}
