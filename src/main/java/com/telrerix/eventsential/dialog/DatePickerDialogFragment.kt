/*
 * Wraps a platform date picker in a fragment that edits a Calendar supplied by the caller.
 * newInstance stores the context and Calendar in plain fields, and onCreateDialog opens the picker
 * on that Calendar's date. When the user confirms, the listener writes the year, month and day
 * into the same Calendar object and passes it to the registered DatePickerDialogFragmentListener.
 */
package com.telrerix.eventsential.dialog

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.telrerix.eventsential.EFApp

import java.util.Calendar

class DatePickerDialogFragment : DialogFragment() {

    /**
     * These fields are held only in memory, not in arguments. When they are null, onCreateDialog
     * falls back to the application context and the current time.
     */
    private var sContext: Context? = null
    private var sDate: Calendar? = null
    private var sListener: DatePickerDialogFragmentListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): DatePickerDialog {
        val ctx = sContext ?: EFApp.instance.applicationContext
        val date = sDate ?:  Calendar.getInstance()
        val datePickerDialog: DatePickerDialog = DatePickerDialog(ctx, AlertDialog.THEME_DEVICE_DEFAULT_DARK, dateSetListener,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))

        datePickerDialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))

        return datePickerDialog;
    }

    /**
     * Month is zero-based on both sides, so March arrives as 2 and goes into Calendar unchanged.
     * If no Calendar was supplied, the choice is not reported.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, day_of_month ->
        sDate?.let { date ->
            date.set(year, month, day_of_month)
            sListener?.datePickerDialogFragmentDateSet(date)
        }
    }

    fun setDatePickerDialogFragmentListener(listener: DatePickerDialogFragmentListener) {
        sListener = listener
    }

    companion object {
        fun newInstance(ctx: Context, titleResource: Int, date: Calendar): DatePickerDialogFragment {
            val datePickerDialogFragment = DatePickerDialogFragment()
            datePickerDialogFragment.sContext = ctx
            datePickerDialogFragment.sDate = date
            val args = Bundle()
            args.putInt("title", titleResource)
            datePickerDialogFragment.arguments = args

            return datePickerDialogFragment
        }
    }



}
