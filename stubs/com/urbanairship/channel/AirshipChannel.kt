// Stand-in for the Airship push SDK's channel with its tag and attribute editors
// (com.urbanairship.channel), which no registry serves. Written for EFApp.updateUAProperties: the
// tags and attributes applied are kept and readable; nothing is sent.
package com.urbanairship.channel

class AirshipChannel {
    private val tagSet = LinkedHashSet<String>()
    private val attributeMap = LinkedHashMap<String, Any>()

    val tags: Set<String>
        get() = synchronized(this) { LinkedHashSet(tagSet) }

    val attributes: Map<String, Any>
        get() = synchronized(this) { LinkedHashMap(attributeMap) }

    fun editTags() = TagEditor()

    fun editAttributes() = AttributeEditor()

    inner class TagEditor {
        private var clear = false
        private val added = LinkedHashSet<String>()
        private val removed = LinkedHashSet<String>()

        fun clearTags() = also { clear = true }
        // A tag is kept exactly as given, unlike Airship, which trims each tag and drops blank
        // ones.
        fun addTag(tag: String) = also { removed.remove(tag); added.add(tag) }
        fun addTags(tags: Collection<String>) = also { tags.forEach { addTag(it) } }
        fun removeTag(tag: String) = also { added.remove(tag); removed.add(tag) }
        fun removeTags(tags: Collection<String>) = also { tags.forEach { removeTag(it) } }

        fun apply(): Unit = synchronized(this@AirshipChannel) {
            if (clear) tagSet.clear()
            tagSet.removeAll(removed)
            tagSet.addAll(added)
        }
    }

    inner class AttributeEditor {
        private val changes = LinkedHashMap<String, Any?>()

        fun setAttribute(key: String, value: String) = also { changes[key] = value }
        fun setAttribute(key: String, value: Int) = also { changes[key] = value }
        fun setAttribute(key: String, value: Long) = also { changes[key] = value }
        fun setAttribute(key: String, value: Double) = also { changes[key] = value }
        fun setAttribute(key: String, value: Boolean) = also { changes[key] = value }
        fun removeAttribute(key: String) = also { changes[key] = null }

        fun apply(): Unit = synchronized(this@AirshipChannel) {
            changes.forEach { (key, value) -> if (value == null) attributeMap.remove(key) else attributeMap[key] = value }
        }
    }
}
