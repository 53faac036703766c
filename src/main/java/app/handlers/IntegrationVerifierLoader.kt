/*
 * Holds one shared IntegrationVerifier that the factory builds on first access; the value stays
 * null for the process if building fails.
 */
package app.handlers

internal object IntegrationVerifierLoader {
    val handler: Lazy<IntegrationVerifier?> = lazy(IntegrationVerifierFactory.instance)
}
