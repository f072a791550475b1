/*
 * Holds one TimelineSnapshotPost with its snapshot id, comments, likes and a public
 * visible-comment count.
 */
package com.telrerix.eventsential.api.ef.parser.dto

import com.telrerix.eventsential.greendao.TimelineSnapshotComment
import com.telrerix.eventsential.greendao.TimelineSnapshotLike
import com.telrerix.eventsential.greendao.TimelineSnapshotPost

class TimelineSnapshotPostDto {
    var snapshotId: Long? = null
    var post: TimelineSnapshotPost?
    var comments: List<TimelineSnapshotComment>? = null
    var likes: List<TimelineSnapshotLike>? = null
    var visibleComments: Int = 0

    /**
     * This is the only constructor and it sets snapshotId and post, while comments and likes stay
     * null and visibleComments stays 0 until assigned.
     */
    constructor(snapshotId: Long?, post: TimelineSnapshotPost) {
        this.snapshotId = snapshotId
        this.post = post
    }
}
