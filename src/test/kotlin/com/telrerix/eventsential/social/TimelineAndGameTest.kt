package com.telrerix.eventsential.social

import android.os.Looper
import android.view.View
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
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The event timeline and game of the sample data, as Alex (u1) sees them: Sam (u2) has posted "p-1". */
@RunWith(RobolectricTestRunner::class)
class TimelineAndGameTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    /** Lets the clock run a few frames (lists lay out their rows on a frame), then looks for the text. */
    private fun showsAfterFrames(root: View, text: String) = frame().let { shows(root, text) }

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun sent(method: String, path: String) = StubServer.received().any { it.method == method && it.path.endsWith(path) }

    @Test
    fun timelinePostIsLikedCommentedAndReportedWithItsAuthorMuted() {
        signIn()
        downloadEvent()
        val root = openEvent("screen://timeline").window.decorView
        waitFor { showsAfterFrames(root, "Looking forward to the workshop!") }

        root.findViewById<View>(R.id.likeButtonContainer).performClick()
        waitFor { sent("PUT", "/Timeline/Like/p-1") }

        root.findViewById<View>(R.id.commentButtonContainer).performClick()
        val compose = next(TimelineCommentComposeActivity::class.java)
        compose.findViewById<EditText>(R.id.content).setText("See you there")
        shadowOf(compose).clickMenuItem(R.id.post)
        waitFor { StubServer.received().any { it.path.endsWith("/Timeline/Comment") && it.body.contains("See you there") } }

        root.findViewById<View>(R.id.flag).performClick()
        val report = next(ReportContentActivity::class.java)
        report.findViewById<View>(R.id.reasonSpam).performClick()
        report.findViewById<View>(R.id.mute).performClick()
        report.findViewById<View>(R.id.submit).performClick()
        waitFor { sent("POST", "/Timeline/Report/Post") && sent("PUT", "/SocialParticipation/Muted") }
        assertTrue(EFAccountManager.isMutedUserId("u2"))
    }

    @Test
    fun gameLeaderboardRanksPlayersAndShowsRulesAndPrizes() {
        signIn()
        downloadEvent()
        assertTrue(EFAccountManager.likeTimelinePost(app, "p-1").success)
        app.daoSession.navMenuItemDao.insertOrReplace(NavMenuItem(497L).apply {
            eventId = 10L; title = "Game"; href = "screen://leaderboard"; sortOrder = 7
        })
        val main = openEvent("screen://leaderboard")
        waitFor { showsAfterFrames(main.window.decorView, "Sam Okafor") }
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        fun page(tab: Int): View? = main.supportFragmentManager.findFragmentByTag("f$tab")?.view
        tabs.getTabAt(1)!!.select()
        waitFor { page(1)?.let { showsAfterFrames(it, "Alex Rivera") } == true }
        assertEquals("2", page(1)!!.findViewById<TextView>(R.id.rank).text.toString())
        fun webText(tab: Int): String? = page(tab)?.findViewById<WebView>(R.id.rulesWebView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        tabs.getTabAt(2)!!.select()
        waitFor { frame(); webText(2)?.contains("Check in, swap cards and post.") == true }
        tabs.getTabAt(3)!!.select()
        waitFor { frame(); webText(3)?.contains("A year of membership.") == true }
    }
}
