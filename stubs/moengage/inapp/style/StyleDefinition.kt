/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A widget's style as its payload gives it.
 */
package inapp.style

import inapp.model.style.ViewStyle

class StyleDefinition(val viewStyle: ViewStyle) {
    override fun toString() = "StyleDefinition(viewStyle=$viewStyle)"
}
