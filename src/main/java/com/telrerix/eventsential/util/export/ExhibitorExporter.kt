/*
 * Renders exhibitor records as shareable text, in HTML or another TextFormat, by appending to a
 * StringBuilder. The single-item export writes the name, bold in HTML, then each non-blank
 * contact, social and custom field in a fixed order. The list overload sorts by name and runs
 * every item through that method on one shared builder. The notes methods work the same way but
 * emit only exhibitors with non-blank notes. Each method appends in place to the builder given, or
 * to a new one when null, and returns it so calls can chain.
 */
package com.telrerix.eventsential.util.export

import android.content.Context
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Extensions.appendLinebreak

class ExhibitorExporter(val ctx: Context) {

    /**
     * Null or blank fields are skipped entirely, so no empty line or dangling heading appears.
     * Each written field is preceded by an appendLinebreak call, never followed by one.
     */
    fun export(item: Exhibitor, textFormat: TextFormat, sBuilder: StringBuilder?): StringBuilder {
        val sb = sBuilder ?: StringBuilder()
        when (textFormat) {
            TextFormat.HTML -> sb.append("<b>").append(item.name).append("</b>")
            else -> sb.append(item.name)
        }

        if (!item.booth.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(item.booth)
        }
        if (!item.aboutContent.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(item.aboutContent)
        }
        if (!item.url.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            // The website and email headings are followed directly by the value, while phone, fax
            // and the social links add ': ' after their heading.
            sb.append(ctx.getString(R.string.ExhibitorWebsiteHeading))
                    .append(item.url)
        }
        if (!item.email.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(ctx.getString(R.string.ExhibitorEmailHeading))
                    .append(item.email)
        }
        if (!item.phone.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(ctx.getString(R.string.ExhibitorPhoneHeading)).append(": ")
                    .append(item.phone)
        }
        if (!item.fax.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(ctx.getString(R.string.ExhibitorFaxHeading)).append(": ")
                    .append(item.fax)
        }
        if (!item.facebookUrl.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(ctx.getString(R.string.ExhibitorFacebook)).append(": ")
                    .append(item.facebookUrl)
        }
        if (!item.linkedinUrl.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(ctx.getString(R.string.ExhibitorLinkedIn)).append(": ")
                    .append(item.linkedinUrl)
        }
        if (!item.twitterUrl.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(ctx.getString(R.string.ExhibitorTwitter)).append(": ")
                    .append(item.twitterUrl)
        }
        if (!item.youtubeUrl.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(ctx.getString(R.string.ExhibitorYouTube)).append(": ")
                    .append(item.youtubeUrl)
        }
        // The two custom fields are appended as they are, with no heading.
        if (!item.custom1.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(item.custom1)
        }
        if (!item.custom2.isNullOrBlank()) {
            appendLinebreak(sb, textFormat)
            sb.append(item.custom2)
        }
        return sb
    }

    fun export(items: List<Exhibitor>, textFormat: TextFormat, sBuilder: StringBuilder?): StringBuilder {
        var sb = sBuilder ?: StringBuilder()
        // sortedBy returns a new stable-sorted list, so the caller's list keeps its order and
        // exhibitors with equal names stay in input order.
        for (item in items.sortedBy { it.name }) {
            sb = export(item, textFormat, sb)
        }
        return sb
    }

    fun exportNotes(item: Exhibitor, textFormat: TextFormat, sBuilder: StringBuilder?): StringBuilder {
        val sb = sBuilder ?: StringBuilder()
        // An exhibitor without notes adds nothing, and the builder comes back untouched.
        if (!item.notes.isNullOrBlank()) {
            when (textFormat) {
                TextFormat.HTML -> {
                    sb.append("<p><b>")
                    sb.append(item.name).append("</b>")
                    appendLinebreak(sb, textFormat)
                    sb.append(item.notes)
                    sb.append("</p>")
                }
                else -> {
                    // Plain output puts a break both before and after the entry, so two
                    // consecutive entries end up separated by two breaks.
                    appendLinebreak(sb, textFormat)
                    sb.append(item.name)
                    appendLinebreak(sb, textFormat)
                    sb.append(item.notes)
                    appendLinebreak(sb, textFormat)
                }
            }
        }
        return sb
    }

    fun exportNotes(items: List<Exhibitor>, textFormat: TextFormat, sBuilder: StringBuilder?): StringBuilder {
        var sb = sBuilder ?: StringBuilder()
        // Filtering here matches the per-item check, which would skip these exhibitors anyway.
        for (item in items.filter { !it.notes.isNullOrBlank() }.sortedBy { it.name }) {
            sb = exportNotes(item, textFormat, sb)
        }
        return sb
    }
}
