/*
 * Shows a dialog made from the dialog_loading layout with a caller-supplied message in its message
 * view. newInstance stores the text in the fragment's arguments, and onCreateDialog reads it back
 * from there when it builds an AlertDialog around the inflated view.
 */
package com.telrerix.eventsential.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.telrerix.eventsential.R

/**
 * A modal spinner with a message, shown while work runs in the background. Callers show it under
 * the tag "LoadingDialogFragment" and find it by that tag to dismiss it.
 */
class LoadingDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user cannot dismiss it; only the caller does, when the work is done.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, because the view only gets one once the AlertDialog places it;
        // a missing argument leaves the message text null.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_loading, null)
        (view.findViewById<View>(R.id.message) as TextView).text = arguments?.getString("message")
        return AlertDialog.Builder(requireActivity()).setView(view).create()
    }

    companion object {
        /**
         * The message goes into the arguments rather than a field, so it is still there when the
         * fragment is recreated and onCreateDialog runs again.
         */
        fun newInstance(message: String): LoadingDialogFragment {
            val fragment = LoadingDialogFragment()
            val args = Bundle()
            args.putString("message", message)
            fragment.arguments = args
            return fragment
        }
    }
}
