/*
 * Describes one page of timeline posts for an event: the posts, their posters, ids of removed
 * posts, and paging values such as cursor, pageSize and nextPageUrl. Every field starts as null.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.SocialProfile

class TimelinePostSetDto {
    var eventId: Long? = null
    var posts: Collection<TimelinePostDto>? = null
    var posters: Collection<SocialProfile>? = null
    var discontinuity: Long? = null
    var cursor: Long? = null
    var pageSize: Int? = null
    var removedPostIds: Set<String>? = null
    var nextPageUrl: String? = null
}
