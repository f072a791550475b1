/*
 * Orders search results alphabetically by orgName using compareValues, which places null names
 * first.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.activity.account.WelcomeActivity.SearchResult
import java.util.Comparator

private class SearchResultOrgNameComparator : Comparator<SearchResult> {
    override fun compare(o1: SearchResult, o2: SearchResult) = compareValues(o1.orgName, o2.orgName)
}
