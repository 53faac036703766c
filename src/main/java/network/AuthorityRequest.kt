/*
 * Serializable request body whose properties go out under snake_case keys, e.g. workspaceId as
 * workspace_id.
 */
package network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * blockedAuthorities is a list of plain strings, and deviceTs is a Long timestamp.
 */
@Serializable
internal data class AuthorityRequest(
    @SerialName("workspace_id")
    val workspaceId: String,
    @SerialName("data_center")
    val dataCenter: String,
    @SerialName("blocked_authorities")
    val blockedAuthorities: List<String>,
    @SerialName("device_ts")
    val deviceTs: Long,
    @SerialName("device_tz_offset")
    val deviceTzOffset: Int
)
