/*
 * Shows one promotion from the local database as a scrollable Compose screen with an optional
 * image, HTML body text and a call-to-action button. onCreate reads the item id from the
 * arguments, and onCreateView builds a ComposeView whose content reads promo, so the database
 * query runs when the screen first composes. The screen width is taken from the host activity
 * before composing, because the image request uses it. Tapping the button hands the action URL,
 * with an auth token appended, to WebViewActivity.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextPromoDetailActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.data.fake.FakeDataFactory
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.greendao.CustomListItem
import com.telrerix.eventsential.greendao.dao.CustomListItemDao
import com.telrerix.eventsential.util.Extensions.appendAuthToken
import com.telrerix.eventsential.util.Extensions.toAnnotatedString
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.Tools.fromHtml

/**
 * Fragment for displaying promotion details with image, content, and call-to-action button
 */
class EngagefullyNextPromoDetailFragment : BaseFragment() {
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var itemId: Long = 0
    private var _promo: CustomListItem? = null
    /**
     * Queries on first read and caches the result. A null result is not cached, so each later read
     * queries again. The row must match the id, the selected organization as tenant (0 when none
     * is selected), type "promotion" and the active flag, and unique() expects at most one such
     * row.
     */
    private val promo: CustomListItem?
        get() {
            if (_promo == null) {
                _promo = EFApp.instance.daoSession.customListItemDao.queryBuilder()
                    .where(
                        CustomListItemDao.Properties.Id.eq(itemId),
                        CustomListItemDao.Properties.TenantId.eq(EFApp.instance.selectedOrg?.id ?: 0L),
                        CustomListItemDao.Properties.ItemType.eq("promotion"),
                        CustomListItemDao.Properties.IsActive.eq(true)
                    )
                    .unique()
            }
            return _promo
        }
    
    /**
     * Used when the host is not EngagefullyNextPromoDetailActivity.
     */
    private var screenWidthPx = 1080

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        
        // Bundle.getLong gives 0 for a missing "id" key, the same as having no arguments.
        arguments?.let { args ->
            itemId = args.getLong("id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so a view recreated from the back stack composes again cleanly.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        
        // Must run before setContent, since the composition reads screenWidthPx when it requests
        // the image.
        if (composeView.context is EngagefullyNextPromoDetailActivity) {
            screenWidthPx = (composeView.context as EngagefullyNextPromoDetailActivity).screenWidthPx
        }
        
        composeView.setContent {
            // promo is read inside the content lambda, so the lookup happens during composition on
            // the main thread.
            PromoDetailScreen(
                item = promo,
                brandingColor = Color(brandingColor)
            )
        }
        
        return composeView
    }

    @Composable
    private fun PromoDetailScreen(
        item: CustomListItem?,
        brandingColor: Color
    ) {
        // Covers an id of 0, a wrong tenant, or an inactive or missing promotion, which all leave
        // promo null.
        if (item == null) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.ErrorUnableToLoadItem),
                    fontSize = 16.sp,
                    color = colorResource(R.color.MaterialPrimaryTextColor)
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
            ) {
                // Image
                val imageUrl = item.detailImageUrl
                // The image is skipped for a null or blank URL. While it loads, a 32 dp spinner in
                // the branding color takes its place.
                if (!imageUrl.isNullOrBlank()) {
                    SubcomposeAsyncImage(
                        model = imageUrl.withMaxSize(screenWidthPx),
                        contentDescription = item.name,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        loading = {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .size(32.dp),
                                color = brandingColor
                            )
                        }
                    )
                }
                
                // Added even when there is no image, so the content always starts 24 dp below the
                // top or the image.
                Spacer(modifier = Modifier.height(24.dp))
                
                // Content
                if (!item.aboutContent.isNullOrBlank()) {
                    // If fromHtml returns null, an empty string is shown rather than the raw HTML.
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = fromHtml(item.aboutContent)?.toAnnotatedString() ?: AnnotatedString(""),
                        fontSize = 16.sp,
                        color = colorResource(R.color.MaterialPrimaryTextColor)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                
                // Call to Action Button
                if (!item.actionUrl.isNullOrBlank()) {
                    // Shown only for a non-blank actionUrl, so openCallToAction never gets a null
                    // or blank URL from this screen.
                    Button(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        onClick = {
                            openCallToAction(item)
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = brandingColor
                        )
                    ) {
                        Text(
                            text = if (!item.actionLabel.isNullOrBlank()) {
                                item.actionLabel
                            } else {
                                stringResource(R.string.EngagefullyNextPromoDefaultCallToAction)
                            }
                        )
                    }
                }
                
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

    private fun openCallToAction(promo: CustomListItem) {
        // Returns without doing anything if the fragment is no longer attached to an activity.
        val ctx = activity ?: return
        val intent = Intent(ctx, WebViewActivity::class.java).apply {
            val url = promo.actionUrl
            // WebViewActivity reads the "URL" and "Title" extras.
            putExtra("URL", url.appendAuthToken(ctx))
            // The raw actionLabel is passed, so the title can be null or blank even when the
            // button showed the default text.
            putExtra("Title", promo.actionLabel)
        }
        startActivity(intent)
    }

    /**
     * Renders the loaded layout from fake promotion data and a fake branding color, with no
     * database access.
     */
    @Preview(showBackground = true)
    @Composable
    private fun PromoDetailPreview() {
        PromoDetailScreen(
            item = FakeDataFactory.fakePromotion(),
            brandingColor = colorResource(R.color.FakeBrandingColor)
        )
    }
}
