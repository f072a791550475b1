/*
 * Derives a full name, initials and a joined title-and-company line from a person's display
 * fields.
 */
package com.telrerix.eventsential.model.appts

data class DisplayPerson(
    val id: String,
    val exhibitorId: Long?,
    val givenName: String,
    val familyName: String,
    val title: String?,
    val companyName: String?,
    val photoUrl: String?,
    val companyLogoUrl: String?,
    val isBookable: Boolean = true,
    var showNewIndicator: Boolean = false,
) {

    val uiName: String get() {
        return "$givenName $familyName"
    }

    val uiInitials: String get() {
        // first() throws on an empty name, so both names must be non-empty.
        return "${givenName.first()}${familyName.first()}"
    }

    val uiTitleAndCompany: String get() {
        // Both present gives "title, company"; null or blank values are skipped, and neither
        // present gives an empty string.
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
