/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The view engine's log line for a failed focus change.
 */
package logs.focus

class FocusChangeErrorLog(val kind: Int) : () -> String {
    override fun invoke() = "InApp_8.5.0_ViewEngine onFocusChange() : "
}
