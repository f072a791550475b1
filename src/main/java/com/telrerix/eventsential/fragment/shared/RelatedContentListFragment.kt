package com.telrerix.eventsential.fragment.shared

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.activity.shared.CustomListDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.databinding.FragmentRelatedItemsBinding
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import timber.log.Timber

/**
 * Base fragment for fragments that display related content. This class extends
 * BaseFragment and contains common content for all the child fragments.
 */
abstract class RelatedContentListFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView so the fragment never holds the view hierarchy after it is torn
     * down; reading binding outside that window throws.
     */
    private var _binding: FragmentRelatedItemsBinding? = null

    // This property is only valid between onCreateView and onDestroyView
    protected val binding: FragmentRelatedItemsBinding get() = _binding!!

    protected var unselected: Drawable? = null
    protected var selected: Drawable? = null
    protected var disclosureDrawable: Drawable? = null
    protected var disclosureDrawableFilled: Drawable? = null
    /**
     * Placeholder width used until onResume measures the real screen; subclasses reading it
     * earlier get this value.
     */
    protected var screenWidth: Int = 720

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no container the fragment is not shown in a layout, so _binding stays null and
        // binding must not be read.
        if (container == null) {
            // No container to inflate into, so return an empty view
            return View(activity)
        }

        _binding = FragmentRelatedItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Drawables stay null when the fragment is detached, so subclasses must handle null
        // disclosure drawables.
        val context = activity ?: return

        disclosureDrawable =
            AppCompatResources.getDrawable(context, R.drawable.ic_disclosure)
        disclosureDrawableFilled =
            AppCompatResources.getDrawable(context, R.drawable.ic_disclosure_filled)
        // SRC_ATOP tints only the opaque pixels of the icon with the branding colour, keeping its
        // shape.
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
        disclosureDrawableFilled?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onResume() {
        super.onResume()
        val context = activity ?: return
        // Measured before loadData so subclasses lay out rows against the current width, which can
        // change between resumes.
        screenWidth = Tools.getScreenWidth(context)
        // Runs on every resume, so related content is reloaded each time the user returns to the
        // screen.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Opens a new SessionDetailActivity to see the details of a session.
     *
     * @param sessionId The ID of the session.
     */
    protected fun openSessionDetails(sessionId: Long) {
        val context = activity ?: return
        val intent = Intent(context, SessionDetailActivity::class.java)
        // These extra keys must match what each detail activity reads; a mismatch opens the screen
        // with no item.
        intent.putExtra("SessionID", sessionId)
        startActivity(intent)
    }

    /**
     * Opens a new ExhibitorDetailActivity to see the details of an exhibitor.
     *
     * @param exhibitorId The ID of the exhibitor.
     */
    protected fun openExhibitorDetails(exhibitorId: Long) {
        val context = activity ?: return
        val intent = Intent(context, ExhibitorDetailActivity::class.java)
        intent.putExtra("ExhibitorID", exhibitorId)
        startActivity(intent)
    }

    /**
     * Opens a new SpeakerDetailActivity to see the details of a speaker.
     *
     * @param speakerId The ID of the speaker.
     */
    protected fun openSpeakerDetails(speakerId: Long) {
        val context = activity ?: return
        val intent = Intent(context, SpeakerDetailActivity::class.java)
        intent.putExtra("SpeakerID", speakerId)
        startActivity(intent)
    }

    /**
     * Opens a new CustomListDetailActivity to see the details of a list of items.
     *
     * @param itemId The ID of the Item.
     */
    protected fun openCustomItemDetails(itemId: Long) {
        val context = activity ?: return
        val intent = Intent(context, CustomListDetailActivity::class.java)
        intent.putExtra("id", itemId)
        startActivity(intent)
    }

    protected fun openUrl(url: String) {
        if (url.isBlank()) {
            // A blank URL shows an error instead of launching anything.
            with(Extensions) { activity?.toast(R.string.ErrorUnableToLoadURL) }
            return
        }

        try {
            var link = url
            if (!link.startsWith("http"))
                link = "http://$url"

            // Links chosen for the external browser leave the app; all others load in the in-app
            // WebViewActivity.
            if (Tools.shouldOpenUrlInExternalBrowser(link)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } else {
                val i = Intent(activity, WebViewActivity::class.java)
                i.putExtra("ContentType", "URL")
                i.putExtra("URL", link)
                startActivity(i)
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to open website: $url")
            with(Extensions) { activity?.toast(getString(R.string.ErrorUnableToLoadURL)) }
        }
    }

}
