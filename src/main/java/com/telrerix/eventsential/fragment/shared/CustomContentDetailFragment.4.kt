package com.telrerix.eventsential.fragment.shared

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.dao.TenantResourceDao
import com.telrerix.eventsential.util.EventTerminologyHelper
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Extensions.hide
import com.telrerix.eventsential.util.Extensions.show
import com.telrerix.eventsential.util.Extensions.showText
import java.util.Locale
import timber.log.Timber

/**
 * Detail fragment that adds a list of related handout resources below the content.
 */
class CustomContentDetailFragment() : ContentDetailFragment() {

    private var disclosureArrow: Drawable? = null
    private var relatedItems: HashMap<Long, String>? = null
    private var hasPopulatedRelatedItems = false

    /**
     * Every early return below leaves the related resources section hidden, because it is hidden
     * before any check runs.
     */
    private fun loadRelatedTenantResources() {
        val activity = activity ?: return

        // Hide related items header.
        binding.resourcesHeader.hide()
        binding.resourcesContainer.hide()
        // The no-items container is never shown by this method.
        binding.resourcesNoItemsContainer.hide()

        // Exit if there is no selected organization.
        if (EFApp.getInstance().selectedOrg == null) {
            return
        }

        // Validate that we have related item ids to load.
        val relatedItemIds = item?.relatedItemIds
        if (relatedItemIds.isNullOrBlank()) {
            return
        }

        // Populate the related item ids lookup list, unless it's already been done.
        if (hasPopulatedRelatedItems == false) {
            // The lookup is populated only while the flag is false. Later calls reuse the existing
            // map.
            this.populateRelatedItemsLookup()
        }

        // Validate that the related item ids lookup list we have is populated.
        val relatedItems = this.relatedItems
        // The map pairs an id with its item type. Only ids of type "Handout" are queried, so a map
        // holding no handouts yields an empty query.
        if (relatedItems == null || relatedItems.isEmpty()) {
            return
        }

        // Get the related handout tenant resource items with matching ids that are active.
        val relatedTenantResources =
            EFApp.getInstance().daoSession.tenantResourceDao.queryBuilder()
                .where(
                    TenantResourceDao.Properties.Id.`in`(relatedItems.filter { entry -> entry.value == "Handout" }
                        .map(transform = { it -> it.key })),
                    TenantResourceDao.Properties.IsActive.eq(true)
                )
                .orderAsc(TenantResourceDao.Properties.Name)
                .list()

        // If there are no tenant resources to show, exit.
        if (relatedTenantResources.isNullOrEmpty()) {
            return
        }

        // Get a reference to the layout inflater used to create related tenant resource items list
        // views below.
        val layoutInflater = this.activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        if (layoutInflater == null) {
            return
        }

        // Load the resources header text.
        val resourcesHeaderText = getString(R.string.OrganizationResourcesHeader)
        // The header and container are shown only once there are resources to list and an inflater
        // to build their rows.
        binding.resourcesHeader.showText(resourcesHeaderText)
        binding.resourcesContainer.show()

        // Clear out any existing related item list views.
        binding.resourcesContainer.removeAllViews()

        // Iterate through the related tenant resources, and distribute the information into newly
        // created related item list views.
        for (tenantResource in relatedTenantResources) {
            // Validate that the associated asset url isn't null.
            if (tenantResource.associatedAssetUrl.isNullOrBlank() ||
                tenantResource.associatedAssetUrl == "null") {
                // The literal string "null" counts as a missing URL, and such resources get no
                // row.
                continue
            }

            // Inflate a related tenant resource item list view from the related tenant resource
            // list item view template.
            val listCell = layoutInflater.inflate(
                R.layout.listitem_related_resource,
                binding.resourcesContainer,
                false
            ) as RelativeLayout

            // Get references to the related tenant resource item list cell's subviews.
            val title = listCell.findViewById<View>(R.id.title) as TextView
            val description = listCell.findViewById<View>(R.id.description) as TextView
            val disclosure = listCell.findViewById<View>(R.id.disclosure) as ImageView

            // Distribute the tenant resource item information into the newly created related
            // tenant resource item list view.
            title.text = tenantResource.name
            // The literal string "null" counts as missing, and the description view is hidden
            // rather than left empty.
            if (tenantResource.aboutContent.isNullOrBlank() == false &&
                tenantResource.aboutContent != "null") {
                description.text = tenantResource.aboutContent
                description.show()
            } else {
                description.hide()
            }
            // If disclosureArrow is null, the disclosure image is cleared.
            disclosure.setImageDrawable(disclosureArrow)

            // Make the list cell focusable.
            listCell.isFocusable = true

            // We need to add the auth token to the url if it is a gateway url.
            val associatedAssetUrl: String?
            if (tenantResource.associatedAssetUrl.isNullOrEmpty() == false &&
                tenantResource.associatedAssetUrl != "null" &&
                tenantResource.isGateway == true) {
                // Only gateway resources get the auth token. Other URLs are used as stored.
                associatedAssetUrl =
                    Extensions.appendAuthToken(tenantResource.associatedAssetUrl, activity)
            } else {
                associatedAssetUrl = tenantResource.associatedAssetUrl
            }

            // Store the url in the list cell's tag variable for future use.
            listCell.tag = associatedAssetUrl

            // Set up the list cell tap listener to open the url for this cell.
            listCell.setOnClickListener { view ->
                    try {
                        // Get the url text from the tag of the list cell that was tapped on.
                        val urlString = view.tag as String

                        // Turn the string text into a Uri object.
                        var uri: Uri? = null
                        try {
                            val uriText =
                                if (urlString.startsWith("http")) urlString else "http://$urlString"
                            uri = Uri.parse(uriText)
                        } catch (e: Exception) {
                            Timber.w(
                                e,
                                "Unable to open handout"
                            )
                        }

                        // Validate that we have a url to open.
                        if (uri != null) {
                            // If no app can handle the intent, startActivity throws, and the outer
                            // catch shows the same error toast.
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } else {
                            // The "[resource]" placeholder is replaced by the lowercase singular
                            // resource term.
                            this@CustomContentDetailFragment.activity?.let { activity ->
                                Extensions.toast(
                                    activity,
                                    getString(R.string.ErrorUnableToLoadAsset).replace(
                                        "[resource]",
                                        EventTerminologyHelper.getResourceName(
                                            EFApp.getInstance(),
                                            EventTerminologyHelper.TerminologyStyle.SINGULAR
                                        ).lowercase(Locale.getDefault())
                                    ),
                                    Toast.LENGTH_LONG
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // This also catches the tag cast failing when the tag is not a String.
                        Timber.w(
                            e,
                            "Unable to open handout"
                        )


                        this@CustomContentDetailFragment.activity?.let { activity ->
                            Extensions.toast(
                                activity,
                                getString(R.string.ErrorUnableToLoadAsset).replace(
                                    "[resource]",
                                    EventTerminologyHelper.getResourceName(
                                        EFApp.getInstance(),
                                        EventTerminologyHelper.TerminologyStyle.SINGULAR
                                    ).lowercase(Locale.getDefault())
                                ),
                                Toast.LENGTH_LONG
                            )
                        }
                    }
                }

            // Add the populated related tenant resource item to the related tenant resource item
            // list view.
            binding.resourcesContainer.addView(listCell)
        }

        // Configure the dividers between the newly created related tenant resource items.
        Extensions.configureDividers(binding.resourcesContainer)
    }

}
