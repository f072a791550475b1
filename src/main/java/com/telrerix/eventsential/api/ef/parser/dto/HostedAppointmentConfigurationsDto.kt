package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration
import com.telrerix.eventsential.greendao.HostedAppointmentHours
import com.telrerix.eventsential.greendao.HostedAppointmentInvitationConfig

/**
 * An event's appointment configurations, with their hours and invitation configurations in two
 * flat lists linked back by hostedAppointmentConfigurationId.
 */
class HostedAppointmentConfigurationsDto(
        var configurations: List<HostedAppointmentConfiguration>,
        var hours: List<HostedAppointmentHours>,
        var invitations: List<HostedAppointmentInvitationConfig>
)
