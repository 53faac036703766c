/*
 * Gson-mapped instruction naming a shared-preference key and its value as a string, with integer
 * codes for the action and the value type.
 */
package app.payload

import com.google.gson.annotations.SerializedName

data class UpdateSharedPrefPayload(
    @SerializedName("action_type")
    val actionType: Int? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("value_type")
    val valueType: Int? = null
)
