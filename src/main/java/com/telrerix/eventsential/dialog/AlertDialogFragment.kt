/*
 * Shows a one-button alert. Its icon, title, message and button label come from the fragment's
 * argument Bundle, which newInstance creates empty for the caller to fill. The fragment is kept
 * across configuration changes, and its dialog's dismiss listener is removed when the view is torn
 * down so the kept dialog survives. Tapping the button only dismisses the dialog and reports no
 * result.
 */
package com.telrerix.eventsential.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.telrerix.eventsential.EFApp

class AlertDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDestroyView() {
        // Removing the dismiss listener stops a configuration change from counting as a dismissal,
        // which would remove the kept fragment.
        if (retainInstance) {
            val d = dialog
            d?.setOnDismissListener(null)
        }

        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val iconId = arguments?.getInt("iconId") ?: 0
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")
        val ctx: Context = activity ?: EFApp.instance.applicationContext
        val builder: AlertDialog.Builder = AlertDialog.Builder(ctx).setIcon(iconId).setTitle(title).setMessage(message)
        // A missing label falls back to the platform's standard OK text.
        val buttonText = arguments?.getString("buttonText") ?: getString(android.R.string.ok)
        builder.setPositiveButton(buttonText) { _: DialogInterface?, _: Int -> dismiss() }
        return builder.create()
    }

    companion object {
        fun newInstance():AlertDialogFragment {
            val alertDialogFragment = AlertDialogFragment()
            val args = Bundle()
            alertDialogFragment.arguments = args
            return alertDialogFragment
        }
    }
}
