/*
 * Payment-failed screen. On its first composition it asks for the payments and records a screen
 * launch. It then lays out a Scaffold with PaymentFailedContent as the top bar and a
 * ConstraintLayout body drawn by PaymentFailedScreen. Both parts send every event out through the
 * same onEvent callback.
 */
package loginsheet

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import payment.PaymentEvent
import theme.AppColors

@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    onEvent: (PaymentEvent) -> Unit
) {
    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition. Payments are requested before the launch is tracked.
    LaunchedEffect(Unit) {
        onEvent(PaymentEvent.GetPaymentsEvent)
        onEvent(PaymentEvent.TrackScreenLaunchEvent)
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            PaymentFailedContent(
                onEvent = onEvent
            )
        },
        containerColor = AppColors.background
    ) { paddingValues ->
        ConstraintLayout(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The refs are passed on by position in this order, so reordering either the
            // destructuring or the list changes which ref each position carries.
            val (topBarBackground, scrollableColumn, stickyCardBottomSheetContent, bottomSheet) = createRefs()
            PaymentFailedScreen(
                refs = listOf(
                    topBarBackground,
                    scrollableColumn,
                    stickyCardBottomSheetContent,
                    bottomSheet
                ),
                onEvent = onEvent,
            )
        }
    }
}
