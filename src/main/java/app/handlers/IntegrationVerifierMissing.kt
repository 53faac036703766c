/*
 * Supplies, as a lazily evaluated log message, the fixed text logged when the integration verifier
 * module cannot be loaded.
 */
package app.handlers

internal class IntegrationVerifierMissing : Function0<String> {
    override fun invoke(): String =
        "Core_IntegrationVerifierManager loadHandler() : IntegrationVerifier module not found"

    companion object {
        internal val instance = IntegrationVerifierMissing()
    }
}
