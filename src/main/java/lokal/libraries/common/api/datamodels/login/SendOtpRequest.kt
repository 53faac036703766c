/*
 * Parcelable body with two nullable strings; Gson names payLoad "payload" and secretKey
 * "login_log" in JSON.
 */
package lokal.libraries.common.api.datamodels.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SendOtpRequest(
    @SerializedName("payload")
    val payLoad: String?,
    @SerializedName("login_log")
    val secretKey: String?
): Parcelable
