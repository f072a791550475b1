/*
 * Lists every search result in a lazily built column that fills the screen, padded 64dp at the top
 * and 16dp at the bottom. The activity's ResultItem draws each row, and tapping a row opens that
 * result's organisation through openOrg with its orgId.
 */
package com.telrerix.eventsential.activity.account

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrerix.eventsential.activity.account.WelcomeActivity.SearchResult

private class SearchResultsContent(
    private val results: List<SearchResult>,
    private val activity: WelcomeActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(top = 64.dp, bottom = 16.dp)
        ) {
            // Rows are identified by position only, so the index is also the lookup into results.
            items(results.size) { index ->
                val result = results[index]
                with(activity) {
                    ResultItem(result) { openOrg(result.orgId) }
                }
            }
        }
    }
}
