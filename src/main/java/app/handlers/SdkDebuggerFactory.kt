/*
 * Builds the optional SDK debugger by instantiating its implementation class reflectively with the
 * no-argument constructor. Any failure is logged with the shared missing-module message and
 * returns null instead of propagating.
 */
package app.handlers

import app.logging.Logger2

internal class SdkDebuggerFactory : Function0<SdkDebugger?> {
    override fun invoke(): SdkDebugger? {
        return try {
            // The class is referenced directly, so if it is absent at runtime the resulting
            // NoClassDefFoundError is also caught by the Throwable handler.
            val classIns = Class.forName("com.moengage.sdk.debugger.internal.SDKDebuggerHandlerImpl").newInstance()
            classIns as? SdkDebugger
        } catch (exception: Throwable) {
            Logger2.print(
                3,
                message = SdkDebuggerMissing.instance
            )
            null
        }
    }

    companion object {
        internal val instance = SdkDebuggerFactory()
    }
}
