/*
 * Receives the Calendar, updated in place, after the user picks a time.
 */
package com.telrerix.eventsential.dialog

import java.util.Calendar

interface TimePickerDialogFragmentListener {
    fun timePickerDialogFragmentDateSet(date: Calendar)
}
