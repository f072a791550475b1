/*
 * Groups several ConversationDto values with one shared, nullable currentThrough value.
 */
package com.telrerix.eventsential.api.ef.parser.dto

class ConversationSetDto(var conversations: List<ConversationDto>, var currentThrough: Long?) {
}
