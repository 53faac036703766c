/*
 * Abstract base for classified entries that fills the ad-listing and download interfaces with
 * fixed defaults: object type 1, id 0, and empty tags, videos, title and dates.
 */
package lokal.libraries.common.api.datamodels.classifieds

import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.interfaces.AdListableWithTags
import lokal.libraries.common.api.datamodels.interfaces.Downloadable
import lokal.libraries.common.api.datamodels.posts.Tag
import lokal.libraries.common.api.datamodels.posts.Video

abstract class Classified(
    @Transient
    open val content: String? = null,

    @Transient
    open val advertiser: Int = 0,

    @Transient
    open val author: String? = null,

    @Transient
    open val customLink: String? = null,

    @Transient
    open val amount: String? = null,

    @Transient
    open val views: Int = 0,

    @Transient
    open val status: Int = 0,

    @Transient
    open val isPremium: Boolean = false,

    @Transient
    open val creatives: List<Creative> = ArrayList(),

    @Transient
    open val linkType: Int = 0
) : AdListableWithTags, Downloadable {

    override fun getObjectType(): Int = 1

    override fun getId(): Int = 0

    /**
     * The setter drops every write, so the count always reads 0.
     */
    override var collapsedTagCount: Int
        get() = 0
        set(value) {}

    override val tags: List<Tag>
        get() = ArrayList()

    /**
     * Gives an empty string rather than null when there are no videos.
     */
    override val firstVideoURL: String
        get() = ""

    override val videosCount: Int
        get() = 0

    override val videos: List<Video>
        get() = ArrayList()

    override fun getTitle(): String = ""

    override fun getCreatedOn(): String = ""

    override fun getUpdatedOn(): String = ""
}
