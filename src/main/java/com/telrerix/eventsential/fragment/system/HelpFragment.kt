/*
 * Shows a help screen that lists app tips grouped by category, with a footer holding a contact
 * link and version text. When the fragment resumes, it requests the tips on a background
 * coroutine. The main-thread callback turns the categories into one flat list of GroupedListItem
 * entries and hands that list to HelpAdapter, which draws section headers and row backgrounds from
 * each entry's type. Each row view carries tags for the tip's id, name and URL, and the list's
 * click listener reads them to open the tip in WebViewActivity. listItems and categoryNames are
 * filled by the fetch and read by the adapter, and fetchTips limits the request to once per view
 * lifetime.
 */
package com.telrerix.eventsential.fragment.system

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.net.toUri

import com.telrerix.eventsential.BuildConfig
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.activity.system.ContactUsActivity
import com.telrerix.eventsential.activity.system.ExportDiagnosticsActivity
import com.telrerix.eventsential.api.ef.HelpApi
import com.telrerix.eventsential.databinding.FragmentHelpBinding
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.model.AppTip
import com.telrerix.eventsential.model.AppTipCategory
import com.telrerix.eventsential.model.GroupedListItem
import com.telrerix.eventsential.model.GroupedListItemType
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import com.telrerix.eventsential.util.Tools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class HelpFragment : BaseFragment() {

    /**
     * Inner class so getView can read the fragment's categoryNames and disclosureDrawable
     * directly. It wraps the same listItems instance the fetch fills.
     */
    inner class HelpAdapter(
        private val ctx: Context,
        private val resource: Int,
        items: ArrayList<GroupedListItem<AppTip>>
    ) : ArrayAdapter<GroupedListItem<AppTip>>(ctx, resource, items) {
        private val inflater: LayoutInflater

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // An out-of-range position yields an empty layout rather than a crash.
            val item = getItem(position) ?: return RelativeLayout(ctx)
            val tip = item.item
            val view = if (convertView == null) {
                // A fresh row is a RelativeLayout with the row layout inflated into it (attached),
                // so the lookups below find the row's children inside it.
                RelativeLayout(ctx).also { inflater.inflate(resource, it, true) }
            } else {
                convertView as? RelativeLayout ?: RelativeLayout(ctx)
            }

            // Setting the holder
            var holder: HelpViewHolder
            // Child lookups happen once per row view and are cached as a holder under
            // R.id.viewHolder. The disclosure drawable is also set only here, so recycled rows
            // keep the same shared Drawable instance, and the tint from onResume reaches them.
            if (view.getTag(R.id.viewHolder) == null) {
                val title = view.findViewById<TextView>(R.id.title)
                val disclosure = view.findViewById<ImageView>(R.id.disclosure)
                disclosure.setImageDrawable(disclosureDrawable)
                val backgroundTop = view.findViewById<View>(R.id.backgroundTop)
                val backgroundBottom = view.findViewById<View>(R.id.backgroundBottom)
                val divider = view.findViewById<View>(R.id.divider)
                val sectionHeader = view.findViewById<TextView>(R.id.sectionHeader)
                val topPadding = view.findViewById<View>(R.id.topPadding)
                holder = HelpViewHolder(title, disclosure, backgroundTop, backgroundBottom,
                    divider, sectionHeader, topPadding)
                view.setTag(R.id.viewHolder, holder)
            } else {
                holder = view.getTag(R.id.viewHolder) as HelpViewHolder
            }
            Tools.setGroupedListItemViews(item.type, holder.backgroundTop,
                holder.backgroundBottom, holder.divider, holder.topPadding)
            // Only the first row of a group shows the section header, so a category name appears
            // once above its tips.
            if (item.type == GroupedListItemType.FIRST_IN_GROUP ||
                item.type == GroupedListItemType.ONLY_ITEM_IN_GROUP) {
                        // The header text comes from categoryNames, keyed by tip id, which the
                        // fetch fills with each tip's category name.
                        showText(holder.sectionHeader, categoryNames.get(tip.id))
            } else {
                hide(holder.sectionHeader)
            }
            showText(holder.title, tip.name)
            // These tags are how the list's click listener learns which tip a tapped view shows;
            // itemId, name and url are read there.
            view.setTag(R.id.itemId, tip.id)
            view.setTag(R.id.name, tip.name)
            view.setTag(R.id.number, tip.number)
            view.setTag(R.id.url, tip.publicUrl)
            return view
        }

        init {
            inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
    }

    /**
     * Plain holder of one row's child views, stored on the row view as a tag.
     */
    private class HelpViewHolder(
        val title: TextView,
        val disclosure: ImageView,
        val backgroundTop: View,
        val backgroundBottom: View,
        val divider: View,
        val sectionHeader: TextView,
        val topPadding: View
    )

    private var _binding: FragmentHelpBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    internal var adapter: HelpAdapter? = null
    private var disclosureDrawable: Drawable? = null
    internal val listItems = ArrayList<GroupedListItem<AppTip>>()
    /**
     * Set false after the first fetch in onResume and reset to true in onDestroyView, so each new
     * view fetches once.
     */
    private var fetchTips = true
    /**
     * Maps a tip id to its category name. It is not cleared between fetches; each fetch overwrites
     * entries for the tips it sees.
     */
    internal val categoryNames = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, which adds the diagnostics entry.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)

        // Gives the listeners below an explicit reference to the fragment.
        val that = this

        binding.listView.setOnItemClickListener { _, view, _, _ ->
            val activity = that.activity ?: return@setOnItemClickListener
            try {
                val tag = view.getTag(R.id.url)
                // Rows without a String URL tag (for example the footer) are ignored silently,
                // with no toast.
                var url = tag as? String ?: return@setOnItemClickListener

                var uri: Uri? = null
                try {
                    if (!url.startsWith("http")) url = "http://$url"
                    uri = url.toUri()
                } catch (ex: Exception) {
                    Timber.w(ex, "Unable to open item")
                }

                // A null uri, or any exception above, falls through to the error toast below. Only
                // a successful launch returns early.
                if (uri != null) {
                    val name = view.getTag(R.id.name) as? String
                    val itemId = view.getTag(R.id.itemId) as? String
                    if (itemId != null) {
                        Analytics.logView_help_appTipsItem(
                            EFApp.instance.selectedOrg,
                            EFApp.instance.selectedEvent,
                            itemId
                        )
                    }

                    val myIntent = Intent(that.activity, WebViewActivity::class.java)
                    myIntent.putExtra("ContentType", "URL")
                    myIntent.putExtra("URL", url)
                    if (name != null)
                        myIntent.putExtra("Title", name)
                    that.startActivity(myIntent)
                    return@setOnItemClickListener
                }
            } catch (ex2: Exception) {
                try {
                    Timber.w(ex2, "Unable to open item")
                } catch (ex3: Exception) {
                    Timber.e(ex3, "Unable to open activity")
                }
            }
            val message = that.getString(R.string.ErrorUnableToLoadHelpTopic)
            Extensions.toast(activity, message, Toast.LENGTH_LONG)
        }

        // Inflated with the list as parent but not attached, so it gets list layout params. It is
        // added as a footer only if its root is a LinearLayout.
        val listFooterView = inflater.inflate(R.layout.listitem_help_footer, binding.listView, false)
        val footerViewGroup = listFooterView as? LinearLayout
        if (footerViewGroup != null) {
            val contactLabel = footerViewGroup.findViewById<TextView>(R.id.contactUs)
            contactLabel.setTextColor(brandingColor)
            contactLabel.setOnClickListener {
                val activity = that.activity
                if (activity != null)
                    that.startActivity(
                        Intent(
                            activity,
                            ContactUsActivity::class.java
                        )
                    )
            }

            val versionInfo = footerViewGroup.findViewById<TextView>(R.id.versionInfo)
            // Fills the "[version]" placeholder with the version name followed by the version code
            // in parentheses. showFailed builds the same text for the error footer.
            versionInfo.text = getString(R.string.VersionInfo).replace("[version]", "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
            binding.listView.addFooterView(footerViewGroup)
        }

        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = this.activity ?: return
        // Loaded here, before onResume tints it and before any rows are built, so each new row
        // holder receives it.
        disclosureDrawable = AppCompatResources.getDrawable(activity, R.drawable.ic_disclosure)
    }

    override fun onStart() {
        super.onStart()

        // Logged on every start, not only on the first display.
        Analytics.logView_help(EFApp.instance.selectedOrg, EFApp.instance.selectedEvent)
        binding.progress.indeterminateTintList = ColorStateList.valueOf(brandingColor)
    }

    override fun onResume() {
        super.onResume()

        // Tints the one shared Drawable instance, so every row using it changes colour together.
        disclosureDrawable?.setColorFilter(brandingColor, PorterDuff.Mode.SRC_ATOP)

        // Tips are fetched once per fragment view; later resumes keep the list already built
        // instead of requesting again.
        if (fetchTips) {
            fetchAppTipsFromAPI()
            fetchTips = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
        // Paired with the binding reset: a recreated view starts with fetchTips true and fetches
        // again.
        fetchTips = true
    }

    /**
     * Replaces the list with the error view. It must run while the view exists; the fetch callback
     * checks _binding before calling it.
     */
    internal fun showFailed() {
        hide(binding.listView)
        hide(binding.progress)
        show(binding.error)

        // The error layout has its own footer, so the contact link and version text are wired
        // again here.
        binding.errorFooter.contactUs.setTextColor(brandingColor)
        binding.errorFooter.contactUs.setOnClickListener {
            val activity = activity
            if (activity != null)
                startActivity(
                    Intent(
                        activity,
                        ContactUsActivity::class.java
                    )
                )
        }

        binding.errorFooter.versionInfo.text = getString(R.string.VersionInfo).replace("[version]", "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
    }

    private fun fetchAppTipsFromAPI() {
        val that = this
        // With no activity, nothing is requested. onResume still clears fetchTips, so no retry
        // happens until the view is recreated.
        val activity = that.activity ?: return
        // The request runs on an unowned IO scope, so it is not cancelled when the view is
        // destroyed; the Main block skips its work once onDestroyView has cleared the binding.
        CoroutineScope(Dispatchers.IO).launch {
            val response = HelpApi.getAppTips(
                activity,
                EFApp.instance.selectedOrg?.id,
                EFApp.instance.selectedEvent?.id
            )
            withContext(Dispatchers.Main) {
                if (that._binding == null) return@withContext
                if (response.success) {
                    try {
                        val data = response.data
                        // A null, non-list or empty result is treated as a failure.
                        val categories = data as? ArrayList<AppTipCategory>
                        if (categories == null || categories.isEmpty()) {
                            that.showFailed()
                        } else {
                            var previousGroup: String? = null
                            // Cleared before rebuilding so a repeated fetch does not duplicate
                            // rows.
                            that.listItems.clear()
                            for (category in categories) {
                                val groupName = category.name
                                for (tip in category.articles) {
                                    that.categoryNames[tip.id] = groupName
                                    // Groups are split by category name, not by category object.
                                    // Two consecutive categories with the same name merge into one
                                    // group, and a category with no articles adds nothing and
                                    // leaves previousGroup unchanged.
                                    if (!Tools.areBothNullOrEqual(previousGroup, groupName)) {
                                        // Worked example: A=[t1,t2], B=[t3] gives t1
                                        // FIRST_IN_GROUP and t2 MIDDLE_OF_GROUP. At t3 the helper
                                        // runs on the list before t3 is added as FIRST_IN_GROUP.
                                        Tools.terminatePreviousGroupIfNecessary(that.listItems)
                                        that.listItems.add(
                                            GroupedListItem(
                                                GroupedListItemType.FIRST_IN_GROUP,
                                                tip
                                            )
                                        )
                                    } else {
                                        that.listItems.add(
                                            GroupedListItem(
                                                GroupedListItemType.MIDDLE_OF_GROUP,
                                                tip
                                            )
                                        )
                                    }
                                    previousGroup = groupName
                                }
                            }
                            // Lets the helper handle the last group too, since no later group
                            // start triggers it.
                            Tools.terminatePreviousGroupIfNecessary(that.listItems)
                            // A new adapter is made on each successful fetch and is backed by the
                            // same listItems list.
                            that.adapter = HelpAdapter(
                                activity,
                                R.layout.listitem_help,
                                that.listItems
                            )
                            that.binding.listView.adapter = that.adapter
                            hide(that.binding.progress)
                            hide(that.binding.error)
                            show(that.binding.listView)
                            // The shared cache is replaced only after a non-empty, successfully
                            // parsed result.
                            EFApp.instance.appTipsCache.clear()
                            EFApp.instance.appTipsCache.addAll(categories)
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex, "Unable to load app tips")
                        that.showFailed()
                    }
                } else {
                    // Non-success responses log only the status code before showing the error
                    // view.
                    Timber.e("GetAppTipsTask failed: ${response.statusCode}")
                    that.showFailed()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.help, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val activity = this.activity ?: return super.onOptionsItemSelected(item)

        val id = item.itemId
        // Opens diagnostics export for that item but still returns the superclass result. Every
        // other item is left entirely to the superclass.
        if (id == R.id.diagnostics) {
            startActivity(
                Intent(
                    activity,
                    ExportDiagnosticsActivity::class.java
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }
}
