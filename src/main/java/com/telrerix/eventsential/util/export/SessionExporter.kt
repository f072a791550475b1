/*
 * Renders Session records as shareable text, either HTML markup or another text format, and builds
 * calendar-insert intents from them. Each method appends to the StringBuilder passed in, or to a
 * new one when null, and returns it so calls can be chained. The list overloads sort sessions by
 * start time and then by name. They then feed each session to the single-item method through the
 * same builder. exportCalendarEvent does not use a builder; it copies the same fields into Intent
 * extras.
 */
package com.telrerix.eventsential.util.export

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Extensions.appendLinebreak
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import kotlin.comparisons.compareBy

class SessionExporter(val ctx: Context) {

    /**
     * Missing formatters default to a FULL date style and a SHORT time style for the default
     * locale. The returned builder is the one appended to, unless the related-items step replaces
     * it with the builder CustomListItemExporter returns.
     */
    fun export(item: Session, textFormat: TextFormat, stringBuilder: StringBuilder?, dateFormat: DateFormat?, timeFormat: DateFormat?): StringBuilder {
        var b = stringBuilder ?: StringBuilder()
        val datePrinter = dateFormat ?: DateFormat.getDateInstance(DateFormat.FULL)
        val timePrinter = timeFormat ?: DateFormat.getTimeInstance(DateFormat.SHORT)

        when (textFormat) {
            TextFormat.HTML -> {
                b.append("<b>").append(item.name).append("</b>")
                // The parent line is skipped when the parent name is null, blank or the literal
                // text "null". Otherwise the [parentSessionName] placeholder in the resource
                // string is replaced with that name.
                if (item.parent != null && !item.parent.name.isNullOrBlank() && !item.parent.name.equals("null")) {
                    b.appendLinebreak(textFormat)
                    b.append("<i>").append(ctx.getString(R.string.ParentSessionIdentifier).replace("[parentSessionName]", item.parent.name)).append("</i>")
                    b.appendLinebreak(textFormat)
                }
                if (item.startTime != null) {
                    b.appendLinebreak(textFormat)
                    b.append(datePrinter.format(item.startTime)).append(" ").append(Tools.fromHtml(timePrinter.format(item.startTime)))
                }
                // Only the time of the end is printed, so a range reads like "date 10:00 – 11:30".
                // Without a start time, the end time follows the previous text directly.
                if (item.endTime != null) {
                    b.append(Tools.fromHtml(" &ndash; ")).append(timePrinter.format(item.endTime))
                }
                if (!item.location.isNullOrBlank()) {
                    b.appendLinebreak(textFormat)
                    b.append(item.location)
                }
                // aboutContent is appended as-is in HTML mode, while the plain branch below strips
                // markup with fromHtml(...).toString().
                if (!item.aboutContent.isNullOrBlank()) {
                    b.appendLinebreak(textFormat)
                    b.append(item.aboutContent)
                }
                // relatedCustomItemIds is handed over unparsed. The builder returned by
                // CustomListItemExporter replaces b for the rest of the method.
                if (!item.relatedCustomItemIds.isNullOrBlank()) {
                    b.appendLinebreak(textFormat)
                    b = CustomListItemExporter(ctx).exportRelatedItems(item.relatedCustomItemIds, textFormat, b)
                }
            }
            else -> {
                b.append(item.name)
                if (item.parent != null && !item.parent.name.isNullOrBlank() && !item.parent.name.equals("null")) {
                    b.appendLinebreak(textFormat)
                    b.append(ctx.getString(R.string.ParentSessionIdentifier).replace("[parentSessionName]", item.parent.name))
                    b.appendLinebreak(textFormat)
                }
                if (item.startTime != null) {
                    b.appendLinebreak(textFormat)
                    b.append(datePrinter.format(item.startTime)).append(" ").append(timePrinter.format(item.startTime))
                }
                if (item.endTime != null) {
                    // Plain output uses " -- " instead of the HTML en dash.
                    b.append(" -- ").append(timePrinter.format(item.endTime))
                }
                if (!item.location.isNullOrBlank()) {
                    b.appendLinebreak(textFormat)
                    b.append(item.location)
                }
                if (!item.aboutContent.isNullOrBlank()) {
                    b.appendLinebreak(textFormat)
                    b.append(Tools.fromHtml(item.aboutContent).toString())
                }
                if (!item.relatedCustomItemIds.isNullOrBlank()) {
                    b.appendLinebreak(textFormat)
                    b = CustomListItemExporter(ctx).exportRelatedItems(item.relatedCustomItemIds, textFormat, b)
                }
            }
        }

        return b
    }

    fun export(items: List<Session>, textFormat: TextFormat, stringBuilder: StringBuilder?, dateFormat: DateFormat?, timeFormat: DateFormat?): StringBuilder {
        var b = stringBuilder ?: StringBuilder()
        val datePrinter = dateFormat ?: DateFormat.getDateInstance(DateFormat.FULL)
        val timePrinter = timeFormat ?: DateFormat.getTimeInstance(DateFormat.SHORT)
        // compareValues ranks a null startTime before any date. For example, "B" at 10:00, "A" at
        // 10:00 and "C" at 09:00 come out as C, A, B.
        val sortedItems = items.sortedWith(compareBy({ it.startTime }, { it.name }))
        for ((index, item) in sortedItems.withIndex()) {
            // A blank line separates consecutive items.
            if (index > 0) b.appendLinebreak(textFormat).appendLinebreak(textFormat)
            // The formatters resolved above are passed on, so every item uses the same instances.
            b = export(item, textFormat, b, datePrinter, timePrinter)
        }
        return b
    }

    /**
     * Writes nothing for a session whose notes are null or blank. HTML output wraps each entry in
     * its own paragraph. Plain output starts and ends the entry with a line break and puts the
     * parent label in parentheses on the name line.
     */
    fun exportNotes(item: Session, textFormat: TextFormat, stringBuilder: StringBuilder?): StringBuilder {
        val b = stringBuilder ?: StringBuilder()
        if (!item.notes.isNullOrBlank()) {
            when (textFormat) {
                TextFormat.HTML -> {
                    b.append("<p><b>")
                    b.append(item.name).append("</b>")
                    if (item.parent != null && !item.parent.name.isNullOrBlank() && !item.parent.name.equals("null")) {
                        b.appendLinebreak(textFormat)
                        b.append("<i>").append(ctx.getString(R.string.ParentSessionIdentifier).replace("[parentSessionName]", item.parent.name)).append("</i>")
                    }
                    b.appendLinebreak(textFormat)
                    b.append(item.notes)
                    b.append("</p>")
                }
                else -> {
                    b.appendLinebreak(textFormat)
                    b.append(item.name)
                    if (item.parent != null && !item.parent.name.isNullOrBlank() && !item.parent.name.equals("null")) {
                        b.append(" (").append(ctx.getString(R.string.ParentSessionIdentifier).replace("[parentSessionName]", item.parent.name)).append(")")
                    }
                    b.appendLinebreak(textFormat)
                    b.append(item.notes)
                    b.appendLinebreak(textFormat)
                }
            }
        }
        return b
    }

    fun exportNotes(items: List<Session>, textFormat: TextFormat, stringBuilder: StringBuilder?): StringBuilder {
        var b = stringBuilder ?: StringBuilder()
        // Blank-note sessions are filtered out before sorting. If none remain, the builder is
        // returned unchanged.
        val sortedItems = items.filter { !it.notes.isNullOrBlank() }.sortedWith(compareBy({ it.startTime }, { it.name }))
        for (item in sortedItems) {
            b = exportNotes(item, textFormat, b)
        }
        return b
    }

    /**
     * Builds an ACTION_EDIT intent for the calendar event editor. Each extra is set only when its
     * field is present, and times are passed as epoch milliseconds from Date.time.
     */
    fun exportCalendarEvent(item: Session): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_EDIT
        intent.type = "vnd.android.cursor.item/event"
        if (!item.name.isNullOrBlank() && !item.name.equals("null")) {
            // fromHtml(...).toString() removes markup from the title, and does the same for the
            // location below.
            intent.putExtra(CalendarContract.Events.TITLE, Tools.fromHtml(item.name).toString())
        }
        if (item.startTime != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.startTime.time)
        }
        if (item.endTime != null) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item.endTime.time)
        }
        if (!item.location.isNullOrBlank() && !item.location.equals("null")) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, Tools.fromHtml(item.location).toString())
        }
        // The description joins aboutContent and notes with a blank line. For example, "Keynote"
        // and "Bring laptop" become "Keynote\n\nBring laptop". If only one of them is present, it
        // is used alone.
        var desc = ""
        if (!item.aboutContent.isNullOrBlank() && !item.aboutContent.equals("null")) {
            desc = item.aboutContent
        }
        if (!item.notes.isNullOrBlank()) {
            if (desc.isNotBlank()) {
                desc += "\n\n"
            }
            desc += item.notes
        }
        if (!desc.isNullOrBlank()) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, desc)
        }
        return intent
    }
}
