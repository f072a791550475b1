/*
 * Combines all notes into one text. Session notes are exported into a fresh builder first, then
 * exhibitor notes are appended to whatever builder SessionExporter returns, so sessions always
 * come before exhibitors.
 */
package com.telrerix.eventsential.util.export

import android.content.Context
import com.telrerix.eventsential.greendao.Exhibitor
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.model.TextFormat

class NotesExporter(val ctx: Context) {
    fun exportAllNotes(sessions: List<Session>, exhibitors: List<Exhibitor>, textFormat: TextFormat): StringBuilder {
        val sb = StringBuilder()
        val sessionExporter = SessionExporter(ctx)
        val sessionNotes = sessionExporter.exportNotes(sessions, textFormat, sb)

        val exhibitorExporter = ExhibitorExporter(ctx)
        return exhibitorExporter.exportNotes(exhibitors, textFormat, sessionNotes)
    }
}
