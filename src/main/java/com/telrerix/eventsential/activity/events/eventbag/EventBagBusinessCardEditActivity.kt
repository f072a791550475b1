/*
 * Edits the notes of one event bag item whose id arrives in the intent extra "id". onCreate loads
 * the item from the DAO session, fills the notes field and wires the buttons. save() reloads the
 * item by the stored id, writes the text, flags it modified and updates the row. Every exit (save,
 * cancel, toolbar home, invalid context, missing item) goes through close(), which drops focus,
 * hides the keyboard and finishes. The branding color tints the save button background and the
 * cancel text.
 */
package com.telrerix.eventsential.activity.events.eventbag

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventBaseActivity
import com.telrerix.eventsential.databinding.ActivityEventbagBusinesscardEditBinding
import com.telrerix.eventsential.greendao.EventBagItem
import com.telrerix.eventsential.util.Extensions

class EventBagBusinessCardEditActivity : EventBaseActivity() {
    private lateinit var binding: ActivityEventbagBusinesscardEditBinding
    private var itemId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityEventbagBusinesscardEditBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())
        // This check runs after binding is set because close() touches binding.notes; running it
        // before inflation would crash on the uninitialized lateinit.
        if (this.contextInvalid) {
            close()
            return
        }
        setUpActionBar(binding.toolbar.toolbar, this.brandingColor, true)
        val intent = intent
        // A missing extra gives 0; if no item has that key, the null check below shows an error
        // and closes.
        itemId = intent.getLongExtra("id", 0)
        val eventBagItem: EventBagItem? =
            EFApp.instance.daoSession.getEventBagItemDao().load(itemId)
        if (eventBagItem == null) {
            Extensions.toast(this, R.string.ErrorUnableToLoadItem)
            close()
            return
        }
        binding.notes.setText(eventBagItem.getNotes())


        binding.save.setOnClickListener(View.OnClickListener { this.save() })
        binding.cancel.setOnClickListener(View.OnClickListener { this.close() })


        ViewCompat.setBackgroundTintList(
            binding.save,
            ColorStateList.valueOf(this.brandingColor)
        )
        binding.cancel.setTextColor(this.brandingColor)
    }

    private fun save() {
        val dao = EFApp.instance.daoSession.getEventBagItemDao()
        // The row is loaded again by itemId rather than reusing the object from onCreate.
        val eventBagItem = dao.load(itemId)
        eventBagItem.notes = binding.notes.getText().toString()
        // The modified flag is set together with the new notes so both are written by the single
        // update call.
        eventBagItem.isModified = true
        dao.update(eventBagItem)
        close()
    }

    private fun close() {
        // Focus is cleared before the keyboard is hidden and the activity is finished.
        binding.notes.clearFocus()
        Extensions.hideKeyboard(binding.notes)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes through the same path as cancel, and returning true marks
        // the event as handled.
        if (item.getItemId() == android.R.id.home) {
            close()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
