/*
 * Formats one Speaker as a contact block, appended to the given StringBuilder or a new one. First
 * and last name lead, in bold for HTML. After them comes each optional field that is not null or
 * blank, one per line. Phone, website and email are prefixed with a localized label from
 * resources.
 */
package com.telrerix.eventsential.util.export

import android.content.Context
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.Speaker
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Extensions.appendLinebreak

class SpeakerExporter (val ctx: Context) {

    fun export(s: Speaker, textFormat: TextFormat, stringBuilder: StringBuilder?): StringBuilder {
        var b = stringBuilder ?: StringBuilder()

        // Null name parts become empty strings, so a speaker with only a last name renders with a
        // leading space, such as " Smith".
        val firstName = s.firstName ?: ""
        val lastName = s.lastName ?: ""
        if (textFormat == TextFormat.HTML) {
            b.append("<b>").append(firstName).append(" ").append(lastName).append("</b>")
        } else {
            b.append(firstName).append(" ").append(lastName)
        }
        if (!s.title.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(s.title)
        }
        if (!s.company.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(s.company)
        }
        if (!s.phone.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(ctx.getString(R.string.SocialProfilePhone)).append(": ").append(s.phone)
        }
        if (!s.websiteUrl.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(ctx.getString(R.string.SocialProfileWebsite)).append(": ").append(s.websiteUrl)
        }
        if (!s.email.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(ctx.getString(R.string.SocialProfileEmail)).append(": ").append(s.email)
        }
        if (!s.twitter.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(ctx.getString(R.string.SocialProfilePhone)).append(": ").append(s.phone)
        }
        // The custom fields are appended without any label, in the order custom1 then custom2.
        if (!s.custom1.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(s.custom1)
        }
        if (!s.custom2.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(s.custom2)
        }

        return b
    }

}
