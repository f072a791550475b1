/*
 * Binds BusinessCard to CSV columns by position and replaces the generated header with fixed
 * readable titles.
 */
package com.telrerix.eventsential.model

import com.opencsv.bean.ColumnPositionMappingStrategy
import com.opencsv.exceptions.CsvRequiredFieldEmptyException

class BusinessCardMappingStrategy : ColumnPositionMappingStrategy<BusinessCard>() {

    @Throws(CsvRequiredFieldEmptyException::class)
    override fun generateHeader(bean: BusinessCard): Array<String> {
        super.generateHeader(bean)

        // Eight titles follow the same order as positions 0 to 7 on BusinessCard.
        return arrayOf("Given Name", "Family Name", "Title", "Organization", "Phone Number", "Email", "Website", "Notes")
    }


}
