/*
 * Gson-mapped token pair plus two private upgrade fields that appear only in JSON, with value
 * equality and hashing over all four fields. Two instances match only when every token and upgrade
 * field is equal, nulls included.
 */
package app.payload

import com.google.gson.annotations.SerializedName

class JwtPayload(
    @SerializedName("refresh")
    val refreshToken: String? = null,
    @SerializedName("access")
    val accessToken: String? = null
) {
    /**
     * This is not a constructor parameter, so in the shown code only Gson's reflective
     * deserialization can give this field and upgradeLog a non-null value.
     */
    @SerializedName("upgrade_key")
    private val upgradeKey: String? = null

    @SerializedName("upgrade_log")
    private val upgradeLog: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JwtPayload) return false

        if (refreshToken != other.refreshToken) return false
        if (accessToken != other.accessToken) return false
        if (upgradeKey != other.upgradeKey) return false
        if (upgradeLog != other.upgradeLog) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the four fields with multiplier 31, with null counting as 0, so objects that
        // equals treats as equal get equal hashes.
        var result = refreshToken?.hashCode() ?: 0
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (upgradeKey?.hashCode() ?: 0)
        result = 31 * result + (upgradeLog?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JWTPayload(refreshToken=$refreshToken, accessToken=$accessToken, upgradeKey=$upgradeKey, upgradeLog=$upgradeLog)"
    }
}
