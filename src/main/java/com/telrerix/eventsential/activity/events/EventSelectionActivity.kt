/*
 * Shows a modal preview of one stored event, looked up by the "EventID" extra, with its logo,
 * title, date and location, description and lock, all tinted with the event's branding colour. If
 * the event is already marked selected, it skips the preview and goes straight to
 * EventMainActivity. Otherwise the select button hands off to EventLoaderActivity. Both paths pass
 * on EventID, ContextEventID, ForceUpdate and any OverrideTransition, then finish this activity so
 * it leaves the back stack.
 */
package com.telrerix.eventsential.activity.events

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle

import androidx.core.view.ViewCompat

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.databinding.ActivityEventselectionBinding
import com.telrerix.eventsential.greendao.Event
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools.convertDipsIntoPx
import com.telrerix.eventsential.util.Tools.fromHtml
import com.telrerix.eventsential.util.Tools.generateDateAndLocationStringForEvent
import com.telrerix.eventsential.util.Tools.trim

import java.util.Formatter

import timber.log.Timber

class EventSelectionActivity : BaseActivity() {
    private lateinit var binding: ActivityEventselectionBinding
    private var dbEvent: Event? = null
    /**
     * Set on the first select tap and never cleared, because the activity finishes right after the
     * hand-off.
     */
    private var isLoading = false
    private var isSchemaChanged = false
    private var eventId: Long = 0
    /**
     * Backs formatter, so it must be emptied before each reuse or the new text is appended to the
     * old.
     */
    private val formatterSb = StringBuilder()
    private val formatter = Formatter(formatterSb)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityEventselectionBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        setUpStatusBar(-1)

        // A missing extra yields 0, so the query below matches no row and ends in the catch
        // branch.
        eventId = this.intent.getLongExtra("EventID", 0)
        isSchemaChanged = intent.getBooleanExtra("SchemaChangeForceUpdate", false)

        try {
            // uniqueOrThrow throws when no row matches, so the toast-and-finish path covers both a
            // missing ID and a database error.
            dbEvent = EFApp.instance.daoSession.eventDao.queryBuilder()
                .where(EventDao.Properties.Id.eq(eventId))
                .uniqueOrThrow()
        } catch (e: Exception) {
            Timber.e(e, "Unable to load event ID $eventId")
            toast(R.string.ErrorUnableToLoadEvent)
            finish()
            return
        }
        // dbEvent was just assigned a non-null value, so this line only narrows it to a non-null
        // local.
        val event = dbEvent ?: return
        // isSelected is a nullable Boolean, and null counts as not selected.
        if (event.isSelected == true) {
            val eventIntent = Intent(this, EventMainActivity::class.java)
            eventIntent.putExtra("EventID", event.id!!)
            eventIntent.putExtra("ContextEventID", event.id!!)
            eventIntent.putExtra("ForceUpdate", isSchemaChanged)
            // OverrideTransition is copied only when the caller supplied it.
            if (this.getIntent().hasExtra("OverrideTransition")) {
                eventIntent.putExtra("OverrideTransition", this.getIntent().getStringExtra("OverrideTransition"))
            }
            startActivity(eventIntent)
            finish()
            return
        }

        ViewCompat.setBackgroundTintList(this.binding.modal.select, ColorStateList.valueOf(event.brandingColor!!))

        // The literal string "null" counts as missing, the same as a blank value.
        if (event.logoUrl.isNullOrBlank() || event.logoUrl == "null") {
            this.binding.modal.logo.hide()
        } else {
            PicassoHttp.getInstance(applicationContext)?.load(event.logoUrl.withMaxSize(convertDipsIntoPx(this, 176)))?.into(this.binding.modal.logo)
        }
        this.binding.backdrop?.setBackgroundColor(event.brandingColor!!)
        this.binding.backdrop?.setOnClickListener { this.onBackPressed() }
        this.binding.modal.close.setOnClickListener { this.onBackPressed() }
        this.binding.modal.title.text = event.name
        this.binding.modal.title.setTextColor(event.brandingColor!!)

        formatterSb.setLength(0)
        // The formatter is shared, so its buffer is cleared on the line above before this call.
        this.binding.modal.dateAndLocation.text = fromHtml(generateDateAndLocationStringForEvent(this, formatter, event, 3))

        // Only null and the text "null" hide the description, so blank content is still shown.
        if (event.aboutContent == null || event.aboutContent == "null") {
            this.binding.modal.description.hide()
        } else {
            this.binding.modal.description.showText(trim(event.aboutContent))
        }

        // A non-blank authentication value marks the event as restricted and shows the lock icon.
        if (event.authentication.isNullOrBlank() || event.authentication == "null") {
            this.binding.modal.lock.hide()
        } else {
            this.binding.modal.lock.show()
            this.binding.modal.lock.setOnClickListener { toast(R.string.ContentDescriptionEventRestricted) }
        }

        this.binding.modal.select.setOnClickListener { loadEvent() }
    }

    private fun loadEvent() {
        // Repeated taps after the first one are ignored here.
        if (isLoading) {
            Timber.w("Event is already downloading")
            return
        }
        Timber.i("Opening loader activity for event $eventId")
        isLoading = true
        // Disabling the button also stops further taps at the view level.
        binding.modal.select.isEnabled = false
        // The row is reloaded by primary key rather than reused, so an event deleted since
        // onCreate ends here with an error toast.
        dbEvent = EFApp.instance.daoSession.eventDao.load(eventId)
        if (dbEvent == null) {
            Timber.e("Event data not found")
            toast(R.string.ErrorUnableToLoadEvent)
            finish()
            return
        }

        val eventIntent = Intent(this, EventLoaderActivity::class.java)
        eventIntent.putExtra("EventID", eventId)
        eventIntent.putExtra("ContextEventID", eventId)
        eventIntent.putExtra("ForceUpdate", isSchemaChanged)
        if (this.getIntent().hasExtra("OverrideTransition")) {
            eventIntent.putExtra("OverrideTransition", this.getIntent().getStringExtra("OverrideTransition"))
        }
        startActivity(eventIntent)
        finish()
    }
}
