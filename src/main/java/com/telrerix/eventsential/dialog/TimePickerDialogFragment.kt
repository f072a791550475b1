/*
 * Wraps a platform time picker in a fragment that edits a Calendar supplied by the caller.
 * newInstance stores the context and Calendar in plain fields. onCreateDialog opens the picker at
 * that Calendar's hour and minute and follows the system's 12- or 24-hour setting. On confirm, the
 * same Calendar gets the new hour and minute and is passed to the registered
 * TimePickerDialogFragmentListener.
 */
package com.telrerix.eventsential.dialog

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat

import androidx.fragment.app.DialogFragment

import com.telrerix.eventsential.EFApp

import java.util.Calendar

class TimePickerDialogFragment : DialogFragment()  {

    private var sContext: Context? = null
    private var sDate: Calendar? = null
    private var sListener: TimePickerDialogFragmentListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): TimePickerDialog {
        val ctx = sContext ?: EFApp.instance.applicationContext
        val date = sDate ?:  Calendar.getInstance()

        return TimePickerDialog(ctx, AlertDialog.THEME_DEVICE_DEFAULT_DARK, timeSetListener,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(ctx))
    }

    /**
     * The hour arrives as 0 to 23 even in 12-hour display, so 2 PM sets HOUR_OF_DAY to 14. The
     * date, seconds and milliseconds stay as they were, and nothing is reported without a
     * Calendar.
     */
    private val timeSetListener = TimePickerDialog.OnTimeSetListener { view, hour_of_day, minutes ->
        sDate?.let { date ->
            date.set(Calendar.HOUR_OF_DAY, hour_of_day)
            date.set(Calendar.MINUTE, minutes)
            sListener?.timePickerDialogFragmentDateSet(date)
        }
    }

    fun setTimePickerDialogFragmentListener(listener: TimePickerDialogFragmentListener) {
        sListener = listener
    }

    companion object {
        fun newInstance(ctx: Context, titleResource: Int, date: Calendar): TimePickerDialogFragment {
            val timePickerDialogFragment = TimePickerDialogFragment()
            timePickerDialogFragment.sContext = ctx
            timePickerDialogFragment.sDate = date
            val args = Bundle()
            args.putInt("title", titleResource)
            timePickerDialogFragment.arguments = args

            return timePickerDialogFragment
        }
    }
}
