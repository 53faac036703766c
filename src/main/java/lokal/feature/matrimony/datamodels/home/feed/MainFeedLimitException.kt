/*
 * Wraps a LimitReason in a Throwable so it can be thrown and caught.
 */
package lokal.feature.matrimony.datamodels.home.feed

import feedlimit.LimitReason
import androidx.annotation.Keep

@Keep
data class MainFeedLimitException(
    val limitReason: LimitReason
) : Throwable()
