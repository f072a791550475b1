/*
 * Callbacks for the three dialog buttons, each fired once per press.
 */
package com.telrerix.eventsential.dialog

interface MultiButtonDialogFragmentListener {
    fun onPositiveActionSelected()
    fun onNeutralActionSelected()
    fun onNegativeActionSelected()
}
