/*
 * Lets the signed-in user write a comment on one timeline post, named by the "PostID" argument,
 * and send it from the options menu. onCreate reads the post id and turns on the menu,
 * onCreateView binds the avatar and text field, and onResume fills in the avatar from the stored
 * profile. Choosing the post item calls postComment, which sends the text on a background
 * coroutine and finishes the host activity on success. displayCancelPrompt is the public way out:
 * it asks for confirmation in a yes/no dialog only when hasUnsavedChanges reports content.
 */
package com.telrerix.eventsential.fragment.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Compose fragment for timeline comments.
 */
class TimelineCommentComposeFragment : BaseFragment() {
    private lateinit var avatar: AvatarLayout
    private lateinit var content: EditText

    /**
     * Post the comment is attached to; stays null when no "PostID" argument is given, and
     * postComment then returns without sending.
     */
    private var postId: String? = null

    /**
     * Counts as an unsaved change in hasUnsavedChanges when greater than zero; starts at 0.
     */
    private var taggedEventItemId: Long = 0

    /**
     * Menu kept from onCreateOptionsMenu so setUpMenu can reach it; null until the menu is
     * created.
     */
    private var menu: Menu? = null

    /**
     * Stops the same comment being sent twice while a request is in flight; set in postComment and
     * cleared only on failure, since success finishes the activity.
     */
    private var isSendingComment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            postId = it.getString("PostID")
        }
        setHasOptionsMenu(true)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no parent there is nothing to attach to, so an empty View is returned and the
        // layout is not inflated.
        if (container == null) {
            return View(activity)
        }
        val view = inflater.inflate(R.layout.fragment_timeline_comment_compose, container, false)
        avatar = view.findViewById(R.id.avatar)
        content = view.findViewById(R.id.content)
        return view
    }

    override fun onStart() {
        super.onStart()
        EFApp.getInstance().selectedEvent?.let { Analytics.logView_timeline_commenting(it) }
    }

    override fun onResume() {
        super.onResume()
        // The avatar is refreshed on every resume rather than once, so it follows the stored
        // profile; with no profile it is made invisible, which keeps its space in the layout.
        val activity = activity ?: return
        val myUserProfile = EFAccountManager.getMyProfile(activity)
        if (myUserProfile == null) {
            avatar.makeInvisible()
        } else {
            avatar.setAvatar(
                myUserProfile.displayPictureUrl, myUserProfile.givenName,
                myUserProfile.familyName, brandingColor
            )
            avatar.show()
        }
    }

    /**
     * True when the text holds any non-whitespace character or taggedEventItemId is positive; for
     * example "   " with no tagged item gives false, so displayCancelPrompt closes without asking.
     */
    fun hasUnsavedChanges(): Boolean {
        val text = content.text
        return if (text != null && text.isNotBlank()) {
            true
        } else taggedEventItemId > 0
    }

    fun displayCancelPrompt() {
        if (hasUnsavedChanges()) {
            val fm = fragmentManager
            if (fm != null) {
                val dialogFragment = MultiButtonDialogFragment.newInstance()
                val args = Bundle()
                args.putInt("iconId", 0)
                args.putString("title", getString(android.R.string.cancel))
                args.putString(
                    "message",
                    getString(R.string.DialogMessageConfirmCancelTimelinePost)
                )
                args.putString("yesButtonText", getString(R.string.Yes))
                args.putString("noButtonText", getString(R.string.No))
                dialogFragment.arguments = args
                // Yes closes the dialog and then finishes the activity, dropping the draft; No
                // only closes the dialog and leaves the user editing. Both look the dialog up by
                // the same "YesNoDialogFragment" tag it is shown with.
                dialogFragment.setListener(object : MultiButtonDialogFragmentListener {
                    override fun onPositiveActionSelected() {
                        try {
                            (fragmentManager?.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment)
                                ?.dismiss()
                        } catch (e: Exception) {
                            Timber.w("Could not close dialog fragment")
                        }

                        dismiss()
                    }

                    override fun onNegativeActionSelected() {
                        try {
                            (fragmentManager?.findFragmentByTag("YesNoDialogFragment") as? MultiButtonDialogFragment)
                                ?.dismiss()
                        } catch (e: Exception) {
                            Timber.w("Could not close dialog fragment")
                        }

                    }

                    override fun onNeutralActionSelected() {

                    }

                })
                dialogFragment.show(fm, "YesNoDialogFragment")
            }
        } else {
            dismiss()
        }
    }

    /**
     * Finishing the host activity closes this screen, both on cancel and after a successful post.
     */
    private fun dismiss() {
        activity?.finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.timeline_comment, menu)
        this.menu = menu
        setUpMenu()
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.post -> {
                // Any non-empty text, whitespace included, is sent; with empty text the item falls
                // through to the default handling.
                if (content.text.toString().isNotEmpty()) {
                    postComment(content.text.toString())
                    true
                } else {
                    super.onOptionsItemSelected(item)
                }
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setUpMenu() {
        if (menu != null) {
            val activity = activity
        }
    }

    private fun postComment(comment: String) {
        if (isSendingComment) return

        val ctx = activity ?: return
        val postId = postId ?: return

        isSendingComment = true

        // The request runs on the IO dispatcher and the result is handled back on Main, where
        // toasts and finish run; activity is read again there because the fragment may have been
        // detached in the meantime.
        CoroutineScope(Dispatchers.IO).launch {
            val result = EFAccountManager.postTimelineComment(ctx, postId, comment)
            withContext(Dispatchers.Main) {
                if (result.success) {
                    activity?.toast(R.string.TimelineCommentPosted)
                    activity?.finish()
                } else {
                    Timber.e("PostCommentTask failed: ${result.statusCode}")
                    activity?.toast(R.string.ErrorTimelineCommentPostFailed)
                    // Clearing the flag after a failure lets the user tap post again to retry.
                    isSendingComment = false
                }
            }
        }
    }
}
