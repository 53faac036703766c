/*
 * Holds every argument of PaymentNudgeContent so Compose can rerun that composable with the same
 * packages, selection, feedback, delay and callbacks when its scope restarts.
 */
package app.deletion.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

class PackageListRebuilder(
    val packages: List<MatrimonyPackage>,
    val selectedPackage: MatrimonyPackage?,
    val feedback: Pair<Boolean, String>?,
    val delayMillis: Long,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
    val onDismiss: () -> Unit,
    val onPackageSelected: (MatrimonyPackage) -> Unit,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Only the saved flags reach PaymentNudgeContent, with bit 1 set to force the rerun, and
        // the changed argument of invoke is dropped.
        PaymentNudgeContent(
            packages,
            selectedPackage,
            feedback,
            delayMillis,
            onConfirm,
            onCancel,
            onDismiss,
            onPackageSelected,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
