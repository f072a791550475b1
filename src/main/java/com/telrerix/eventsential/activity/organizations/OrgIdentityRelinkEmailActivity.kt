/*
 * Shows the user the inactive, email-looked-up external identities of one identity source and lets
 * them choose which to re-link. onCreate loads the source from the "SourceID" extra and wires the
 * two buttons. setUpView then builds one checkbox per identity whose email is among the user's
 * verified addresses. It finishes the screen with a toast if the source is missing or nothing
 * matches. Checkbox changes keep selectedIds up to date, and relinkEmails sends that set from an
 * IO coroutine before returning to the main thread to close the loading dialog and report the
 * result.
 */
package com.telrerix.eventsential.activity.organizations

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityOrgIdentityChooseLinkedEmailsBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.greendao.IdentitySource
import com.telrerix.eventsential.greendao.dao.OrgExternalIdentityDao
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.ProductBranding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class OrgIdentityRelinkEmailActivity : BaseActivity() {

    private lateinit var binding: ActivityOrgIdentityChooseLinkedEmailsBinding
    /**
     * Null when no source row exists for sourceId; every action checks it before use.
     */
    private var source: IdentitySource? = null
    /**
     * Taken from the "SourceID" extra, or 0 when the extra is absent, and used both to load the
     * source and to filter identities.
     */
    private var sourceId: Long = 0L
    /**
     * Ids of the currently checked identities, stored as strings because the checkbox listener
     * reads each tag as a String.
     */
    private val selectedIds = HashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrgIdentityChooseLinkedEmailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A loading dialog restored after recreation has no request left to close it.
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()

        sourceId = intent.getLongExtra("SourceID", 0L)
        source = EFApp.instance.getDaoSession().identitySourceDao.load(sourceId)

        setUpActionBar(findViewById<Toolbar>(R.id.toolbar), ProductBranding.getProductBrandingColor(this), false)

        ViewCompat.setBackgroundTintList(binding.submit, ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this)))
        binding.submit.setOnClickListener { relinkEmails() }

        ViewCompat.setBackgroundTintList(binding.authSetup, ColorStateList.valueOf(ProductBranding.getProductBrandingColorDark(this)))
        binding.authSetup.setOnClickListener { openAuthForm() }

        // Runs after the listeners are wired and may finish the activity straight away.
        setUpView()
    }

    private fun setUpView() {
        val src = source
        if (src == null) {
            Extensions.toast(this, R.string.ProfileEditAccountLinkInvalidConfig)
            finish()
            return
        }

        // Matches identities of this source that were linked by "EmailLookup" and are inactive,
        // sorted by email so the checkboxes appear in that order.
        val ids = EFApp.instance.getDaoSession().orgExternalIdentityDao.queryBuilder()
            .where(OrgExternalIdentityDao.Properties.SourceId.eq(sourceId),
                OrgExternalIdentityDao.Properties.LinkMethod.eq("EmailLookup"),
                OrgExternalIdentityDao.Properties.IsActive.eq(false))
            .orderAsc(OrgExternalIdentityDao.Properties.EmailAddress).list()

        if (ids.isEmpty()) {
            Timber.e("No inactive email-based identities were found for this organization!")
            Extensions.toast(this, R.string.ProfileEditAccountLinkInvalidConfig)
            finish()
            return
        }

        // Unverified addresses are dropped, so if a@x is verified and b@x is not, an identity for
        // b@x is never offered.
        val myEmails = EFAccountManager.emailAddresses.filter { it.isVerified }.map { it.emailAddress }

        // Only offer identities whose email matches one of the user's verified addresses
        val myIds = ids.filter { myEmails.contains(it.emailAddress) }
        if (myIds.isEmpty()) {
            Timber.e("Inactive email based identities were found, but none of them " +
                    "correspond to the user's verified account email addresses!")
            Extensions.toast(this, R.string.ProfileEditAccountLinkInvalidConfig)
            finish()
            return
        }

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Clearing first means a repeated call does not stack duplicate rows.
        binding.emailsContainer.removeAllViews()
        for (identity in myIds) {
            val cv = inflater.inflate(R.layout.listitem_checkable,
                binding.emailsContainer, false) as FrameLayout
            val check = cv.findViewById<CheckBox>(R.id.checkBox)
            check.text = identity.emailAddress
            // The tag carries the identity id back to the listener; a tag that is not a String is
            // ignored and leaves the selection unchanged.
            check.tag = identity.id
            check.setOnCheckedChangeListener { v, isChecked ->
                val id = v.tag as? String ?: return@setOnCheckedChangeListener
                if (isChecked) selectedIds.add(id) else selectedIds.remove(id)
                // Submit stays enabled while at least one box is checked; checking two and then
                // unchecking one leaves one selected, so it remains enabled.
                binding.submit.isEnabled = selectedIds.isNotEmpty()
            }
            binding.emailsContainer.addView(cv)
        }

        // Shown only when supportsAuthentication is exactly true, so a null value hides the card.
        Extensions.showIf(binding.authCard, src.supportsAuthentication == true)
    }

    private fun relinkEmails() {
        val src = source
        if (src == null) {
            Extensions.toast(this, R.string.ProfileEditAccountLinkInvalidConfig)
            return
        }
        Timber.d("Attempting to re-link ${selectedIds.size} identities...")

        LoadingDialogFragment.newInstance(getString(R.string.ProfileEditAccountLinking))
            .show(supportFragmentManager, "LoadingDialogFragment")

        // selectedIds is copied into a list when the request is built on the IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            val response = EFAccountManager.relinkOrganizationIdentities(
                this@OrgIdentityRelinkEmailActivity, src.tenantId, selectedIds.toList())

            // The dialog is found by the same tag used when showing it, and the result is handled
            // on the main thread.
            withContext(Dispatchers.Main) {
                (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as? LoadingDialogFragment)
                    ?.dismissAllowingStateLoss()

                if (response.success) {
                    Timber.v("Re-linked identities successfully")
                    Extensions.toast(this@OrgIdentityRelinkEmailActivity, R.string.ProfileEditAccountRelinkSuccessful)
                    finish()
                } else {
                    // The status code goes only to the log, while the user sees a generic failure
                    // message.
                    Timber.e("Failed to re-link identities: ${response.statusCode}")

                    val message = getString(R.string.ProfileEditAccountRelinkFailed)

                    Extensions.toast(this@OrgIdentityRelinkEmailActivity, message)
                }
            }
        }
    }

    private fun openAuthForm() {
        val src = source
        if (src == null) {
            Extensions.toast(this, R.string.ProfileEditAccountLinkInvalidConfig)
            return
        }
        // Passes the source's own sourceId as "id" along with its tenant, then finishes so Back
        // does not return to this picker.
        val intent = Intent(this, OrgIdentityAuthActivity::class.java)
            .putExtra("id", src.sourceId)
            .putExtra("TenantID", src.tenantId)
        startActivity(intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow simply closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
