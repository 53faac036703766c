/*
 * Pairs an id and call type with an optional upload status.
 */
package matrimony.profile.form

import app.resource.ApiCallStatus

data class MatrimonyProfilePicPayload(
    val id: Int,
    val callType: Int,
    val uploadStatus: ApiCallStatus? = null
)
