/*
 * Suspending extension that passes the preview code and tenant to showPreviewOrg.
 */
package com.telrerix.eventsential.activity.account

import com.telrerix.eventsential.greendao.Tenant

private suspend fun WelcomeActivity.showPreviewOrgBlock(previewCode: String, tenant: Tenant) {
    showPreviewOrg(previewCode, tenant)
}
