/*
 * Holds a platform type and an optional OS type, with equality and hashing defined over both
 * fields so equal instances behave alike in sets and maps.
 */
package model

internal class PlatformInfo(
    val platformType: String,
    val osType: String?
) {

    override fun toString(): String {
        return "PlatformInfo(platformType=$platformType, osType=$osType)"
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is PlatformInfo -> return false
            this.platformType != other.platformType -> return false
            this.osType != other.osType -> return false
            else -> return true
        }
    }

    override fun hashCode(): Int {
        var result = this.platformType.hashCode()
        // Standard 31-multiplier combination; a null osType contributes 0, keeping hashes
        // consistent with equals.
        result = 31 * result + (this.osType?.hashCode() ?: 0)
        return result
    }
}
