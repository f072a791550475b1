/*
 * Receives the Calendar, updated in place, after the user picks a date.
 */
package com.telrerix.eventsential.dialog

import java.util.Calendar

interface DatePickerDialogFragmentListener {
    fun datePickerDialogFragmentDateSet(date: Calendar)
}
