package app.handlers

import feature.FeatureModule

/**
 * Feature module provided by the optional integration verifier.
 */
internal interface IntegrationVerifier : FeatureModule
