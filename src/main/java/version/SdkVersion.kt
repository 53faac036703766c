/*
 * Exposes the SDK version, reread from PlatformInfo on every access.
 */
package version

import model.PlatformInfo

object SdkVersion {
    val sdkVersion: Int
        get() = PlatformInfo.getSdkVersion()
}
