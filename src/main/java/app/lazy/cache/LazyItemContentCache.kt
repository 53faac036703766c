package app.lazy.cache

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder

@OptIn(ExperimentalFoundationApi::class)
internal class LazyItemContentCache(
    private val saveableStateHolder: SaveableStateHolder,
    private val itemProvider: () -> LazyLayoutItemProvider,
) {

    /**
     * Keeps the item content lambda between recompositions as long as the index
     * and content type were not changed.
     */
    inner class ItemEntry(
        var index: Int,
        val key: Any,
        val contentType: Any?
    ) {
        var content : (@Composable () -> Unit)? = null
    }

    /**
     * Cached entries by item key.
     */
    private val keyToEntry = mutableMapOf<Any, ItemEntry>()

    /**
     * Returns the item content lambda for the provided [key]. A new entry replaces the cached
     * one when its [index] or [contentType] differ.
     */
    fun getItemContent(index: Int, key: Any, contentType: Any?): @Composable () -> Unit {
        val cached = keyToEntry[key]
        // An entry is reused only if both index and contentType match. Otherwise a fresh entry
        // replaces it, dropping its lambda. For example, a key moving from index 3 to 4 gets a new
        // entry.
        val entry = if (cached != null && cached.index == index && cached.contentType == contentType) {
            cached
        } else {
            ItemEntry(index, key, contentType).also { keyToEntry[key] = it }
        }
        // Built once per entry, so repeated calls return the same lambda instance.
        entry.content?.let { return it }
        val content: @Composable () -> Unit = {
            // looks up the current position of this key and emits the item there
            val currentItemProvider = itemProvider()
            val currentIndex = currentItemProvider.getIndex(entry.key)
            if (currentIndex != -1) {
                // Records where the key sits now, so a later call with this index reuses the
                // entry.
                entry.index = currentIndex
                // State is keyed by the item key, so it follows the item across index changes.
                saveableStateHolder.SaveableStateProvider(entry.key) {
                    currentItemProvider.Item(currentIndex, entry.key)
                }
            }
        }
        entry.content = content
        return content
    }

    fun getContentType(key: Any?): Any? {
        // A null key yields null without consulting the provider.
        if (key == null) return null
        // a known key answers with its cached content type.
        val entry = keyToEntry[key]
        if (entry != null) return entry.contentType
        return itemProvider().let {
            val index = it.getIndex(key)
            if (index != -1) {
                // not cached: ask the provider, without storing the result
                it.getContentType(index)
            } else {
                null
            }
        }
    }
}
