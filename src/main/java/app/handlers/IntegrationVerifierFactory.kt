/*
 * Builds the optional integration verifier by loading an implementation class by name through
 * reflection and creating it with its no-argument constructor. Any failure during lookup or
 * construction, such as the class being absent, is caught. The failure is logged with the shared
 * missing-module message and yields null, so callers must treat a null handler as "module not
 * installed".
 */
package app.handlers

import app.logging.Logger2

internal class IntegrationVerifierFactory : Function0<IntegrationVerifier?> {
    override fun invoke(): IntegrationVerifier? {
        return try {
            // The verifier module is optional, so it is looked up by name at runtime.
            val className =
                "com.moengage.integrationverifier.internal.IntegrationVerifierHandlerImpl"
            val classInstance = Class.forName(className).newInstance()
            // A class that loads but does not implement IntegrationVerifier also yields null, but
            // without any log entry.
            classInstance as? IntegrationVerifier
        } catch (exception: Throwable) {
            Logger2.print(
                3,
                message = IntegrationVerifierMissing.instance
            )
            null
        }
    }

    companion object {
        internal val instance = IntegrationVerifierFactory()
    }
}
