/*
 * Formats one contact profile as a text block, appended to the given StringBuilder or a new one.
 * The name comes first, in bold for HTML. Each further field goes on its own line only when it is
 * not null or blank. Email and phone are prefixed with a localized label and ": ".
 */
package com.telrerix.eventsential.util.export

import android.content.Context
import com.telrerix.eventsential.R
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Extensions.appendLinebreak

class SocialProfileExporter (val ctx: Context) {

    fun export(name: String?, title: String?, company: String?, email: String?, phone: String?, notes: String?, textFormat: TextFormat, stringBuilder: StringBuilder?): StringBuilder {
        val b = stringBuilder ?: StringBuilder()

        if (textFormat == TextFormat.HTML) {
            // The name is not checked, so a null name is appended by StringBuilder as the text
            // "null".
            b.append("<b>").append(name).append("</b>")
        } else {
            b.append(name)
        }
        if (!title.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(title)
        }
        if (!company.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(company)
        }
        if (!email.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(ctx.getString(R.string.SocialProfileEmail)).append(": ").append(email)
        }
        if (!phone.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(ctx.getString(R.string.SocialProfilePhone)).append(": ").append(phone)
        }
        if (!notes.isNullOrBlank()) {
            b.appendLinebreak(textFormat)
            b.append(notes)
        }

        return b
    }

}
