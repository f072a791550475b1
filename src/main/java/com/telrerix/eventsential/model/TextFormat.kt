/*
 * Marks whether text content is plain or HTML.
 */
package com.telrerix.eventsential.model

enum class TextFormat {
    PLAINTEXT,

    HTML
}
