/*
 * Data for a payment success view: gradient, title, icon color, unlock and duration text, the
 * optional package, and nullable navigation and analytics sources.
 */
package payment

import androidx.compose.ui.graphics.Color

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

data class PaymentSuccessState(
    val gradientColors: List<Color>,
    val title: String,
    val iconCircleColor: Color,
    val matrimonyPackage: MatrimonyPackage?,
    val previousScreen:String?,
    val analyticsSource:String?,
    val packageUnlocks: String,
    val packageDurationDays: String
)
