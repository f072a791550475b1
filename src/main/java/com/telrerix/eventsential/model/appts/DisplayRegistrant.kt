/*
 * Derives a full name, initials and a joined title-and-company line for a registrant identified by
 * a numeric registrantId.
 */
package com.telrerix.eventsential.model.appts

data class DisplayRegistrant(
    val registrantId: Long,
    val userId: String?,
    val exhibitorId: Long?,
    val givenName: String,
    val familyName: String,
    val title: String?,
    val companyName: String?,
    val photoUrl: String?,
    val companyLogoUrl: String?,
    var showNewIndicator: Boolean = false,
) {

    val uiName: String get() {
        return "$givenName $familyName"
    }

    val uiInitials: String get() {
        // Throws if either name is empty, since first() needs at least one character.
        return "${givenName.first()}${familyName.first()}"
    }

    val uiTitleAndCompany: String get() {
        // Blank values count as missing; e.g. title "Manager" with a blank company yields just
        // "Manager".
        if (!title.isNullOrBlank() && !companyName.isNullOrBlank()) {
            return "$title, $companyName"
        }
        if (!title.isNullOrBlank()) {
            return title
        }
        if (!companyName.isNullOrBlank()) {
            return companyName
        }
        return ""
    }
}
