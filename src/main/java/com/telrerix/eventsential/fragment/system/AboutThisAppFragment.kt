/*
 * Shows an about page in a WebView, picking one of two raw HTML resources by the 'ProductFlavor'
 * argument and putting the build version into it before rendering. onCreate must run first: it
 * stores the flavor and turns on the options menu, which onCreateView and onCreateOptionsMenu then
 * rely on. onStart logs each display to analytics. Outside production the menu adds an item that
 * gathers the stored diagnostic events into plain text and hands it to the system share chooser.
 */
package com.telrerix.eventsential.fragment.system

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telrerix.eventsential.BuildConfig
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.dao.DiagnosticEventDao
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import timber.log.Timber

/**
 * Callers should instantiate with a Bundle containing 'ProductFlavor' (String, Engagefully or
 * Eventsential) so we know where to get the correct version of the 'about' text.
 */
class AboutThisAppFragment : BaseFragment() {
    private lateinit var wv: WebView
    /**
     * Compared case-insensitively in onCreateView, where any value other than Eventsential selects
     * the engagefully resource.
     */
    private var productFlavor = "Engagefully" //safe fallback value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        val args = arguments
        if (args != null) {
            // The default covers a bundle without the key, and a null bundle keeps the field's
            // initial value.
            productFlavor = args.getString("ProductFlavor", "Engagefully")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // With no parent container a bare View is returned, which skips the inflate and HTML load
        // and leaves wv uninitialized.
        if (container == null) {
            return View(activity)
        }

        val v = inflater.inflate(R.layout.fragment_webview, container, false)
        wv = v.findViewById(R.id.webView)

        try {
            //contains a template variable {version} which needs to be replaced before rendering
            val asset = resources.openRawResource(
                if (productFlavor.equals("Eventsential", true)) R.raw.about_eventsential
                else R.raw.about_engagefully
            )

            // The buffer is sized from available() and filled by a single read.
            val b = ByteArray(asset.available())
            asset.read(b)
            val rawHtml = String(b)
            asset.close()

            // Every {version} is replaced, so version name 2.3.1 with code 45 becomes "2.3.1
            // (45)".
            val html = rawHtml.replace("{version}", "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")

            // The base URL makes relative links in the HTML resolve under the app's about_html
            // asset folder.
            wv.loadDataWithBaseURL(
                "file:///android_asset/about_html/", html, "text/html", "utf-8", null
            )
        } catch (ex: Exception) {
            // Any failure to open, read or load leaves the WebView empty, but the inflated view is
            // still returned.
            Timber.e(ex, "Failed to load About This App text")
        }

        return v
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, passing the currently selected org and event.
        Analytics.logView_aboutThisApp(EFApp.instance.selectedOrg, EFApp.instance.selectedEvent)
    }

    private fun exportDiagnosticInfo() {
        val sbDiagnosticInfo = StringBuilder()

        val dao = EFApp.instance.daoSession.diagnosticEventDao
        // Events come back oldest first, so the exported text reads in time order.
        val l = dao.queryBuilder().orderAsc(DiagnosticEventDao.Properties.Timestamp).list()
        for (de in l) {
            // Each line has the form "timestamp: message", and a null timestamp prints as unknown.
            val timestamp = de.timestamp?.toString() ?: "unknown"
            val message = de.message
            sbDiagnosticInfo.append(timestamp).append(": ").append(message).append("\n")
        }

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, sbDiagnosticInfo.toString())
        try {
            // If launching the chooser throws, the error is logged and ErrorExportTooLargeFatal is
            // toasted, but only while an activity is attached.
            startActivity(Intent.createChooser(sendIntent, "Export diagnostic info"))
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to export diagnostic info")
            activity?.let {
                Extensions.toast(it, R.string.ErrorExportTooLargeFatal)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //this is for internal support only.
        if (!EFApp.instance.isProduction) {
            // Only non-production builds get the export item, so the branch in
            // onOptionsItemSelected is only reachable there.
            inflater.inflate(R.menu.diagnostic_info, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.exportDiagnosticInfo) {
            exportDiagnosticInfo()
            return true
        } else {
            // Every other item is left to the base class.
            return super.onOptionsItemSelected(item)
        }
    }
}
