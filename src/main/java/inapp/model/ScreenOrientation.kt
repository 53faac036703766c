/*
 * Pairs each orientation with its Android Configuration orientation constant.
 */
package inapp.model

import android.content.res.Configuration

enum class ScreenOrientation(val orientation: Int) {
    PORTRAIT(Configuration.ORIENTATION_PORTRAIT), LANDSCAPE(Configuration.ORIENTATION_LANDSCAPE)
}
