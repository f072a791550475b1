package com.telrerix.eventsential.model.appts

import android.content.Context

import com.telrerix.eventsential.R
import com.telrerix.eventsential.greendao.HostedAppointmentConfiguration

/**
 * Configurable terminology for the appointments feature.
 *
 * Default values: "Appointment(s)", "Book"/"Booked".
 * Can be overridden via [HostedAppointmentConfiguration].
 *
 * @property nounTermSingular  Singular noun, e.g., "Appointment".
 * @property nounTermPlural    Plural noun, e.g., "Appointments".
 * @property verbTermPresent   Present tense verb, e.g., "Book".
 * @property verbTermPast      Past tense verb, e.g., "Booked".
 * @property useArticleAn     Use "An" instead of "A" for the noun.
 */
class ApptTerminology(
    val nounTermSingular: String,
    val nounTermPlural: String,
    val verbTermPresent: String,
    val verbTermPast: String,
    val useArticleAn: Boolean
) {
    /**
     * Factories here are the usual way to build terminology, keeping config and default fallbacks
     * consistent.
     */
    companion object {
        /**
         * Creates [ApptTerminology] from a [HostedAppointmentConfiguration].
         * Null values fall back to appointment defaults.
         */
        fun fromConfig(
            ctx: Context,
            hostedAppointmentConfiguration: HostedAppointmentConfiguration
        ): ApptTerminology {
            // Each term falls back on its own, so a configuration may override only the singular
            // noun and keep the default plural and verbs.
            val n = hostedAppointmentConfiguration.nounTermSingular ?: ctx.getString(R.string.ApptTerminologyDefaultsAppointmentSingular)
            val np = hostedAppointmentConfiguration.nounTermPlural ?: ctx.getString(R.string.ApptTerminologyDefaultsAppointmentPlural)
            val vp = hostedAppointmentConfiguration.verbTermPresent ?: ctx.getString(R.string.ApptTerminologyDefaultsBookPresent)
            val vpst = hostedAppointmentConfiguration.verbTermPast ?: ctx.getString(R.string.ApptTerminologyDefaultsBookPast)
            // A missing article flag defaults to true, matching the "An" that the default noun
            // "Appointment" needs.
            val useArticleAn = hostedAppointmentConfiguration.useArticleAn ?: true
            return ApptTerminology(n, np, vp, vpst, useArticleAn)
        }

        /**
         * Returns appointment-based defaults, taken from string resources when a
         * context is available.
         */
        fun defaults(ctx: Context?): ApptTerminology {
            // A non-null context takes the localized resource strings instead of the literals
            // below.
            if (ctx != null) {
                return ApptTerminology(
                    ctx.getString(R.string.ApptTerminologyDefaultsAppointmentSingular),
                    ctx.getString(R.string.ApptTerminologyDefaultsAppointmentPlural),
                    ctx.getString(R.string.ApptTerminologyDefaultsBookPresent),
                    ctx.getString(R.string.ApptTerminologyDefaultsBookPast),
                    true
                )
            }

            // Without a context the English literals are used; they should stay in step with the
            // default string resources.
            return ApptTerminology("Appointment", "Appointments", "Book", "Booked", true)
        }
    }
}
