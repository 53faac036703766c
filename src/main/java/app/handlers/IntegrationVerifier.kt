package app.handlers

import sdkcore.FeatureModule

/**
 * Feature module provided by the optional integration verifier.
 */
internal interface IntegrationVerifier : FeatureModule
