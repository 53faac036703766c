package lokal.feature.matrimony.feed.navigation

import coil.request.ImageRequest

/**
 * How the home screens load profile photos: fading in once loaded.
 */
fun ImageRequest.Builder.applyFeedImageLoading(): ImageRequest.Builder = crossfade(true)
