/*
 * Lets the user report a timeline post or comment in the selected event, optionally mute its
 * author, and then marks the item as reported in the local database. onCreate reads the item id,
 * content type, author id and name from the intent. It then fills the title, instructions and
 * not-approved text by replacing the [type] and [name] placeholders. The event's
 * SocialParticipation record decides whether the screen shows reason choices or the not-approved
 * message, and sendReport checks the same approval flag before sending anything. The submit click
 * passes the chosen reason and mute choice to sendReport, which runs the network call on
 * reportScope's IO thread. It then switches to the main thread to dismiss the loading dialog, flag
 * the item and its snapshots, and either finish or show an error.
 */
package com.telrerix.eventsential.activity.events

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ReportContentActivity.ContentType.TIMELINE_COMMENT
import com.telrerix.eventsential.activity.events.ReportContentActivity.ContentType.TIMELINE_POST
import com.telrerix.eventsential.activity.events.ReportContentActivity.ContentType.UNKNOWN
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.api.ef.FailureNetworkResponse
import com.telrerix.eventsential.api.ef.NetworkResponse
import com.telrerix.eventsential.databinding.ActivityFlagContentBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.greendao.SocialParticipation
import com.telrerix.eventsential.greendao.dao.SocialParticipationDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotCommentDao
import com.telrerix.eventsential.greendao.dao.TimelineSnapshotPostDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.setColor
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ReportContentActivity : EventBaseActivity() {

    private lateinit var binding: ActivityFlagContentBinding

    /**
     * Filled from intent extras in onCreate; a missing extra becomes an empty string, and a blank
     * itemId makes onCreate call finish.
     */
    private var itemId: String = ""
    private var authorId: String = ""
    private var authorName: String = ""
    /**
     * Stays UNKNOWN unless the ContentType extra matches exactly; sendReport uses it to pick the
     * API call and the DAOs to update.
     */
    private var contentType: ContentType = UNKNOWN
    /**
     * The event's participation row, or null when there is none or the query fails; only
     * isApproved == true counts, so null behaves like not approved.
     */
    private var socialParticipation: SocialParticipation? = null
    /**
     * Built in steps in onCreate: first [type] is replaced with the content label, then [name]
     * with the author name when an author id is present.
     */
    private var notApprovedMessage: String? = null
    /**
     * SupervisorJob keeps one failed report coroutine from cancelling the scope for later ones,
     * and Dispatchers.IO keeps network calls off the main thread.
     */
    private val reportScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the FragmentManager restores a loading dialog whose coroutine died with
        // the old instance's scope, so it is dismissed here.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
                ?.dismissAllowingStateLoss()
        }
        binding = ActivityFlagContentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup needs both a usable context and a selected event; otherwise the else branch
        // finishes without building the screen.
        val event = EFApp.instance.selectedEvent
        if (!contextInvalid && event != null) {
            itemId = intent.getStringExtra("id") ?: ""
            // Only the exact, case-sensitive strings TimelinePost and TimelineComment are
            // recognised; anything else, such as timelinepost, maps to UNKNOWN.
            val _contentType = intent.getStringExtra("ContentType") ?: ""
            authorId = intent.getStringExtra("UserID") ?: ""
            authorName = intent.getStringExtra("Name") ?: ""

            if (itemId.isBlank()) {
                Timber.e("Item ID is empty")
            }

            if (_contentType.isBlank()) {
                Timber.e("Content type is null or empty")
                contentType = UNKNOWN
            } else if (_contentType == "TimelinePost") {
                contentType = TIMELINE_POST
            } else if (_contentType == "TimelineComment") {
                contentType = TIMELINE_COMMENT
            } else {
                Timber.e("Unrecognized content type: $_contentType")
                contentType = UNKNOWN
            }

            // finish only schedules the activity to close; the rest of onCreate still runs for
            // this instance.
            if (itemId.isBlank() || contentType == UNKNOWN) {
                Timber.e("Item information is invalid, can't proceed")
                toast(R.string.ErrorUnableToLoadItem)
                finish()
            }

            // The fallback name fills the mute label and the [name] placeholder, so neither shows
            // an empty name.
            if (authorName.isBlank()) {
                authorName = getString(R.string.ReportContentAuthorNameGeneric)
            }

            notApprovedMessage = getString(R.string.ReportContentNotApproved)

            val brandingColor = this.brandingColor
            val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, true)

            // greenDAO's unique() returns null when no row matches and throws when several match;
            // the catch treats that case as having no record.
            try {
                socialParticipation = EFApp.instance.daoSession.socialParticipationDao.queryBuilder()
                    .where(SocialParticipationDao.Properties.EventId.eq(event.id)).unique()
            } catch (e: Exception) {
                Timber.e(e, "Social participation record was not unique!")
                socialParticipation = null
            }

            // Each branch substitutes its own type label for [type] in the title, instructions and
            // not-approved strings; for example, TIMELINE_COMMENT puts the comment label into all
            // three, and the else branch handles UNKNOWN.
            when (contentType) {
                TIMELINE_POST -> {
                    val postTitle =
                        getString(R.string.ReportContentTitle).replace("[type]", getString(R.string.ReportContentTypePost))
                    binding.title.text = postTitle
                    actionBar?.setTitle(postTitle)

                    val description =
                        getString(R.string.ReportContentInstructions).replace("[type]", getString(R.string.ReportContentTypePost))
                    binding.instructions.text = description

                    notApprovedMessage =
                        getString(R.string.ReportContentNotApproved).replace("[type]", getString(R.string.ReportContentTypePost))
                }
                TIMELINE_COMMENT -> {
                    val commentTitle =
                        getString(R.string.ReportContentTitle).replace("[type]", getString(R.string.ReportContentTypeComment))
                    binding.title.text = commentTitle
                    actionBar?.setTitle(commentTitle)

                    val description =
                        getString(R.string.ReportContentInstructions).replace("[type]", getString(R.string.ReportContentTypeComment))
                    binding.instructions.text = description

                    notApprovedMessage =
                        getString(R.string.ReportContentNotApproved).replace("[type]", getString(R.string.ReportContentTypeComment))
                }
                else -> {
                    val genericTitle =
                        getString(R.string.ReportContentTitle).replace("[type]", getString(R.string.ReportContentTypeGeneric))
                    binding.title.text = genericTitle
                    actionBar?.setTitle(genericTitle)

                    val description =
                        getString(R.string.ReportContentInstructions).replace("[type]", getString(R.string.ReportContentTypeGeneric))
                    binding.instructions.text = description

                    notApprovedMessage =
                        getString(R.string.ReportContentNotApproved).replace("[type]", getString(R.string.ReportContentTypeGeneric))
                }
            }

            // Muting needs an author id, so the checkbox is hidden without one; the [name]
            // replacement and the notApproved text assignment happen only in the branch that has
            // one.
            if (authorId.isBlank()) {
                hide(binding.mute)
            } else {
                show(binding.mute)

                binding.mute.text = getString(R.string.ReportContentMuteUser).replace("[name]", authorName)
                binding.mute.setColor(brandingColor)

                notApprovedMessage = notApprovedMessage?.replace("[name]", authorName)
                binding.notApproved.text = notApprovedMessage
            }

            // Approved participants see the reason choices and the submit label; others see the
            // not-approved text and a mute button label, because sendReport then only performs the
            // mute step.
            if (socialParticipation?.isApproved == true) {
                show(binding.instructions)
                show(binding.reasonGroup)
                hide(binding.notApproved)

                binding.submit.setText(R.string.ReportContentSubmit)
            } else {
                hide(binding.instructions)
                hide(binding.reasonGroup)
                show(binding.notApproved)

                binding.submit.setText(R.string.ReportContentMuteButton)
            }

            // One branding-colour tint is shared by the submit button, the radio buttons and the
            // mute info box.
            val colorStateList = ColorStateList.valueOf(brandingColor)
            ViewCompat.setBackgroundTintList(binding.submit, colorStateList)
            binding.reasonSpam.buttonTintList = colorStateList
            binding.reasonInappropriate.buttonTintList = colorStateList
            binding.reasonOther.buttonTintList = colorStateList

            ViewCompat.setBackgroundTintList(binding.muteInfo, colorStateList)
            binding.muteInfoIcon.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            binding.muteInfoText.setTextColor(brandingColor)

            binding.submit.setOnClickListener {
                // A RadioGroup with nothing checked returns -1, which falls to the else branch, so
                // an unselected reason is sent as Other.
                val reason =
                    when (binding.reasonGroup.checkedRadioButtonId) {
                        binding.reasonSpam.id -> "Spam"
                        binding.reasonInappropriate.id -> "Inappropriate content"
                        binding.reasonOther.id -> "Other"
                        else -> "Other"
                    }

                val shouldMute = binding.mute.isChecked

                sendReport(reason, shouldMute)
            }

            // Cancelling closes the screen without reporting or muting.
            binding.cancel.setOnClickListener {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The context is checked again on every resume, because it can become invalid while the
        // screen is in the background.
        if (contextInvalid) {
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops pending report coroutines from reaching their main-thread
        // block and touching views of a destroyed activity.
        reportScope.cancel()
        super.onDestroy()
    }

    /**
     * The content kinds this screen can report; UNKNOWN marks an unrecognised or missing type and
     * never leads to a network report.
     */
    enum class ContentType {
        TIMELINE_POST,
        TIMELINE_COMMENT,
        UNKNOWN
    }

    private fun sendReport(reason: String, muteUser: Boolean) {
        // Muting happens first and does not depend on approval or on the report's outcome; its
        // success toast appears before any request is sent.
        if (muteUser) {
            EFAccountManager.setIsMuted(authorId, authorName, true)
            toast(R.string.ReportContentMuteSuccessful)
        }

        // Without approval no report is sent; only the mute step above can take effect.
        if (socialParticipation?.isApproved == true) {
            // Disabled to block repeat submissions while the request runs; it is re-enabled when
            // the main-thread block ends.
            binding.submit.isEnabled = false

            val dialogMessage = getString(R.string.DialogMessageSendingReport)
            val dialog = LoadingDialogFragment.newInstance(dialogMessage)
            // The tag must match the one used in onCreate and in the result block, which find this
            // dialog again by it.
            dialog.show(supportFragmentManager, "LoadingDialogFragment")
            reportScope.launch {
                val callback: NetworkResponse<String> =
                    when (contentType) {
                        TIMELINE_POST -> {
                            EFAccountManager.reportTimelinePost(this@ReportContentActivity, itemId, reason)
                        }
                        TIMELINE_COMMENT -> {
                            EFAccountManager.reportTimelineComment(this@ReportContentActivity, itemId, reason)
                        }
                        else -> {
                            // UNKNOWN yields a failure response, so it reaches the error branch
                            // and shows a message instead of crashing.
                            FailureNetworkResponse()
                        }
                    }

                // Results touch views, the FragmentManager and the DAOs, so this part runs on the
                // main thread; dismissAllowingStateLoss avoids an exception if state was already
                // saved.
                withContext(Dispatchers.Main) {
                    val dialogFragment = supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
                    dialogFragment?.dismissAllowingStateLoss()

                    if (callback.success) {
                        toast(R.string.ReportContentSuccessful)

                        when (contentType) {
                            TIMELINE_POST -> {
                                // load returns null when the post is not stored locally, so only a
                                // stored row gets flagged.
                                var post = EFApp.instance.daoSession.timelinePostDao.load(itemId)
                                post?.let {
                                    it.hasBeenReportedByUser = true
                                    EFApp.instance.daoSession.timelinePostDao.update(it)
                                }

                                // Every snapshot of the post is flagged and written in one
                                // transaction, so all copies of the post show the reported state.
                                val snapshotDao = EFApp.instance.daoSession.timelineSnapshotPostDao
                                var snapshots =
                                    snapshotDao.queryBuilder()
                                        .where(TimelineSnapshotPostDao.Properties.PostId.eq(itemId)).list()
                                if (snapshots.size > 0) {
                                    snapshots.forEach { it.hasBeenReportedByUser = true }
                                    snapshotDao.updateInTx(snapshots)
                                }
                            }
                            TIMELINE_COMMENT -> {
                                // The same flagging is applied to the stored comment and all its
                                // snapshots, matched by CommentId.
                                var comment = EFApp.instance.daoSession.timelineCommentDao.load(itemId)
                                comment?.let {
                                    it.hasBeenReportedByUser = true
                                    EFApp.instance.daoSession.timelineCommentDao.update(it)
                                }

                                val snapshotDao = EFApp.instance.daoSession.timelineSnapshotCommentDao
                                var snapshots =
                                    snapshotDao.queryBuilder()
                                        .where(TimelineSnapshotCommentDao.Properties.CommentId.eq(itemId)).list()
                                if (snapshots.size > 0) {
                                    snapshots.forEach { it.hasBeenReportedByUser = true }
                                    snapshotDao.updateInTx(snapshots)
                                }
                            }
                            else -> {
                                Timber.e("Unrecognized content type: $contentType")
                            }
                        }

                        // The screen closes only after a successful report; on failure it stays
                        // open so the user can retry.
                        finish()
                    } else {
                        // Map the failure status code to a user-facing message
                        val errMsg =
                            when (callback.statusCode) {
                                Constants.SC_OFFLINE ->
                                    getString(R.string.ErrorNoConnection)
                                Constants.SC_OS_PERMISSION_BLOCKED ->
                                    getString(R.string.ErrorPermissionDeniedInternet)
                                Constants.SC_NOT_LOGGED_IN ->
                                    getString(R.string.ErrorInvalidSession)
                                else -> getString(R.string.ErrorServiceUnavailable)
                            }

                        // Failure codes other than offline, blocked permission and missing login
                        // all show the generic service-unavailable message.
                        toast(errMsg)
                    }

                    // Runs on both paths, so after a failure the user can submit again.
                    binding.submit.isEnabled = true
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button simply closes the screen, the same as cancel.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
