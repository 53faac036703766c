/*
 * Draws one page of a banner carousel. The pager calls this object with a page index, and it picks
 * that banner, loads its image asynchronously over a placeholder colour, and overlays a campaign
 * countdown and a page indicator when they apply. The banners, context, countdown state and pager
 * state are captured once, so one instance serves every page.
 */
package feed.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.ui.layout.ContentScale
import lokal.feature.matrimony.R
import feed.observers.PagerIndicator
import app.helpers2.CampaignOfferHelper
import lokal.libraries.common.api.datamodels.banner.BannerImage
import membership.ui.AlertTextStyles

class BannerPagerContent(
    private val banners: List<BannerImage>,
    private val context: Context,
    private val remainingTimeState: MutableLongState,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        index: Int,
    ) {
        // Throws if the pager asks for an index outside banners, so the pager's page count must
        // equal banners.size.
        val item = banners[index]
        Box(modifier = Modifier.fillMaxWidth()) {
            // Remembered so it survives recomposition; it starts true, so the placeholder-colour
            // background is applied until the flag is set false.
            val imageVisible = remember { mutableStateOf(true) }
            val requestBuilder = ImageRequest.Builder(LocalContext.current)
            requestBuilder.data(item.imageUrl)
            requestBuilder.crossfade(true)
            requestBuilder.listener(BannerImageListener(imageVisible, imageVisible))
            val request = requestBuilder.build()
            // The image height is width / 3.28, so a 360 dp wide page is about 110 dp tall. The
            // corners are 8% of the smaller side, about 9 dp there.
            val placeholderColor = Color.Yellow
            // The placeholder colour is also drawn behind the image while the flag is set
            AsyncImage(
                model = request,
                contentDescription = stringResource(id = R.string.banner_carousel_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.28f)
                    .clip(RoundedCornerShape(8))
                    .then(if (imageVisible.value) Modifier.background(placeholderColor, RectangleShape) else Modifier),
                placeholder = ColorPainter(placeholderColor),
                error = null,
                fallback = null,
                contentScale = ContentScale.Crop
            )

            // isCampaignActive is nullable; comparing with true treats null as false, so the
            // countdown shows only for an explicit true.
            if (item.isCampaignActive == true) {
                val remainingTime = CampaignOfferHelper.formatRemainingTime(context, remainingTimeState.longValue)
                // Box draws later children over earlier ones, so this label and the indicator lie
                // on top of the image.
                Text(
                    text = remainingTime,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(
                            start = 16.dp,
                            bottom = 20.dp
                        ),
                    color = Color.Red,
                    style = AlertTextStyles.labelMedium
                )
            }

            // Indicator
            if (banners.size > 1) {
                // Skipped when there is a single banner; each page draws its own indicator from
                // the shared pagerState.
                PagerIndicator(
                    Modifier.align(Alignment.BottomCenter),
                    pagerState
                )
            }
        }
    }
}
