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

    // Getter/setter-style access, as the screens call it.
    @JvmName("activeTextBlobValue") fun getActiveTextBlob() = activeTextBlob
    @JvmName("activeTextBlobUpdate") fun setActiveTextBlob(s: String?) { activeTextBlob = s }
    @JvmName("activeFeedJsonValue") fun getActiveFeedJson() = activeFeedJson
    @JvmName("activeFeedJsonUpdate") fun setActiveFeedJson(s: String?) { activeFeedJson = s }
    @JvmName("activeFeedItemValue") fun getActiveFeedItem() = activeFeedItem
    @JvmName("activeFeedItemUpdate") fun setActiveFeedItem(i: FeedItem?) { activeFeedItem = i }
}
