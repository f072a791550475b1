// Stand-in for the Matomo analytics SDK's Tracker (org.matomo.sdk), which no registry serves.
// Written from util/Analytics.kt: it only keeps what it is given in memory; nothing is sent.
package org.matomo.sdk

class Tracker(val apiUrl: String = "", val siteId: Int = 1) {

    /** One tracked call: a screen view (path, title) or an event (category, action, name). */
    data class Hit(
        val path: String? = null,
        val title: String? = null,
        val category: String? = null,
        val action: String? = null,
        val name: String? = null,
        val dimensions: Map<Int, String> = emptyMap()
    )

    val hits = ArrayList<Hit>()

    fun track(hit: Hit) {
        synchronized(hits) { hits.add(hit) }
    }
}
