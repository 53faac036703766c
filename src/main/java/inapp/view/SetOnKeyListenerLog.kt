/*
 * Constant log text that InAppKeyListener logs whenever a key event goes unconsumed.
 */
package inapp.view

internal object SetOnKeyListenerLog : Function0<String> {

    override fun invoke(): String {
        return "InApp_8.5.0_ViewEngineUtils setOnKeyListener() :"
    }
}
