/*
 * Gson model holding the integer list read from the JSON "enrolled" array.
 */
package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

data class Experiments(
    @SerializedName("enrolled")
    val enrolled: List<Int>
)
