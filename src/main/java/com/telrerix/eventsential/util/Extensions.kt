package com.telrerix.eventsential.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.widget.CompoundButtonCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.model.EFAuthToken
import com.telrerix.eventsential.model.TextFormat

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

import kotlin.math.max

import org.json.JSONArray

import timber.log.Timber

object Extensions {

    /**
     * Hides with GONE, so the view also gives up its layout space; use makeInvisible to keep the
     * space.
     */
    fun View.showIf(b: Boolean) {
        if (b) show() else hide()
    }

    fun View.showIfNot(b: Boolean) {
        if (b) hide() else show()
    }

    fun View.show() {
        this.visibility = View.VISIBLE
    }

    fun View.hide() {
        this.visibility = View.GONE
    }

    fun View.makeInvisible() {
        this.visibility = View.INVISIBLE
    }

    fun View.isVisible(): Boolean {
        return this.visibility == View.VISIBLE
    }

    fun View.toggleVisibility() {
        if (this.visibility == View.VISIBLE) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
        }
    }

    /**
     * Disabling as well as hiding keeps the item from being triggered while it is not shown.
     */
    fun MenuItem.show() {
        this.isEnabled = true
        this.isVisible = true
    }

    fun MenuItem.hide() {
        this.isEnabled = false
        this.isVisible = false
    }

    fun MenuItem.showIf(b: Boolean) {
        if (b) show() else hide()
    }

    fun TextView.showText(s: CharSequence?, preserveBounds: Boolean = false) {
        // The literal "null" is treated as empty, so text that a null value was turned into is
        // never shown.
        if (s.isNullOrBlank() || s == "null") {
            if (preserveBounds) makeInvisible() else hide()
        } else {
            this.show()
            this.text = s
        }
    }

    fun String?.isNullOrBlankOrStrNull(): Boolean {
        return this == null || this.isBlank() || this == "null"
    }

    fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, message, duration).show()
    }

    fun Context.toast(@StringRes resourceId: Int, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, getString(resourceId), duration).show()
    }

    fun View.showKeyboard() {
        this.requestFocus()
        (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    fun View.hideKeyboard() {
        (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(this.windowToken, 0)
    }

    fun EditText.clear() {
        this.setText("")
    }

    fun StringBuilder.appendLinebreak(textFormat: TextFormat): StringBuilder {
        if (textFormat == TextFormat.HTML) append("<br/>") else append("\n")
        return this
    }

    /**
     * A null receiver stays null. If maxHeight is passed as null, the query string gets the
     * literal text "maxHeight=null".
     */
    fun String?.withMaxSize(maxWidth: Int, maxHeight: Int? = maxWidth): String? {
        return if(this == null) {
            null
        } else {
            // Add querystring params of maxWidth and maxHeight
            var u = this.trim()
            // Only checks for any "?", so a URL that already ends in "?" or "&" gets a second
            // separator.
            u += if (u.contains("?")) "&" else "?"
            u += "maxWidth=$maxWidth&maxHeight=$maxHeight"
            u
        }
    }

    fun String.withScaleFactor(): String {
        // Add a querystring param of zoom
        var u = this.trim()
        u += if (u.contains("?")) "&" else "?"
        // The zoom is clamped to at least 1, so low-density screens never ask for a scaled-down
        // image. For example, a factor of 0.75 still sends zoom=1.0.
        u += "zoom=${max(EFApp.instance.getDisplayScaleFactor(), 1f)}"
        return u
    }

    fun EFAuthToken?.isComplete(): Boolean {
        return (this != null && this.isNotEmpty())
    }

    fun Int?.isPositive(): Boolean {
        return (this != null && this > 0);
    }

    fun Long?.isPositive(): Boolean {
        return (this != null && this > 0L);
    }

    /**
     * Walks the children from last to first, so the last visible row gets no divider and every
     * visible row above it shows one. Hidden rows are skipped, so they never count as the last
     * row.
     */
    fun ViewGroup.configureDividers() {
        try {
            // We assume that the layout consists of LinearLayouts containing a content view and a divider.
            // The content view can be anything visible (like a TextView, ImageView, or ViewGroup).
            // The divider MUST be last and have a tag of "divider".
            val nLinearLayouts = this.childCount
            var foundFirst = false

            for (i in nLinearLayouts - 1 downTo 0) {
                val linearLayout = this.getChildAt(i) as? ViewGroup

                if (linearLayout != null && linearLayout.isVisible()) {
                    // Assumes the divider is the last child. An empty row returns null here, and
                    // the exception that follows is caught and logged below, which stops the pass.
                    val divider = linearLayout.getChildAt(linearLayout.childCount - 1)

                    if (divider.tag != null && divider.tag == "divider") {
                        divider.showIf(foundFirst)
                    }

                    // Set for every visible row, even one without a tagged divider, so that row
                    // still counts as the last one.
                    foundFirst = true
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to configure dividers")
        }
    }

    fun CheckBox.setColor(color: Int) {
        // Both the checked and unchecked states map to the same color, so the tint never changes
        // with the check state.
        val rippleColorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(color, color)
        )
        CompoundButtonCompat.setButtonTintList(this, rippleColorStateList)
    }

    /**
     * Filters out sessions based on their visibility and access requirements for an attendee.
     *
     * @param userRoles A set of roles assigned to the attendee.
     * @return The [Session] objects that are visible, have no access requirements,
     *         or are accessible to the attendee.
     *
     * @see Session.visibility
     * @see Session.accessRequirements
     */
    fun List<Session>.removeHiddenOrLocked(userRoles: HashSet<String>): List<Session> {
        // Keeps the input order. A session is added at most once, because the loop breaks after
        // the first matching role.
        val visible: ArrayList<Session> = ArrayList()

        for (session in this) {
            if (session.visibility.isNullOrBlank()
                || session.visibility.equals("Visible", true)) {
                // Public
                visible.add(session)
            } else if (!session.accessRequirements.isNullOrBlank()) {
                // A value that is not a JSON array throws here, and the exception is not caught,
                // so it reaches the caller.
                val visibilityTags = JSONArray(session.accessRequirements)
                // A restricted session with an empty requirements array is dropped, while a blank
                // requirements string lets it through in the else branch.
                if (visibilityTags.length() > 0) {
                    for (i in 0 until visibilityTags.length()) {

                        val tag = Tools.optString(visibilityTags, i)
                        if (userRoles.contains(tag)) {
                            // ok to show
                            visible.add(session)
                            break
                        }
                    }
                }
            } else {
                // No role requirements
                visible.add(session)
            }
        }

        return visible
    }

    /**
     * Filters out hidden sessions based on their visibility and access requirements for an attendee.
     * "Hidden" differs from "Locked".
     *
     * @param userRoles A set of roles assigned to the attendee.
     * @return The [Session] objects that are visible or locked, have no access requirements,
     *         or are accessible to the attendee.
     *
     * @see Session.visibility
     * @see Session.accessRequirements
     * @see removeHiddenOrLocked
     */
    fun List<Session>.removeHidden(userRoles: HashSet<String>): List<Session> {
        val visible: ArrayList<Session> = ArrayList()

        for (session in this) {
            // Unlike removeHiddenOrLocked, "Locked" sessions are kept no matter what roles the
            // user has.
            if (session.visibility.isNullOrBlank()
                || session.visibility.equals("Visible", true)
                || session.visibility.equals("Locked", true)) {
                // Public
                visible.add(session)
            } else if (!session.accessRequirements.isNullOrBlank()) {
                val visibilityTags = JSONArray(session.accessRequirements)
                if (visibilityTags.length() > 0) {
                    for (i in 0 until visibilityTags.length()) {

                        val tag = Tools.optString(visibilityTags, i)
                        if (userRoles.contains(tag)) {
                            // ok to show
                            visible.add(session)
                            break
                        }
                    }
                }
            } else {
                // No role requirements
                visible.add(session)
            }
        }

        return visible
    }

    fun String.appendAuthToken(ctx: Context): String {
        // The token is only added for URLs under the public site or API roots, and only when a
        // user is logged in. Any other URL is returned unchanged.
        if (!EFAccountManager.isLoggedIn()) return this
        if (!this.startsWith(ctx.getString(R.string.PUBLIC_SITE_ROOT))
            && !this.startsWith(ctx.getString(R.string.API_ROOT)))
        {
            Timber.w("Tried to append the user's auth token, but the URL doesn't appear to belong to the public site or API ($this)")
            return this
        }

        var url = this
        // If there is no token, or the token has no authToken, the URL is returned without the
        // parameter.
        val t = EFAccountManager.getToken(ctx, true)
        t?.let { token ->
            token.authToken?.let { a ->
                url += if (url.contains("?")) "&token=$a" else "?token=$a"
            }
        }

        return url;
    }

    /**
     * Loads the icon for a menu view.
     *
     * When `useDuotone` is set, this function first attempts to load the duotone version of the icon
     * and falls back to the non-duotone version if that fails. Otherwise it loads the non-duotone
     * version directly. If no icon can be loaded, the icon will be blank.
     *
     * @param iconName The name of the icon to attempt to load.
     * @param useDuotone A flag indicating whether to attempt to load the duotone version of the icon first.
     * @param debug A flag indicating whether to log an error when a load fails.
     */
    fun ImageView.loadMenuIcon(iconName: String?, useDuotone: Boolean, debug: Boolean = false) {
        if (!iconName.isNullOrBlank()) {
            try {
                // Load the appropriate icon, if it exists
                var icon = Tools.getIconName(iconName, useDuotone)
                // An unknown name makes getIdentifier return 0, and loading that ID throws, which
                // starts the fallback below.
                this.setImageDrawable(
                    AppCompatResources.getDrawable(
                        EFApp.instance,
                        this.resources.getIdentifier(
                            icon,
                            "drawable",
                            EFApp.instance.packageName
                        )
                    )
                )
            } catch (ex: Exception) {
                // This icon doesn't exist.

                // Try the non-duotone icon, if appropriate.
                if(useDuotone) {
                    if (debug) Timber.e(ex, "Failed to load duotone menu item icon: $iconName.")
                    try {
                        // Load the non-duotone equivalent.
                        var icon = Tools.getIconName(iconName, false)
                        this.setImageDrawable(
                            AppCompatResources.getDrawable(
                                EFApp.instance,
                                this.resources.getIdentifier(
                                    icon,
                                    "drawable",
                                    EFApp.instance.packageName
                                )
                            )
                        )
                    } catch (ex: Exception) {
                        // This icon doesn't exist.
                        if (debug) Timber.e(ex, "Failed to load non-duotone menu item icon: $iconName.")
                        // Clears the image so a recycled view does not keep the previous icon.
                        this.setImageResource(0)
                    }
                } else {
                    if (debug) Timber.e(ex, "Failed to load non-duotone menu item icon: $iconName.")
                    this.setImageResource(0)
                }
            }
        } else {
            // No icon was set.
            this.setImageResource(0)
        }
    }

    /**
     * Only bold, italic, bold-italic, underline and foreground-color spans are carried over. All
     * other spans are dropped, but their text is kept.
     */
    @RequiresApi(27)
    fun Spanned.toAnnotatedString(): AnnotatedString {
        val builder = AnnotatedString.Builder()
        // The plain text is added first so that span offsets from the Spanned line up with the
        // builder's text.
        builder.append(this.toString())

        // Get all spans
        val spans = this.getSpans(0, this.length, Any::class.java)
        for (span in spans) {
            val start = this.getSpanStart(span)
            val end = this.getSpanEnd(span)

            when (span) {
                is StyleSpan -> {
                    when (span.style) {
                        Typeface.BOLD -> builder.addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                        Typeface.ITALIC -> builder.addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                        Typeface.BOLD_ITALIC -> builder.addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            start,
                            end
                        )
                    }
                }
                is UnderlineSpan -> {
                    builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                }
                is ForegroundColorSpan -> {
                    builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                }
                // Add other span types as needed
            }
        }

        return builder.toAnnotatedString()
    }

    fun Date.toOffsetDateTime(fromOffset: ZoneOffset, toOffset: ZoneOffset): OffsetDateTime {
        // A Date is an instant, so fromOffset does not change the moment in time. The result is
        // the same instant shown at toOffset.
        return this.toInstant().atOffset(fromOffset).withOffsetSameInstant(toOffset)
    }

    fun OffsetDateTime.toDate(): Date {
        return Date(this.toInstant().toEpochMilli());
    }

    fun LocalDate.isBeforeOrEqual(other: LocalDate): Boolean {
        return this.isEqual(other) || this.isBefore(other)
    }

    fun LocalDate.isAfterOrEqual(other: LocalDate): Boolean {
        return this.isEqual(other) || this.isAfter(other)
    }

    // The same helpers in plain-call form, as most callers write them: Extensions.hide(view),
    // Extensions.toast(ctx, msg). Each hands on to the extension above.
    @JvmName("showIfView") fun showIf(v: View, b: Boolean) = v.showIf(b)
    @JvmName("showIfMenuItem") fun showIf(m: MenuItem, b: Boolean) = m.showIf(b)
    @JvmName("showIfNotView") fun showIfNot(v: View, b: Boolean) = v.showIfNot(b)
    @JvmName("showView") fun show(v: View) = v.show()
    @JvmName("showMenuItem") fun show(m: MenuItem) = m.show()
    @JvmName("hideView") fun hide(v: View) = v.hide()
    @JvmName("hideMenuItem") fun hide(m: MenuItem) = m.hide()
    @JvmName("makeInvisibleView") fun makeInvisible(v: View) = v.makeInvisible()
    @JvmName("isVisibleView") fun isVisible(v: View) = v.isVisible()
    @JvmName("toggleVisibilityView") fun toggleVisibility(v: View) = v.toggleVisibility()
    @JvmName("showTextView") fun showText(tv: TextView, s: CharSequence?, preserveBounds: Boolean = false) = tv.showText(s, preserveBounds)
    @JvmName("toastText") fun toast(ctx: Context, message: String, duration: Int = Toast.LENGTH_SHORT) = ctx.toast(message, duration)
    @JvmName("toastRes") fun toast(ctx: Context, @StringRes resourceId: Int, duration: Int = Toast.LENGTH_SHORT) = ctx.toast(resourceId, duration)
    @JvmName("hideKeyboardView") fun hideKeyboard(v: View) = v.hideKeyboard()
    @JvmName("appendLinebreakTo") fun appendLinebreak(sb: StringBuilder, textFormat: TextFormat) = sb.appendLinebreak(textFormat)
    @JvmName("withMaxSizeOf") fun withMaxSize(s: String?, maxWidth: Int, maxHeight: Int? = maxWidth) = s.withMaxSize(maxWidth, maxHeight)
    @JvmName("withScaleFactorOf") fun withScaleFactor(s: String) = s.withScaleFactor()
    @JvmName("configureDividersOf") fun configureDividers(vg: ViewGroup) = vg.configureDividers()
    @JvmName("removeHiddenOrLockedFrom") fun removeHiddenOrLocked(l: List<Session>, userRoles: HashSet<String>) = l.removeHiddenOrLocked(userRoles)
    @JvmName("removeHiddenFrom") fun removeHidden(l: List<Session>, userRoles: HashSet<String>) = l.removeHidden(userRoles)
    @JvmName("appendAuthTokenTo") fun appendAuthToken(url: String, ctx: Context) = url.appendAuthToken(ctx)
    @JvmName("toOffsetDateTimeOf") fun toOffsetDateTime(d: Date, fromOffset: ZoneOffset, toOffset: ZoneOffset) = d.toOffsetDateTime(fromOffset, toOffset)
    @JvmName("isBeforeOrEqualTo") fun isBeforeOrEqual(a: LocalDate, b: LocalDate) = a.isBeforeOrEqual(b)
    @JvmName("isAfterOrEqualTo") fun isAfterOrEqual(a: LocalDate, b: LocalDate) = a.isAfterOrEqual(b)
}
