/*
 * Shows either a remote page or an HTML string in an embedded WebView, picking the source in
 * onCreate from fragment arguments and from ContentStash. onCreateView sets up the WebView and its
 * listeners, then calls loadContent. The listeners route links to in-app detail screens, block
 * some schemes with a toast, swap in a status panel for downloads and external links, and handle
 * file uploads and fullscreen video. The viewState field is written only by updateViewState and
 * decides whether the page or the status panel shows; the refresh and open-in-browser menu actions
 * read it. A file upload spans two calls: onShowFileChooser stores the WebView's callback, and
 * onActivityResult must deliver to it and then clear it.
 */
package com.telrerix.eventsential.fragment.shared

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.ExhibitorDetailActivity
import com.telrerix.eventsential.activity.events.SessionDetailActivity
import com.telrerix.eventsential.activity.events.SpeakerDetailActivity
import com.telrerix.eventsential.greendao.dao.ExhibitorDao
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.greendao.dao.SpeakerDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.util.HashMap

class WebViewFragment : BaseFragment() {
    private var title: String? = null
    private var url: String? = null
    private var textContent: String? = null
    /**
     * Used only by the open-in-browser menu action, and only when url is blank, so feed content
     * shown as HTML can still be opened on the web.
     */
    private var externalViewUrl: String? = null
    private var contentType: String? = null
    /**
     * When true, onCreateView turns on overview mode and a wide viewport, so the page starts
     * zoomed out to the screen width.
     */
    private var fitToScreen = false
    /**
     * Enables the item-link branch of shouldOverrideUrlLoading, which opens session, speaker and
     * exhibitor links as native screens instead of web pages.
     */
    private var interceptItemLinks = false

    private lateinit var webView: WebView
    private lateinit var statusContainer: LinearLayout
    private lateinit var statusText: TextView
    private lateinit var statusIcon: ImageView
    private lateinit var openContentButton: Button
    /**
     * Set only by the download listener and read by updateViewState to choose the noun in the
     * status text; it keeps its last value afterwards, so an EXTERNAL state shown later uses the
     * same type.
     */
    private var fileMimeType: String? = null
    /**
     * Held between onShowFileChooser and onActivityResult; it must receive exactly one value and
     * then be cleared.
     */
    private var fileUploadPathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Starts as WEBVIEW and changes only through updateViewState; the menu actions branch on it.
     */
    private var viewState = ViewState.WEBVIEW
    /**
     * These four fields hold the state saved by onShowCustomView, which onHideCustomView restores;
     * mCustomView being non-null means fullscreen is active.
     */
    private var mOriginalSystemUiVisibility = 0
    private var mOriginalOrientation = 0
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    private var mCustomView: View? = null

    /**
     * Resolves the content source before any view exists, so url and textContent are fixed by the
     * time onCreateView calls loadContent. For example, ContentType "FeedItem" with IsLink true
     * and a non-blank link sets url to that link; with IsLink false it shows the item's content
     * and keeps the URL argument only for the menu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            title = bundle.getString("Title")
            contentType = bundle.getString("ContentType")
            fitToScreen = bundle.getBoolean("Fit")
            interceptItemLinks = bundle.getBoolean("InterceptItemLinks")

            // With no ContentType, both URL and Content are read; loadContent then prefers url
            // whenever it is not blank.
            if (contentType.isNullOrBlank()) {
                url = bundle.getString("URL")
                textContent = bundle.getString("Content")
            } else {
                if (contentType == "URL") {
                    url = bundle.getString("URL")

                } else if (contentType == "HTML") {
                    // For HTML the text comes from ContentStash, and any URL argument is ignored.
                    textContent = ContentStash.getActiveTextBlob()

                } else if (contentType == "FeedItem") {
                    // If no feed item is active, nothing is set and loadContent leaves the WebView
                    // empty.
                    val feedItem = ContentStash.getActiveFeedItem()
                    if (feedItem != null) {
                        title = feedItem.title
                        val feedItemLink = feedItem.link
                        if (bundle.getBoolean("IsLink") && !feedItemLink.isNullOrBlank()) {
                            url = feedItem.link
                        } else {
                            textContent = feedItem.content
                            url = null
                            externalViewUrl = bundle.getString("URL")  // No menu option if this isn't set
                        }
                    }
                }
            }
        }

        // Options menu only when there is a web URL to refresh or open externally
        val showMenu = !externalViewUrl.isNullOrBlank() ||
                (!url.isNullOrBlank() && !url!!.startsWith("file:///"))
        setHasOptionsMenu(showMenu)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container, a bare View is returned before any lateinit field is assigned and
        // before loadContent runs, which is why onDestroy checks isInitialized.
        if (container == null) {
            return View(activity)
        }

        val view = inflater.inflate(R.layout.fragment_webview, container, false)

        webView = view.findViewById(R.id.webView)
        webView.requestFocus(View.FOCUS_DOWN)
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
        // instead of blocking all of them.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        if (fitToScreen) {
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
        }
        statusContainer = view.findViewById(R.id.statusContainer)
        statusText = view.findViewById(R.id.statusText)
        statusIcon = view.findViewById(R.id.statusIcon)
        openContentButton = view.findViewById<View?>(R.id.openContent) as Button

        // Tints the button with the branding colour, which also colours the status text and icons.
        ViewCompat.setBackgroundTintList(openContentButton,
                ColorStateList.valueOf(brandingColor))

        // Any download swaps the page for the DOWNLOAD status panel. The button is re-bound on
        // each download, so it always opens the most recent download URL through whichever app
        // handles ACTION_VIEW.
        webView.setDownloadListener { downloadUrl, _, _, mimeType, _ ->
            fileMimeType = mimeType
            updateViewState(ViewState.DOWNLOAD)
            openContentButton.setOnClickListener { v ->
                val activity = activity ?: return@setOnClickListener
                try {
                    val openContentIntent = Intent(Intent.ACTION_VIEW)
                    openContentIntent.setData(Uri.parse(downloadUrl))
                    startActivity(openContentIntent)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to open content: $downloadUrl")

                    // Reached, for instance, when no installed app can handle the URL.
                    toast(activity, R.string.ErrorUnableToLoadURL)
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the URL itself, and false lets it load
            // normally. The checks run in order, so an item link is tested before the scheme
            // rules, and only URLs that pass every branch reach the external-browser check.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    // Every failed check below returns false, so an item link that can't be opened
                    // natively still loads as a web page.
                    if (interceptItemLinks && url.startsWith(getString(R.string.PUBLIC_SITE_ROOT))) {
                        val activity = activity ?: return false

                        val parsedUrl = Uri.parse(url)
                        val eventContextId = EFApp.instance.selectedEvent?.id
                        if (eventContextId == null) {
                            Timber.e("Can only intercept item links for event content")
                            return false
                        }
                        // Requires exactly three path segments. For example, root/sessions/x/42
                        // gives type "sessions" and ID 42; the middle segment is not read.
                        val n = parsedUrl.pathSegments?.size ?: 0
                        Timber.d("Path segments: $n")
                        if (n != 3) {
                            Timber.e("URL didn't match expected format: $url")
                            return false
                        }
                        val segment1 = parsedUrl.pathSegments[0]  // Item type
                        val segment3 = parsedUrl.pathSegments[2]  // Item ID
                        val itemIdLong = segment3.toLongOrNull()
                        if (itemIdLong == null) {
                            Timber.e("Failed to parse event item information from URL!")
                            return false
                        }

                        val intent: Intent
                        // Lowercasing lets "Sessions" and "sessions" match alike.
                        when (segment1.lowercase()) {
                            "sessions" -> {
                                /* Ensure session is in current event context, and if so, open it
                                   and return true */
                                val inEventContext = EFApp.instance.daoSession.sessionDao.queryBuilder()
                                        .where(SessionDao.Properties.Id.eq(itemIdLong),
                                                SessionDao.Properties.EventId.eq(eventContextId),
                                                SessionDao.Properties.IsActive.eq(true))
                                        .count() > 0
                                // A session opens natively only if it belongs to the selected
                                // event and is active; otherwise the page loads in the WebView.
                                // The speaker and exhibitor branches apply the same rule.
                                if (!inEventContext) return false
                                intent = Intent(activity, SessionDetailActivity::class.java)
                                intent.putExtra("SessionID", itemIdLong)
                                intent.putExtra("ContextEventID", eventContextId)
                                startActivity(intent)
                                return true
                            }
                            "speakers" -> {
                                /* Ensure speaker is in current event context, and if so, open it
                                   and return true */
                                val inEventContext = EFApp.instance.daoSession.speakerDao.queryBuilder()
                                        .where(SpeakerDao.Properties.Id.eq(itemIdLong),
                                                SpeakerDao.Properties.EventId.eq(eventContextId),
                                                SpeakerDao.Properties.IsActive.eq(true))
                                        .count() > 0
                                if (!inEventContext) return false
                                intent = Intent(activity, SpeakerDetailActivity::class.java)
                                intent.putExtra("SpeakerID", itemIdLong)
                                intent.putExtra("ContextEventID", eventContextId)
                                startActivity(intent)
                                return true
                            }
                            "exhibitors" -> {
                                /* Ensure exhibitor is in current event context, and if so, open it
                                   and return true */
                                val inEventContext = EFApp.instance.daoSession.exhibitorDao.queryBuilder()
                                        .where(ExhibitorDao.Properties.Id.eq(itemIdLong),
                                                ExhibitorDao.Properties.EventId.eq(eventContextId),
                                                ExhibitorDao.Properties.IsActive.eq(true))
                                        .count() > 0
                                if (!inEventContext) return false
                                intent = Intent(activity, ExhibitorDetailActivity::class.java)
                                intent.putExtra("ExhibitorID", itemIdLong)
                                intent.putExtra("ContextEventID", eventContextId)
                                startActivity(intent)
                                return true
                            }
                            else -> Timber.e("Unrecognized item type: $segment1")
                        }
                        // Unrecognized item types fall through to normal loading.
                        return false
                    } else if (url.startsWith("file:///")) {
                        // Local file URLs load in place, which skips the external-browser check
                        // below.
                        view.loadUrl(url)
                        return true
                    } else if (url.startsWith("blob://")) {
                        val activity: Activity? = activity
                        if (activity != null) {
                            toast(activity, R.string.ErrorUnsupportedLink)
                        }
                        return true
                    } else if (url.contains("://") && url.startsWith("x-")) {
                        val activity: Activity? = activity
                        if (activity != null) {
                            toast(activity, R.string.ErrorUnsupportedLink)
                        }
                        return true
                    } else if (url.startsWith("intent://") &&
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME) != null) {
                        val intent: Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            view.loadUrl(fallbackUrl)
                            return true
                        }
                    }

                    // When Tools.shouldOpenUrlInExternalBrowser says so, the page is replaced by
                    // the EXTERNAL status panel, and the button opens this URL with ACTION_VIEW.
                    if (Tools.shouldOpenUrlInExternalBrowser(url)) {
                        updateViewState(ViewState.EXTERNAL)
                        openContentButton.setOnClickListener { v ->
                            try {
                                val openContentIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(openContentIntent)
                            } catch (e: Exception) {
                                Timber.e(e, "Failed to open URL: $url")

                                val activity: Activity? = activity
                                if (activity != null) {
                                    toast(activity, R.string.ErrorMissingFeature)
                                }
                            }
                        }
                        return true
                    } else {
                        return false
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to open URL: $url")

                    val activity: Activity? = activity
                    if (activity != null) {
                        toast(activity, R.string.ErrorMissingFeature)
                    }
                    return true
                }
            }

            // Cancelling the handler aborts the load, and the user only sees a toast.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                Timber.e("Received SSL error: " + error.primaryError)
                val activity: Activity? = activity
                if (activity != null) {
                    toast(activity, R.string.SSLCertificateError, Toast.LENGTH_LONG)
                }
                handler.cancel()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Stores the callback before launching the picker, so onActivityResult can deliver the
            // result. Returning true tells the WebView the app will call it; if launching fails,
            // false is returned instead.
            override fun onShowFileChooser(view: WebView?, callback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?): Boolean {
                try {
                    fileUploadPathCallback = callback
                    val fileChooserIntent = Intent(Intent.ACTION_GET_CONTENT)
                    fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    fileChooserIntent.setType("*/*")
                    val chooser = Intent.createChooser(fileChooserIntent, getString(R.string.ContentDescriptionChooseFile))
                    startActivityForResult(chooser, Constants.REQUEST_CODE_FILE_CHOOSER)
                    return true
                } catch (e: Exception) {
                    Timber.e(e, "Failed to open file chooser")

                    return false
                }
            }

            // Leaves fullscreen mode of a custom view and restores the previous UI state
            override fun onHideCustomView() {
                // Restores the system UI flags and orientation saved by onShowCustomView, then
                // tells the WebView the custom view has gone.
                val activity: Activity = activity ?: return
                val decorView = activity.window.decorView
                (decorView as? FrameLayout)?.removeView(mCustomView)
                mCustomView = null
                decorView.systemUiVisibility = mOriginalSystemUiVisibility
                activity.requestedOrientation = mOriginalOrientation
                mCustomViewCallback?.onCustomViewHidden()
                mCustomViewCallback = null
            }

            // Shows a custom view fullscreen over the window's decor view
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                val activity: Activity = activity ?: return
                val decorView = activity.window.decorView ?: return
                // A second show request while a view is already fullscreen closes the current one
                // instead of stacking a new one.
                if (mCustomView != null) {
                    onHideCustomView()
                    return
                }
                mCustomView = view
                // The current flags and orientation are saved before anything changes, so
                // onHideCustomView can restore them.
                mOriginalSystemUiVisibility = decorView.systemUiVisibility
                mOriginalOrientation = activity.requestedOrientation
                mCustomViewCallback = callback
                (decorView as? FrameLayout)?.addView(mCustomView, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                // Applies a fixed set of system UI flags for fullscreen; onHideCustomView undoes
                // them from mOriginalSystemUiVisibility.
                decorView.systemUiVisibility = 3846
            }
        }
        loadContent()
        return view
    }

    /**
     * url takes precedence over textContent. If both are blank, nothing loads and viewState does
     * not change. It is called on first display and again from the DISCONNECTED retry paths.
     */
    private fun loadContent() {
        if (!url.isNullOrBlank()) {
            updateViewState(ViewState.WEBVIEW)
            val extraHeaders: MutableMap<String?, String?> = HashMap()
            // Sends the device API level with the request, for example "33".
            extraHeaders["X-Android-Version"] = Build.VERSION.SDK_INT.toString()
            webView.loadUrl(url!!, extraHeaders)
        } else if (!textContent.isNullOrBlank()) {
            updateViewState(ViewState.WEBVIEW)
            val html = Tools.limitHtmlImageWidth(textContent!!)
            // With a null base URL, the HTML has no origin, so relative links and images in it
            // have nothing to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

    /**
     * Returns early without an activity, and in that case viewState is left unchanged. WEBVIEW
     * shows the page; every other state hides it and shows the status panel.
     */
    private fun updateViewState(newViewState: ViewState) {
        val activity: Activity = activity ?: return
        viewState = newViewState
        when (newViewState) {
            ViewState.WEBVIEW -> {
                webView.show()
                statusContainer.hide()
            }
            ViewState.DOWNLOAD -> {
                val downloadMessage = getString(R.string.WebViewFileDownloadNotice)
                // The message's word "file" is replaced by one chosen from the MIME type. For
                // example, "video/mp4" gives "video", "audio/mpeg" gives "audio file", and
                // "application/zip" keeps the message unchanged.
                if (fileMimeType == null) {
                    statusText.text = downloadMessage
                } else if (fileMimeType == "application/pdf") {
                    statusText.text = downloadMessage.replace("file", "PDF")
                } else if (fileMimeType?.startsWith("image/") == true) {
                    statusText.text = downloadMessage.replace("file", "image")
                } else if (fileMimeType?.startsWith("text/") == true) {
                    statusText.text = downloadMessage.replace("file", "document")
                } else if (fileMimeType?.startsWith("video/") == true) {
                    statusText.text = downloadMessage.replace("file", "video")
                } else if (fileMimeType?.startsWith("audio/") == true) {
                    statusText.text = downloadMessage.replace("file", "audio file")
                } else {
                    statusText.text = downloadMessage
                }
                statusText.setTextColor(brandingColor)
                val statusIconDrawable = AppCompatResources.getDrawable(activity, R.drawable.bg_download)
                if (statusIconDrawable != null) {
                    DrawableCompat.wrap(statusIconDrawable)
                    DrawableCompat.setTint(statusIconDrawable, brandingColor)
                    statusIcon.setImageDrawable(statusIconDrawable)
                }
                // The panel itself is not clickable here, so only the button acts.
                statusContainer.setOnClickListener(null)
                openContentButton.text = getString(R.string.WebViewDownloadButton)
                webView.hide()
                statusContainer.show()
            }
            // Uses the same MIME wording as DOWNLOAD, but with the external-content message, icon
            // and button text.
            ViewState.EXTERNAL -> {
                val externalMessage = getString(R.string.WebViewExternalContentNotice)
                if (fileMimeType == null) {
                    statusText.text = externalMessage
                } else if (fileMimeType == "application/pdf") {
                    statusText.text = externalMessage.replace("file", "PDF")
                } else if (fileMimeType?.startsWith("image/") == true) {
                    statusText.text = externalMessage.replace("file", "image")
                } else if (fileMimeType?.startsWith("text/") == true) {
                    statusText.text = externalMessage.replace("file", "document")
                } else if (fileMimeType?.startsWith("video/") == true) {
                    statusText.text = externalMessage.replace("file", "video")
                } else if (fileMimeType?.startsWith("audio/") == true) {
                    statusText.text = externalMessage.replace("file", "audio file")
                } else {
                    statusText.text = externalMessage
                }
                statusText.setTextColor(brandingColor)
                val statusIconDrawable = AppCompatResources.getDrawable(activity, R.drawable.bg_external)
                if (statusIconDrawable != null) {
                    DrawableCompat.wrap(statusIconDrawable)
                    DrawableCompat.setTint(statusIconDrawable, brandingColor)
                    statusIcon.setImageDrawable(statusIconDrawable)
                }
                statusContainer.setOnClickListener(null)
                openContentButton.text = getString(R.string.WebViewExternalContentButton)
                webView.hide()
                statusContainer.show()
            }
            ViewState.DISCONNECTED -> {
                statusText.setText(R.string.WebViewNoConnectionNotice)
                statusText.setTextColor(resources.getColor(R.color.MaterialDisabledTextColor))
                val statusIconDrawable = AppCompatResources.getDrawable(activity, R.drawable.bg_error)
                if (statusIconDrawable != null) {
                    DrawableCompat.wrap(statusIconDrawable)
                    DrawableCompat.setTint(statusIconDrawable, resources.getColor(R.color.MaterialDisabledTextColor))
                    statusIcon.setImageDrawable(statusIconDrawable)
                }
                // In this state, tapping the panel retries the load.
                statusContainer.setOnClickListener { v ->
                    statusContainer.hide()
                    webView.show()
                    loadContent()
                }
                webView.hide()
                statusContainer.show()
            }
            else -> {
            }
        }
    }

    /**
     * Results for other request codes are ignored and leave the callback pending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != Constants.REQUEST_CODE_FILE_CHOOSER) {
            return
        }
        var results: Array<Uri>? = null
        // A cancelled pick delivers null, which tells the WebView the chooser closed without a
        // file. If both clipData and dataString are present, the single dataString Uri is the one
        // delivered.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val dataString: String? = data.dataString
            val clipData: ClipData? = data.clipData
            if (clipData != null) {
                results = Array(clipData.itemCount, { i -> clipData.getItemAt(i).uri })
            }
            if (dataString != null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }
        fileUploadPathCallback?.onReceiveValue(results)
        // Cleared so the next onShowFileChooser starts with a fresh callback.
        fileUploadPathCallback = null
    }

    override fun onDestroy() {
        // Loading a blank page stops the current page's scripts and media before the fragment goes
        // away.
        if (::webView.isInitialized) webView.loadUrl("about:blank")
        super.onDestroy()
    }

    /**
     * Reports false while the status panel is showing, so a back press there is not spent on
     * hidden WebView history.
     */
    fun canGoBack(): Boolean {
        return webView.visibility == View.VISIBLE && webView.canGoBack()
    }

    fun goBack() {
        if (canGoBack()) {
            webView.goBack()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.webview, menu)
    }

    /**
     * Refresh reloads only a URL-backed page in WEBVIEW, re-runs loadContent when DISCONNECTED,
     * and does nothing in the other states, though the press is still consumed. Open in browser
     * works only in WEBVIEW and prefers url over externalViewUrl.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.refresh) {
            if (viewState == ViewState.WEBVIEW) {
                if (!url.isNullOrBlank()) {
                    webView.reload()
                }
            } else if (viewState == ViewState.DISCONNECTED) {
                loadContent()
            }
            return true
        } else if (item.itemId == R.id.openInBrowser) {
            if (viewState != ViewState.WEBVIEW) {
                return super.onOptionsItemSelected(item)
            }
            val viewUrl = if (!url.isNullOrBlank()) {
                url
            } else if (!externalViewUrl.isNullOrBlank()) {
                externalViewUrl
            } else {
                return super.onOptionsItemSelected(item)
            }
            val openContentIntent = Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl))
            startActivity(openContentIntent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * WEBVIEW shows the page; DOWNLOAD, EXTERNAL and DISCONNECTED each show the status panel with
     * their own text, icon and actions.
     */
    private enum class ViewState {
        WEBVIEW,
        DOWNLOAD,
        EXTERNAL,
        DISCONNECTED
    }
}
