/*
 * Holds one contact card, eight of whose fields are tagged with opencsv column positions for
 * position-based CSV binding.
 */
package com.telrerix.eventsential.model

import com.opencsv.bean.CsvBindByPosition

import java.util.Date

/**
 * Positions run from givenName at 0 to notes at 7; bagItemId, userId, emailHash, name, pictureUrl
 * and addedOn carry no position.
 */
data class BusinessCard(
    val bagItemId: Long, val userId: String?, val emailHash : String?, val name: String?,
    @CsvBindByPosition(position=0)
    val givenName: String,
    @CsvBindByPosition(position=1)
    val familyName: String,
    @CsvBindByPosition(position=2)
    val title: String?, @CsvBindByPosition(position=3)
    val organization: String?, @CsvBindByPosition(position=4)
    val phoneNumber: String?, @CsvBindByPosition(position=5)
    val emailAddress: String?, @CsvBindByPosition(position=6)
    val websiteUrl: String?, val pictureUrl: String?, @CsvBindByPosition(position=7)
    var notes: String?, var addedOn : Date?) {

}
