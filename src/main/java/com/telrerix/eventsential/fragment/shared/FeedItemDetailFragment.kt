/*
 * Shows one feed item in detail: its title, its publish time formatted in the selected event's
 * display time zone (or the device default when no event is selected), and either a plain-text
 * preview or HTML in a WebView, with optional details and link buttons. An item arrives through
 * setItem, which reloads at once only when the fragment is user-visible. onResume always tints the
 * link icon with brandingColor and calls loadDetails. Both buttons store the item in ContentStash
 * and then open WebViewActivity. The binding exists only between onCreateView and onDestroyView.
 */
package com.telrerix.eventsential.fragment.shared

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.databinding.FragmentFeeditemdetailBinding
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.model.FeedItem
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.util.TimeZone

import timber.log.Timber

class FeedItemDetailFragment : BaseFragment() {

	private var _binding: FragmentFeeditemdetailBinding? = null
	/**
	 * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
	 * that span.
	 */
	private val binding get() = _binding!!
	private var feedItem: FeedItem? = null
	private var linkDrawable: Drawable? = null
	private var firstLoad = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(false)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		_binding = FragmentFeeditemdetailBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		val activity = activity ?: return
		// Loaded once here and tinted in onResume. It stays null if there was no activity, and
		// then the link button gets no left icon.
		linkDrawable = AppCompatResources.getDrawable(activity, R.drawable.cus_globe)
	}

	override fun onResume() {
		super.onResume()
		linkDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
		binding.linkButton.setCompoundDrawablesWithIntrinsicBounds(linkDrawable, null, null, null)
		loadDetails()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	/**
	 * With no item set, this logs an error and hides the whole container. The toast appears only
	 * outside tablet mode.
	 */
	fun loadDetails() {
		val activity = getActivity() ?: return
		val event = EFApp.instance.selectedEvent
		val fi = this.feedItem
		if( fi == null ) {
			Timber.e("Failed to load feed item")
			if( !EFApp.instance.isTabletMode )
				Extensions.toast(activity, R.string.ErrorUnableToLoadItem)
			Extensions.hide(binding.container)
			return
		}
		val df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
		df.timeZone = if( event != null ) Tools.getEventDisplayTimezone(activity, event) else TimeZone.getDefault()
		Extensions.show(binding.container)
		binding.title.text = fi.title
		// A missing publish date becomes 0, so the timestamp is hidden. A date at exactly epoch 0
		// is hidden the same way.
		val time = fi.publishDate?.time ?: 0L
		if( time > 0L ) {
			Extensions.showText(binding.timestamp, "${df.format(time)} ${Tools.getTimeZoneLabel(df.timeZone, fi.publishDate!!)}")
		} else Extensions.hide(binding.timestamp)
		// Every optional section is hidden first, so reloading with another item cannot leave
		// sections from the previous item visible.
		Extensions.hide(binding.previewHeader)
		Extensions.hide(binding.previewContainer)
		Extensions.hide(binding.detailsButton)
		Extensions.hide(binding.webview)
		Extensions.hide(binding.divider)
		Extensions.hide(binding.linkButton)
		val summary = fi.summary
		val content = fi.content
		val link = fi.link
		// Summary takes precedence over content; the details button is only offered when both exist
		if( !summary.isNullOrBlank() ) {
			// An HTML summary goes into the WebView without the preview header. The details button
			// appears only if content also exists.
			if( fi.summaryIsHtml ) {
				showHtmlContent(fi.summary, true)
				if( !content.isNullOrBlank() ) Extensions.show(binding.detailsButton)
			}
			else {
				Extensions.show(binding.previewHeader)
				Extensions.show(binding.previewContainer)
				Extensions.showText(binding.preview, fi.summary?.trim())
				if( !content.isNullOrBlank() ) Extensions.show(binding.detailsButton)
			}
		} else if( !content.isNullOrBlank() ) {
			// With no summary, the content itself is displayed, so no details button is offered.
			if( fi.contentIsHtml ) showHtmlContent(fi.content, false)
			else {
				Extensions.show(binding.previewHeader)
				Extensions.show(binding.previewContainer)
				Extensions.showText(binding.preview, fi.content?.trim())
			}
		}
		// The divider and the link button are shown or hidden together, depending on whether the
		// link is non-blank.
		if( !link.isNullOrBlank() ) {
			Extensions.show(binding.divider)
			Extensions.show(binding.linkButton)
		}
		binding.detailsButton.setOnClickListener(detailsListener)
		binding.linkButton.setOnClickListener(openLinkListener)
		binding.detailsButton.setTextColor(brandingColor)
		binding.linkButton.setTextColor(brandingColor)
		firstLoad = false
	}

	/**
	 * A null or blank string leaves the WebView hidden. A background color of 0 is fully
	 * transparent, and the HTML is loaded with a null base URL.
	 */
	private fun showHtmlContent(html: String?, showHeader: Boolean) {
		if( !html.isNullOrBlank() ) {
			Extensions.show(binding.webview)
			binding.webview.settings.setSupportZoom(false)
			binding.webview.setBackgroundColor(0)
			binding.webview.loadDataWithBaseURL(null, Tools.limitHtmlImageWidth(html), "text/html", "UTF-8", null)
		}
	}

	fun setItem(item: FeedItem) {
		this.feedItem = item
		// When the fragment is not visible, the item is only stored here, and it is displayed at
		// the next onResume.
		if( this.userVisibleHint ) {
			firstLoad = true
			loadDetails()
		}
	}

	private val detailsListener = View.OnClickListener { view ->
		val activity = this.activity ?: return@OnClickListener
		val fi = this.feedItem
		if( fi != null ) {
			// The item itself is not placed in the intent. It goes into ContentStash, and only the
			// content type and title travel as extras.
			ContentStash.setActiveFeedItem(fi)
			val intent = Intent(activity, WebViewActivity::class.java)
			intent.putExtra("ContentType", "FeedItem")
			intent.putExtra("Title", fi.title)
			this.startActivity(intent)
		}
	}

	private val openLinkListener = View.OnClickListener { view ->
		val activity = this.activity ?: return@OnClickListener
		val fi = this.feedItem
		// The link is checked again here even though the button is hidden for blank links, because
		// setItem can replace the item.
		if( fi != null && !fi.link.isNullOrBlank() ) {
			ContentStash.setActiveFeedItem(fi)
			val intent = Intent(activity, WebViewActivity::class.java)
			intent.putExtra("ContentType", "FeedItem")
			intent.putExtra("Title", fi.title)
			intent.putExtra("IsLink", true)
			this.startActivity(intent)
		}
	}

}
