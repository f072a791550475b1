// Stand-in for the Matomo analytics SDK's TrackHelper (org.matomo.sdk.extra), which no registry
// serves. Only the fluent calls util/Analytics.kt makes: track().dimension(..).screen(..).title(..)
// and track().dimension(..).event(..).name(..), each ending in with(tracker).
package org.matomo.sdk.extra

import org.matomo.sdk.Tracker

class TrackHelper private constructor() {
    private val dimensions = LinkedHashMap<Int, String>()

    fun dimension(id: Int, value: String?): TrackHelper {
        if (value != null) dimensions[id] = value
        return this
    }

    fun screen(path: String): Screen = Screen(path)

    fun event(category: String, action: String): EventBuilder = EventBuilder(category, action)

    inner class Screen(private val path: String) {
        private var title: String? = null

        fun title(title: String?): Screen {
            this.title = title
            return this
        }

        fun with(tracker: Tracker) =
            tracker.track(Tracker.Hit(path = path, title = title, dimensions = HashMap(dimensions)))
    }

    inner class EventBuilder(private val category: String, private val action: String) {
        private var name: String? = null

        fun name(name: String?): EventBuilder {
            this.name = name
            return this
        }

        fun with(tracker: Tracker) = tracker.track(
            Tracker.Hit(category = category, action = action, name = name, dimensions = HashMap(dimensions))
        )
    }

    companion object {
        @JvmStatic
        fun track(): TrackHelper = TrackHelper()
    }
}
