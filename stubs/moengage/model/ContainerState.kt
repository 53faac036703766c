/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A module's name and version.
 */
package model

data class ContainerState(val name: String, val version: String)
