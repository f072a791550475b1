/*
 * Describes a local file to attach by extension, content type and content URI.
 */
package com.telrerix.eventsential.model

import android.net.Uri

data class FileAttachment(
    val fileExtension: String?,
    val contentType: String?,
    val localContentUri: Uri,
) {

}
