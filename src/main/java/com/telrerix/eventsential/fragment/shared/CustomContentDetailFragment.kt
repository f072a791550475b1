package com.telrerix.eventsential.fragment.shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.databinding.FragmentCustomListDetailBinding
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.Session
import com.telrerix.eventsential.greendao.dao.SessionDao
import com.telrerix.eventsential.model.Constants
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.greendao.query.Query
import timber.log.Timber

class CustomContentDetailFragment : ContentDetailFragment() {
    private var itemId: Long = 0
    private var listDefinition: CustomListDefinition? = null
    private var _binding: FragmentCustomListDetailBinding? = null
    private var _item: CustomListItem? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var userTimeZone: TimeZone? = null
    private val userRoles: MutableSet<String> = HashSet()
    private var dateStyle: Constants.DateStyle = Constants.DateStyle.NONE
    private var f: DateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
    private val dfDayOfWeek: SimpleDateFormat = SimpleDateFormat("E", Locale.getDefault())
    private var defaultTimeZone: TimeZone = TimeZone.getDefault()

    private var relatedItems = HashMap<Long, String>()

    private val item: CustomListItem?
        get() {
            // Loaded once and cached. If the load returns null, _item stays null and every later
            // access queries the database again.
            if(_item == null) _item = EFApp.getInstance().daoSession.customListItemDao.load(itemId)
            return _item
        }

    private var hideTimes: Boolean = false
    private var overrideTimeZone: TimeZone? = null
    private val childSessionsLabel = EventTerminologyHelper.getSubSessionNameCollective(EFApp.getInstance())
    private val childSessionsLabelLowercase = childSessionsLabel.lowercase(Locale.getDefault())
    private var hasPopulatedRelatedItems = false
    private var customUnselected: Drawable? = null
    private var customSelected: Drawable? = null
    private var sessionUnselected: Drawable? = null
    private var sessionSelected: Drawable? = null
    private var parentSessionUnselected: Drawable? = null
    private var parentSessionSelected: Drawable? = null
    private var exhibitorUnselected: Drawable? = null
    private var exhibitorSelected: Drawable? = null
    private var exhibitorVisited: Drawable? = null
    private var lockUnselected: Drawable? = null
    private var lockSelected: Drawable? = null
    private var disclosureArrow: Drawable? = null
    private var qryChildSessions: Query<Session?>? = null

    private var menu: Menu? = null
    private var receiver: UpdateReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.run {
            // getLong returns 0 when "id" is absent, so itemId keeps its default of 0.
            itemId = getLong("id")
        }

        // One receiver instance is registered in onResume and unregistered in onPause, so both
        // calls must refer to this same object.
        receiver = UpdateReceiver()

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCustomListDetailBinding.inflate(inflater, container, false)
        val v = binding.root

        binding.phoneRow.setOnClickListener {
            val item = item ?: return@setOnClickListener
            val phone = item.phone ?: return@setOnClickListener
            // A null or blank phone number makes the tap do nothing.
            if(phone.isBlank()) return@setOnClickListener

            try {
                var u = phone
                // Adds the dial scheme when it is missing, e.g. "555 1234" becomes "tel:555 1234".
                if(!phone.startsWith("tel:")){
                    u = "tel:$phone"
                }
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(u))
                startActivity(intent)
            }
            catch (e:Exception){
                Timber.w(e, "Unable to parse phone number")
                activity?.run{ Extensions.toast(this, R.string.ErrorUnableToDialNumber) }
            }
        }

        binding.emailRow.setOnClickListener {
            val item = item ?: return@setOnClickListener
            val email = item.email ?: return@setOnClickListener
            if(email.isBlank()) return@setOnClickListener

            var mailto: Uri? = null
            try {
                // The inner catch covers only parsing. A parse failure leaves mailto null and
                // leads to the toast below. The outer catch covers startActivity failing.
                try {
                    var u = email
                    if(!email.startsWith("mailto:")) {
                        u = "mailto:$email"
                    }
                    mailto = Uri.parse(u)
                }
                catch (e: Exception){
                    Timber.w(e, "Unable to parse email address")
                }

                if(mailto != null) {
                    val emailIntent = Intent(Intent.ACTION_VIEW, mailto)
                    startActivity(emailIntent)
                }
                else{
                    activity?.run{ Extensions.toast(this, R.string.ErrorUnableToLoadEmail) }
                }
            }
            catch (e:Exception){
                Timber.w(e, "Unable to open a new email message")
                activity?.run{ Extensions.toast(this, R.string.ErrorUnableToLoadEmail) }
            }
        }

        binding.websiteRow.setOnClickListener {
            val item = item ?: return@setOnClickListener
            var url = item.websiteUrl ?: return@setOnClickListener
            if(url.isBlank()) return@setOnClickListener

            try {
                if (!url.startsWith("http")) {
                    url = "http://$url"
                }

                if (Tools.shouldOpenUrlInExternalBrowser(url)) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(browserIntent)
                } else {
                    val i = Intent(activity, WebViewActivity::class.java)
                    i.putExtra("ContentType", "URL")
                    i.putExtra("URL", url)
                    startActivity(i)
                }
            } catch (e: Exception) {
                Timber.w(e, "Unable to open website")
                // The fragment may already be detached when the exception is handled.
                val activity = activity ?: return@setOnClickListener
                Extensions.toast(activity, getString(R.string.ErrorUnableToLoadURL))
            }
        }

        return v
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity ?: return

        try {
            customUnselected = AppCompatResources.getDrawable(activity, R.drawable.custom_unselected)
            customSelected = AppCompatResources.getDrawable(activity, R.drawable.custom_selected)
            sessionUnselected = AppCompatResources.getDrawable(activity, R.drawable.schedule_unselected)
            sessionSelected = AppCompatResources.getDrawable(activity, R.drawable.schedule_selected)
            parentSessionUnselected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_unselected)
            parentSessionSelected = AppCompatResources.getDrawable(activity, R.drawable.parent_session_selected)
            exhibitorUnselected = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_unselected)
            exhibitorSelected = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_selected)
            exhibitorVisited = AppCompatResources.getDrawable(activity, R.drawable.exhibitor_visited)
            // mutate() lets each of the two copies of the same resource carry its own color
            // filter; without it they share state and the last filter tints both.
            lockUnselected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()
            lockSelected = AppCompatResources.getDrawable(activity, R.drawable.ic_menu_locked)?.mutate()

            // Setup brand specific colors
            customSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            sessionSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            parentSessionSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            exhibitorSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            lockUnselected?.setColorFilter(ContextCompat.getColor(activity, R.color.DefaultAgendaToggleColor), PorterDuff.Mode.SRC_ATOP)
            lockSelected?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)
            // This single drawable is shown by all three disclosure views, so tinting it changes
            // all of them.
            disclosureArrow = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)
            disclosureArrow?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

            binding.websiteDisclosure.setImageDrawable(disclosureArrow)
            binding.phoneDisclosure.setImageDrawable(disclosureArrow)
            binding.emailDisclosure.setImageDrawable(disclosureArrow)
        } catch (e: Exception) {
            Timber.e(e, "Failed to set up branded drawables")
        }

        // Built once here and reused for every run of this query.
        qryChildSessions = EFApp.getInstance().daoSession.sessionDao.queryBuilder()
            .where(SessionDao.Properties.ParentSessionId.eq(0), SessionDao.Properties.IsActive.eq(true)) // No parent session (first level) and active
            .orderAsc(SessionDao.Properties.StartTime, SessionDao.Properties.Name) // Order by start time, then name.
            .build()

        // If the item cannot be loaded, listDefinition stays null, so onResume registers no
        // receiver.
        val item = item ?: return

        if (item.listDefinitionId != null){
            listDefinition = EFApp.getInstance().daoSession.customListDefinitionDao.load(item.listDefinitionId)
        }
    }

    override fun onResume() {
        super.onResume()

        val listDefinition = listDefinition
        if(listDefinition != null) {
            val activity = activity
            if (activity != null) {
                // For example, a definition id of "42" gives the action "RD_CustomListID_42".
                var re = "RD_CustomListID_[id]"
                re = re.replace("[id]", listDefinition.id)
                // Registered only under the same condition that onPause checks before
                // unregistering, so registration and unregistration stay paired.
                activity.registerReceiver(
                    receiver,
                    IntentFilter(re),
                    Tools.generateReceiverFlags()
                )
            }
        }

        // Details are reloaded on every resume, not only on the first one.
        loadDetails()
    }

    override fun onPause() {
        // unregisterReceiver throws if the receiver is not registered, for example when activity
        // was null during onResume; the catch keeps onPause running.
        try {
            if(listDefinition != null) {
                val activity = activity
                if (activity != null) {
                    activity.unregisterReceiver(receiver)
                }
            }
        } catch (e: Exception) {
            Timber.e(e,"Exception caught while attempting to unregister receiver")
        }

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it after the view is
        // destroyed.
        _binding = null
    }

}
