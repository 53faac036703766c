package lokal.libraries.common.api.datamodels.interfaces

import lokal.libraries.common.api.datamodels.posts.Tag

/** A feed item that shows tags; collapsedTagCount is how many of them stay hidden while collapsed. */
interface AdListableWithTags : AdListable {
    val tags: List<Tag>
    var collapsedTagCount: Int
}
