/*
 * Shows the selected event's event bag as four tappable rows: business cards, exhibitor check-ins,
 * session check-ins and pending contactless interactions. Every onResume re-reads the counts from
 * the greenDAO session and then uses them to set row visibility, dividers, badges and the
 * terminology-aware labels. The click handlers read the same count fields, so a tap acts on the
 * numbers from the most recent resume. The binding exists only between onCreateView and
 * onDestroyView, and every view access falls inside that window.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.eventbag.EventBagBusinessCardsActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagExhibitorCheckinsActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagPendingActivity
import com.telrerix.eventsential.activity.events.eventbag.EventBagSessionCheckinsActivity
import com.telrerix.eventsential.databinding.FragmentEventbagBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.EventBagItem
import com.telrerix.eventsential.greendao.dao.ContactlessInteractionDao
import com.telrerix.eventsential.greendao.dao.EventBagItemDao
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import java.util.Locale

class EventBagFragment : BaseFragment() {

    //region State & View Binding

    private var _binding: FragmentEventbagBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    /**
     * These fields are written only when an event is selected. With no event they keep the values
     * from the last resume, which are zero at first.
     */
    private var items = listOf<EventBagItem>()
    private var numBusinessCards = 0
    private var numExhibitorCheckins = 0
    private var numSessionCheckins = 0
    private var numPending = 0

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEventbagBinding.inflate(inflater, container, false)

        binding.businessCardsRow.setOnClickListener { openBusinessCards()}
        binding.exhibitorCheckinsRow.setOnClickListener { openExhibitorCheckins()}
        binding.sessionCheckinsRow.setOnClickListener { openSessionCheckins()}
        binding.pendingRow.setOnClickListener { openPending()}

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Returns before any view is touched, so without an attached activity the rows keep their
        // previous state.
        val ctx = activity ?: return

        // The branding tint is reapplied on each resume because the fragment does not cache it.
        binding.businessCardsIcon.setColorFilter(brandingColor)
        binding.exhibitorCheckinsIcon.setColorFilter(brandingColor)
        binding.sessionCheckinsIcon.setColorFilter(brandingColor)
        binding.pendingIcon.setColorFilter(brandingColor)
        binding.businessCardsDisclosure.setColorFilter(brandingColor)
        binding.exhibitorCheckinsDisclosure.setColorFilter(brandingColor)
        binding.sessionCheckinsDisclosure.setColorFilter(brandingColor)
        binding.pendingDisclosure.setColorFilter(brandingColor)

        val eventId = EFApp.instance.selectedEvent?.id
        if (eventId != null) {
            items = EFApp.instance.daoSession.eventBagItemDao.queryBuilder()
                .where(
                    EventBagItemDao.Properties.EventId.eq(eventId), EventBagItemDao.Properties.IsActive.eq(true)
                )
                .list()
            // Types are matched by exact string, so an active item of any other type is loaded but
            // falls into none of the three counts.
            numBusinessCards = items.count { item -> item.type == "BusinessCard" }
            numExhibitorCheckins = items.count { item -> item.type == "ExhibitorCheckin" }
            numSessionCheckins = items.count { item -> item.type == "SessionCheckin" }
            // Pending comes from a separate table, contactless interactions with status "unsent",
            // and is counted by a count query without loading the rows.
            numPending = EFApp.instance.daoSession.contactlessInteractionDao.queryBuilder()
                .where(
                    ContactlessInteractionDao.Properties.EventId.eq(eventId), ContactlessInteractionDao.Properties.Status.eq(
                        "unsent")
                )
                .buildCount().count().toInt()
        }

        binding.businessCardsRow.showIf(numBusinessCards > 0)
        // A divider appears only between two visible rows. For example, with 2 cards, 0 exhibitor
        // and 3 session check-ins, divider1 shows and divider2 stays hidden.
        binding.divider1.showIf(
            numBusinessCards > 0 && (numExhibitorCheckins > 0 || numSessionCheckins > 0)
        )

        binding.exhibitorCheckinsRow.showIf(numExhibitorCheckins > 0)
        binding.divider2.showIf(numExhibitorCheckins > 0 && numSessionCheckins > 0)

        binding.sessionCheckinsRow.showIf(numSessionCheckins > 0)

        // The placeholder in the string resource is replaced with the event's singular exhibitor
        // term. The session label below is handled the same way.
        binding.exhibitorCheckinsLabel.text = getString(R.string.EventBagExhibitorCheckins)
            .replace("[Exhibitor]", EventTerminologyHelper
                .getExhibitorName(ctx, EventTerminologyHelper.TerminologyStyle.SINGULAR)
            )
        binding.sessionCheckinsLabel.text = getString(R.string.EventBagSessionCheckins)
            .replace("[Session]", EventTerminologyHelper
                .getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.SINGULAR)
            )

        binding.businessCardsBadge.text = numBusinessCards.toString()
        binding.exhibitorCheckinsBadge.text = numExhibitorCheckins.toString()
        binding.sessionCheckinsBadge.text = numSessionCheckins.toString()

        // The collective terms are lowercased with the default locale so they read naturally
        // inside the help sentence.
        binding.help.text = getString(R.string.EventBagHelp).replace(
            "[sessions]", EventTerminologyHelper
            .getSessionName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE)
            .lowercase(Locale.getDefault())).replace(
            "[exhibitors]", EventTerminologyHelper
            .getExhibitorName(ctx, EventTerminologyHelper.TerminologyStyle.COLLECTIVE)
            .lowercase(Locale.getDefault()))

        // The pending help text is shown and hidden together with its row. The badge is updated
        // only when there is something to show.
        if (numPending > 0) {
            binding.pendingRow.show()
            binding.pendingHelp.show()
            binding.pendingBadge.text = numPending.toString()
        } else {
            binding.pendingRow.hide()
            binding.pendingHelp.hide()
        }
    }

    //endregion

    //region Interactions

    private fun openBusinessCards() {
        val ctx = activity ?: return

        // The click is ignored when the count from the last resume is zero, even though the row is
        // normally hidden in that case.
        if (numBusinessCards == 0) {
            return
        }

        startActivity(Intent(ctx, EventBagBusinessCardsActivity::class.java))
    }

    private fun openExhibitorCheckins() {
        val ctx = activity ?: return

        if (numExhibitorCheckins == 0) {
            return
        }

        startActivity(Intent(ctx, EventBagExhibitorCheckinsActivity::class.java))
    }

    private fun openSessionCheckins() {
        val ctx = activity ?: return

        if (numSessionCheckins == 0) {
            return
        }

        startActivity(Intent(ctx, EventBagSessionCheckinsActivity::class.java))
    }

    private fun openPending() {
        val ctx = activity ?: return

        if(numPending == 0) {
            return
        }

        startActivity(Intent(ctx, EventBagPendingActivity::class.java))
    }

    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy while the fragment instance lives on.
        _binding = null
    }
}
