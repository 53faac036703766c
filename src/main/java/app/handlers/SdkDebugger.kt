package app.handlers

import feature.FeatureModule

/**
 * Feature module provided by the optional SDK debugger.
 */
internal interface SdkDebugger : FeatureModule
