/*
 * Holds a nullable launcher, which stays null until a caller assigns one.
 */
package app.imagepicker

import androidx.activity.result.ActivityResultLauncher

class BottomSheetHelper {
    var launcher: ActivityResultLauncher<Array<String?>?>? = null
}
