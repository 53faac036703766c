/*
 * Display data for a video nudge: a video URL, package text, icon color, a required package, and
 * nullable analytics and previous-screen fields.
 */
package payment

import androidx.compose.ui.graphics.Color

import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

data class PaymentNudgeVideoState(
    val videoUrl: String,
    val packagePrice: String,
    val packageUnlocks: String,
    val packageDurationDays: String,
    val iconCircleColor: Color,
    val matrimonyPackage: MatrimonyPackage,
    val analyticsSource: String?,
    val previousScreen: String?,
)
