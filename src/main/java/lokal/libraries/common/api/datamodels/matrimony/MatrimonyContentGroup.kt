/*
 * Serializable content group whose mutable fields all default to null; groupContent maps to JSON
 * "value" as a LinkedHashMap, keeping entries in insertion order.
 */
package lokal.libraries.common.api.datamodels.matrimony

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.LinkedHashMap

data class MatrimonyContentGroup(
    @SerializedName("group_icon")
    var groupIcon: String? = null,
    @SerializedName("order_id")
    var orderId:Int? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("value")
    var groupContent: LinkedHashMap<String, String>? = null
): Serializable
