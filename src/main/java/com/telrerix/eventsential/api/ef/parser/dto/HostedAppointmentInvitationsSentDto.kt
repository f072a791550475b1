/*
 * Holds the invitations sent for one configuration id, plus a string-to-string map of errors. All
 * three fields are non-null.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.HostedAppointmentInvitation

class HostedAppointmentInvitationsSentDto(
        var hostedAppointmentConfigurationId: String,
        var invitationsSent: List<HostedAppointmentInvitation>,
        var errors: Map<String, String>
) {
}
