package com.telrerix.eventsential.activity.events.exhibitormode

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.api.ef.ContactlessApi
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.ActivityExhibitorModeNoteEntryBinding
import com.telrerix.eventsential.greendao.ExhibitorLead
import com.telrerix.eventsential.util.Extensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

/**
 * Edits the notes of an exhibitor lead ("ContentType" Lead, "id" the lead's Long id) or of a scan
 * still waiting to upload ("ContentType" Pending, "id" the interaction's String id). The notes are
 * saved when the screen closes; a lead's notes are then sent to the server.
 */
class ExhibitorModeLeadNoteEntryActivity : EventBaseActivity() {

    private lateinit var binding: ActivityExhibitorModeNoteEntryBinding
    private var type: String? = null
    private var leadId: Long = 0
    private var interactionId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExhibitorModeNoteEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (contextInvalid) {
            finish()
            return
        }

        setUpActionBar(binding.toolbar.toolbar, brandingColor, true)?.setTitle(R.string.SessionNotesHeader)

        type = intent.getStringExtra("ContentType")
        val daoSession = EFApp.instance.daoSession
        // Null when the record can't be found or the type is unknown; an empty note is "".
        val notes: String? = when (type) {
            "Lead" -> {
                leadId = intent.getLongExtra("id", 0)
                daoSession.exhibitorLeadDao.load(leadId)?.let { it.notes ?: "" }
            }
            "Pending" -> {
                interactionId = intent.getStringExtra("id")
                interactionId?.let { daoSession.contactlessInteractionDao.load(it) }?.let { it.notes ?: "" }
            }
            else -> null
        }
        // Notes that could not be saved are not offered.
        if (notes == null) {
            Extensions.toast(this, R.string.ErrorFailedToLoadExhibitorLead)
            finish()
            return
        }
        binding.notes.setText(notes)
        binding.notes.setSelection(binding.notes.text.length)
    }

    private fun saveAndClose() {
        val text = binding.notes.text.toString()
        val daoSession = EFApp.instance.daoSession
        if (type == "Lead") {
            daoSession.exhibitorLeadDao.load(leadId)?.let { lead ->
                if (lead.notes != text) {
                    lead.notes = text
                    daoSession.exhibitorLeadDao.update(lead)
                    sendLeadNotes(applicationContext, lead)
                }
            }
        } else if (type == "Pending") {
            daoSession.contactlessInteractionDao.load(interactionId)?.let { interaction ->
                // The notes travel with the scan when it uploads.
                interaction.notes = text
                daoSession.contactlessInteractionDao.update(interaction)
            }
        }
        Extensions.hideKeyboard(binding.notes)
        finish()
    }

    private fun sendLeadNotes(ctx: Context, lead: ExhibitorLead) {
        val eventId = lead.eventId ?: return
        val event = EFApp.instance.daoSession.eventDao.load(eventId) ?: return
        val exhibitorId = lead.exhibitorId
            ?: event.exhibitorRepresentation?.let { JSONObject(it).optLong("exhibitorID") } ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val token = EFAccountManager.getToken(ctx, true)?.authToken ?: return@launch
            try {
                val resp = ContactlessApi.updateExhibitorLeads(ctx, token, eventId, exhibitorId, event.lastExhibitorLeadsVersion, null, listOf(lead))
                if (resp.success) {
                    EFAccountManager.updateExhibitorLeads(ctx, eventId)
                } else {
                    Timber.e("Failed to send lead notes: ${resp.statusCode}")
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to send lead notes")
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        saveAndClose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            saveAndClose()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
