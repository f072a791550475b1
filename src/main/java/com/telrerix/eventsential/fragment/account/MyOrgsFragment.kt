/*
 * Shows the tenants whose selected-tenant record is active as a grouped list, lets the user switch
 * to one, and lets them deactivate others in a multi-select action mode. onResume reads the app's
 * current org and calls loadData, which loads the matching tenants sorted by name into listItems
 * for ResultsAdapter. Outside action mode a tap goes to selectOrg, which starts the next screen
 * and finishes the task's activities. Inside action mode a tap toggles the tenant's id in
 * checkedItems, and the delete action deactivates those rows and reloads the list. The current org
 * can never be checked, so it cannot be removed here.
 */
package com.telrerix.eventsential.fragment.account

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.EventsActivity
import com.telrerix.eventsential.activity.organizations.OrgAddActivity
import com.telrerix.eventsential.activity.organizations.OrgLoaderActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.databinding.FragmentMyorgsBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.Tenant
import com.telrerix.eventsential.greendao.dao.SelectedTenantDao
import com.telrerix.eventsential.greendao.dao.TenantDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.makeInvisible
import com.telrerix.eventsential.util.Extensions.setColor
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Extensions.toast
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoHttp
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.util.Date
import kotlin.math.roundToInt

class MyOrgsFragment : BaseFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws through the !! below.
     */
    private var _binding: FragmentMyorgsBinding? = null
    private val binding get() = _binding!!

    /**
     * Rebuilt in full by loadData; the adapter and holders read it directly, so it must be changed
     * only together with a notify call.
     */
    private val listItems = ArrayList<GroupedListItem<Tenant>>()
    /**
     * Tenant ids chosen for deletion; setChecked refuses the current org, so its id is never
     * added.
     */
    private val checkedItems = ArrayList<Long>()
    private var adapter: ResultsAdapter? = null
    /**
     * Non-null only while the action mode is shown; taps, long presses and binding all branch on
     * it to choose between selecting and checking.
     */
    private var actionMode: ActionMode? = null
    private var menu: Menu? = null
    private var selectedOrg: Tenant? = null
    private var allowClose = false
    private var allowReselection = false

    /**
     * Reads the two flags that selectOrg uses when the tapped org is already the current one;
     * setHasOptionsMenu is needed for the edit item to appear.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            allowClose = arguments.getBoolean("AllowClose", false)
            allowReselection = arguments.getBoolean("AllowReselection", false)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyorgsBinding.inflate(inflater, container, false)
        binding.add.setOnClickListener { openOrgChooser() }
        return binding.root
    }

    /**
     * The adapter is created here, after onCreateView and before onResume, so the first loadData
     * already finds it and the RecyclerView attached.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = ResultsAdapter()
        binding.orgs.layoutManager = LinearLayoutManager(context)
        binding.orgs.adapter = adapter
        binding.orgs.itemAnimator = DefaultItemAnimator()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume so isSelectedOrg and the add button tint follow the app's
        // current org.
        selectedOrg = EFApp.getInstance().selectedOrg
        selectedOrg?.brandingColor?.let { color ->
            ViewCompat.setBackgroundTintList(
                binding.add, ColorStateList.valueOf(color)
            )
        }
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun loadData() {
        // Only rows with IsActive equal to true count; rows set inactive by deleteSelectedOrgs
        // stay in the table but drop out here.
        val selectedOrgs = EFApp.getInstance().daoSession.selectedTenantDao
            .queryBuilder()
            .where(
                SelectedTenantDao.Properties.IsActive.isNotNull(),
                SelectedTenantDao.Properties.IsActive.eq(true)
            )
            .list()

        val orgIds = selectedOrgs.map { it.tenantId }

        val orgs = EFApp.getInstance().daoSession
            .tenantDao
            .queryBuilder()
            .where(TenantDao.Properties.Id.`in`(orgIds))
            .orderAsc(TenantDao.Properties.Name)
            .list()

        // Each item after the first gets MIDDLE_OF_GROUP; for three tenants the list starts FIRST,
        // MIDDLE, MIDDLE before it goes to Tools.terminatePreviousGroupIfNecessary.
        listItems.clear()
        orgs.forEach {
            listItems.add(
                GroupedListItem(
                    if (listItems.isEmpty()) GroupedListItemType.FIRST_IN_GROUP else GroupedListItemType.MIDDLE_OF_GROUP,
                    it
                )
            )
        }
        Tools.terminatePreviousGroupIfNecessary(listItems)

        // The whole list is replaced, so a full refresh is used instead of item-level notifies.
        adapter?.notifyDataSetChanged()
        binding.orgs.showIf(listItems.isNotEmpty())
        binding.noItems.showIf(listItems.isEmpty())
    }

    private fun openOrgChooser() {
        val intent = Intent(context, OrgAddActivity::class.java)
        startActivityForResult(intent, Constants.REQUEST_CODE_CHOOSE_ORG)
    }

    /**
     * Goes to the screen for the tapped tenant, or stays put when that tenant is already current
     * and reselection is off.
     */
    private fun selectOrg(orgId: Long) {
        val activity: Activity = activity ?: return
        val clickedOrg = EFApp.getInstance().daoSession.tenantDao.load(orgId)
        if (clickedOrg == null) {
            Timber.e("Unable to locate organization record")
            return
        }

        //make sure we aren't selecting the same org we already have selected, iff we don't allow reselection.
        clickedOrg.refresh()
        if (clickedOrg.id != null && clickedOrg.id == EFApp.getInstance().selectedOrg?.id && !allowReselection) {
            // With allowClose the screen just closes; otherwise a toast shows the text with
            // [orgName] replaced by the tenant's name.
            if (allowClose)
                activity.finish()
            else
                activity.toast("${getString(R.string.MyOrgsAlreadySelected).replace("[orgName]", clickedOrg.name)}")

            return
        }

        // A null hasBologna counts as false; only the else branch sets the app's selected org
        // before leaving.
        if (clickedOrg.hasBologna == true) {
            val intent = Intent(activity, OrgLoaderActivity::class.java)
            intent.putExtra("TenantID", orgId)
            startActivity(intent)

            // finishAffinity closes this activity and those below it in the task, so back does not
            // return to this list.
            activity.finishAffinity()
        } else {
            EFApp.getInstance().selectedOrg = clickedOrg
            val intent = Intent(activity, EventsActivity::class.java)
            intent.putExtra("TenantID", orgId)
            intent.putExtra("ContextTenantID", orgId)
            startActivity(intent)

            activity.finishAffinity()
        }
    }

    /**
     * Deactivates the checked tenants instead of deleting rows: each is marked inactive and
     * modified with the current time as updatedOn, and updateInTx writes them in one transaction.
     */
    private fun deleteSelectedOrgs() {
        val activity: Activity = activity ?: return
        val dao = EFApp.getInstance().daoSession.selectedTenantDao ?: return
        val selected = dao
            .queryBuilder()
            .where(SelectedTenantDao.Properties.TenantId.`in`(checkedItems))
            .list()

        selected.forEach {
            it.isActive = false
            it.isModified = true
            it.updatedOn = Date()
        }
        dao.updateInTx(selected)

        // The account manager is told after the write; loadData then omits the rows because its
        // query keeps only active ones.
        EFAccountManager.updateSelectedOrgs(activity)
        adapter?.clearCheckedItems()
        adapter?.exitMultiMode()
        loadData()
    }

    /**
     * False when no org is current, since a null id never equals orgId.
     */
    private fun isSelectedOrg(orgId: Long) =
        selectedOrg?.id == orgId

    ///////////////////////////////////////////////////
    // Options Menu Methods
    ///////////////////////////////////////////////////

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        inflater.inflate(R.menu.my_orgs, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.edit) {
            (activity as? AppCompatActivity)?.startSupportActionMode(ActionModeCallback())
            true
        } else
            super.onOptionsItemSelected(item)

    private inner class ActionModeCallback : androidx.appcompat.view.ActionMode.Callback {

        // Storing the mode here is what switches taps and binding into checking mode.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            adapter?.enterMultiMode()
            actionMode = mode
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Runs on every invalidate, so the context menu is rebuilt each time a check changes.
            menu.clear()
            activity?.menuInflater?.inflate(R.menu.my_orgs_context, menu)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean =
            if (item.itemId == R.id.delete) {
                deleteSelectedOrgs()
                true
            } else
                false

        // Clears the checks and the mode together, so a later action mode starts with nothing
        // checked.
        override fun onDestroyActionMode(mode: ActionMode) {
            adapter?.exitMultiMode()
            actionMode = null
        }
    }

    ///////////////////////////////////////////////////
    // ResultsAdapter
    ///////////////////////////////////////////////////

    private inner class ResultsAdapter : RecyclerView.Adapter<ResultHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
            val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.listitem_myorgs, parent, false)
            return ResultHolder(itemView)
        }

        override fun onBindViewHolder(holder: ResultHolder, position: Int) {
            holder.bindResult(listItems[position])
        }

        /**
         * Uses the tenant's id; a tenant without an id makes the !! throw.
         */
        override fun getItemId(position: Int): Long =
            listItems[position].item.id!!

        override fun getItemCount(): Int = listItems.size

        fun enterMultiMode() {
            notifyDataSetChanged()
        }

        fun exitMultiMode() {
            checkedItems.clear()
            notifyDataSetChanged()
        }

        /**
         * Redraws only while the action mode is shown; during a long press the first check is
         * added before the mode exists, and enterMultiMode in onCreateActionMode does the redraw.
         */
        fun setChecked(orgId: Long, checked: Boolean) {
            if (isSelectedOrg(orgId)) return
            if (checked)
                checkedItems.add(orgId)
            else
                checkedItems.remove(orgId)
            if (actionMode != null)
                notifyDataSetChanged()
        }

        /**
         * Also false for the current org, so its box never shows as checked.
         */
        fun isChecked(orgId: Long) =
            !isSelectedOrg(orgId) && checkedItems.contains(orgId)

        fun toggleChecked(orgId: Long) =
            setChecked(orgId, !checkedItems.contains(orgId))

        fun clearCheckedItems() {
            checkedItems.clear()
        }

    }

    private inner class ResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var item: GroupedListItem<Tenant>? = null
        private var org: Tenant? = null
        private val check = itemView.findViewById(R.id.toggle) as CheckBox
        private val name = itemView.findViewById(R.id.name) as TextView
        private val icon = itemView.findViewById(R.id.icon) as RoundedImageView
        /**
         * The icon size in pixels is rounded once per holder and passed with the icon URL to
         * withMaxSize.
         */
        private val iconSize = resources.getDimension(R.dimen.myorgs_icon_size).roundToInt()

        private val backgroundTop: View = itemView.findViewById(R.id.backgroundTop)
        private val backgroundBottom: View = itemView.findViewById(R.id.backgroundBottom)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val topPadding: View = itemView.findViewById(R.id.topPadding)

        init {
            // Three cases: no action mode selects the org, another org toggles its check and
            // refreshes the menu, and the current org only gets a toast saying it cannot be
            // deleted.
            itemView.setOnClickListener {
                if (org == null) return@setOnClickListener
                if (actionMode == null)
                    selectOrg(org!!.id!!)
                else if (!isSelectedOrg(org!!.id!!)) {
                    adapter?.toggleChecked(org!!.id!!)
                    actionMode?.invalidate()
                } else activity?.toast("${getString(R.string.MyOrgsCantDeleteSelected).replace("[orgName]", org!!.name!!)}", 1)
            }

            itemView.setOnLongClickListener {
                // Returning false lets the long press fall through when there is no org, no
                // activity, or a mode is already active.
                if (org == null || activity == null || actionMode != null)
                    return@setOnLongClickListener false
                // The cast throws when the host is not an AppCompatActivity; the error is logged
                // and the press is still consumed.
                try {
                    adapter?.setChecked(org!!.id!!, true)
                    (activity as AppCompatActivity).startSupportActionMode(ActionModeCallback())
                    actionMode?.invalidate()
                    true
                } catch (e: Exception) {
                    Timber.e(e, "Failed to start multi-select mode")
                    true
                }
            }
        }

        /**
         * Binds one item; a holder whose org is null keeps its earlier views unchanged.
         */
        fun bindResult(newItem: GroupedListItem<Tenant>) {
            item = newItem
            org = item!!.item

            if (org == null) return

            Tools.setGroupedListItemViews(newItem.type, backgroundTop, backgroundBottom, divider, topPadding)

            //Icon
            if (!org!!.iconUrl.isNullOrBlank() && org!!.iconUrl != "null") {
                icon.mutateBackground(true)
                icon.show()
                PicassoHttp.getInstance(EFApp.getInstance())?.load(org!!.iconUrl.withMaxSize(iconSize))?.into(icon)
            } else
                icon.makeInvisible()
            //Name
            name.showText(org!!.name)
            //Checkbox
            if (actionMode != null) {
                // In action mode the current org's box is made invisible, keeping its space, while
                // the others show tinted with brandingColor.
                check.isChecked = adapter?.isChecked(item!!.item.id!!) ?: false
                if (isSelectedOrg(org!!.id!!))
                     check.makeInvisible()
                else {
                    check.show()
                    check.setColor(brandingColor)
                }
            } else {
                // Outside action mode the box is hidden and unchecked, so a recycled row does not
                // carry a stale check into the next bind.
                check.hide()
                if (check.isChecked)
                    check.isChecked = false
            }
        }
    }
}
