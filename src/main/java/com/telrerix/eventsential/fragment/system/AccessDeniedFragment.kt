/*
 * Shows an access-denied screen built with Jetpack Compose. onCreate stores the 'Title' and
 * 'Subtitle' arguments, and onCreateView hosts a ComposeView that passes them into
 * AccessDeniedScreen. That composable places a restricted image, a message naming the screen and
 * then the instructions in a centered column that scrolls. The options menu is turned off.
 */
package com.telrerix.eventsential.fragment.system

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.fragment.shared.BaseFragment

/**
 * Shows an access denied message for the screen named in the 'Title' argument,
 * followed by the instructions given in the 'Subtitle' argument.
 */
class AccessDeniedFragment : BaseFragment() {

    /**
     * Stays empty when the bundle or its key is missing, so the composable always gets non-null
     * text.
     */
    private var argScreenName: String = ""
    private var argInstructions: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        arguments?.let {
            argScreenName = it.getString("Title") ?: ""
            argInstructions = it.getString("Subtitle") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment's view and not to the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The fields are read here, after onCreate has filled them, since onCreate runs
                // before onCreateView.
                AccessDeniedScreen(
                    screenName = argScreenName, instructions = argInstructions
                )
            }
        }
    }

    @Composable
    fun AccessDeniedScreen(screenName: String, instructions: String) {
        // verticalScroll comes before fillMaxSize so long instruction text can still scroll on
        // short screens, and the padding keeps 16dp on each side.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // A fixed 150dp image that uses the generic access-denied string as its accessibility
            // description.
            Image(
                painter = painterResource(R.drawable.empty_restricted),
                contentDescription = stringResource(id = R.string.AccessDeniedMessageGeneric),
                modifier = Modifier.size(150.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // screenName is passed as a format argument to AccessDeniedMessage, so an empty name
            // still produces the message with a blank in its place.
            Text(
                text = stringResource(id = R.string.AccessDeniedMessage, screenName),
                color = colorResource(R.color.MaterialSecondaryTextColor),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The instructions are shown as given, in a smaller font than the message above.
            Text(
                text = instructions,
                color = colorResource(R.color.MaterialSecondaryTextColor),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
    @Composable
    fun AccessDeniedScreenPreview() {
        // Supplies sample arguments so the tooling preview can render without any fragment
        // arguments.
        AccessDeniedScreen(
            screenName = "Example item",
            instructions = "The quick brown fox jumps over the lazy dog"
        )
    }
}
