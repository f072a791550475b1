/*
 * Parses a messages response into a ConversationSetDto by streaming it with JsonReader.
 * readJsonStream reads the root object, readConversations walks the conversations array,
 * readConversation fills one ConversationDto and readMessage builds each Message within it. All of
 * them share the same reader, and each consumes exactly its own value, so the call order follows
 * the nesting of the JSON. Keys are matched without regard to case, JSON nulls are consumed and
 * ignored, and unknown keys are skipped.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.api.ef.parser.dto.ConversationDto
import com.telrerix.eventsential.api.ef.parser.dto.ConversationSetDto
import com.telrerix.eventsential.greendao.Message
import com.telrerix.eventsential.util.Tools
import timber.log.Timber
import java.util.ArrayList
import java.util.Date

class MessagesParser {
    /**
     * Unlike the nested readers, this method skips unknown root keys without logging a warning.
     * currentThrough stays null when the root lacks that key or holds null for it.
     */
    fun readJsonStream(reader: JsonReader) : ConversationSetDto {
        val conversations = ArrayList<ConversationDto>()
        var currentThrough: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("currentThrough", ignoreCase = true))
                currentThrough = reader.nextLong()

            else if (key.equals("conversations", ignoreCase = true)) {
                // addAll appends, so if the conversations key appeared twice, both arrays would
                // end up in one list in document order.
                conversations.addAll(readConversations(reader))
            } else
                reader.skipValue()
        }
        reader.endObject()

        return ConversationSetDto(conversations, currentThrough)
    }

    private fun readConversations(reader: JsonReader) : List<ConversationDto> {
        val conversations = ArrayList<ConversationDto>()

        reader.beginArray()
        while (reader.hasNext()) {
            // Each element must be an object. beginObject inside readConversation throws for
            // anything else, including a null element.
            conversations.add(readConversation(reader))
        }
        reader.endArray()

        return conversations
    }

    private fun readConversation(reader: JsonReader) : ConversationDto {
        val conversation = ConversationDto()

        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("eventID", ignoreCase = true))
                conversation.eventId = reader.nextLong()

            else if (key.equals("organizationID", ignoreCase = true))
                conversation.tenantId = reader.nextLong()

            else if (key.equals("otherPartyID", ignoreCase = true))
                conversation.otherUserId = reader.nextString()

            else if (key.equals("otherParty", ignoreCase = true)) {
                reader.beginObject()
                while (reader.hasNext()) {
                    val subKey = reader.nextName()

                    if (reader.peek() === JsonToken.NULL) {
                        reader.nextNull()
                        continue
                    }

                    if (subKey.equals("userID", ignoreCase = true))
                        reader.skipValue() // Handled by otherPartyID

                    else if (subKey.equals("emailHash", ignoreCase = true))
                        conversation.otherUserEmailHash = reader.nextString()

                    else if (subKey.equals("givenName", ignoreCase = true))
                        conversation.otherUserGivenName = reader.nextString()

                    else if (subKey.equals("familyName", ignoreCase = true))
                        conversation.otherUserFamilyName = reader.nextString()

                    else if (subKey.equals("title", ignoreCase = true))
                        conversation.otherUserTitle = reader.nextString()

                    else if (subKey.equals("organization", ignoreCase = true))
                        conversation.otherUserOrganization = reader.nextString()

                    else if (subKey.equals("pictureURL", ignoreCase = true))
                        conversation.otherUserPictureUrl = reader.nextString()

                    else if (subKey.equals("messagingOption", ignoreCase = true))
                        // The flag is stored on the conversation so that it describes the other
                        // party, not the message sender.
                        conversation.isOtherUserMessagingOption = reader.nextBoolean()

                    else if (subKey.equals("eventID", ignoreCase = true))
                        reader.skipValue() // Handled at conversation level
                    else if (subKey.equals("organizationID", ignoreCase = true))
                        reader.skipValue() // Handled at conversation level
                    else {
                        Timber.w("Unrecognized key '%s' in conversation element (otherParty sub-object); skipping", subKey)
                        reader.skipValue()
                    }
                }
                reader.endObject()

            } else if (key.equals("currentThrough", ignoreCase = true)) {
                // Each conversation carries its own currentThrough, nextPageURL and discontinuity.
                // These are separate from the root-level currentThrough returned in the set.
                conversation.currentThrough = reader.nextLong()

            } else if (key.equals("nextPageURL", ignoreCase = true)) {
                conversation.nextPageUrl = reader.nextString()

            } else if (key.equals("discontinuity", ignoreCase = true)) {
                conversation.discontinuity = reader.nextLong()

            } else if (key.equals("messages", ignoreCase = true)) {
                // A new list is built each time the messages key is seen, so the assignment
                // replaces any earlier list. An empty array sets an empty list.
                reader.beginArray()
                val messages = ArrayList<Message>()
                while (reader.hasNext()) {
                    messages.add(readMessage(reader))
                }
                conversation.messages = messages
                reader.endArray()

            } else {
                Timber.w("Unrecognized key '%s' in conversation element; skipping", key)
                reader.skipValue()
            }
        }
        reader.endObject()

        return conversation
    }

    private fun readMessage(reader: JsonReader) : Message  {
        val message = Message()

        // No branch reads a read flag from the JSON. Every parsed message therefore starts unread,
        // and a server key for it would be logged and skipped.
        message.isRead = false
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()

            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                continue
            }

            if (key.equals("id", ignoreCase = true))
                // The message id is taken as a string. A numeric id in the JSON is also accepted,
                // because nextString coerces numbers.
                message.id = reader.nextString()

            else if (key.equals("otherPartyID", ignoreCase = true))
                message.otherPartyId = reader.nextString()

            else if (key.equals("isOutgoing", ignoreCase = true))
                message.isOutgoing = reader.nextBoolean()

            else if (key.equals("organizationID", ignoreCase = true))
                message.tenantId = reader.nextLong()

            else if (key.equals("eventID", ignoreCase = true))
                message.eventId = reader.nextLong()

            else if (key.equals("content", ignoreCase = true))
                message.content = reader.nextString()

            else if (key.equals("sentOn", ignoreCase = true)) {
                try {
                    // The string is consumed before it is parsed. If parsing fails, the error is
                    // logged, sentOn keeps its initial value and the message is still returned.
                    message.sentOn = Tools.parseDateString(reader.nextString(), null, Date())
                } catch (e: Exception) {
                    Timber.e(e, "Error attempting to parse sentOn")
                }

            } else if (key.equals("timestamp", ignoreCase = true))
                message.timestamp = reader.nextLong()

            else {
                Timber.w("Unrecognized key '%s' in message; skipping", key)
                reader.skipValue()
            }
        }
        reader.endObject()

        return message
    }
}
