/*
 * Extends the base platform info with a private holder whose field is computed once, when that
 * holder object is first initialized.
 */
package app.sdkversion

import app.platform.BasePlatformInfo

class SdkInfo : BasePlatformInfo() {
    /**
     * Reads Build.VERSION.SDK_INT by reflection; null when it can't be read or isn't positive.
     */
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = checkField()

        private fun checkField(): Int? {
            try {
                val f = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
                val value = f.get(null)
                val result1 = value as? Int
                // A value that isn't an Int fails the safe cast, and zero or a negative number is
                // also turned into null.
                return result1?.takeIf { it > 0 }
            } catch (t: Throwable) {
                return null
            }
        }
    }
}
