/*
 * Describes a community's tenant identity, optional web links and two colors stored as ints.
 */
package com.telrerix.eventsential.model

class HLCommunity(
    var name: String,
    var tenantCode: String,
    var iamKey: String,
    var tenantKey: String,

    var siteUrl: String? = null,
    var logoUrl: String? = null,

    var mainColor: Int = 0,
    var highlightColor: Int = 0
)
