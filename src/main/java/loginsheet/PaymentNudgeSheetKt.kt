/*
 * Shows a modal bottom sheet that urges the user to buy a package: a close button, a heading, a
 * three-column comparison table filled from PaymentNudgeState, and a buy button showing the
 * package price. PaymentNudgeSheet owns the sheet state and a visible flag, and logs a screen view
 * when the sheet is first shown. It also wraps the caller's SheetEventHandler so that dismiss
 * events first animate the sheet away through hideSheet and are only forwarded once it is hidden.
 * The table composables all share one column layout, which PaymentSummary depends on to line its
 * column backgrounds up with the rows.
 */
package loginsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import payment.PaymentNudgeState
import payment.PurchaseEvent
import app.analytics.params.AnalyticsEventBuilder
import app.analytics.AnalyticsEventLogger
import membership.ui.AlertTextStyles
import membership.ui.TitleButton

/**
 * One table row: a label, then a close icon in the middle column and a check icon in the right
 * column, so every feature row shows the same pair of marks.
 */
@Composable
fun PlanFeatureItem(text: String, modifier: Modifier = Modifier) {
    // The weights 1, 0.7 and 0.7 with 16dp spacing must match TripleText, SectionTitle and the
    // background Row in PaymentSummary, or the cells drift off their column backgrounds. For
    // example, after spacing is removed, the label takes 1/2.4, about 41.7%, of the width, and
    // each icon column takes 0.7/2.4, about 29.2%.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = AlertTextStyles.bodyRegular,
        )
        Box(modifier = Modifier.weight(0.7f), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colorResource(2131100795),
            )
        }
        // No tint is given, so this icon takes the current content color, while the middle icon
        // uses a fixed color resource.
        Box(modifier = Modifier.weight(0.7f), contentAlignment = Alignment.Center) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
    }
}

/**
 * Row with a label and two centered values, sharing the same column weights as PlanFeatureItem so
 * the values sit under the matching headers and backgrounds.
 */
@Composable
fun TripleText(text1: String, text2: String, text3: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text1,
            modifier = Modifier.weight(1f),
            style = AlertTextStyles.bodyRegular,
        )
        Text(
            text = text2,
            modifier = Modifier.weight(0.7f),
            textAlign = TextAlign.Center,
            style = AlertTextStyles.bodyMedium,
        )
        Text(
            text = text3,
            modifier = Modifier.weight(0.7f),
            textAlign = TextAlign.Center,
            style = AlertTextStyles.bodySmall,
        )
    }
}

/**
 * Header row: the label column is left blank, the middle column shows a fixed string resource and
 * the right column shows the given name.
 */
@Composable
fun SectionTitle(name: String, modifier: Modifier = Modifier) {
    // Unlike the other rows, the caller's modifier is chained after wrapContentHeight instead of
    // starting the chain, but the same 16dp spacing is kept so the columns still align.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // An empty weighted spacer keeps the label column's width, so the two titles land over the
        // value columns.
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier.weight(0.7f), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(2132018124),
                modifier = Modifier.padding(8.dp, 2.dp),
                textAlign = TextAlign.Center,
                style = AlertTextStyles.labelLarge,
            )
        }
        Box(modifier = Modifier.weight(0.7f), contentAlignment = Alignment.Center) {
            Text(
                text = name,
                modifier = Modifier.padding(8.dp, 2.dp),
                textAlign = TextAlign.Center,
                style = AlertTextStyles.labelLarge,
            )
        }
    }
}

/**
 * Lays the comparison table over two column backgrounds, a bordered middle column and a
 * gradient-filled right column, inside one ConstraintLayout so both layers share the same bounds.
 */
@Composable
fun PaymentSummary(
    state: PaymentNudgeState,
) {
    ConstraintLayout {
        // columnsRef is the background layer and tableRef the rows; the table's height drives the
        // layout, and the background stretches to match it.
        val (columnsRef, tableRef) = createRefs()

        // Column backgrounds drawn behind the comparison table
        Row(
            modifier = Modifier.constrainAs(columnsRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                // fillToConstraints in both directions makes the background take the full size set
                // by the parent, so the column boxes run from the top to the bottom of the table.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .weight(0.7f)
                    .fillMaxHeight()
                    .border(1.dp, colorResource(2131099975), MaterialTheme.shapes.small)
            )
            // The right column, which holds the package values, is filled with a vertical gradient
            // from state.packageGradient and drawn before its border, so the border stays on top.
            Box(
                modifier = Modifier
                    .weight(0.7f)
                    .fillMaxHeight()
                    .background(Brush.verticalGradient(state.packageGradient), MaterialTheme.shapes.small)
                    .border(1.dp, colorResource(2131100832), MaterialTheme.shapes.small)
            )
        }

        Column(
            modifier = Modifier.constrainAs(tableRef) {
                // The 16dp top margin pushes the first row down inside the backgrounds, so the
                // title does not sit flush on the box edges.
                top.linkTo(parent.top, 16.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SectionTitle(
                name = state.packageName
            )
            // The middle column gets fixed literals here, while the right column shows the
            // package's duration and quota from state.
            TripleText(
                text1 = stringResource(2132018952),
                text2 = "0",
                text3 = state.packageDurationDays.toString()
            )
            TripleText(
                text1 = stringResource(2132019099),
                text2 = "-",
                text3 = state.packageUnlocks.toString()
            )
            PlanFeatureItem(text = stringResource(2132019166))
            PlanFeatureItem(text = stringResource(2132019775))
            PlanFeatureItem(text = stringResource(2132019973))
        }
    }
}

/**
 * Hosts the nudge in a ModalBottomSheet and routes its events. Dismissals from the scrim, from a
 * swipe or from the close button all go through hideSheet, so the caller's handler sees the
 * dismiss only after the sheet has animated away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentNudgeSheet(
    state: PaymentNudgeState,
    onEvent: SheetEventHandler,
) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-expanded stop, so hide() goes
    // straight from expanded to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Once this flag turns false, nothing below is composed, which removes the sheet; nothing in
    // this function sets it back to true.
    val visibleState = remember { mutableStateOf(true) }
    var visible by visibleState
    val scope = rememberCoroutineScope()

    if (visible) {
        // Keyed on Unit, this runs once each time the sheet enters the composition, so recomposing
        // with a new state does not log the view again.
        LaunchedEffect(Unit) {
            val matrimonyPackage: MatrimonyPackage? = state.matrimonyPackage
            // The bundle stays null when the state has no package, and the view is then logged
            // without package details.
            var bundle: Bundle? = null
            if (matrimonyPackage != null) {
                val builder = AnalyticsEventBuilder()
                builder.setPackageAmount(matrimonyPackage.amount)
                builder.setPackageId(matrimonyPackage.id?.toString())
                builder.setPackageType(matrimonyPackage.packageType)
                bundle = builder.bundle
                // previous_screen is written straight into the bundle taken from the builder, and
                // only when the state provides one.
                val previousScreen = state.previousScreen
                if (previousScreen != null) {
                    bundle.putString("previous_screen", previousScreen)
                }
                builder.setSource(state.analyticsSource)
                builder.setVideo(false)
            }
            // The type is fixed to ScreenView, so the view is logged through logScreenView as
            // viewed_no_payment_screen under the payments category.
            val type: EventType = EventType.ScreenView
            when (type) {
                EventType.ScreenView -> AnalyticsEventLogger.logScreenView(
                    "viewed_no_payment_screen", "no_payment_screen", bundle, "payments"
                )
                EventType.Tap -> AnalyticsEventLogger.logEvent(
                    "viewed_no_payment_screen", "tap", "no_payment_screen", "payments", bundle
                )
                EventType.Impression -> AnalyticsEventLogger.logEvent(
                    "viewed_no_payment_screen", "impression", "no_payment_screen", "payments", bundle
                )
                else -> {}
            }
        }
        ModalBottomSheet(
            onDismissRequest = {
                // DismissSheetAction runs only after hideSheet sees the sheet hidden, so the sheet
                // leaves the composition before the caller is told of the dismiss.
                hideSheet(sheetState, DismissSheetAction(onEvent, visibleState), scope)
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.White,
            dragHandle = null,
        ) {
            // Only DismissPurchaseEvent is intercepted to animate the sheet closed first; any
            // other event, such as a buy tap, is forwarded right away and leaves the sheet open.
            NudgeBody(
                state = state,
                onEvent = SheetEventDispatcher(scope, sheetState, onEvent, visibleState)
            )
        }
    }
}

/**
 * Sheet content: a close button, a heading, the comparison table and a buy button. Every action is
 * reported through onEvent, which inside PaymentNudgeSheet is the wrapper that handles dismissal.
 */
@Composable
fun NudgeBody(
    state: PaymentNudgeState,
    onEvent: SheetEventHandler,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(16.dp)) {
        // The close button only emits DismissPurchaseEvent; it does not hide anything itself, so
        // closing depends on whichever handler is passed in.
        IconButton(
            onClick =
                { onEvent.handle(PurchaseEvent.DismissPurchaseEvent) },
            modifier = Modifier
                .align(Alignment.End)
                .offset(x = (-4).dp),
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        Text(
            text = stringResource(2132019066),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(2131100918),
            textAlign = TextAlign.Center,
            style = AlertTextStyles.headingSmall,
        )
        Spacer(modifier = Modifier.size(16.dp))
        PaymentSummary(
            state = state,
        )
        Spacer(modifier = Modifier.size(24.dp))
        // The button label is a format string resource filled with state.packagePrice. On tap, it
        // logs tap_buy_package as a tap event, with a bundle that stays null when there is no
        // package, and only then sends BuyPackageEvent.
        TitleButton.show(
            title = stringResource(2132017413, state.packagePrice),
            onClick = {
                val matrimonyPackage: MatrimonyPackage? = state.matrimonyPackage
                var bundle: Bundle? = null
                if (matrimonyPackage != null) {
                    val builder = AnalyticsEventBuilder()
                    builder.setPackageAmount(matrimonyPackage.amount)
                    builder.setPackageId(matrimonyPackage.id?.toString())
                    builder.setPackageType(matrimonyPackage.packageType)
                    builder.setSource(state.analyticsSource)
                    builder.setVideo(false)
                    bundle = builder.bundle
                }
                val type: EventType = EventType.Tap
                when (type) {
                    EventType.ScreenView -> AnalyticsEventLogger.logScreenView(
                        "tap_buy_package", "no_payment_screen", bundle, "payments"
                    )
                    EventType.Tap -> AnalyticsEventLogger.logEvent(
                        "tap_buy_package", "tap", "no_payment_screen", "payments", bundle
                    )
                    EventType.Impression -> AnalyticsEventLogger.logEvent(
                        "tap_buy_package", "impression", "no_payment_screen", "payments", bundle
                    )
                    else -> {}
                }
                onEvent.handle(PurchaseEvent.BuyPackageEvent)
            }
        )
    }
}

// Animates the sheet away, runs onDismiss once it is hidden and logs the back tap.
@OptIn(ExperimentalMaterial3Api::class)
fun hideSheet(sheetState: SheetState, onDismiss: () -> Unit, scope: CoroutineScope) {
    // invokeOnCompletion also fires if the hide coroutine is cancelled, so the isVisible check
    // makes onDismiss run only when the sheet really ended up hidden.
    scope.launch { dismissSheetCoroutine(sheetState) }.invokeOnCompletion(OnErrorAction(sheetState, onDismiss))
    // The tap_back event is logged as soon as hiding starts, not after the animation. Since every
    // dismiss path calls this, swipe and scrim dismissals are logged as tap_back too.
    val type: EventType = EventType.Tap
    val builder = AnalyticsEventBuilder()
    builder.setVideo(false)
    val bundle = builder.bundle
    when (type) {
        EventType.ScreenView -> AnalyticsEventLogger.logScreenView(
            "tap_back", "no_payment_screen", bundle, "payments"
        )
        EventType.Tap -> AnalyticsEventLogger.logEvent(
            "tap_back", "tap", "no_payment_screen", "payments", bundle
        )
        EventType.Impression -> AnalyticsEventLogger.logEvent(
            "tap_back", "impression", "no_payment_screen", "payments", bundle
        )
        else -> {}
    }
}
