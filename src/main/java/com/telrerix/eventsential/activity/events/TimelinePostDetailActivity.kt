/*
 * Shows one timeline post, found by the "PostID" intent extra, for the currently selected event,
 * inside a fragment placed in a stub layout. onCreate first dismisses any loading dialog in this
 * activity's fragment manager. It then checks the context, the post ID, the selected event and
 * that the post exists in the local database, and it shows a toast and finishes if any check
 * fails. Finally it titles the toolbar with the author's name and the event name, and passes the
 * ID and a "Refresh" flag to TimelinePostDetailFragment.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.fragment.events.TimelinePostDetailFragment
import com.telrerix.eventsential.greendao.dao.TimelinePostDao
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools

class TimelinePostDetailActivity : EventBaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
        ?.dismissAllowingStateLoss()

    setContentView(R.layout.activity_fragmentstub)

    if (contextInvalid) {
      finish()
      return
    } //if

    val id = intent.getStringExtra("PostID")

    val event = EFApp.getInstance().selectedEvent
    val eventID = event?.id

    // Both values are required, because the event ID is needed later to look up the author's
    // profile.
    if (id.isNullOrBlank() || eventID == null) {
      toast(R.string.ErrorUnableToLoadItem)
      finish()
      return
    } //if

    // unique() expects at most one row with this ID; a null result means the post is not stored
    // locally.
    val post = EFApp.getInstance().daoSession.timelinePostDao.queryBuilder()
      .where(TimelinePostDao.Properties.Id.eq(id))
      .unique()

    if (post == null) {
      toast(R.string.ErrorUnableToLoadItem)
      finish()
      return
    } //if

    val toolbar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)
    toolbar?.let { bar ->
      val author = Tools.locateEventUserProfile(
        EFApp.getInstance().daoSession,
        eventID,
        post.userId
      )
      // If no author profile is found, the toolbar keeps its default title.
      author?.let {
        bar.title =  "${getString(R.string.TimelinePostToolbarTitle)} ${it.profile.givenName} ${it.profile.familyName}"
      }
      EFApp.getInstance().selectedEvent?.let {
        bar.subtitle = it.name
      } //let
    } //let

    val detailFragment = TimelinePostDetailFragment()
    val detailArgs = Bundle().apply {
      putString("PostID", id)
      // Refresh defaults to false when the launching intent leaves it out.
      putBoolean("Refresh", intent.getBooleanExtra("Refresh", false))
    }
    detailFragment.arguments = detailArgs

    supportFragmentManager.beginTransaction().replace(R.id.fragmentStub, detailFragment, "TimelinePostDetailFragment").commit()
  }

  override fun onResume() {
    super.onResume()
    // Repeats the context check from onCreate each time the activity comes back to the foreground.
    if (contextInvalid) finish()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val itemID = item.itemId
    // The toolbar's up button closes this screen.
    if (itemID == android.R.id.home) {
      finish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }
}
