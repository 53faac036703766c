/*
 * Holds one shared SdkDebugger that the factory builds on first access; the value stays null for
 * the process if building fails.
 */
package app.handlers

internal object SdkDebuggerLoader {
    val handler: Lazy<SdkDebugger?> = lazy(SdkDebuggerFactory.instance)
}
