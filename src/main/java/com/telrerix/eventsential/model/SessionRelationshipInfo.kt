/*
 * Holds child-session counts for a session and answers whether any exist or are selected.
 */
package com.telrerix.eventsential.model

class SessionRelationshipInfo(_sessionId: Long, _childSessions: Long, _selectedChildSessions: Long, _parentSessionName: String) {
    var sessionId: Long = _sessionId
    private var childSessions: Long = _childSessions
    private var selectedChildSessions: Long = _selectedChildSessions
    private val parentSessionName: String = _parentSessionName
    /**
     * Zero or negative counts read as none, here and in the selected check.
     */
    fun hasChildSessions(): Boolean {
        return childSessions > 0
    }
    fun hasSelectedChildSessions(): Boolean {
        return selectedChildSessions > 0
    }
}
