/*
 * Shows one personal appointment. The "AppointmentID" extra is passed on to a
 * PersonalAppointmentDetailFragment, and the appointment's name is used as the toolbar title when
 * the DAO can load it.
 */
package com.telrerix.eventsential.activity.events

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.events.PersonalAppointmentDetailFragment

/**
 * Hosts a PersonalAppointmentDetailFragment for the appointment named by the "AppointmentID" extra.
 */
class PersonalAppointmentDetailActivity : EventBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragmentstub)
        if (contextInvalid) {
            finish()
            return
        }

        // A missing extra yields 0. That value still goes to the fragment as its "AppointmentID".
        val appointmentId = intent.getLongExtra("AppointmentID", 0)
        val actionBar = setUpActionBar(findViewById<Toolbar>(R.id.toolbar), brandingColor, false)
        // If load returns null, the toolbar title is left unchanged and the fragment is still
        // shown.
        EFApp.instance.daoSession.appointmentDao.load(appointmentId)?.let { actionBar?.title = it.name }

        val f = PersonalAppointmentDetailFragment()
        f.arguments = Bundle().apply { putLong("AppointmentID", appointmentId) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentStub, f, "AppointmentDetailFragment")
            .commit()
    }

    override fun onResume() {
        super.onResume()
        if (contextInvalid) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
