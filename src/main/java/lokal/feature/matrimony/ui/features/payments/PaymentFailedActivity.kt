/*
 * Reads an optional matrimony package, a source and a previous screen from the launching intent
 * into public fields. It then shows a bottom sheet whose events go to PaymentFailedEventHandler,
 * which reads those fields back and finishes the activity or returns a result.
 */
package lokal.feature.matrimony.ui.features.payments

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import base.BaseActivity
import loginsheet.BottomSheet

class PaymentFailedActivity : BaseActivity() {

    /**
     * These stay null when the extra is absent, and the handler then logs events without package
     * details.
     */
    var matrimonyPackage: MatrimonyPackage? = null
    var source: String? = null
    var previousScreen : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 13 (TIRAMISU) and later take the class-typed overload, and older versions use
        // the untyped generic call.
        matrimonyPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "matrimony_package_extra",
                MatrimonyPackage::class.java
            )
        } else {
            intent.getParcelableExtra<MatrimonyPackage>("matrimony_package_extra")
        }
        // The source arrives under "matrimony_source_extra" but is sent back in the result intent
        // under "source".
        source = intent.getStringExtra("matrimony_source_extra")
        previousScreen = intent.getStringExtra("previous_screen")
        setContent {
            BottomSheet(onEvent = PaymentFailedEventHandler(this@PaymentFailedActivity))
        }
    }
}
