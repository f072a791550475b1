/*
 * Turns custom list items into formatted text, plain or HTML, and into calendar event intents. The
 * list export sorts items, creates one pair of date and time formats and feeds each item through
 * the single-item export, all appending to one shared StringBuilder. An item's related IDs, stored
 * as a pipe-separated string, are parsed and looked up through the app's DAO session. Matching
 * active items are grouped under their list definitions, and each definition's display fields
 * decide which lines are written. The calendar export stands apart and only reads the item's own
 * fields.
 */
package com.telrerix.eventsential.util.export

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.dao.CustomListDefinitionDao
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.model.Constants.DateStyle
import com.telrerix.eventsential.model.TextFormat
import com.telrerix.eventsential.util.Extensions.appendLinebreak
import com.telrerix.eventsential.util.Tools

import java.text.DateFormat
import java.util.Locale

class CustomListItemExporter(val ctx: Context) {

    /**
     * Writes the name, then the start date and time and the end time, followed by each non-blank
     * custom field, the about text and the related items. Each later part is preceded by a line
     * break. With no formats given it uses a full date style and a short time style. It returns
     * the builder it was given, so callers can keep appending.
     */
    fun export(item: CustomListItem, textFormat: TextFormat, stringBuilder: StringBuilder? = null, dateFormat: DateFormat? = null, timeFormat: DateFormat? = null): StringBuilder {
        var sb = stringBuilder ?: StringBuilder()
        var df = dateFormat ?: DateFormat.getDateInstance(DateFormat.FULL)
        var tf = timeFormat ?: DateFormat.getTimeInstance(DateFormat.SHORT)
        when (textFormat) {
            TextFormat.HTML -> {
                sb.append("<b>").append(item.name).append("</b>")
                if (item.startTime != null) {
                    sb.appendLinebreak(textFormat)
                    sb.append(df.format(item.startTime)).append(" ").append(Tools.fromHtml(tf.format(item.startTime)))
                }
                // The end time is written with no date, on the start's line, and it appears even
                // when there is no start time.
                if (item.endTime != null) {
                    sb.append(Tools.fromHtml(" &ndash; ")).append(tf.format(item.endTime))
                }
            }
            else -> {
                sb.append(item.name)
                if (item.startTime != null) {
                    sb.appendLinebreak(textFormat)
                    sb.append(df.format(item.startTime)).append(" ").append(tf.format(item.startTime))
                }
                if (item.endTime != null) {
                    sb.append(" -- ").append(tf.format(item.endTime))
                }
            }
        }

        if (!item.custom1.isNullOrBlank()) {
            sb.appendLinebreak(textFormat)
            sb.append(item.custom1)
        }

        if (!item.custom2.isNullOrBlank()) {
            sb.appendLinebreak(textFormat)
            sb.append(item.custom2)
        }

        if (!item.aboutContent.isNullOrBlank()) {
            sb.appendLinebreak(textFormat)
            sb.append(item.aboutContent)
        }

        if (!item.relatedItemIds.isNullOrBlank()) {
            sb.appendLinebreak(textFormat)
            // A new exporter on the same context writes the related items into this builder, so sb
            // still refers to the same object afterwards.
            sb = CustomListItemExporter(ctx).exportRelatedItems(item.relatedItemIds, textFormat, sb)
        }

        return sb
    }

    /**
     * compareBy puts null start times first, then orders by name. For example, (10:00 "B"), (null
     * "C") and (10:00 "A") come out as C, A, B. The formats are made once here and reused for
     * every item.
     */
    fun export(items: List<CustomListItem>, textFormat: TextFormat, stringBuilder: StringBuilder? = null, dateFormat: DateFormat? = null, timeFormat: DateFormat? = null): StringBuilder {
        var outStringBuilder = stringBuilder ?: StringBuilder()
        val df = dateFormat ?: DateFormat.getDateInstance(DateFormat.FULL)
        val tf = timeFormat ?: DateFormat.getTimeInstance(DateFormat.SHORT)
        items.sortedWith(compareBy({ it.startTime }, { it.name })).forEachIndexed { index, item ->
            // A blank line separates consecutive items.
            if (index > 0) outStringBuilder.appendLinebreak(textFormat).appendLinebreak(textFormat)
            outStringBuilder = export(item, textFormat, outStringBuilder, df, tf)
        }
        return outStringBuilder
    }

    fun exportRelatedItems(relatedItemIdsString: String, textFormat: TextFormat, stringBuilder: StringBuilder? = null): StringBuilder {
        val outStringBuilder = stringBuilder ?: StringBuilder()
        val relatedItemIds = mutableListOf<Long>()
        // Pieces that are not numbers are dropped, so "12|x|7|" gives [12, 7].
        relatedItemIdsString.split("|").forEach { s -> s.toLongOrNull()?.let { relatedItemIds.add(it) } }
        return exportRelatedItems(relatedItemIds, textFormat, outStringBuilder)
    }

    /**
     * Returns the builder unchanged when there are no IDs or when none of them matches an active
     * item.
     */
    private fun exportRelatedItems(relatedItemIds: List<Long>, textFormat: TextFormat, stringBuilder: StringBuilder? = null): StringBuilder {
        val outStringBuilder = stringBuilder ?: StringBuilder()
        var showDate: Boolean
        var showCustom1: Boolean
        var showCustom2: Boolean
        var df: DateFormat? = null
        var dateStyle = DateStyle.NONE
        if (relatedItemIds.isEmpty()) return outStringBuilder

        // Groups the active matching items by their list definition ID, so the item ID order from
        // the string is not kept.
        val relatedItemsByListDefinitionId = EFApp.getInstance().daoSession.customListItemDao.queryBuilder()
                .where(CustomListItemDao.Properties.Id.`in`(relatedItemIds), CustomListItemDao.Properties.IsActive.eq(true))
                .list()
                ?.groupBy { it.listDefinitionId }
                ?.toMutableMap()

        if (relatedItemsByListDefinitionId == null || relatedItemsByListDefinitionId.isEmpty()) return outStringBuilder

        val relatedItemsCollected: MutableMap<CustomListDefinition, List<CustomListItem>> = HashMap()

        // Only definitions that are found here are output. Items whose definition ID has no row
        // are silently left out.
        EFApp.getInstance().daoSession.customListDefinitionDao.queryBuilder()
                .where(CustomListDefinitionDao.Properties.Id.`in`(relatedItemsByListDefinitionId.keys))
                .list()
                .forEach { def ->
                    relatedItemsByListDefinitionId[def.id]?.let {
                        relatedItemsCollected[def] = it
                    }
                }

        // The HashMap has no order, so the sort by definition name is what fixes the order of the
        // sections.
        relatedItemsCollected.entries.sortedBy { it.key.name }
                .forEach { (def, itemsCollected) ->
                    if (itemsCollected.isNotEmpty()) {
                        // A value such as "Date|Custom2" turns on the date and second custom
                        // field. A null value leaves only the item names.
                        val displayFields = def.listDisplayFields?.split("|")
                        showDate = displayFields != null && displayFields.contains("Date")
                        showCustom1 = displayFields != null && displayFields.contains("Custom1")
                        showCustom2 = displayFields != null && displayFields.contains("Custom2")

                        // dateStyle and df are declared outside the loop. When showDate is false
                        // they may still hold the previous definition's values, but every use
                        // below is guarded by showDate.
                        if (showDate) {
                            dateStyle = when (def.dateStyle) {
                                "Date" -> DateStyle.DATE
                                "DateTime" -> DateStyle.DATETIME
                                "Span" -> DateStyle.SPAN
                                else -> DateStyle.NONE
                            }
                            // DATE gives a medium date, DATETIME a medium date with a short time,
                            // and SPAN a short date and time. An unknown style yields null, and
                            // then no date is written.
                            df = when (dateStyle) {
                                DateStyle.DATE -> DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                                DateStyle.DATETIME -> DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                                DateStyle.SPAN -> DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                                else -> null
                            }
                        }
                        if (textFormat == TextFormat.HTML) {
                            outStringBuilder.append("<b>").append(def.name).append("</b>")
                        } else {
                            outStringBuilder.append(def.name)
                        }
                        // Each definition heading is followed by a blank line.
                        outStringBuilder.appendLinebreak(textFormat).appendLinebreak(textFormat)
                        itemsCollected.forEach {
                            outStringBuilder.append(it.name?.trim()).appendLinebreak(textFormat)
                            // In SPAN style with an end time this writes "start - end". Otherwise
                            // only the start is written.
                            if (showDate && df != null && it.startTime != null) outStringBuilder.append(if (dateStyle == DateStyle.SPAN && it.endTime != null) "${df?.format(it.startTime)} - ${df?.format(it.endTime)}" else df?.format(it.startTime)).appendLinebreak(textFormat)
                            if (showCustom1) outStringBuilder.append(it.custom1?.trim()).appendLinebreak(textFormat)
                            if (showCustom2) outStringBuilder.append(it.custom2?.trim()).appendLinebreak(textFormat)
                            // An extra break leaves a blank line after each item's block.
                            outStringBuilder.appendLinebreak(textFormat)
                        }
                    }
                }
        return outStringBuilder
    }
    /**
     * Builds an ACTION_EDIT intent for a calendar event, filling in only the fields the item has.
     * The name is skipped when it is blank or the literal text "null". Times are passed as epoch
     * milliseconds taken from the Date values.
     */
    fun exportCalendarEvent(item: CustomListItem): Intent {
        val calEvent = Intent()
        calEvent.action = Intent.ACTION_EDIT
        calEvent.type = "vnd.android.cursor.item/event"
        if (!item.name.isNullOrBlank() && item.name != "null") calEvent.putExtra(CalendarContract.Events.TITLE, Tools.fromHtml(item.name).toString())
        if (item.startTime != null) calEvent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, item.startTime!!.time)
        if (item.endTime != null) calEvent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, item.endTime!!.time)

        val description = StringBuilder()
        if (!item.custom1.isNullOrBlank()) description.appendLinebreak(TextFormat.PLAINTEXT).append(item.custom1)
        if (!item.custom2.isNullOrBlank()) description.appendLinebreak(TextFormat.PLAINTEXT).append(item.custom2)
        if (!item.aboutContent.isNullOrBlank() && item.aboutContent != "null") description.appendLinebreak(TextFormat.PLAINTEXT).append(item.aboutContent)

        // Every part starts with a line break, so the text begins with one. If no part was added
        // the builder is empty and no description extra is set.
        if (description.isNotBlank()) calEvent.putExtra(CalendarContract.Events.DESCRIPTION, description.toString())
        return calEvent
    }
}
