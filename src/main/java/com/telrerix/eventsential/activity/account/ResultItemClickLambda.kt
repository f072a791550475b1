/*
 * Wraps a no-argument callback so invoking it just calls onItemClicked.
 */
package com.telrerix.eventsential.activity.account

private class ResultItemClickLambda(
    private val onItemClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() { onItemClicked() }
}
