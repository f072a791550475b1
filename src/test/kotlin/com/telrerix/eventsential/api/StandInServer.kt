package com.telrerix.eventsential.api

import org.junit.rules.ExternalResource
import stubserver.StubServer

/**
 * Class rule for tests that sign in against the stand-in API server: installs the key store
 * stand-in the session needs, starts the server with the sample data (or [data]) and stops it afterwards.
 */
class StandInServer(private val data: String = "stubs/stubserver/sample-data.json") : ExternalResource() {
    override fun before() {
        FakeAndroidKeyStore.install()
        StubServer.start(8443, data)
    }

    override fun after() = StubServer.stop()
}
