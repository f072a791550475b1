/*
 * Shows an informational screen about the app's dashboard widget, built with Jetpack Compose
 * inside a fragment. onCreateView hosts a ComposeView whose content reads the dark branding color
 * from ProductBranding and passes it to DashboardWidgetInfoScreen. That screen shows a title, a
 * body text, a preview image and a button. Tapping the button calls showInstructions, which opens
 * WebViewActivity on a bundled HTML help page.
 */
package com.telrerix.eventsential.fragment.system

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.util.ProductBranding

class DashboardWidgetInfoFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tells the host that this fragment adds no items to the options menu.
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed. For a
            // fragment, that owner is the view lifecycle, so the composition is released with the
            // fragment's view rather than on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The color is fetched here and passed in as a parameter, so the composable itself
                // does not depend on ProductBranding and the preview can supply its own color.
                DashboardWidgetInfoScreen(Color(ProductBranding.getProductBrandingColorDark(context)))
            }
        }
    }

    @Composable
    fun DashboardWidgetInfoScreen(brandingColor: Color) {
        // Scroll comes before padding, so the 16dp inset scrolls with the content. This lets the
        // column grow past the viewport on small screens.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The app name is formatted into both the title and the body strings, so those
            // resources are expected to hold a placeholder for it.
            Text(
                text = stringResource(R.string.DashboardWidgetInfoTitle, getString(R.string.app_name)),
                fontSize = 24.sp,
                color = colorResource(R.color.MaterialPrimaryTextColor),
                modifier = Modifier.padding(bottom = 16.dp)
            )

            Text(
                text = stringResource(R.string.DashboardWidgetInfoBody, getString(R.string.app_name)),
                fontSize = 18.sp,
                color = colorResource(R.color.MaterialPrimaryTextColor),
                modifier = Modifier.padding(bottom = 16.dp)
            )

            // The image is drawn in a fixed 224x64dp box. Fit scales the drawable to fit inside
            // while keeping its aspect ratio.
            Image(
                painter = painterResource(R.drawable.dashboard_widget_preview),
                contentDescription = stringResource(R.string.ContentDescriptionWidgetExample),
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(224.dp, 64.dp)
            )

            Button(
                onClick = { showInstructions() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = brandingColor,
                    contentColor = Color.White
                ),
                modifier = Modifier.padding(top = 16.dp)
            ) {
                Text(stringResource(R.string.WidgetInstructionsButton))
            }
        }
    }

    @Composable
    @Preview(showBackground = true)
    fun DashboardWidgetInfoScreenPreview() {
        // Uses a fixed cyan color in place of the branding color.
        DashboardWidgetInfoScreen(brandingColor = Color.Cyan)
    }

    private fun showInstructions() {
        // Returns without doing anything if the fragment is no longer attached to an activity,
        // since starting an activity from a detached fragment throws.
        val activity = activity ?: return
        val intent = Intent(activity, WebViewActivity::class.java).apply {
            putExtra("Title", getString(R.string.WidgetInstructionsTitle))
            putExtra("URL", "file:///android_asset/help_html/widget_installation_instructions.html")
        }
        startActivity(intent)
    }
}
