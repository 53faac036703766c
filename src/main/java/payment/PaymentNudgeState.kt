/*
 * Display data for a package nudge: name, price, unlock and duration text, colors, gradient, the
 * optional package, and nullable analytics and previous-screen fields.
 */
package payment

import androidx.compose.ui.graphics.Color

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

data class PaymentNudgeState(
    val packageName: String,
    val packageNameColor: Color,
    val packagePrice: String,
    val packageUnlocks: String,
    val packageDurationDays: String,
    val packageGradient: List<Color>,
    val matrimonyPackage: MatrimonyPackage?,
    val analyticsSource:String?,
    val previousScreen:String?,
)
