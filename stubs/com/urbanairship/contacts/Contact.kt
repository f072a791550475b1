// Stand-in for the Airship push SDK's Contact (com.urbanairship.contacts), which no registry
// serves. Written for EFApp.updateUAProperties: it keeps the named user the app identifies.
package com.urbanairship.contacts

class Contact {
    @Volatile
    var namedUserId: String? = null
        private set

    fun identify(namedUserId: String) {
        this.namedUserId = namedUserId
    }

    fun reset() {
        namedUserId = null
    }
}
