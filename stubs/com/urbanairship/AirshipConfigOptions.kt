// Stand-in for the Airship push SDK's AirshipConfigOptions (com.urbanairship), which no registry
// serves. Only the builder settings util/EFAirshipAutopilot.kt makes; they are kept, never used
// to reach any service.
package com.urbanairship

class AirshipConfigOptions private constructor(builder: Builder) {
    val appKey = builder.appKey
    val appSecret = builder.appSecret
    val inProduction = builder.inProduction
    val site = builder.site
    val notificationAccentColor = builder.notificationAccentColor
    val notificationChannel = builder.notificationChannel
    val urlAllowListScopeOpenUrl = builder.urlAllowListScopeOpenUrl
    val developmentLogLevel = builder.developmentLogLevel
    val productionLogLevel = builder.productionLogLevel

    class Builder {
        var appKey: String? = null; private set
        var appSecret: String? = null; private set
        var inProduction = false; private set
        var site = "US"; private set
        var notificationAccentColor = 0; private set
        var notificationChannel: String? = null; private set
        var urlAllowListScopeOpenUrl: Array<String> = emptyArray(); private set
        /**
         * Both log levels start at 0 in this stub, unlike Airship's builder, which starts them at
         * the android.util.Log levels DEBUG for development and ERROR for production.
         */
        var developmentLogLevel = 0; private set
        var productionLogLevel = 0; private set

        fun setAppKey(value: String) = apply { appKey = value }
        fun setAppSecret(value: String) = apply { appSecret = value }
        fun setInProduction(value: Boolean) = apply { inProduction = value }
        fun setSite(value: String) = apply { site = value }
        fun setNotificationAccentColor(value: Int) = apply { notificationAccentColor = value }
        fun setNotificationChannel(value: String) = apply { notificationChannel = value }
        fun setUrlAllowListScopeOpenUrl(value: Array<String>) = apply { urlAllowListScopeOpenUrl = value }
        fun setDevelopmentLogLevel(value: Int) = apply { developmentLogLevel = value }
        fun setProductionLogLevel(value: Int) = apply { productionLogLevel = value }
        fun build() = AirshipConfigOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
