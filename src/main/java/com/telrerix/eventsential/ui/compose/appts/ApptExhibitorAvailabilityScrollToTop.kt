/*
 * Jumps the availability list to its first item without animation. Any exception from the scroll
 * is logged and swallowed, so callers never see it fail.
 */
package com.telrerix.eventsential.ui.compose.appts

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class ApptExhibitorAvailabilityScrollToTop(
    private val listState: LazyListState,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        try {
            // This suspends, so it must run inside a coroutine.
            listState.scrollToItem(0)
        } catch (ex: Exception) {
            Timber.e(ex, "Exception caught while attempting to scroll to top of list")
        }
    }
}
