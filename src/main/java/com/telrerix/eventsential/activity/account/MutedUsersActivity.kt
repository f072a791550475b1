/*
 * Shows the active muted users from the local database in a simple list sorted by name, with an
 * empty-state label when there are none. mutedUsers and names are parallel lists: the adapter
 * displays names, while a click indexes into mutedUsers by the same position. loadData therefore
 * always rebuilds both together. Confirming the unmute dialog calls EFAccountManager.setIsMuted
 * with false and then reloads the list.
 */
package com.telrerix.eventsential.activity.account

import android.os.Bundle
import android.view.View
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.greendao.MutedUser
import com.telrerix.eventsential.greendao.dao.MutedUserDao
import com.telrerix.eventsential.util.Extensions.showIf
import com.telrerix.eventsential.util.ProductBranding

/**
 * The people the user has muted (ProfilePreferencesActivity's muted-users row). Tapping one asks
 * whether to unmute them.
 */
class MutedUsersActivity : BaseActivity() {

    private lateinit var listView: ListView
    private lateinit var noItems: TextView
    /**
     * Same order and length as names; a clicked position picks the user from here.
     */
    private val mutedUsers = ArrayList<MutedUser>()
    /**
     * The adapter holds this very list, so it is refilled in place rather than replaced.
     */
    private val names = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the person picker layout for its list view and its empty label.
        setContentView(R.layout.activity_person_picker)
        listView = findViewById<View>(R.id.listView) as ListView
        noItems = findViewById<View>(R.id.noItems) as TextView
        noItems.setText(R.string.MutedUsersNoItems)

        setUpActionBar((findViewById<View>(R.id.toolbar) as Toolbar), ProductBranding.getProductBrandingColor(this), false)
            ?.setTitle(R.string.LayoutMutedUsers)

        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        listView.setOnItemClickListener { _, _, position, _ -> displayUnmutePrompt(mutedUsers[position]) }
        loadData()
    }

    /**
     * Only rows with IsActive true are shown, and a user with no name is listed by userId.
     * notifyDataSetChanged is needed because the adapter's backing list was changed directly.
     */
    private fun loadData() {
        mutedUsers.clear()
        mutedUsers.addAll(EFApp.instance.daoSession.mutedUserDao.queryBuilder()
            .where(MutedUserDao.Properties.IsActive.eq(true))
            .orderAsc(MutedUserDao.Properties.Name).list())
        names.clear()
        names.addAll(mutedUsers.map { it.name ?: it.userId })
        (listView.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        listView.showIf(mutedUsers.isNotEmpty())
        noItems.showIf(mutedUsers.isEmpty())
    }

    private fun displayUnmutePrompt(user: MutedUser) {
        val dialog = MultiButtonDialogFragment.newInstance()
        val args = Bundle()
        args.putInt("iconId", 0)
        args.putString("title", getString(R.string.SocialProfileUnmuteDialogTitle))
        args.putString("message", getString(R.string.SocialProfileUnmuteDialogMessage))
        args.putString("yesButtonText", getString(R.string.SocialProfileUnmuteDialogYesButton))
        args.putString("noButtonText", getString(R.string.Cancel))
        dialog.arguments = args
        // Only the positive action does anything; the negative and neutral handlers are empty.
        dialog.setListener(object : MultiButtonDialogFragmentListener {
            override fun onPositiveActionSelected() {
                EFAccountManager.setIsMuted(user.userId, user.name, false)
                // Reloads from the database, so the list shows whatever setIsMuted stored.
                loadData()
            }

            override fun onNegativeActionSelected() {}

            override fun onNeutralActionSelected() {}
        })
        dialog.show(supportFragmentManager, "YesNoDialogFragment")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
