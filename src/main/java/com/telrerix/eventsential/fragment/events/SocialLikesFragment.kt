/*
 * Shows the profiles of the users whose IDs arrive in the fragment arguments, looked up for the
 * currently selected event, and opens a profile screen when a row is tapped. The IDs are read once
 * in onCreate, but profiles are looked up again on every resume. The fragment fills one shared
 * profiles list in place, and the adapter reads that same list. Each row's plain view tag holds
 * the profile id, which the click listener reads. onCreateView must run before loadProfiles,
 * because the list and label views are lateinit.
 */
package com.telrerix.eventsential.fragment.events

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.events.SocialProfileActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.model.EventUserProfile
import com.telrerix.eventsential.ui.other.AvatarLayout
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools
import timber.log.Timber

class SocialLikesFragment : BaseFragment() {
    
    // MARK: - Fragment properties
    private var adapter: SocialProfileAdapter? = null
    private lateinit var listView: ListView
    private var userIds = ArrayList<String>()
    /**
     * This is the same list instance handed to the adapter, so it is refilled in place and never
     * reassigned; otherwise the adapter would keep showing the old list.
     */
    private var profiles = ArrayList<EventUserProfile>()
    private lateinit var noItems: TextView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setHasOptionsMenu(false)
        
        // Parse arguments
        arguments?.let {
            // A missing "UserID" key yields an empty list rather than null.
            userIds = it.getStringArrayList("UserID") ?: ArrayList()
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_likes, container, false)
        listView = v.findViewById(R.id.listView)
        noItems = v.findViewById(R.id.noItems)
        return v
    }
    
    override fun onResume() {
        super.onResume()
        
        // Profiles are reloaded on every resume, not only on first display.
        loadProfiles()
    }
    
    /**
     * Does nothing when the fragment has no activity or no event is selected, leaving the views in
     * whatever state they already had.
     */
    private fun loadProfiles() {
        activity?.let {
            EFApp.instance.selectedEvent?.let { selectedEvent ->
                val locatedItems = Tools.locateEventUserProfilesList(EFApp.instance.daoSession, selectedEvent.id, userIds)
                // Clearing and refilling the shared list is what makes notifyDataSetChanged on the
                // existing adapter show the new data.
                profiles.clear()
                profiles.addAll(locatedItems)
                
                if (profiles.count() > 0) {
                    // create profiles list adapter and associate with listview
                    adapter?.let { adap ->
                        if (listView.adapter !== adap) listView.adapter = adap
                        adap.notifyDataSetChanged()
                    } ?: run {
                        // First load: the adapter is built on the activity context and wraps the
                        // shared profiles list.
                        adapter = SocialProfileAdapter(it, R.layout.listitem_directory_person, profiles)
                        listView.adapter = adapter
                    }
                    
                    // attach when user taps on a profile to indicate that we should open up that profile
                    listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                        (view.tag as? String)?.let { userId ->
                            openProfile(userId)
                        }
                    }
                    
                    // show list and hide no items label
                    noItems.hide()
                    listView.show()
                }
                else {
                    // hide list and show no items label
                    listView.hide()
                    noItems.show()
                }
            }
        }
    }
    
    /**
     * Does nothing when no event is selected; otherwise the selected event's id is sent as both
     * EventID and ContextEventID.
     */
    private fun openProfile(userId: String) {
        EFApp.instance.selectedEvent?.let { selectedEvent ->
            val showProfileIntent = Intent(activity, SocialProfileActivity::class.java)
            showProfileIntent.putExtra("UserID", userId)
            showProfileIntent.putExtra("EventID", selectedEvent.id)
            showProfileIntent.putExtra("ContextEventID", selectedEvent.id)
            startActivity(showProfileIntent)
        }
    }
    
    // MARK: - Adapter for listview
    private inner class SocialProfileAdapter(private val ctx: Context, private val resource: Int, items: ArrayList<EventUserProfile>) : ArrayAdapter<EventUserProfile>(ctx, resource, items) {
        
        private val inflater : LayoutInflater = this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        
        /**
         * Every failure path returns an empty LinearLayout, so a bad position or item shows a
         * blank row instead of throwing.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item: EventUserProfile?
            
            try {
                item = getItem(position)
            } catch (e: NullPointerException) {
                // List item was null
                Timber.e(e, "List item was null (position: $position)")
                return LinearLayout(ctx)
            } catch (e: IndexOutOfBoundsException) {
                // Index out of bounds
                Timber.e(e, "Index out of bounds")
                return LinearLayout(ctx)
            } catch (e: Exception) {
                // Unknown exception
                Timber.e(e, "Unknown exception")
                return LinearLayout(ctx)
            }
            
            // A new row is inflated into a wrapper LinearLayout with attachToRoot true, so every
            // view this adapter builds is a LinearLayout. That is why the recycled-view cast below
            // is expected to succeed.
            val layout = if (convertView == null) {
                val tempLayout = LinearLayout(ctx)
                inflater.inflate(resource, tempLayout, true)
                tempLayout
            }else {
                // A recycled view that is not a LinearLayout is replaced by a blank row.
                convertView as? LinearLayout ?: return LinearLayout(ctx)
            }
            
            if (item == null) {
                return LinearLayout(ctx)
            }
            
            lateinit var tvName: TextView
            lateinit var tvTitle: TextView
            lateinit var tvCompany: TextView
            lateinit var imageView: AvatarLayout
            
            // load view holder or create if one does not exist
            layout.getTag(R.id.viewHolder)?.let {
                val holder = it as ProfileViewHolder
                tvName = holder.name
                tvTitle = holder.title
                tvCompany = holder.company
                imageView = holder.avatar
            }?: run {
                tvName = layout.findViewById(R.id.name) as TextView
                tvTitle = layout.findViewById(R.id.title) as TextView
                tvCompany = layout.findViewById(R.id.company) as TextView
                imageView = layout.findViewById(R.id.avatar) as AvatarLayout
                
                val holder = ProfileViewHolder(tvName, tvTitle, tvCompany, imageView)
                
                holder.name = tvName
                holder.title = tvTitle
                holder.company = tvCompany
                holder.avatar = imageView
                
                layout.setTag(R.id.viewHolder, holder)
            }
            
            // bind profile on view
            tvName.showText("${item.profile.givenName} ${item.profile.familyName}");
            tvTitle.showText(item.profile.title);
            tvCompany.showText(item.profile.organization);
            imageView.setAvatar(
                item.profile.pictureUrl,
                item.profile.givenName,
                item.profile.familyName,
                -1,
                brandingColor,
                EFAccountManager.isFavoriteEmailHash(item.profile.emailHash));
            
            // The id is reset on every bind, so a recycled row always carries the id of the
            // profile it now shows.
            layout.tag = item.profile.id
            return layout
        }
        
    }
    
    /**
     * Holds the four looked-up row views so that recycled rows skip findViewById.
     */
    private class ProfileViewHolder(var name: TextView,
                                    var title: TextView,
                                    var company: TextView,
                                    var avatar: AvatarLayout)
}
