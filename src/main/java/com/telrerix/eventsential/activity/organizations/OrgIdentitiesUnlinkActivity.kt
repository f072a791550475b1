/*
 * Lets the user pick active external identities linked to an identity source's tenant and ask the
 * server to remove them. onCreate loads the source from the "SourceID" extra and closes the screen
 * if no source is found. loadIdentities then queries active identities for that tenant in two
 * groups, "Authentication" and "EmailLookup", and builds one checkbox row for each identity.
 * Checkbox listeners keep the shared selectedIds set and the submit button's enabled state in
 * step. unlinkIdentities sends that set on an IO coroutine under a loading dialog tagged
 * "LoadingDialogFragment", then returns to the main thread to close the dialog and either finish
 * or show a failure toast, while onDestroy cancels any pending job.
 */
package com.telrerix.eventsential.activity.organizations

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityOrgIdentityUnlinkBinding
import com.telrerix.eventsential.dialog.LoadingDialogFragment
import com.telrerix.eventsential.greendao.IdentitySource
import com.telrerix.eventsential.greendao.dao.OrgExternalIdentityDao
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.hideKeyboard
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.ProductBranding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import timber.log.Timber

class OrgIdentitiesUnlinkActivity : BaseActivity() {
    private lateinit var binding: ActivityOrgIdentityUnlinkBinding
    /**
     * Null until onCreate loads it; if the load finds nothing, the screen ends before any identity
     * is shown.
     */
    private var source: IdentitySource? = null
    /**
     * Falls back to 0 when the intent carries no "SourceID" extra, and that value is passed to the
     * load unchanged.
     */
    private var sourceId: Long = 0
    /**
     * Holds the ids of checked boxes from both groups; a set, so checking the same id twice stores
     * it once; it is sent as a list on submit.
     */
    private val selectedIds: HashSet<String> = HashSet()
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private var unlinkJob: Job? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrgIdentityUnlinkBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // A loading dialog restored after recreation has no request left to close it.
        (supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?)
            ?.dismissAllowingStateLoss()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setUpActionBar(
            toolbar, ProductBranding.getProductBrandingColor(
                this
            ), false
        )

        //Get source
        sourceId = intent.getLongExtra("SourceID", 0L)
        // The tenantId of this source scopes both identity queries and the unlink request.
        source = EFApp.getInstance().daoSession.identitySourceDao.load(sourceId)
        if (source == null) {
            Timber.e("Failed to locate source ID $sourceId!")
            toast(
                this,
                R.string.ProfileEditAccountUnlinkInvalidConfig
            )
            finish()
            return
        }

        //Prep stuff
        ViewCompat.setBackgroundTintList(
            binding.submit, ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.SystemRed
                )
            )
        )
        // Closes the keyboard from the clicked view before the request starts.
        binding.submit.setOnClickListener { v: View ->
            v.hideKeyboard()
            unlinkIdentities()
        }
        loadIdentities()
    }

    /**
     * Rebuilds both checkbox lists from the local database, grouped by link method; a missing
     * source ends the screen.
     */
    private fun loadIdentities() {
        //Get key identities
        if (source == null) {
            toast(
                this,
                R.string.ProfileEditAccountUnlinkInvalidConfig
            )
            finish()
            return
        }
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        binding.authContainer.removeAllViews()
        binding.emailsContainer.removeAllViews()
        // The three conditions are combined with AND: same tenant, active, and linked by
        // "Authentication".
        val authIdentities = EFApp.getInstance().daoSession.orgExternalIdentityDao.queryBuilder()
            .where(
                OrgExternalIdentityDao.Properties.TenantId.eq(source!!.tenantId),
                OrgExternalIdentityDao.Properties.IsActive.eq(true),
                OrgExternalIdentityDao.Properties.LinkMethod.eq("Authentication")
            ).list()
        Timber.d("Auth identities found: " + authIdentities.size)
        // Same query for "EmailLookup"; active identities with any other link method appear in
        // neither list.
        val emailIdentities = EFApp.getInstance().daoSession.orgExternalIdentityDao.queryBuilder()
            .where(
                OrgExternalIdentityDao.Properties.TenantId.eq(source!!.tenantId),
                OrgExternalIdentityDao.Properties.IsActive.eq(true),
                OrgExternalIdentityDao.Properties.LinkMethod.eq("EmailLookup")
            ).list()
        Timber.d("Email identities found: " + emailIdentities.size)

        //Display identities
        val inflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding.authContainer.removeAllViews()
        // An empty group hides both its container and its help text, so no empty heading shows.
        if (authIdentities.isNotEmpty()) {
            show(binding.authContainer)
            show(binding.authHelpText)
            for (identity in authIdentities) {
                // Inflated with attachToRoot false, so it takes the container's layout params but
                // is added explicitly by addView below.
                val checkableLayout = inflater.inflate(
                    R.layout.listitem_checkable,
                    binding.authContainer,
                    false
                ) as FrameLayout
                val checkbox =
                    checkableLayout.findViewById<CheckBox>(R.id.checkBox)
                checkbox.text = identity.emailAddress
                // The identity id travels on the tag so the listener knows which identity was
                // toggled; the listener ignores the event unless the tag is a String.
                checkbox.tag = identity.id

                //Add to payload when selected
                checkbox.setOnCheckedChangeListener { view, isChecked ->
                    val idToPost = view.tag as? String ?: return@setOnCheckedChangeListener
                    if (isChecked) {
                        selectedIds.add(idToPost)
                    } else {
                        selectedIds.remove(idToPost)
                    }
                    // Enabled exactly while something is selected: checking two boxes and
                    // unchecking one leaves it enabled, and unchecking both disables it.
                    binding.submit.isEnabled = selectedIds.isNotEmpty()
                }
                binding.authContainer.addView(checkableLayout)
            }
        } else {
            hide(binding.authContainer)
            hide(binding.authHelpText)
        }
        binding.emailsContainer.removeAllViews()
        if (emailIdentities.isNotEmpty()) {
            show(binding.emailsContainer)
            show(binding.emailsHelpText)
            for (identity in emailIdentities) {
                val checkableLayout = inflater.inflate(
                    R.layout.listitem_checkable,
                    binding.emailsContainer,
                    false
                ) as FrameLayout
                val checkbox =
                    checkableLayout.findViewById<CheckBox>(R.id.checkBox)
                checkbox.text = identity.emailAddress
                // Same tagging as the auth rows; both groups feed the one selectedIds set, so a
                // single submit covers both.
                checkbox.tag = identity.id

                //Add to payload when selected
                checkbox.setOnCheckedChangeListener { view, isChecked ->
                    val idToPost =
                        if (view.tag is String) (view.tag as String) else return@setOnCheckedChangeListener
                    if (isChecked) {
                        selectedIds.add(idToPost)
                    } else {
                        selectedIds.remove(idToPost)
                    }
                    binding.submit.isEnabled = selectedIds.isNotEmpty()
                }
                binding.emailsContainer.addView(checkableLayout)
            }
        } else {
            hide(binding.emailsContainer)
            hide(binding.emailsHelpText)
        }
    }

    /**
     * Sends every selected id for the source's tenant in one request and reacts to the outcome on
     * the main thread.
     */
    private fun unlinkIdentities() {
        if (source == null) {
            toast(
                this,
                R.string.ProfileEditAccountLinkInvalidConfig
            )
            return
        }
        Timber.d("Attempting to re-link " + selectedIds.size + " identities...")

        //Get loading dialog ready
        val message = getString(R.string.ProfileEditAccountUnlinking)
        val loading = LoadingDialogFragment.newInstance(message)
        // The tag is shared with the lookups in onCreate and in the completion block, which find
        // the dialog by tag rather than through this reference.
        loading.show(supportFragmentManager, "LoadingDialogFragment")

        //Submit unlink request
        unlinkJob = CoroutineScope(Dispatchers.IO).launch {
            // Runs on an IO thread; selectedIds.toList() takes its snapshot at the moment this
            // line runs, not at the click.
            val response = EFAccountManager.removeOrganizationIdentities(
                this@OrgIdentitiesUnlinkActivity,
                source!!.tenantId,
                selectedIds.toList()
            )
            // Dialog, toast and finish touch the UI, so they must run on the main thread.
            withContext(Dispatchers.Main) {
                //Clean up
                val loadingDialog =
                    supportFragmentManager.findFragmentByTag("LoadingDialogFragment") as LoadingDialogFragment?
                loadingDialog?.dismissAllowingStateLoss()

                //Navigate away if success
                if (response.success) {
                    Timber.v("Unlinked identities successfully")
                    toast(
                        this@OrgIdentitiesUnlinkActivity,
                        R.string.ProfileEditAccountUnlinkSuccessful
                    )
                    // Only success closes the screen; on failure the boxes stay checked, so submit
                    // can be pressed again.
                    finish()
                } else {
                    Timber.e("Failed to unlink identities: " + response.statusCode)
                    val msg = getString(R.string.ProfileEditAccountUnlinkFailed)
                    toast(
                        this@OrgIdentitiesUnlinkActivity,
                        msg
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the pending request so its result block does not toast or finish after the
        // screen is gone, as long as cancellation lands before that block starts.
        unlinkJob?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow simply finishes this activity, returning to whatever screen
            // is below it.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
