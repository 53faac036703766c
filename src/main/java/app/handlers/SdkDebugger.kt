package app.handlers

import sdkcore.FeatureModule

/**
 * Feature module provided by the optional SDK debugger.
 */
internal interface SdkDebugger : FeatureModule
