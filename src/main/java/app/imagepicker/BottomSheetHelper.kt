/*
 * Holds a nullable launcher, which stays null until a caller assigns one.
 */
package app.imagepicker

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

class BottomSheetHelper {
    var launcher: ActivityResultLauncher<Intent>? = null
}
