/*
 * Wraps StubServer as a JUnit rule. before installs FakeAndroidKeyStore and starts the server on
 * port 8443 with the given data file. after waits through quiet until requests stop arriving, and
 * only then stops the server.
 */
package com.telrerix.eventsential.api

import com.telrerix.eventsential.screens.ScreenSteps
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

    /** Stops once the server is quiet, so the app's background work still asking it ends in this test, not in the next one's server. */
    override fun after() {
        quiet()
        StubServer.stop()
    }

    companion object {
        /** Runs the main thread until no request came for a while. */
        fun quiet() {
            // -1 never equals a real request count, so the first poll always starts the quiet
            // timer.
            var asked = -1
            var since = 0L
            ScreenSteps.waitFor {
                StubServer.received().size.let { if (it != asked) { asked = it; since = System.currentTimeMillis() } }
                // Counts as quiet once the number of received requests has not changed for more
                // than 300 ms.
                System.currentTimeMillis() - since > 300
            }
        }
    }
}
