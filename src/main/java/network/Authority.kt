/*
 * Serializable record pairing an authority URL with a blocked flag, which is mutable.
 */
package network

import kotlinx.serialization.Serializable

@Serializable
internal data class Authority(
    val url: String,
    var isBlocked: Boolean
)
