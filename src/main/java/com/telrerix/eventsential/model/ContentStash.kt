package com.telrerix.eventsential.model

/**
 * Holds pieces of content so they can be shared between different parts of the app.
 */
object ContentStash
{
    // Each field is null until some caller sets it, and it stays set until overwritten or cleared.
    var activeTextBlob: String? = null

    var activeFeedJson: String? = null

    var activeFeedItem: FeedItem? = null
}
