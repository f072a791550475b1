/*
 * Flattens an ExhibitorLead into one CSV row of seventeen columns for export through OpenCSV. Each
 * property's @CsvBindByPosition index, from 0 to 16, fixes its column, and fromLead copies the
 * lead's fields across in that same order. ExhibitorLeadMappingStrategy supplies the header titles
 * for these positions.
 */
package com.telrerix.eventsential.model

import com.opencsv.bean.CsvBindByPosition
import com.telrerix.eventsential.greendao.ExhibitorLead
import java.util.Date

/**
 * givenName and familyName are the only non-null columns. A lead without them is rejected when the
 * object is built, while every other column may be null.
 */
data class ExhibitorLeadMapping(

    @CsvBindByPosition(position = 0) val givenName: String,
    @CsvBindByPosition(position = 1) val familyName: String,
    @CsvBindByPosition(position = 2) val title: String?,
    @CsvBindByPosition(position = 3) val organization: String?,
    @CsvBindByPosition(position = 4) val phoneNumber: String?,
    @CsvBindByPosition(position = 5) val emailAddress: String?,
    @CsvBindByPosition(position = 6) val websiteUrl: String?,
    @CsvBindByPosition(position = 7) val custom1: String?,
    @CsvBindByPosition(position = 8) val custom2: String?,
    @CsvBindByPosition(position = 9) val address1: String?,
    @CsvBindByPosition(position = 10) val address2: String?,
    @CsvBindByPosition(position = 11) val city: String?,
    @CsvBindByPosition(position = 12) val region: String?,
    @CsvBindByPosition(position = 13) val postalCode: String?,
    @CsvBindByPosition(position = 14) val country: String?,
    @CsvBindByPosition(position = 15) var notes: String?,
    @CsvBindByPosition(position = 16) var originatedOn: Date?
) {

    companion object {
        /**
         * The arguments are positional and must follow the constructor's parameter order. Swapping
         * two String? fields would still compile but put data under the wrong header.
         */
        fun fromLead(lead: ExhibitorLead): ExhibitorLeadMapping {

            return ExhibitorLeadMapping(
                lead.givenName,
                lead.familyName,
                lead.title,
                lead.organization,
                lead.phoneNumber,
                lead.emailAddress,
                lead.websiteUrl,
                lead.custom1,
                lead.custom2,
                lead.address1,
                lead.address2,
                lead.city,
                lead.region,
                lead.postalCode,
                lead.country,
                lead.notes,
                lead.originatedOn
            )
        }
    }
}
