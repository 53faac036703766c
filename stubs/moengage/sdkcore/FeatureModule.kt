/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * An optional module of the SDK (trigger evaluator, inbox, debugger...): it names itself and its
 * version.
 */
package sdkcore

import model.ContainerState

interface FeatureModule {
    fun getModuleInfo(): List<ContainerState> = emptyList()
}
