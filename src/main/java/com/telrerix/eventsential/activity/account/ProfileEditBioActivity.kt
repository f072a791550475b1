/*
 * Lets the user edit the profile bio and returns the edited text to the caller through the
 * activity result. onCreate loads the current profile, fills the EditText with its bio and updates
 * dataHasChanged on every text change. The up button and the save item both read that flag to
 * choose between three outcomes: finish with RESULT_CANCELED, ask for confirmation, or return
 * RESULT_OK with the text under the "Bio" extra. The confirmation dialog is shown, and later
 * looked up, by the same "YesNoDialogFragment" tag.
 */
package com.telrerix.eventsential.activity.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.util.ProductBranding

import timber.log.Timber

class ProfileEditBioActivity : BaseActivity() {
    private lateinit var bio: EditText
    /**
     * Holds the bio as loaded from the profile, which the change check compares the live text
     * against; it stays null when the profile has no bio.
     */
    private var bioInitialState: CharSequence? = null
    private var dataHasChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile_edit_bio)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(toolbar, ProductBranding.getProductBrandingColor(this), true)

        val profile = EFAccountManager.getMyProfile(this)
        // Returning here leaves bio uninitialised and adds no watcher, so dataHasChanged stays
        // false and the save path never reads bio.
        if (profile == null) {
            Timber.e("Profile not found; finishing activity")
            finish()
            return
        }

        bioInitialState = profile.bio

        bio = findViewById(R.id.bio)
        bio.setText(bioInitialState)
        bio.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) { }

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Blank text counts as unchanged when the original bio was null or blank, so
                // typing only spaces into an empty bio does not mark the data dirty. Otherwise the
                // text must differ from the initial value.
                dataHasChanged = (!(s.isBlank() && (bioInitialState.isNullOrBlank()))
                    && (s != bioInitialState))
            }
        })
    }

    private fun displayCancelPrompt() {
        // This guard repeats the check in onOptionsItemSelected, so calling the method with no
        // edits simply cancels.
        if (!dataHasChanged) {
            cancel()
            return
        }

        val yesNoFragment = MultiButtonDialogFragment.newInstance()
        val bundle = Bundle().apply {
            putInt("iconId", 0)
            putString("title", getString(android.R.string.cancel))
            putString("message", getString(R.string.DialogMessageConfirmCancelUnsavedChanges))
            putString("yesButtonText", getString(R.string.Yes))
            putString("noButtonText", getString(R.string.No))
        }
        yesNoFragment.arguments = bundle
        yesNoFragment.setListener(object: MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                try {
                    // The lookup uses the tag passed to show below. A failed cast or dismiss is
                    // only logged, so finish still runs.
                    val dialogFragment = supportFragmentManager.findFragmentByTag("YesNoDialogFragment")
                            as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch(e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
                // No result is set here, so the caller receives the activity's default result,
                // RESULT_CANCELED.
                finish()
            }

            override fun onNegativeActionSelected() {
                try {
                    val dialogFragment = supportFragmentManager.findFragmentByTag("YesNoDialogFragment")
                            as MultiButtonDialogFragment?
                    dialogFragment?.dismiss()
                } catch(e: Exception) {
                    Timber.w("Could not close dialog fragment")
                }
            }

            override fun onNeutralActionSelected() { }
        })
        yesNoFragment.show(supportFragmentManager, "YesNoDialogFragment")
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.profile_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (dataHasChanged) {
                displayCancelPrompt()
            }
            else {
                cancel()
            }
            return true
        }
        else if (item.itemId == R.id.save) {
            // Saving with no edits is treated as a cancel, so the caller only receives RESULT_OK
            // after the flag was set by a change.
            if (dataHasChanged) {
                val data = Intent()
                data.putExtra("Bio", bio.text.toString())
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            else {
                cancel()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
