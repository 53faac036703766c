package lokal.libraries.common.api.datamodels.interfaces

import lokal.libraries.common.api.datamodels.posts.Video

/** A feed item that carries videos the user can download: the first one's URL, the count and the list. */
interface Downloadable {
    val firstVideoURL: String?
    val videosCount: Int
    val videos: List<Video>?
}
