/*
 * Shows a full-screen blocker after login that the back button cannot dismiss, so the caller's
 * continue callback is the only way on. PostLoginBlocker collects the view model's purchased
 * package as state and hands it down through PackageContent to PackageBody. PackageBody lays out
 * the remaining-unlock text, an optional package card and the button. With a null package, the
 * fallback count text and the button still show, but the card does not. The screen keeps no state
 * of its own; a new package value from the view model just recomposes it.
 */
package membership.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import membership.ui.AlertTextStyles.bodyRegular
import membership.ui.AlertTextStyles.bodySmall
import membership.ui.AlertTextStyles.headingLarge
import membership.ui.AlertTextStyles.headingSmall
import membership.ui.AlertTextStyles.labelSmall
import java.text.SimpleDateFormat
import java.util.Locale
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel
import util.hexToColor

/**
 * Renders the Post-Login Blocker Screen.
 */
@Composable
fun PostLoginBlocker(viewModel: PostLoginBlockerViewModel, onContinue: () -> Unit) {
    // Consumes back presses so the blocker cannot be dismissed
    BackHandler {}
    // Collection follows the lifecycle, so updates stop while the screen is not at least started
    // and resume afterwards.
    val purchasedPackage by viewModel.purchasedPackage.collectAsStateWithLifecycle()
    PackageContent(purchasedPackage = purchasedPackage, onContinue = onContinue)
}

/**
 * Wraps package information and the continue button.
 */
@Composable
private fun PackageContent(
    purchasedPackage: PurchasedPackage?,
    onContinue: () -> Unit,
) {
    PackageBody(purchasedPackage = purchasedPackage, onContinue = onContinue)
}

/**
 * Handles vertical alignment and spacing of content.
 */
@Composable
private fun PackageBody(
    purchasedPackage: PurchasedPackage?,
    onContinue: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight and the later 0.5 weight split the leftover height 4:5, keeping the count
        // above centre and pushing the button toward the bottom.
        Spacer(modifier = Modifier.weight(0.4f))
        // A null package or a null unlocksLeft both reach RemainingCount as null, which picks its
        // fallback text.
        RemainingCount(purchasedPackage?.unlocksLeft)
        Spacer(modifier = Modifier.padding(16.dp))
        // The card is skipped entirely without a package, even though PackageInfoCard also
        // tolerates null.
        if (purchasedPackage != null) {
            PackageInfoCard(purchasedPackage = purchasedPackage)
        }
        Spacer(modifier = Modifier.weight(0.5f))
        ContinueButton(onContinue)
    }
}

/**
 * Card displaying current package details and validity.
 */
@Composable
private fun PackageInfoCard(purchasedPackage: PurchasedPackage?) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                hexToColor(purchasedPackage?.packageBackgroundColor, colorResource(R.color.package_default)),
                RectangleShape
            ),
        shape = RoundedCornerShape(8)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = purchasedPackage?.title ?: "",
                color = hexToColor(purchasedPackage?.titleColor, colorResource(R.color.package_default)),
                style = headingLarge,
            )
            Spacer(modifier = Modifier.padding(vertical = 2.dp))
            Row {
                Text(
                    text = "${purchasedPackage?.unlocksLeft ?: 0}/${purchasedPackage?.validTill ?: 0} ",
                    style = labelSmall,
                )
                Text(
                    text = stringResource(R.string.connections),
                    style = bodySmall,
                )
            }
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            // The amount value is read as a date string; a missing value becomes empty.
            val rawDate = purchasedPackage?.amount ?: ""
            // Reformats a year-month-day string into day, three-letter English month and year;
            // Locale.ENGLISH keeps month names fixed regardless of the device language.
            val formattedDate = try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                inputFormat.parse(rawDate)?.let {
                    outputFormat.format(it)
                } ?: ""
            } catch (e: Exception) {
                // The failure is reported to Crashlytics without interrupting the UI.
                FirebaseCrashlytics.getInstance().recordException(e)
                rawDate
            }

            // The label and date are joined with a single space, so an empty date leaves just the
            // label and a trailing space.
            Text(
                text = stringResource(R.string.date_format) + " " + formattedDate,
                style = bodySmall,
                color = colorResource(R.color.oslo_gray)
            )
        }
    }
}

/**
 * Primary action button for proceeding.
 */
@Composable
private fun ContinueButton(onContinue: () -> Unit) {
    // Disabled colours are set because ButtonColors needs all four, though this button is never
    // disabled here.
    Button(
        onClick = onContinue,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8),
        colors = ButtonColors(
            containerColor = colorResource(R.color.jonquill),
            contentColor = Color.Black,
            disabledContainerColor = Color.Gray,
            disabledContentColor = Color.Gray,
        ),
        contentPadding = PaddingValues(14.dp),
    ) {
        Text(
            text = stringResource(R.string.Continue),
            style = headingSmall,
        )
    }
}

/**
 * Visual counter for available unlocks.
 */
@Composable
private fun RemainingCount(unlocksLeft: Int?) {
    // The heading is always shown; only the line below changes with the count.
    Text(
        text = stringResource(R.string.profiles_left_title),
        color = colorResource(R.color.white),
        textAlign = TextAlign.Center,
        style = headingSmall,
    )
    Spacer(modifier = Modifier.padding(4.dp))
    val text =
        if (unlocksLeft != null) {
            // The count is passed as a format argument to the string resource.
            stringResource(R.string.profiles_left, unlocksLeft)
        } else {
            stringResource(R.string.consume_non_consumable)
        }
    Text(
        text = text,
        color = colorResource(R.color.white),
        textAlign = TextAlign.Center,
        style = bodyRegular,
    )
}
