/*
 * Builds the focus-node log message lazily, only when the logger invokes it.
 */
package inapp.view

import inapp.model.style.FocusNode

internal class FocusNodeLog(val focusInfo: FocusNode) : Function0<String> {
    override fun invoke(): String = "InApp_8.5.0_ViewEngineUtils addNextFocusToTheView() : $focusInfo"
}
