/*
 * Carries the OTP login fields, which Gson sends as JSON and Android components can pass as a
 * Parcelable. writeToParcel and CREATOR must handle the fields in the same order: name, mobile
 * number, optional OTP, referral code, device id, then locale.
 */
package lokal.libraries.common.api.datamodels.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import form.fields.ParcelWriteHelper

data class LoginRequestPayload(
        @SerializedName("name")
        val name: String?,

        @SerializedName("mobile_no")
        val mobileNo: String?,

        @SerializedName("otp")
        val otp: Int?,

        @SerializedName("referral_code")
        val referralCode: String?,

        @SerializedName("device_id")
        val deviceId: String,

        @SerializedName("locale")
        val language: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(out: Parcel, ignored: Int) {
        out.writeString(name)
        out.writeString(mobileNo)
        // The nullable OTP starts with a flag int, where 0 means null. When createFromParcel reads
        // a nonzero flag, it reads one more int as the OTP.
        if (otp != null) {
            out.apply { ParcelWriteHelper.writeFlagged(this, 1, otp) }
        } else {
            out.writeInt(0)
        }
        out.writeString(referralCode)
        out.writeString(deviceId)
        out.writeString(language)
    }

    companion object CREATOR : Parcelable.Creator<LoginRequestPayload> {
        override fun createFromParcel(parcel: Parcel): LoginRequestPayload {
            // deviceId is non-null, so a null string read at that position throws on the `!!`.
            return LoginRequestPayload(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginRequestPayload?> {
            return arrayOfNulls(size)
        }
    }
}
