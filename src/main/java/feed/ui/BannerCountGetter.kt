/*
 * Returns the size of the captured banner list each time it is invoked.
 */
package feed.ui

import lokal.libraries.common.api.datamodels.banner.BannerImage

class BannerCountGetter(
    private val banners: List<BannerImage>
) : Function0<Int> {
    override fun invoke(): Int {
        return banners.size
    }
}
