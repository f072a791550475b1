/*
 * Pairs an attachment with an authorized upload URL and the file's URL.
 */
package com.telrerix.eventsential.model

data class FileAttachmentUploadUrl(
    val attachment: FileAttachment,
    val authorizedUploadUrl: String,
    val fileUrl: String,
) {

}
