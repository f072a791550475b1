/*
 * Turns Appointment records into HTML or plain text, and into a calendar-editing Intent. The list
 * export sorts the appointments and passes each one, with a shared builder and shared formatters,
 * into the single-item export. That export appends to the StringBuilder it was given and returns
 * it. appendLinebreak receives the text format, so the line separator follows the chosen format.
 * exportCalendarEvent stands apart and copies non-empty fields into Intent extras.
 */
package com.telrerix.eventsential.util.export

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.telrerix.eventsential.greendao.Appointment
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Extensions.appendLinebreak
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat

class AppointmentExporter(val ctx: Context) {

    fun export(
        item: Appointment,
        textFormat: TextFormat,
        stringBuilder: StringBuilder?,
        dateFormat: DateFormat?,
        timeFormat: DateFormat?
    ): StringBuilder {

        // A caller-supplied builder is appended to in place, so chained calls build up one buffer;
        // null starts a fresh one.
        var builder = stringBuilder ?: StringBuilder()

        // Null formatters fall back to the default locale's FULL date style and SHORT time style.
        val df = dateFormat ?: DateFormat.getDateInstance(DateFormat.FULL)
        val tf = timeFormat ?: DateFormat.getTimeInstance(DateFormat.SHORT)

        when (textFormat) {
            TextFormat.HTML -> {
                // Name
                builder.append("<b>").append(item.name).append("</b>")

                // Time
                if (item.startTime != null) {
                    builder.appendLinebreak(textFormat)
                    builder.append(df.format(item.startTime))
                            .append(" ")
                            .append(Tools.fromHtml(tf.format(item.startTime)))
                }
                // The end time adds only a time after a dash, on the same line as the start.
                if (item.endTime != null) {
                    builder
                        .append(Tools.fromHtml(" &ndash; "))
                        .append(tf.format(item.endTime))
                }

                // Location
                if (!item.location.isNullOrBlank()) {
                    builder.appendLinebreak(textFormat)
                    builder.append(item.location)
                }

                // Content
                if (!item.aboutContent.isNullOrBlank()) {
                    builder.appendLinebreak(textFormat)
                    builder.append(item.aboutContent)
                }
            }
            else -> {
                // Name
                builder.append(item.name)

                // Time
                if (item.startTime != null) {
                    builder.appendLinebreak(textFormat)
                    builder.append(df.format(item.startTime))
                            .append(" ")
                            .append(tf.format(item.startTime))
                }
                if (item.endTime != null) {
                    builder
                        .append(" -- ")
                        .append(tf.format(item.endTime))
                }

                // Location
                if (!item.location.isNullOrBlank()) {
                    builder.appendLinebreak(textFormat)
                    builder.append(item.location)
                }

                // Content
                if (!item.aboutContent.isNullOrBlank()) {
                    builder.appendLinebreak(textFormat)
                    builder.append(
                        Tools.fromHtml(item.aboutContent).toString()
                    )
                }
            }
        }

        return builder
    }


    fun export(
        items: List<Appointment>,
        textFormat: TextFormat,
        stringBuilder: StringBuilder?,
        dateFormat: DateFormat?,
        timeFormat: DateFormat?
    ): StringBuilder {

        val df = dateFormat ?: DateFormat.getDateInstance(DateFormat.FULL)
        val tf = timeFormat ?: DateFormat.getTimeInstance(DateFormat.SHORT)

        var builder = stringBuilder ?: StringBuilder()

        // Items are sorted by start time, then by name. Kotlin's compareBy puts null start times
        // first, so items at 10:00, null and 09:00 come out as null, 09:00, 10:00.
        for ((index, item) in items.sortedWith(compareBy({ it.startTime }, { it.name })).withIndex()) {
            // Two line breaks go before every item except the first, which separates the items
            // without leaving a trailing break.
            if (index > 0) {
                builder.appendLinebreak(textFormat)
                builder.appendLinebreak(textFormat)
            }
            // The same df and tf are passed on, so the formatters are resolved once per list.
            builder = export(
                item,
                textFormat,
                builder,
                df,
                tf
            )
        }

        return builder
    }


    fun exportCalendarEvent(
        item: Appointment
    ): Intent {

        val intent = Intent()
        intent.action = Intent.ACTION_EDIT
        // ACTION_EDIT with the single-event MIME type lets a calendar app handle the Intent.
        intent.type = "vnd.android.cursor.item/event"

        // Blank names and the literal text "null" are skipped, which leaves the title unset.
        if (!item.name.isNullOrBlank() && item.name != "null") {
            // Name
            intent.putExtra(
                CalendarContract.Events.TITLE,
                Tools.fromHtml(item.name).toString()
            )
        }

        if (item.startTime != null) {
            // Begin and end times are passed as epoch milliseconds taken from Date.time.
            intent.putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                item.startTime.time
            )

        }

        if (item.endTime != null) {
            intent.putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME,
                item.endTime.time
            )
        }

        if (!item.location.isNullOrBlank() && item.location != "null") {
            intent.putExtra(
                CalendarContract.Events.EVENT_LOCATION,
                Tools.fromHtml(item.location).toString()
            )
        }

        // Content
        var notes = ""
        // About content and notes are joined with a blank line only when both exist. For example,
        // "Agenda" and "Bring badge" give "Agenda\n\nBring badge".
        if (!item.aboutContent.isNullOrBlank() && item.aboutContent != "null") {
            notes += item.aboutContent
        }
        if (!item.notes.isNullOrBlank()) {
            if (notes.isNotBlank()) notes += "\n\n"
            notes += item.notes
        }

        if (notes.isNotBlank()) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, notes)
        }

        return intent
    }
}
