/*
 * Restart lambda that recomposes BannerCarousel with the banners and callback it captured.
 */
package feed.ui

import action.CurrentFilters
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import lokal.libraries.common.api.datamodels.banner.BannerImage

class BannerCarouselRestarter(
    private val banners: List<BannerImage>,
    private val onAction: (CurrentFilters) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // Uses the stored flags rather than the incoming ones, with bit 1 forced on.
        BannerCarousel(banners, onAction, composer, updateChangedFlags(changed or 1))
    }
}
