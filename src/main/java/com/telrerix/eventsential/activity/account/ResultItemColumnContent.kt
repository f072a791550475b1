/*
 * Draws the body of one search result: the organisation name in 18sp text in the primary text
 * colour, then at most two of the result's events. A 1dp divider, inset 4dp on each side, comes
 * before each event. The content is a Column aligned top and start, nested inside whatever column
 * invokes it.
 */
package com.telrerix.eventsential.activity.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.WelcomeActivity.SearchResult
import com.telrerix.eventsential.ui.compose.listitem.WelcomeSearchResultEvent

private class ResultItemColumnContent(
    private val result: SearchResult,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = result.orgName,
                modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                color = colorResource(R.color.MaterialPrimaryTextColor),
                fontSize = 18.sp
            )
            // An empty events list leaves only the name, and events after the second are never
            // drawn.
            if (result.events.size >= 1) {
                Divider(
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp).height(1.dp)
                )
                WelcomeSearchResultEvent(result.events[0])
            }
            // With two events the order is name, divider, first event, divider, second event.
            if (result.events.size >= 2) {
                Divider(
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp).height(1.dp)
                )
                WelcomeSearchResultEvent(result.events[1])
            }
        }
    }
}
