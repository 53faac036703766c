/*
 * Holds the login OTP resend delay read by Gson and passes it between Android components as a
 * Parcelable.
 */
package lokal.libraries.common.models.config

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginConfig(
    @SerializedName("resend_otp_in_ms")
    val resendOtpDelayInMs: Long? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A leading int marks presence: null writes only 0, while 30000 writes 1 and then 30000L.
        if (resendOtpDelayInMs == null) {
            parcel.writeInt(0) // false
        } else {
            parcel.writeInt(1) // true
            parcel.writeLong(resendOtpDelayInMs)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginConfig> {
        /**
         * Reads must mirror writeToParcel: the flag comes first, and the long is read only when
         * the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): LoginConfig {
            return LoginConfig(
                resendOtpDelayInMs =
                    if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<LoginConfig?> {
            return arrayOfNulls(size)
        }
    }
}
