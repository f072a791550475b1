/*
 * Shows a WebViewFragment configured from intent extras. It infers the content type when none is
 * given, and finishes with a toast when no type can be determined. System back first walks the
 * fragment's page history and falls through to the default behavior only when there is none, while
 * the toolbar home button closes the screen at once.
 */
package com.telrerix.eventsential.activity.shared

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.WebViewFragment
import com.telrerix.eventsential.util.Extensions.toast

import timber.log.Timber

class WebViewActivity : BaseActivity() {

    private lateinit var webViewFragment: WebViewFragment
    /**
     * Counts back presses consumed by web history, and it is never reset during the activity's
     * life.
     */
    private var backPressedCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        webViewFragment = WebViewFragment()
        val brandingColor = brandingColor
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val actionBar = setUpActionBar(toolbar, brandingColor, false)
        var contentType: String? = intent.getStringExtra("ContentType")
        val webViewTitle = intent.getStringExtra("Title")
        // An explicit ContentType wins. Otherwise a URL extra means "URL", and failing that, a
        // Content extra means "HTML"; URL is checked first when both exist.
        if (contentType.isNullOrBlank()) {
            if (intent.hasExtra("URL")) {
                contentType = "URL"
            } else if (intent.hasExtra("Content")) {
                contentType = "HTML"
            }
        }
        if (!contentType.isNullOrBlank()) {
            val arguments = Bundle().also {
                it.putString("ContentType", contentType)
                it.putString("URL", intent.getStringExtra("URL"))
                it.putBoolean("IsLink", intent.getBooleanExtra("IsLink", false))
                it.putBoolean("Fit", intent.getBooleanExtra("Fit", false))
            }
            actionBar?.let {
                // The literal string "null" is treated like a missing title and hides the title.
                if (!webViewTitle.isNullOrBlank() && webViewTitle != "null") {
                    it.title = webViewTitle
                    it.setDisplayShowTitleEnabled(true)
                } else {
                    it.setDisplayShowTitleEnabled(false)
                }
            }
            webViewFragment.arguments = arguments
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentStub, webViewFragment, "WebViewFragment")
                .commit()
        } else {
            Timber.e("Empty content type!")
            toast(R.string.ErrorUnableToLoadItem)
            finish()
        }
    }

    @Suppress("deprecation")
    override fun onBackPressed() {
        if (webViewFragment.canGoBack()) {
            backPressedCount++
            if (backPressedCount >= 3) {
                val text = getString(R.string.WebViewRepeatedBackPresses)
                toast(text, Toast.LENGTH_LONG)
            }
            webViewFragment.goBack()
        } else {
            // Reached only when the fragment has no earlier page, so presses that go back in
            // history never close the activity.
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Unlike system back, this finishes immediately regardless of web history.
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

}
