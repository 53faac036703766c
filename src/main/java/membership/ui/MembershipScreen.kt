/*
 * Renders a membership screen in Jetpack Compose that shows one of four things: a loading spinner,
 * an error with retry, an empty-state prompt to view plans, or a list of past purchases.
 * MembershipRoute gets an activity-scoped MembershipViewModel, collects its uiState and builds the
 * click callbacks. It passes both into MembershipContent, which picks the branch from the state
 * flags. The other composables are stateless pieces that only read their arguments, and every
 * analytics call goes through logMembershipEvent, which routes by EventType to
 * AnalyticsEventLogger.
 */
package membership.ui

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import colorutils.colorFromHex
import dramerel.ErrorRetry
import evrolor.HomeTabBlockerInput
import Qd.InfoCard as HomeTabBlocker
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory
import lokal.feature.matrimony.ui.activity.MembershipViewModel
import lokal.libraries.common.analytics.EventType
import navigation.NavigationHelper
import uistate.MembershipUiState

/**
 * Stateless screen body whose behaviour all comes in through the callbacks, so it can be driven by
 * a hand-built MembershipUiState. The terms footer sits in the Scaffold's bottomBar and therefore
 * stays visible in every state, including loading and error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipContent(
    state: MembershipUiState,
    onTermsClick: () -> Unit,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onPaymentClick: () -> Unit,

    ) {
    Scaffold(
        topBar = {
            TopBarScaffold(onBackClick  = onBackClick)
        },
        bottomBar = {
            PlainTextButton(onTermsClick)
        },
        containerColor = Color.White
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branches are checked in order, so isLoading wins over isError and isError wins over
            // data. A state with both isLoading and isError true shows only the spinner.
            when {
                state.isLoading -> {
                    // weight(1f) lets the spinner take the height left in the column below the top
                    // bar.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .weight(1f)
                    )
                }
                state.isError -> {
                    // Retry only forwards to onRetry, so any reload is up to the caller, which in
                    // MembershipRoute is vm.retry().
                    ErrorRetry.showRetry(
                        modifier = Modifier.weight(1f),
                        onRetry = { onRetry() }

                    )
                }
                else -> {
                    val purchaseHistoryList = state.purchaseHistory
                    // An empty purchase list, not an error, is what selects the blocker screen.
                    // Each branch logs its own screen-view name so the two outcomes can be told
                    // apart in analytics.
                    if (purchaseHistoryList.isEmpty()) {
                        logMembershipEvent(
                            eventName = "viewed_membership_blocker_screen",
                            type = EventType.ScreenView,
                            screenName = "membership_blocker_screen")
                        EmptyState(onPaymentClick)
                    } else {
                        logMembershipEvent(
                            eventName = "viewed_membership_details_screen",
                            type = EventType.ScreenView,
                            screenName = "membership_details_screen")
                        PurchaseHistoryList(purchaseHistoryList)
                    }
                }
            }
        }
    }
}


/**
 * Top bar with a fixed title and a back arrow that only invokes onBackClick. Icons.AutoMirrored
 * flips the arrow for right-to-left layouts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarScaffold(
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text(text = stringResource(R.string.membership__my_membership))
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black
        )
    )
}

@Composable
fun EmptyState(
    onPaymentClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center
    ) {
        // The 0.4 and 0.5 weights split the free height 4:5, so the blocker sits a little above
        // centre. With 900dp free, 400dp go above it and 500dp below.
        Spacer(modifier = Modifier.weight(0.4f))
        // HomeTabBlocker is an import alias for InfoCard. The title is passed as a resolved
        // string, while the button text and description go as resource ids and the last argument
        // is null. onPaymentClick is passed as the second argument.
        HomeTabBlocker(
            HomeTabBlockerInput(
                iconId = R.drawable.evrolor__ic_my_membership,
                title = stringResource(R.string.membership__could_not_find_any_membership),
                buttonTextId = R.string.membership__view_lokal_membership_plans,
                descriptionId = R.string.membership__once_you_have_a_membership,
                null
            ),
            onPaymentClick
        )
        Spacer(modifier = Modifier.weight(0.5f))
    }
}



@Composable
fun PurchaseHistoryList(purchaseHistoryList: List<PurchaseHistory>) {
    // The LazyColumn body is the lambda returned by PurchaseHistoryListBuilder for this list, so
    // the item layout is decided there.
    LazyColumn(content = PurchaseHistoryListBuilder(purchaseHistoryList))
}

@Composable
fun PurchaseHistoryItem(purchaseHistory: PurchaseHistory) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()
    ) {
        // The status chip sits above the card. The 0.8 and 0.1 spacer weights share leftover
        // height 8:1, which pushes the pair towards the bottom when there is room.
        Spacer(modifier = Modifier.weight(0.8f))
        StatusIndicator(isActive = purchaseHistory.isActive)
        PurchaseHistoryCard(purchaseHistory)
        Spacer(modifier = Modifier.weight(0.1f))
    }
}


@Composable
fun PurchaseHistoryCard(purchaseHistory: PurchaseHistory) {
    // The card background comes from colorFromHex, which is given the package's hex string and a
    // resource color as its second argument.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = colorFromHex(purchaseHistory.packageBackgroundColor, colorResource(2131100790))
        )
    ) {
        Column(modifier = Modifier
            .padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null title or amount still renders: the title becomes empty and the price
                // shows only the rupee sign. For example, amount "499" gives "₹ 499" and null
                // gives "₹ ".
                Text(
                    text = purchaseHistory.title ?: "",
                    style = AlertTextStyles.cardTitle,
                    color = colorFromHex(purchaseHistory.titleColor, colorResource(R.color.black9))
                )
                Text(
                    text = "\u20b9 " + (purchaseHistory.amount ?: ""),
                    style = AlertTextStyles.price,
                    color = colorResource(R.color.pink),

                    )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Two styled spans share one Text so the unlock count and its label wrap together. The
            // count uses the highlight style and the label uses the lowercased body style. A null
            // unlocksLeft leaves only the leading space and the label.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        AlertTextStyles.highlight.copy(color = colorResource(2131100918)).toSpanStyle()
                    ) {
                        append(purchaseHistory.unlocksLeft ?: "")
                    }
                    withStyle(
                        AlertTextStyles.body.copy(color = colorResource(2131100918)).toSpanStyle()
                    ) {
                        append(" " + stringResource(R.string.profile_card_unlock_valid).lowercase())
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both date lines pass their value as the format argument of a string resource, and
            // the purchased-on resource is filled from validity. A null value is substituted as an
            // empty string rather than hiding the line.
            Text(
                text = stringResource(R.string.membership__purchased_on, purchaseHistory.validity ?: ""),
                style = AlertTextStyles.body,
                color = colorResource(R.color.pink_4)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.membership__valid_till, purchaseHistory.validTill ?: ""),
                style = AlertTextStyles.body,
                color = colorResource(R.color.pink_4)
            )
        }
    }
}

@Composable
fun StatusIndicator(isActive: Boolean) {
    // The chip background is green when active and red_3 otherwise, while the text colour stays
    // black in both cases.
    val dotColor = colorResource(if (isActive) R.color.green else R.color.red_3)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(dotColor)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // Only an active membership shows the leading dot
        if (isActive) {
            val circleColor = colorResource(2131100023)
            Canvas(modifier = Modifier.size(8.dp)) {
                drawCircle(color = circleColor)
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = stringResource(if (isActive) R.string.membership__active else R.string.membership__inactive),
            style = AlertTextStyles.body,
            color = Color.Black
        )
    }
}

/**
 * clickable comes after padding in the modifier chain, so only the text area inside the 16dp
 * vertical padding reacts to taps. Moving it before padding would enlarge the touch target.
 */
@Composable
fun PlainTextButton(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.membership__terms_and_condition),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clickable(onClick = onClick),
        style = AlertTextStyles.footer,
        color = colorResource(R.color.grey_9),
        textAlign = TextAlign.Center
    )
}


@Composable
fun MembershipRoute(onViewPlans: () -> Unit) {
    // The view model is requested with the activity as its owner, so other hiltViewModel calls
    // using the same activity get the same instance. The direct cast assumes the context is an
    // AppCompatActivity.
    val vm: MembershipViewModel = hiltViewModel(LocalContext.current as AppCompatActivity)
    val ctx = LocalContext.current
    // The safe cast yields null for a non-Activity context. The callbacks below then still log but
    // skip navigation.
    val activity = ctx as? Activity
    // collectAsState turns uiState into Compose state, so each emission recomposes
    // MembershipContent with the new value.
    val state by vm.uiState.collectAsState()

    // Each callback logs before it navigates, so the tap is recorded even when no Activity is
    // available to open the page or finish.
    val onTermsClick: () -> Unit = {
        logMembershipEvent(
            eventName = "tap_tnc",
            type = EventType.Tap,
            screenName = "membership_details_screen"
        )
        if (activity != null) {
            NavigationHelper.openWebPage(
                activity,
                "https://www.matrimony-app.example/policies/terms.html"
            )
        }
    }

    val onBackClick: () -> Unit = {
        logMembershipEvent(
            eventName = "tap_back", type = EventType.Tap, screenName = "membership_details_screen")
        if (activity != null) {
            activity.finish()
        }
    }

    val onRetry: () -> Unit = {
        vm.retry()
    }

    // Each click sends two tap events: the first carries a Bundle from AnalyticsEventBuilder
    // holding the screen name, and the second has none. onViewPlans runs only after both are
    // logged.
    val onPaymentClick: () -> Unit = {
        val params = AnalyticsEventBuilder()
        params.setScreenName("membership_blocker_screen")
        logMembershipEvent(
            eventName = "tap_payment_cta",
            type = EventType.Tap,
            screenName = "membership_blocker_screen",
            bundle = params.bundle
        )
        logMembershipEvent(
            eventName = "tap_blocker_payment_cta",
            type = EventType.Tap,
            screenName = "membership_blocker_screen"
        )
        onViewPlans()
    }

    // Callbacks are passed by position in MembershipContent's parameter order (terms, back, retry,
    // payment), so reordering either side silently swaps behaviours.
    MembershipContent(state, onTermsClick, onBackClick, onRetry,onPaymentClick)
}

// Sends a membership analytics event in the form that matches its type
private fun logMembershipEvent(
    eventName: String,
    type: EventType,
    screenName: String,
    bundle: Bundle? = null
) {
    // ScreenView goes to logScreenView, and Tap or Impression go to logEvent with a matching
    // lowercase label. Every event gets the same "membership_details" argument. Any other
    // EventType is dropped silently, so a new type logs nothing until a branch is added here.
    when (type) {
        EventType.ScreenView ->
            AnalyticsEventLogger.logScreenView(eventName, screenName, bundle, "membership_details")
        EventType.Tap ->
            AnalyticsEventLogger.logEvent(eventName, "tap", screenName, "membership_details", bundle)
        EventType.Impression ->
            AnalyticsEventLogger.logEvent(eventName, "impression", screenName, "membership_details", bundle)
        else -> Unit
    }
}
