/*
 * Installs a default uncaught-exception handler for the whole JVM when the test run starts,
 * replacing any earlier one. Exceptions that escape on any thread are then printed to stderr
 * instead of ending the process.
 */
package com.telrerix.eventsential

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The test host's part of the platform's last-resort handler for uncaught exceptions (surefire listener,
 * pom.xml). Crashlytics, which the app starts, hands such an exception on to that handler, and with none
 * there it ends the JVM, and every later test class with it. Robolectric has none: a coroutine that an
 * earlier test's screen started can still run while the next test creates its Application. This one
 * prints the exception and lets the run go on.
 */
class HostUncaughtExceptions : RunListener() {
    override fun testRunStarted(description: Description?) {
        // Set once per run, before any test class creates an Application.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught exception in thread ${thread.name}:")
            e.printStackTrace()
        }
    }
}
