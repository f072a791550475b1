// Stand-in for the Airship push SDK's PrivacyManager (com.urbanairship), which no registry serves.
// Written from util/EFAirshipAutopilot.kt: it keeps which features are enabled.
package com.urbanairship

class PrivacyManager {
    enum class Feature { PUSH, TAGS_AND_ATTRIBUTES, CONTACTS }

    /**
     * Starts with no feature enabled, unlike Airship, which enables all features by default.
     */
    private val enabled = HashSet<Feature>()

    val enabledFeatures: Set<Feature>
        get() = synchronized(enabled) { HashSet(enabled) }

    fun setEnabledFeatures(vararg features: Feature) = synchronized(enabled) {
        enabled.clear()
        enabled.addAll(features)
    }

    fun isEnabled(feature: Feature) = synchronized(enabled) { feature in enabled }
}
