/*
 * Gson maps the JSON strings "2" and "3" to these constants, mirrored by value.
 */
package lokal.feature.matrimony.datamodels.drarolia

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class DraroLiaEventType(val value: Int) {
    @SerializedName("2")
    PROFILE_VIEWED(2),

    @SerializedName("3")
    PROFILE_UNLOCKED(3)
}
