/*
 * Holds every argument of PaymentNudgeContent so Compose can rerun that composable with the same
 * packages, selection, feedback, delay and callbacks when its scope restarts.
 */
package app.deletion.ui

import androidx.compose.runtime.Composable
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class PackageListRebuilder(
    val packages: List<MatrimonyPackage>,
    val selectedPackage: MatrimonyPackage?,
    val feedback: Pair<Boolean, String?>,
    val delayMillis: Long,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
    val onDismiss: () -> Unit,
    val onPackageSelected: (MatrimonyPackage) -> Unit,
    val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        // The Compose compiler forces the rerun; the saved flags are not passed on.
        PaymentNudgeContent(
            packages,
            selectedPackage,
            feedback,
            delayMillis,
            onConfirm,
            onCancel,
            onDismiss,
            onPackageSelected,
        )
    }
}
