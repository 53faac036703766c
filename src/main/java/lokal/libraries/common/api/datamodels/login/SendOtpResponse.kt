/*
 * Parcelable holder of the availableIn, message and random_uuid JSON fields; every one is
 * nullable, so readers must null-check.
 */
package lokal.libraries.common.api.datamodels.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SendOtpResponse(
    @SerializedName("availableIn")
    val availableIn: Long?,
    @SerializedName("message")
    val message: String?,

    @SerializedName("random_uuid")
    val randomUUID: String?
): Parcelable
