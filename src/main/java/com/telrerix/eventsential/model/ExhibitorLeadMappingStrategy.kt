/*
 * Writes fixed, human-readable header titles for the exhibitor lead CSV export, matched to columns
 * by position. The seventeen titles line up one-to-one with ExhibitorLeadMapping's position
 * indices 0 to 16, so adding or reordering a column there needs the same change here.
 */
package com.telrerix.eventsential.model

import com.opencsv.bean.ColumnPositionMappingStrategy
import com.opencsv.exceptions.CsvRequiredFieldEmptyException

class ExhibitorLeadMappingStrategy : ColumnPositionMappingStrategy<ExhibitorLeadMapping>() {

    /**
     * The array that super returns is discarded, so only this fixed list is used as the header.
     */
    @Throws(CsvRequiredFieldEmptyException::class)
    override fun generateHeader(bean: ExhibitorLeadMapping): Array<String> {

        // Let super build its header from the bean first.
        super.generateHeader(bean)

        // Now return the ones that are actually exported.
        return arrayOf(
            "Given Name",
            "Family Name",
            "Title",
            "Organization",
            "Phone Number",
            "Email",
            "Website",
            "Custom 1",
            "Custom 2",
            "Address 1",
            "Address 2",
            "City",
            "Region",
            "Postal Code",
            "Country",
            "Representative Notes",
            "Date"
        )
    }
}
