/*
 * Builds an alert with up to three buttons from argument Bundle keys. Each button appears only
 * when its label is non-blank, and each press goes to the matching method of a
 * MultiButtonDialogFragmentListener. The fragment is kept across configuration changes, so a
 * listener set on it stays attached. The dismiss listener is removed on view teardown so the kept
 * dialog stays alive. Subclasses can read the protected listener field to reuse the same
 * callbacks.
 */
package com.telrerix.eventsential.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.telrerix.eventsential.EFApp

open class MultiButtonDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }
    
    override fun onDestroyView() {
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
        val ctx = activity ?: EFApp.instance.applicationContext
        val builder = AlertDialog.Builder(ctx).setIcon(iconId).setTitle(title).setMessage(message)

        // A missing or blank label, such as a lone space, leaves the button off. AlertDialog
        // buttons also close the dialog after the callback runs.
        arguments?.getString("yesButtonText").let {
            if (it?.isNotBlank() == true) {
                builder.setPositiveButton(it) { _, _ ->
                    sListener?.onPositiveActionSelected()
                }
            }
        }

        arguments?.getString("noButtonText").let {
            if (it?.isNotBlank() == true) {
                builder.setNegativeButton(it) { _, _ ->
                    sListener?.onNegativeActionSelected()
                }
            }
        }

        arguments?.getString("neutralButtonText").let {
            if (it?.isNotBlank() == true) {
                builder.setNeutralButton(it) { _, _ ->
                    sListener?.onNeutralActionSelected()
                }
            }
        }

        return builder.create()
    }

    protected var sListener: MultiButtonDialogFragmentListener? = null
    var listener: MultiButtonDialogFragmentListener?
        get() = sListener
        /**
         * The setter is renamed for the JVM because a generated setListener would clash with the
         * explicit setListener below, which takes a non-null listener.
         */
        @JvmName("assignListener") set(value) { sListener = value }

    fun setListener(listener: MultiButtonDialogFragmentListener) {
        this.sListener = listener
    }

    companion object {
        fun newInstance(): MultiButtonDialogFragment {
            val multiButtonDialogFragment = MultiButtonDialogFragment()
            val args = Bundle()
            multiButtonDialogFragment.arguments = args
            return multiButtonDialogFragment
        }
    }
}
