/*
 * Wraps one TimelinePost, optionally with its comments, likes and a visible-comment count.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.TimelineComment
import com.telrerix.eventsential.greendao.TimelineLike
import com.telrerix.eventsential.greendao.TimelinePost

class TimelinePostDto {
    /**
     * This form leaves comments and likes null and visibleComments at 0.
     */
    constructor(post: TimelinePost) {
        this.post = post
    }

    constructor(post: TimelinePost, comments: List<TimelineComment>, likes: List<TimelineLike>, visibleComments: Int) {
        this.post = post
        this.comments = comments
        this.likes = likes
        this.visibleComments = visibleComments
    }

    var post: TimelinePost?
    var comments: List<TimelineComment>? = null
    var likes: List<TimelineLike>? = null
    /**
     * This property is private and has no accessor, so it can be set only through the
     * four-argument constructor.
     */
    private var visibleComments: Int = 0
}
