/*
 * Serializable bundle that combines the data-security and authorization settings with a
 * connection-caching flag. The two-argument constructor sets caching to true, and createDefault
 * builds on it. A default instance therefore has encryption off, JWT off and connection caching
 * on. toString nests the output of each component's own toString.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkRequestConfig")
class NetworkRequestConfig(
    var networkDataSecurityConfig: NetworkDataSecurityConfig,
     val networkAuthorizationConfig: NetworkAuthorizationConfig,
    val shouldCacheConnection: Boolean) {

    /**
     * Caching is enabled whenever this form is used.
     */
    constructor(
        networkDataSecurityConfig: NetworkDataSecurityConfig,
        networkAuthorizationConfig: NetworkAuthorizationConfig
    ) : this(networkDataSecurityConfig, networkAuthorizationConfig, true)

    companion object {
        // The result has empty key strings because the single-argument NetworkDataSecurityConfig
        // constructor is used.
        fun createDefault() =
            NetworkRequestConfig(NetworkDataSecurityConfig(false), NetworkAuthorizationConfig(false))
    }

    override fun toString() = "NetworkRequestConfig(" +
            "networkDataSecurityConfig=$networkDataSecurityConfig, " +
            "networkAuthorizationConfig=$networkAuthorizationConfig, " +
            "shouldCacheConnection=$shouldCacheConnection)"

}
