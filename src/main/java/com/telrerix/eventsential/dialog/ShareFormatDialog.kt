/*
 * Asks the user to choose between formatted and plain-text sharing. It uses a custom layout in
 * place of its parent's argument-driven buttons, but keeps the parent's kept instance and
 * listener. The formatted example and its button both report a positive choice, and the plain-text
 * example and its button report a negative one.
 */
package com.telrerix.eventsential.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.util.Tools

class ShareFormatDialog : MultiButtonDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = activity ?: EFApp.instance.applicationContext
        val builder = AlertDialog.Builder(ctx)
                .setTitle(getString(R.string.DialogShareFormatTitle))

        val inflater = LayoutInflater.from(ctx)
        // The layout is inflated without a parent because the dialog supplies the container once
        // setView attaches it.
        val customLayout = inflater.inflate(R.layout.dialog_share_format, null)
        builder.setView(customLayout)

        val wysiwyg = customLayout.findViewById<TextView>(R.id.exampleFormatted)
        wysiwyg.text = Tools.fromHtml(getString(R.string.DialogShareFormatExampleFormatted))

        val plain = customLayout.findViewById<TextView>(R.id.examplePlaintext)
        val yesButton = customLayout.findViewById<Button>(R.id.buttonFormatted)
        val noButton = customLayout.findViewById<Button>(R.id.buttonPlaintext)

        // These views are not dialog buttons, so clicking them does not close the dialog by
        // itself.
        wysiwyg.setOnClickListener { sListener?.onPositiveActionSelected() }
        yesButton.setOnClickListener { sListener?.onPositiveActionSelected() }

        plain.setOnClickListener { sListener?.onNegativeActionSelected() }
        noButton.setOnClickListener { sListener?.onNegativeActionSelected() }

        return builder.create()
    }
}
