/*
 * Holds the in-app helper's log tag and a shared instance slot that starts null.
 */
package inapp

internal class InAppHelperTag {
    val tag = "InApp_8.5.0_MoEInAppHelper"

    companion object {
        var instance: InAppHelperTag? = null
    }
}
