package com.telrerix.eventsential.api

import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * Class rule for tests that sign in against the stand-in API server: installs the key store
 * stand-in the session needs, starts the server with the sample data and stops it afterwards.
 */
class StandInServer : ExternalResource() {
    override fun before() {
        FakeAndroidKeyStore.install()
        StubServer.start(8443, "stubs/stubserver/sample-data.json")
    }

    override fun after() = StubServer.stop()
}
