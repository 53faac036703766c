/*
 * Supplies, as a lazily evaluated log message, the fixed text logged when the SDK debugger module
 * cannot be loaded.
 */
package app.handlers

internal class SdkDebuggerMissing : Function0<String> {
    override fun invoke(): String =
        "Core_SDKDebuggerManager loadHandler() : SDKDebugger module not found"

    companion object {
        internal val instance = SdkDebuggerMissing()
    }
}
