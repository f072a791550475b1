package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.CustomListDefinition
import com.telrerix.eventsential.greendao.dao.HandoutDao
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import java.util.Locale
import timber.log.Timber

/**
 * Detail screen for a custom list item. The list definition supplies the resource requirement and
 * access instructions, and disclosureArrow is set on every resource row.
 */
class CustomContentDetailFragment : ContentDetailFragment() {
    private var disclosureArrow: Drawable? = null
    private var listDefinition: CustomListDefinition? = null

    /** Fills the resources section with the item's active handouts, or shows the access-denied message. */
    private fun loadRelatedEventResources() {
        // Nothing on screen changes when the fragment is detached or no event is selected.
        val activity = activity
            ?: return
        val event = EFApp.instance.getSelectedEvent()
            ?: return
        // Everything is hidden first, so each early return below leaves no rows or messages from
        // an earlier load on screen.
        Extensions.hide(binding.resourcesHeader)
        Extensions.hide(binding.resourcesContainer)
        Extensions.hide(binding.resourcesNoItemsContainer)

        // handoutIds is a pipe-separated list of ids, and entries that are not numbers are
        // dropped, so "12|x|40" gives [12, 40]. If nothing usable is left, the method returns with
        // all three sections still hidden.
        item?.handoutIds.takeIf { !it.isNullOrBlank() }
            ?: return
        val handoutIds =
            item?.handoutIds?.split("|")?.mapNotNull { it.toLongOrNull() } ?: listOf()
        handoutIds.takeIf { it.isNotEmpty() }
            ?: return
        // Only active handouts among those ids are loaded, sorted by SortOrder and then by Name.
        // Ids with no matching active row are left out.
        val eventResources = EFApp.instance.getDaoSession().getHandoutDao().queryBuilder()
            .where(
                HandoutDao.Properties.Id.`in`(handoutIds),
                HandoutDao.Properties.IsActive.eq(true)
            )
            .orderAsc(HandoutDao.Properties.SortOrder, HandoutDao.Properties.Name)
            .list()
        if (eventResources == null || eventResources.isEmpty()) return
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as? LayoutInflater
            ?: return
        if (eventResources.isNotEmpty()) {
            Extensions.showText(
                this.binding.resourcesHeader,
                EventTerminologyHelper.getResourceName(
                    EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                )
            )
            val resourceRequirementId = listDefinition?.resourceRequirementId
            // The access check runs only when the list definition names a resource requirement. A
            // logged-out user is always refused, and a logged-in user is checked against this
            // event.
            if (!resourceRequirementId.isNullOrBlank()
                && (!EFAccountManager.isLoggedIn()
                        || !EFAccountManager.canAccessResource(event.id, null, resourceRequirementId))
            ) {
                Extensions.hide(this.binding.resourcesContainer)
                Extensions.show(this.binding.resourcesNoItemsContainer)
                // The wording differs for logged-out and refused users. In both, the "[resources]"
                // placeholder is replaced case-sensitively with the lowercased collective resource
                // term.
                if (!EFAccountManager.isLoggedIn()) {
                    this.binding.resourcesNoItemsMainText.text = getString(
                        R.string.AccessDeniedResourcesNotLoggedIn
                    ).replace(
                        "[resources]",
                        EventTerminologyHelper.getResourceName(
                            EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                        ).lowercase(Locale.getDefault()),
                        false
                    )
                } else {
                    this.binding.resourcesNoItemsMainText.text = getString(
                        R.string.AccessDeniedResources
                    ).replace(
                            "[resources]",
                            EventTerminologyHelper.getResourceName(
                                EFApp.instance, EventTerminologyHelper.TerminologyStyle.COLLECTIVE
                            ).lowercase(Locale.getDefault()),
                            false
                        )
                    // The details button appears only when there are non-blank access
                    // instructions, and each tap shows or hides them.
                    val accessInstructions = this.listDefinition?.resourceAccessInstructions
                    if (!accessInstructions.isNullOrBlank()) {
                        Extensions.show(this.binding.resourcesNoItemsDetailsButton)
                        this.binding.resourcesNoItemsDetailsButton.setTextColor(
                            this.brandingColor
                        )
                        this.binding.resourcesNoItemsDetailsButton.setOnClickListener {
                            Extensions.toggleVisibility(
                                this.binding.resourcesNoItemsDetailsText
                            )
                        }
                        this.binding.resourcesNoItemsDetailsText.text = accessInstructions
                    }
                }
            } else {
                // Old rows are cleared so that loading again does not add duplicate rows.
                this.binding.resourcesContainer.removeAllViews()
                eventResources.forEach innerLoop@{ resource ->
                    if (resource.fileUrl == null || resource.fileUrl == "null") {
                        return@innerLoop
                    }
                    val view = inflater.inflate(
                        R.layout.listitem_related_resource,
                        this.binding.resourcesContainer,
                        false
                    ) as RelativeLayout
                    val title = view.findViewById<TextView>(R.id.title)
                    val description = view.findViewById<TextView>(R.id.description)
                    val disclosure = view.findViewById<ImageView>(R.id.disclosure)

                    title.text = resource.name
                    if (!resource.aboutContent.isNullOrBlank()
                        && resource.aboutContent != "null"
                    ) {
                        description.text = resource.aboutContent
                        Extensions.show(description)
                    } else {
                        Extensions.hide(description)
                    }
                    disclosure.setImageDrawable(this.disclosureArrow)
                    view.isFocusable = true
                    var url = resource.fileUrl
                    // Gateway resources get the auth token appended. The final URL is kept in the
                    // row's tag and read back when the row is tapped.
                    if (!url.isNullOrEmpty()
                        && url != "null"
                        && resource.isGateway == true
                    ) {
                        url = Extensions.appendAuthToken(url, activity)
                    }
                    view.tag = url

                    val clickFragment: Fragment = this
                    view.setOnClickListener { v ->
                        try {
                            var uri: Uri? = null
                            if (v.tag is String) {
                                val url = v.tag as String
                                try {
                                    uri = if (!url.contains("://")) {
                                        Uri.parse("http://$url")
                                    } else {
                                        Uri.parse(url)
                                    }
                                } catch (ex: Exception) {
                                    Timber.w(ex, "Unable to open resource")
                                }
                            }

                            if (uri != null) {
                                // If no app can open the URI, startActivity throws. The outer
                                // catch then shows the same "unable to load" toast as a URI that
                                // could not be parsed.
                                clickFragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            } else {
                                Extensions.toast(
                                    activity,
                                    getString(R.string.ErrorUnableToLoadAsset).replace(
                                                "[resource]",
                                                EventTerminologyHelper.getResourceName(
                                                    EFApp.instance,
                                                    EventTerminologyHelper.TerminologyStyle.SINGULAR
                                                ).lowercase(Locale.getDefault())
                                    ).toString(),
                                    Toast.LENGTH_LONG
                                )
                            }
                        } catch (e: Exception) {
                            Timber.w(e, "Unable to open resources")
                            Extensions.toast(
                               activity,
                                getString(R.string.ErrorUnableToLoadAsset)
                                    .replace("[resource]",
                                            EventTerminologyHelper.getResourceName(
                                                activity as Context?,
                                                EventTerminologyHelper.TerminologyStyle.SINGULAR
                                            ).lowercase(Locale.getDefault()),
                                        true
                                    ).toString(),
                                Toast.LENGTH_LONG
                            )
                        }
                    }
                    this.binding.resourcesContainer.addView(view)
                }
                Extensions.show(this.binding.resourcesContainer)
                Extensions.configureDividers(this.binding.resourcesContainer)
                Extensions.hide(this.binding.resourcesNoItemsContainer)
            }
        } else {
            Extensions.hide(this.binding.resourcesHeader)
            Extensions.hide(this.binding.resourcesContainer)
            Extensions.hide(this.binding.resourcesNoItemsContainer)
        }
    }

}
