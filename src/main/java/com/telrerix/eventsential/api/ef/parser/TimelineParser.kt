/*
 * Streams one timeline page out of JSON with Android's JsonReader into a TimelinePostSetDto,
 * reading each token once in document order. readJsonStream walks the root object and hands each
 * post object to readPost and each profile object to readProfile; readPost in turn hands each
 * comment object to readComment. A single posters list is shared between readJsonStream and
 * readPost. It gathers profiles from the root "posters" array and from any "poster" embedded in a
 * post, so both kinds reach the returned set. At every level, null values are consumed and
 * ignored, and unknown keys are logged and skipped, so the reader always lands on the next name.
 */
package com.telrerix.eventsential.api.ef.parser

import android.util.JsonReader
import android.util.JsonToken
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostDto
import com.telrerix.eventsential.api.ef.parser.dto.TimelinePostSetDto
import com.telrerix.eventsential.greendao.SocialProfile
import com.telrerix.eventsential.greendao.TimelineComment
import com.telrerix.eventsential.greendao.TimelineLike
import com.telrerix.eventsential.greendao.TimelinePost
import com.telrerix.eventsential.util.Tools
import java.io.IOException
import java.util.Date
import timber.log.Timber

class TimelineParser {
    /**
     * Expects the reader to be positioned before the root object and leaves it just past that
     * object. The root keys may come in any order, because each branch only fills its own part of
     * the result.
     */
    @Throws(IOException::class)
    fun readJsonStream(reader: JsonReader): TimelinePostSetDto {
        val timelinePageDto = TimelinePostSetDto()
        val posts= arrayListOf<TimelinePostDto>()
        val posters= arrayListOf<SocialProfile>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // The null check runs before dispatch, so a value such as "posts": null leaves that
            // part at its default instead of making beginArray fail. Consuming it with nextNull is
            // what moves the reader on to the next name.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            // All keys are matched case-insensitively, so "Posters" and "posters" take the same
            // branch.
            if (name.equals("posters", ignoreCase = true)){
                reader.beginArray()
                while (reader.hasNext()) {
                    posters.add(readProfile(reader))
                }
                reader.endArray()
            } else if (name.equals("posts", ignoreCase = true)){
                reader.beginArray()
                while (reader.hasNext()) {
                    // The shared posters list is passed down so that profiles embedded in posts
                    // are appended to it. If "posts" comes before "posters" in the payload, the
                    // embedded profiles are first in the list.
                    posts.add(readPost(reader,posters))
                }
                reader.endArray()
            } else if (name.equals("metadata", ignoreCase = true)) {
                reader.beginObject()
                while (reader.hasNext()) {
                    val metadataName = reader.nextName()
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        continue
                    }
                    if (metadataName.equals("eventID", ignoreCase = true)) {
                        // Metadata fields are assigned only when present and non-null; absent ones
                        // keep whatever the DTO starts with.
                        timelinePageDto.eventId = reader.nextLong()
                    } else if (metadataName.equals("pageSize", ignoreCase = true)) {
                        timelinePageDto.pageSize = reader.nextInt()
                    } else if (metadataName.equals("cursor", ignoreCase = true)) {
                        timelinePageDto.cursor = reader.nextLong()
                    } else if (metadataName.equals("discontinuity", ignoreCase = true)) {
                        timelinePageDto.discontinuity = reader.nextLong()
                    } else if (metadataName.equals("nextPageURL", ignoreCase = true)) {
                        timelinePageDto.nextPageUrl= reader.nextString()
                    }  else {
                        Timber.w("Unrecognized key '%s' in metadata element; skipping",metadataName)
                        reader.skipValue()
                    }
                }
                reader.endObject()
            } else if (name.equals("removedPostIDs", ignoreCase = true)) {
                // A set is used, so repeated IDs collapse to one entry. A second "removedPostIDs"
                // key would replace this set rather than merge with it.
                val removedPostIds = hashSetOf<String>()
                reader.beginArray()
                while (reader.hasNext()) {
                    removedPostIds.add(reader.nextString())
                }
                reader.endArray()
                timelinePageDto.removedPostIds = removedPostIds
            } else {
                Timber.w("Unrecognized key '%s' in root element; skipping",name)
                reader.skipValue()
            }
        }
        reader.endObject()

        // Posts and posters are always assigned, as empty lists when their keys are missing or
        // null. removedPostIds, by contrast, stays unassigned when its key is absent.
        timelinePageDto.posts = posts
        timelinePageDto.posters = posters

        return timelinePageDto
    }

    /**
     * Consumes exactly one post object and returns it with its comments and likes. The post's id
     * may be read after "likerIDs", so the likes are linked to the post only once the object has
     * closed.
     */
    @Throws(IOException::class)
    fun readPost(reader: JsonReader,
                 posters: ArrayList<SocialProfile>): TimelinePostDto {
        val post = TimelinePost()
        val comments = arrayListOf<TimelineComment>()
        val likes = arrayListOf<TimelineLike>()

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            if (name.equals("id", ignoreCase = true)) {
                post.id = reader.nextString()
            } else if (name.equals("eventID", ignoreCase = true)) {
                post.eventId = reader.nextLong()
            } else if (name.equals("poster", ignoreCase = true)) {
                // An embedded poster is not attached to the post; it only goes into the shared
                // list. The post's user link comes from "posterID" alone.
                posters.add(readProfile(reader))
            } else if (name.equals("posterID", ignoreCase = true)) {
                post.userId = reader.nextString()
            } else if (name.equals("content", ignoreCase = true)) {
                post.content = reader.nextString()
            } else if (name.equals("photoURL", ignoreCase = true)) {
                post.photoUrl = reader.nextString()
            } else if (name.equals("eventItem", ignoreCase = true)) {
                reader.beginObject()
                while (reader.hasNext()) {
                    val eventItemName = reader.nextName()
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        continue
                    }
                    if (eventItemName.equals("id", ignoreCase = true)) {
                        post.eventItemId = reader.nextLong()
                    } else if (eventItemName.equals("name", ignoreCase = true)) {
                        post.eventItemName = reader.nextString()
                    } else if (eventItemName.equals("type", ignoreCase = true)) {
                        post.eventItemType = reader.nextString()
                    } else {
                        Timber.w("Unrecognized key '%s' in timeline post (eventItem sub-object); skipping",eventItemName)
                        reader.skipValue()
                    }
                }
                reader.endObject()
            } else if (name.equals("timestamp", ignoreCase = true)) {
                post.timestamp = reader.nextLong()
            } else {
                if (name.equals("postedOn", ignoreCase = true)) {
                    // nextString consumes the value before parsing begins. If parsing then fails,
                    // the error is logged, postedOn stays unset, and the reader is still aligned
                    // on the next name.
                    try {
                        post.postedOn =
                            Tools.parseDateString(reader.nextString(), null, Date())
                    } catch (e: Exception) {
                        Timber.e(e, "Error attempting to parse postedOn")
                    }

                } else if (name.equals("latestContentOn", ignoreCase = true)) {
                    // Handled the same way as postedOn: on failure latestContentOn stays unset and
                    // the loop carries on.
                    try {
                        post.latestContentOn =
                            Tools.parseDateString(reader.nextString(), null, Date())
                    } catch (e: Exception) {
                        Timber.e(e, "Error attempting to parse latestContentOn")
                    }

                } else if (name.equals("commentsCount", ignoreCase = true)) {
                    post.commentsCount = reader.nextInt()
                } else if (name.equals("comments", ignoreCase = true)) {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Comments are not linked to this post here; each comment carries a parent
                        // ID only if its own "postID" field is present.
                        comments.add(readComment(reader))
                    }
                    reader.endArray()
                } else if (name.equals("likesCount", ignoreCase = true)) {
                    post.likesCount = reader.nextInt()
                } else if (name.equals("likerIDs", ignoreCase = true)) {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each string in the array becomes one like record, so duplicate IDs in
                        // the array give duplicate likes. The post link is filled in after the
                        // object closes.
                        likes.add(
                            TimelineLike(
                                null,
                                null,
                                reader.nextString()
                            )
                        )
                    }
                    reader.endArray()
                } else if (name.equals("likedByUser", ignoreCase = true)) {
                    post.likedByUser = reader.nextBoolean()
                } else if (name.equals("isRemoved", ignoreCase = true)) {
                    post.isRemoved = reader.nextBoolean()
                } else {
                    Timber.w("Unrecognized key '%s' in timeline post; skipping",name)
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        //set the IDs for their foreign keys (parent post)
        likes.forEach { it.timelinePostId = post.id }

        // The fourth constructor value is always 0 when built by this parser.
        return TimelinePostDto(
            post,
            comments,
            likes,
            0
        )
    }

    /**
     * Every profile is tagged with type "Profile" before any field is read, so that tag is set
     * even on an empty object.
     */
    @Throws(IOException::class)
    private fun readProfile(reader: JsonReader): SocialProfile {
        val profile = SocialProfile()
        profile.type = "Profile"

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            if (name.equals("userID", ignoreCase = true)) {
                // The same string fills both userId and id, so the profile's key equals the user
                // ID; without "userID" both stay unset.
                profile.userId = reader.nextString().also { profile.id = it }
            } else if (name.equals("eventID", ignoreCase = true)) {
                profile.eventId = reader.nextLong()
            } else if (name.equals("organizationID", ignoreCase = true)) {
                // organizationID is discarded silently, without the warning that unknown keys get.
                reader.skipValue()
            } else if (name.equals("givenName", ignoreCase = true)) {
                profile.givenName = reader.nextString()
            } else if (name.equals("familyName", ignoreCase = true)) {
                profile.familyName = reader.nextString()
            } else if (name.equals("title", ignoreCase = true)) {
                profile.title = reader.nextString()
            } else if (name.equals("organization", ignoreCase = true)) {
                profile.company = reader.nextString()
            } else if (name.equals("pictureURL", ignoreCase = true)) {
                profile.pictureUrl = reader.nextString()
            } else if (name.equals("messagingOption", ignoreCase = true)) {
                profile.messagingOption= reader.nextBoolean()

            } else if (name.equals("emailHash", ignoreCase = true)) {
                profile.emailHash = reader.nextString()
            } else {
                Timber.w("Unrecognized key '%s' in timeline embedded profile; skipping",name)
                reader.skipValue()
            }
        }
        reader.endObject()
        return profile
    }

    /**
     * Uses the same null and unknown-key handling as readPost. Comment IDs and dates are taken as
     * given, and nothing is cross-checked against the parent post.
     */
    @Throws(IOException::class)
    private fun readComment(reader: JsonReader): TimelineComment {
        val comment = TimelineComment()

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                continue
            }
            if (name.equals("id", ignoreCase = true)) {
                comment.id = reader.nextString()
            } else if (name.equals("postID", ignoreCase = true)) {
                comment.timelinePostId = reader.nextString()
            } else if (name.equals("eventID", ignoreCase = true)) {
                // eventID and organizationID are read past silently; the comment keeps neither
                // value.
                reader.skipValue()
            } else if (name.equals("organizationID", ignoreCase = true)) {
                reader.skipValue()
            } else if (name.equals("posterID", ignoreCase = true)) {
                comment.userId = reader.nextString()
            } else if (name.equals("content", ignoreCase = true)) {
                comment.content = reader.nextString()
            } else if (name.equals("postedOn", ignoreCase = true)) {
                // As with posts, the string is consumed before parsing, so a bad date leaves
                // postedOn unset without misaligning the reader.
                try {
                    comment.postedOn =
                        Tools.parseDateString(reader.nextString(), null, Date())
                } catch (e: Exception) {
                    Timber.e(e, "Error attempting to parse postedOn")
                }
            } else if (name.equals("isRemoved", ignoreCase = true)) {
                comment.isRemoved = reader.nextBoolean()
            } else {
                Timber.w("Unrecognized key '%s' in timeline comment; skipping",name)
                reader.skipValue()
            }
        }
        reader.endObject()
        return comment
    }

}
