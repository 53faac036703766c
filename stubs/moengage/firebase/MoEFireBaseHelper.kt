/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The shared Firebase push helper; the app creates the one instance kept in b.
 */
package firebase

class MoEFireBaseHelper {
    companion object {
        @JvmField
        @Volatile
        var b: MoEFireBaseHelper? = null
    }
}
