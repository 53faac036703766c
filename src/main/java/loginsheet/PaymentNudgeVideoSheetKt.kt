/*
 * Shows a payment nudge as a full-height bottom sheet with a close button, a promo video, a
 * heading, four feature rows and a buy button, and logs analytics for the sheet view, the video
 * impression, back taps and buy taps. PaymentNudgeVideoSheet controls visibility: it logs a screen
 * view when it appears, hosts PaymentNudgeVideoContent in a ModalBottomSheet, and on dismissal
 * animates the sheet away before removing it. The content reads everything from
 * PaymentNudgeVideoState and reports user intent only through onEvent, as DismissPurchaseEvent or
 * BuyPackageEvent. A local videoStarted flag links the player callback to the delayed impression
 * log.
 */
package loginsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import app.playback.PlayerAction
import app.video.PaymentFeatureRow
import app.video.VideoPlayer
import membership.ui.AlertTextStyles
import membership.ui.TitleButton
import payment.PaymentNudgeVideoState
import payment.PurchaseEvent

@Composable
public fun PaymentNudgeVideoContent(
    state: PaymentNudgeVideoState,
    onEvent: (PurchaseEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts false and becomes true on the first StartPlayback action. Nothing here resets it, so
    // it changes at most once and serves as the key of the effect below.
    val videoStarted = remember { mutableStateOf(false) }
    // On the first run the key is false and the effect returns at once. When playback starts, the
    // key change cancels that run and starts a new one. Recomposition without a key change does
    // not restart it.
    LaunchedEffect(videoStarted.value) {
        if (!videoStarted.value) {
            return@LaunchedEffect
        }
        // Log the impression once the video has been playing for a while
        delay(4000L)
        // type is fixed to Impression, so the branch taken logs an impression event with a null
        // bundle.
        val type: EventType = EventType.Impression
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("impression", "no_payment_screen", null, "payments")
        } else if (type == EventType.Tap) {
            AnalyticsEventLogger.logEvent("impression", "tap", "no_payment_screen", "payments", null)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logEvent("impression", "impression", "no_payment_screen", "payments", null)
        }
    }
    Column(modifier = modifier.padding(16.dp)) {
        // The close button logs a tap_back tap whose bundle carries only the video flag, then
        // sends DismissPurchaseEvent. Unlike sheet dismissal, it does not hide the sheet or change showSheet.
        IconButton(
            onClick = {
                val type: EventType = EventType.Tap
                val builder = AnalyticsEventBuilder()
                builder.setVideo(true)
                val bundle = builder.bundle
                if (type == EventType.ScreenView) {
                    AnalyticsEventLogger.logScreenView("tap_back", "no_payment_screen", bundle, "payments")
                } else if (type == EventType.Tap) {
                    AnalyticsEventLogger.logEvent("tap_back", "tap", "no_payment_screen", "payments", bundle)
                } else if (type == EventType.Impression) {
                    AnalyticsEventLogger.logEvent("tap_back", "impression", "no_payment_screen", "payments", bundle)
                }
                onEvent(PurchaseEvent.DismissPurchaseEvent)
            },
            modifier = Modifier.height(32.dp).align(Alignment.End).offset(x = (-8).dp)
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
        // This callback is the only place that sets videoStarted. Every player action other than
        // StartPlayback is ignored.
        VideoPlayer(state.videoUrl) { action ->
            if (action is PlayerAction.StartPlayback) {
                videoStarted.value = true
            }
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(2132019067), modifier = Modifier.fillMaxWidth(), color = colorResource(2131100918),
            style = AlertTextStyles.headingLarge
        )
        Spacer(Modifier.height(16.dp))
        // All four rows share state.iconCircleColor. The first and last rows format their text with
        // the package unlock count and the duration in days.
        PaymentFeatureRow(2131231290, state.iconCircleColor, stringResource(2132019780, state.packageUnlocks))
        Spacer(Modifier.height(8.dp))
        PaymentFeatureRow(2131231152, state.iconCircleColor, stringResource(2132019976))
        Spacer(Modifier.height(8.dp))
        PaymentFeatureRow(2131231239, state.iconCircleColor, stringResource(2132019838))
        Spacer(Modifier.height(8.dp))
        PaymentFeatureRow(2131231150, state.iconCircleColor, stringResource(2132019045, state.packageDurationDays))
        Spacer(Modifier.height(32.dp))
        // The button label is formatted with state.packagePrice.
        TitleButton.show(
            stringResource(2132017413, state.packagePrice),
            {
                // The buy-tap bundle carries the package amount, id, type, source and video
                // flag.
                val matrimonyPackage: MatrimonyPackage = state.matrimonyPackage
                val builder = AnalyticsEventBuilder()
                builder.setPackageAmount(matrimonyPackage.amount)
                // When the package id is null, setPackageId receives null rather than a string.
                builder.setPackageId(matrimonyPackage.id?.toString())
                builder.setPackageType(matrimonyPackage.packageType)
                builder.setSource(state.analyticsSource)
                builder.setVideo(true)
                val type: EventType = EventType.Tap
                val bundle = builder.bundle
                if (type == EventType.ScreenView) {
                    AnalyticsEventLogger.logScreenView("tap_buy_package", "no_payment_screen", bundle, "payments")
                } else if (type == EventType.Tap) {
                    AnalyticsEventLogger.logEvent("tap_buy_package", "tap", "no_payment_screen", "payments", bundle)
                } else if (type == EventType.Impression) {
                    AnalyticsEventLogger.logEvent("tap_buy_package", "impression", "no_payment_screen", "payments", bundle)
                }
                // Logging runs before onEvent, so the tap is logged whatever the handler does
                // next.
                onEvent(PurchaseEvent.BuyPackageEvent)
            }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun PaymentNudgeVideoSheet(
    state: PaymentNudgeVideoState,
    onEvent: (PurchaseEvent) -> Unit
) {
    // With skipPartiallyExpanded set, the sheet opens straight to full height with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts true and becomes false only after a dismissal finishes with the sheet hidden. Once
    // false, the sheet and its content leave composition, and nothing here sets it back to true.
    val showSheet = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    if (showSheet.value) {
        // Keyed on Unit, this effect runs once each time this branch enters composition, so the
        // view is logged once per appearance of the sheet.
        LaunchedEffect(Unit) {
            val matrimonyPackage: MatrimonyPackage = state.matrimonyPackage
            val builder = AnalyticsEventBuilder()
            builder.setPackageAmount(matrimonyPackage.amount)
            builder.setPackageId(matrimonyPackage.id?.toString())
            builder.setPackageType(matrimonyPackage.packageType)
            val bundle = builder.bundle
            val previousScreen = state.previousScreen
            // previous_screen is written straight into the bundle, and only when
            // state.previousScreen is non-null.
            if (previousScreen != null) {
                bundle.putString("previous_screen", previousScreen)
            }
            builder.setSource(state.analyticsSource)
            builder.setVideo(true)
            // type is fixed to ScreenView, so viewed_no_payment_screen goes through logScreenView.
            val type: EventType = EventType.ScreenView
            if (type == EventType.ScreenView) {
                AnalyticsEventLogger.logScreenView("viewed_no_payment_screen", "no_payment_screen", bundle, "payments")
            } else if (type == EventType.Tap) {
                AnalyticsEventLogger.logEvent("viewed_no_payment_screen", "tap", "no_payment_screen", "payments", bundle)
            } else if (type == EventType.Impression) {
                AnalyticsEventLogger.logEvent("viewed_no_payment_screen", "impression", "no_payment_screen", "payments", bundle)
            }
        }
        // onDismissRequest fires on a tap outside the sheet, a swipe down or system back.
        ModalBottomSheet(
            onDismissRequest = {
                // Hide the sheet, then drop it from composition once it is no longer visible
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // invokeOnCompletion also runs if the hide coroutine is cancelled. Checking
                    // isVisible keeps showSheet true when the sheet is still showing, so it is
                    // removed only after it has actually closed.
                    if (!sheetState.isVisible) {
                        showSheet.value = false
                    }
                }
                val type: EventType = EventType.Tap
                val builder = AnalyticsEventBuilder()
                builder.setVideo(true)
                val bundle = builder.bundle
                if (type == EventType.ScreenView) {
                    AnalyticsEventLogger.logScreenView("tap_back", "no_payment_screen", bundle, "payments")
                } else if (type == EventType.Tap) {
                    // Dismissal logs the same tap_back event as the close button and sends the
                    // same DismissPurchaseEvent, so the caller cannot tell the two paths apart.
                    AnalyticsEventLogger.logEvent("tap_back", "tap", "no_payment_screen", "payments", bundle)
                } else if (type == EventType.Impression) {
                    AnalyticsEventLogger.logEvent("tap_back", "impression", "no_payment_screen", "payments", bundle)
                }
                onEvent(PurchaseEvent.DismissPurchaseEvent)
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.White,
            dragHandle = null
        ) {
            // The content receives the same onEvent. Its close button does not touch showSheet, so
            // after that tap the sheet stays until the caller stops composing it.
            PaymentNudgeVideoContent(state, onEvent)
        }
    }
}
