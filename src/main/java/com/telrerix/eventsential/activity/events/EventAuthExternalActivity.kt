/*
 * Shows an event's external login page in a WebView and moves on to EventLoaderActivity once the
 * page navigates to the event's success URL. onCreate loads the event by id, reads its login and
 * success URLs, requires an account token and builds request headers from it, then configures the
 * WebView and loads the login URL with those headers. The WebViewClient watches every navigation
 * for the success URL and reloads the login page once after an HTTP error on it. It also hands the
 * token to the page's script when the login page finishes, and shows a retry bar on load errors. A
 * failure before loading (invalid context, missing event, missing token) closes the activity.
 */
package com.telrerix.eventsential.activity.events

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityEventauthExternalBinding
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Tools
import timber.log.Timber

class EventAuthExternalActivity : EventBaseActivity() {
    lateinit var binding: ActivityEventauthExternalBinding

    /**
     * Taken from the "EventID" extra and is 0 when the extra is absent; passed on unchanged to
     * EventLoaderActivity.
     */
    private var eventId: Long = 0
    /**
     * Both URLs come from the stored event and either may be null: a null login URL means no page
     * is ever loaded, and a null success URL never matches a navigation.
     */
    private var loginUrl: String? = null
    private var successUrl: String? = null

    /**
     * Sent only with the explicit loadUrl calls in this class (the first load and the one reload);
     * navigations the page starts itself do not carry them.
     */
    private val headers = HashMap<String, String>()

    /** Set once the login page has been loaded again after an HTTP error. */
    private var loginReloadAttempted = false

    /**
     * Order matters here: the token checked below is captured by onPageFinished, and headers must
     * be filled before the loadUrl at the end of this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventauthExternalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (contextInvalid) {
            finish()
            return
        }

        eventId = intent.getLongExtra("EventID", 0)

        val event: Event
        try {
            // uniqueOrThrow throws when no row matches, so a missing or unknown id ends in the
            // toast and finish below.
            event = EFApp.instance.daoSession.eventDao.queryBuilder().where(EventDao.Properties.Id.eq(eventId)).uniqueOrThrow()
        } catch (e: Exception) {
            Timber.e(e, "Unable to load event")
            this.toast(R.string.ErrorUnableToLoadEvent)
            finish()
            return
        }

        loginUrl = event.externalAuthLoginUrl
        successUrl = event.externalAuthSuccessUrl

        val token = EFAccountManager.getToken(this, false)
        // A null token, or one whose isNotEmpty is false, stops here; past this check token is
        // non-null, so the page callbacks can read token.authToken directly.
        if( token == null || !token.isNotEmpty() ) {
            this.toast(R.string.ErrorLoginRequired)
            finish()
            return
        }

        // For an authToken of abc the header value is "Bearer abc".
        headers["Authorization"] = "Bearer " + token.authToken
        headers["X-Palermo-Client"] = packageName
        headers["X-Android-Version"] = Build.VERSION.SDK_INT.toString()

        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)

        // Tints the toolbar spinner white; the WebChromeClient below shows it while a page loads.
        binding.toolbar.progressSpinner.indeterminateDrawable.setColorFilter(0xFFFFFFFF.toInt(), PorterDuff.Mode.SRC_ATOP)

        binding.webView.requestFocus(View.FOCUS_DOWN)
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // JavaScript must stay enabled because onPageFinished calls authenticationWorkaround
        // through a javascript: URL.
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.minimumFontSize = 1
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        binding.webView.webViewClient = object : WebViewClient() {

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Both overloads end in handleUri; returning true cancels the WebView's own load
                // of that URL.
                return Uri.parse(url)?.let { handleUri(it) } ?: false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return request?.url?.let { handleUri(it) } ?: false
            }

            // Compares the whole URL string ignoring case, so the same address with an extra query
            // string does not match. On a match it opens EventLoaderActivity for the same event
            // and finishes this one.
            private fun handleUri(uri: Uri): Boolean {
                return if (uri.toString().equals(successUrl, true)) {
                    val intent = Intent(this@EventAuthExternalActivity, EventLoaderActivity::class.java)
                    intent.putExtra("EventID", eventId)
                    startActivity(intent)
                    finish()
                    true
                } else{
                    false
                }
            }

            // The status and reason are logged inside a try, falling back to a bare message if
            // reading the response throws.
            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                try {
                    Timber.e("HTTP error received: ${errorResponse.statusCode} ${errorResponse.reasonPhrase}")
                } catch (e: Exception) {
                    Timber.e("HTTP error received")
                }

                try {
                    // The first HTTP error on the login URL itself triggers one fresh load with
                    // the headers. Errors on subresources are only logged.
                    if (!loginReloadAttempted && request.url.toString().equals(loginUrl, true)) {
                        loginUrl?.let {
                            // Set before loading and never reset, so at most one reload happens
                            // per activity. For example, a 401 on the login URL reloads it once
                            // with the headers, and a second 401 is only logged.
                            loginReloadAttempted = true
                            binding.webView.show()
                            binding.webView.loadUrl(it, headers)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to reload external auth page")
                }

            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hand the auth token to the login page's script
                if (url.equals(loginUrl, true)) {
                    view.loadUrl("""javascript:authenticationWorkaround( 'Bearer ${token.authToken}' );""")
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                handleError(errorCode, description)
            }

            // A null WebResourceError is ignored; otherwise both overloads report through
            // handleError.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                error?.let {
                    handleError(it.errorCode, it.description)
                }
            }

            // Shows the bar sliding up from half the offset below to its place while fading in
            // over 200 ms. Retry reloads the current page and plays the reverse animation, hiding
            // the bar when it ends; the bar can be shown again by later errors.
            private fun handleError(errorCode: Int, description: CharSequence) {
                Timber.e("WebView received error code $errorCode: $description")
                // Pixel value Tools gives for 48 dips; both animations move the bar by half of it.
                val threeQuartersOfActionBarHeight = Tools.convertDipsIntoPx(this@EventAuthExternalActivity, 48)

                binding.snackbar.label.text = getString(R.string.ErrorUnableToConnectFatalShort)
                binding.snackbar.button.text = getString(R.string.SnackbarButtonRetry)
                binding.snackbar.button.show()
                binding.snackbar.button.setOnClickListener {
                    binding.webView.reload()
                    val snackbarHideAnimator1  = ObjectAnimator.ofFloat(binding.snackbar.snackbar, View.TRANSLATION_Y, 0f, (threeQuartersOfActionBarHeight) / 2f)
                    val snackbarHideAnimator2  = ObjectAnimator.ofFloat(binding.snackbar.snackbar, View.ALPHA, 1f, 0f)
                    val snackbarHideAnimatorSet = AnimatorSet()
                    snackbarHideAnimatorSet.playTogether(snackbarHideAnimator1, snackbarHideAnimator2)
                    snackbarHideAnimatorSet.duration = 200
                    snackbarHideAnimatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        override fun onAnimationEnd(animator: Animator) {
                            binding.snackbar.snackbar.hide()
                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }
                    })
                    snackbarHideAnimatorSet.start()
                }
                binding.snackbar.snackbar.show()

                val snackbarAnimator1 = ObjectAnimator.ofFloat(binding.snackbar.snackbar, View.TRANSLATION_Y, (threeQuartersOfActionBarHeight) / 2f, 0f)
                val snackbarAnimator2 = ObjectAnimator.ofFloat(binding.snackbar.snackbar, View.ALPHA, 0f, 1f)
                val snackbarAnimatorSet = AnimatorSet()
                snackbarAnimatorSet.playTogether(snackbarAnimator1, snackbarAnimator2)
                snackbarAnimatorSet.duration = 200
                snackbarAnimatorSet.start()
            }
        }

        // The spinner stays visible while progress is below 100 and hides at 100.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                if(progress >= 100) {
                    binding.toolbar.progressSpinner.hide()
                } else {
                    binding.toolbar.progressSpinner.show()
                }
            }
        }

        // With a null loginUrl nothing is loaded and the activity stays open.
        loginUrl?.let {
            binding.webView.show()
            binding.webView.loadUrl(it, headers)
        }
    }

    /**
     * Repeats the onCreate check each time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    /**
     * Loading a blank page before teardown stops the login page and its scripts.
     */
    override fun onDestroy() {
        binding.webView.loadUrl("about:blank")

        super.onDestroy()
    }

    /**
     * The toolbar's up arrow closes the activity; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
