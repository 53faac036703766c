/*
 * Renders a payment prompt dialog with a banner, a countdown, a horizontal list of packages, and
 * pay and later buttons. PaymentNudgeDialog reads the campaign and the selected package from an
 * activity-scoped view model. It picks an animated or static banner and passes plain values and
 * callbacks to PaymentNudgeContent, which lays out the smaller pieces. Package taps go straight to
 * onSelectPackage; the dialog never changes the selection itself, so the highlighted card moves
 * only when the view model's selected flow does. Every exit path flips one local flag that removes
 * the dialog: pay, later, the close strip, and back or outside tap.
 */
package app.deletion.ui

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import buttons.TextButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.libraries.common.api.datamodels.matrimony.BackgroundType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import app.helpers2.CampaignOfferHelper as OfferTimerUtils
import membership.ui.AlertTextStyles.price as AmountTextStyle
import membership.ui.AlertTextStyles.labelLarge as ButtonTextStyle
import membership.ui.AlertTextStyles.bodyRegular as LabelTextStyle
import membership.ui.AlertTextStyles.footnoteText as MaxAmountTextStyle
import membership.ui.AlertTextStyles.bodyBold as TitleTextStyle
import membership.ui.AlertTextStyles.captionLarge as UnlocksTextStyle

@Composable
fun PayNowButton(modifier: Modifier = Modifier, onClick: () -> Unit, amount: String) {
    // This flag moves the toast out of the click lambda. The click sets it, and the next
    // recomposition shows the toast, which needs composable lookups of context and string. The
    // flag is then cleared so the toast appears once per click.
    var showToast by remember { mutableStateOf(false) }
    if (showToast) {
        Toast.makeText(LocalContext.current, stringResource(id = R.string.payment_initiated), Toast.LENGTH_SHORT)
            .show()
        showToast = false
    }

    // The caller's modifier is appended after the width and padding, so it can add to them but not
    // replace them; amount is formatted into the pay label string.
    TextButton( onClick = { onClick();showToast=true;}, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).then(modifier), text = stringResource(id = R.string.pay_rs,amount),style= ButtonTextStyle)
}

@Composable
fun CloseIconBox() {
    Box(
        modifier = Modifier
            .clip(CircleShape).background(Color.White).padding(9.dp)
    ) {
        Icon(painterResource(id = R.drawable.ic_close), contentDescription = "Close Dialog", modifier = Modifier.size(13.15.dp))
    }
}

@Composable
fun CloseButton(onClick: () -> Unit) {
    androidx.compose.material3.TextButton(onClick = onClick,
        modifier = Modifier.padding(bottom = 16.dp)) {
        Text(text = stringResource(id = R.string.maybe_later))
    }
}

@Composable
fun BannerContent(modifier: Modifier = Modifier, bannerContent: Pair<Boolean, String?>) {
    val url = bannerContent.second ?: ""
    if (bannerContent.first) {
        LottieBanner(modifier = modifier, url = url)
    } else {
        ImageBanner(modifier = modifier, url = url)
    }
}

@Composable
fun PackageCard(currentPackage: MatrimonyPackage, selected: Boolean, onClick: (MatrimonyPackage) -> Unit) {
    val selectedBorderColor = colorResource(id = R.color.package_selected_border)
    // Remembered per selection state, so the color is recomputed only when selected flips.
    val borderColor = remember(selected) { if (selected) selectedBorderColor else Color.LightGray }
    Card(
        modifier = Modifier
            .defaultMinSize(minWidth = 92.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick(currentPackage) }
            .let { if (selected) GradientBackground(it) else it },
        shape = RoundedCornerShape(8.dp),
        colors = CardColors(
            containerColor = if (selected) Color.Transparent else Color.White,
            contentColor = Color.White,
            disabledContainerColor = Color.White,
            disabledContentColor = Color.White
        ),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = if (selected) 18.dp else 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = (currentPackage.title ?: "").uppercase(),
                color = Color.Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TitleTextStyle
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = currentPackage.packageDetails?.noOfUnlocks?.value.toString(),
                color = colorResource(id = R.color.package_unlocks),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = UnlocksTextStyle
            )
            Text(
                text = stringResource(id = R.string.unlocks).lowercase(),
                color = colorResource(id = R.color.package_unlocks),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LabelTextStyle
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = currentPackage.displayPackageAmount ?: "",
                color = colorResource(id = R.color.package_amount),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AmountTextStyle
            )
            // The max amount is shown struck through beneath the display amount.
            Text(
                text = currentPackage.displayMaxAmount ?: "",
                color = colorResource(id = R.color.package_max_amount),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaxAmountTextStyle.copy(textDecoration = TextDecoration.LineThrough)
            )
        }
    }
}

@Composable
fun PackageList(
    packages: List<MatrimonyPackage>,
    selectedPackage: MatrimonyPackage?,
    onClick: (MatrimonyPackage) -> Unit
) {
    val listState = rememberLazyListState()
    LazyRow(
        modifier = Modifier.padding(horizontal = 16.dp).height(166.dp).fillMaxWidth(),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Bottom
    ) {
        // Selection is decided by the id of selectedPackage, so a null selection highlights no card.
        items(packages.size) { index -> PackageItemsContent(packages, selectedPackage, onClick)(this, index) }
    }

    // Keyed on Unit, this runs once after the first composition and not again when packages or the
    // selection change. Worked example: a viewport end of 400 gives a center of 200; a second item
    // of size 100 at offset 180 has its middle at 230, so the list scrolls by 30 to center it. If
    // index 1 is not laid out, scrollToItem brings it to the start instead.
    LaunchedEffect(Unit) {
        // Center the second package if it is visible, otherwise jump to it
        val secondItem = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == 1 }
        if (secondItem != null) {
            val viewportCenter = listState.layoutInfo.viewportEndOffset / 2
            listState.animateScrollBy((secondItem.size / 2 + secondItem.offset - viewportCenter).toFloat())
        } else {
            listState.scrollToItem(1)
        }
    }
}


@Composable
fun PaymentNudgeDialog(
    model: PaymentNudgeViewModel = hiltViewModel(LocalContext.current as AppCompatActivity),
    onPayClick: (MatrimonyPackage) -> Unit = PackageSelectIgnore,
    onConfirm: () -> Unit = EmptyAction,
    onDismiss: () -> Unit = EmptyCallback,
    onSelectPackage: (MatrimonyPackage) -> Unit,
) {
    // This is the local visibility flag; once it is false the dialog leaves composition, and
    // nothing here sets it back to true.
    var showState by remember { mutableStateOf(true) }
    if (showState) {
        Dialog(
            onDismissRequest = {
                onDismiss()
                showState = false

            },
            properties = DialogProperties()
        ) {
            val campaign by model.nudge.collectAsState()
            val selected by model.selected.collectAsState()
            // The campaign is null until the view model emits one; until then the package list is
            // empty and the banner gets a null image URL.
            val packages = campaign?.packages ?: emptyList()
            val currentCampaign = campaign
            // Animation is used only when the campaign declares the GIF file type and has a
            // non-empty animation URL; otherwise the modal image URL is shown, even for a GIF
            // campaign without one.
            val isGif = (currentCampaign != null && currentCampaign.fileType == BackgroundType.GIF.value && !currentCampaign.bgAnimationUrl.isNullOrEmpty())
            val bannerContent = if (isGif) {
                Pair(true, currentCampaign?.bgAnimationUrl)
            } else {
                Pair(false, currentCampaign?.modalImageUrl)
            }
            // The value is -1 when there is no campaign.
            val timestamp = campaign?.timestamp ?: -1L
            PaymentNudgeContent(
                packages = packages,
                selectedPackage = selected,
                bannerContent = bannerContent,
                timestamp = timestamp,
                onPay = {
                    selected?.let { onPayClick(it) }
                    showState = false
                },
                onClose = {
                    onConfirm()
                    showState = false
                },
                onDismiss = {
                    onDismiss()
                    showState =false
                },
                onPackageSelected=onSelectPackage
            )
        }
    }
}

@Composable
fun ImageBanner(modifier: Modifier = Modifier, url: String) {
    // Crossfade softens the swap from the placeholder, which is also shown when loading fails.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .crossfade(true)
        .build()
    val placeholder = painterResource(id = R.drawable.banner_placeholder)
    AsyncImage(
        model = request,
        contentDescription = stringResource(id = R.string.payment_nudge_banner),
        modifier = Modifier.clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)).then(modifier),
        placeholder = placeholder,
        error = placeholder,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun LottieBanner(modifier: Modifier = Modifier, url: String) {
    // The composition loads asynchronously from the URL; once it arrives, the animation loops
    // forever.
    val composition by rememberLottieComposition(LottieCompositionSpec.Url(url))
    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .fillMaxWidth()
            .then(modifier),
        iterations = LottieConstants.IterateForever,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun TimerBanner(modifier: Modifier = Modifier, timestamp: Long) {
    val context = LocalContext.current
    // The initial remaining time is read once from OfferTimerUtils at the current clock and kept
    // across recompositions.
    val countdownState = remember { mutableLongStateOf(OfferTimerUtils.getRemainingOfferMillis(context, System.currentTimeMillis())) }

    // This starts a one-second CountDownTimer once, only if time remains. Each tick is written
    // into countdownState, which recomposes the label below. With zero or less remaining, no timer
    // starts and the label stays fixed.
    LaunchedEffect(Unit) {
        if (countdownState.longValue > 0) {
            TimerCountDown(countdownState, countdownState.longValue).start()
        }
    }

    Row(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .border(1.dp, Color(0xFFD32F2F), RoundedCornerShape(8.dp))
            .padding(start = 10.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(id = R.drawable.ic_timer), contentDescription = "Timer", tint = Color.Black)
        Spacer(modifier = Modifier.width(4.dp))
        val textContext: Context? = LocalContext.current
        val remaining = countdownState.longValue
        // Worked example: 3,725,000 ms gives 1h: 2m: 5s. Hours are not wrapped, so 90,000,000 ms
        // shows 25h.
        Text(
            // Remaining time as hours, minutes and seconds
            text = if (textContext == null) "" else "${(remaining / 3600000).toInt()}h: ${(remaining / 60000).toInt() % 60}m: ${(remaining / 1000).toInt() % 60}s left",
            color = Color.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun PaymentNudgeContent(
    packages: List<MatrimonyPackage>,
    selectedPackage: MatrimonyPackage?,
    bannerContent: Pair<Boolean, String?>,
    timestamp: Long,
    onPay: () -> Unit,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    onPackageSelected: (MatrimonyPackage) -> Unit,
) {
    Column(
        modifier = Modifier.padding(16.dp).wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is a full-width strip around the close icon. The whole strip, not just the icon,
        // dismisses, and no ripple is drawn because indication is null.
        Box(
            modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onDismiss() },
            contentAlignment = Alignment.TopEnd
        ) {
            CloseIconBox()
        }
        // Timer overlaps the top edge of the card below
        Box(modifier = Modifier.offset(y = 12.5.dp).zIndex(1f)) {
            // zIndex 1 keeps the timer drawn above the white card that follows it in the column.
            TimerBanner(timestamp = timestamp)
        }
        Column(
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner keeps a 16:9 box whichever loader draws it.
            BannerContent(modifier = Modifier.aspectRatio(16f / 9f), bannerContent = bannerContent)
            Spacer(modifier = Modifier.height(16.dp))
            PackageList(packages = packages, selectedPackage = selectedPackage, onClick = { onPackageSelected(it) })
            Spacer(modifier = Modifier.height(24.dp))
            // With no selection, the pay label is formatted with an empty amount.
            PayNowButton(onClick = onPay, amount = selectedPackage?.amount ?: "")
            Spacer(modifier = Modifier.height(8.dp))
            CloseButton(onClick = onClose)
        }
    }
}
