/*
 * Holds one key-value pair that Gson maps from the key and value JSON fields and that an Android
 * Parcel can carry.
 */
package lokal.libraries.common.api.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApiQueryParam(
    @SerializedName("key")
    val key: String?,

    @SerializedName("value")
    val value: String?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, key first and then value, and either may come back
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiQueryParam> {
        override fun createFromParcel(parcel: Parcel): ApiQueryParam {
            return ApiQueryParam(parcel)
        }

        override fun newArray(size: Int): Array<ApiQueryParam?> {
            return arrayOfNulls(size)
        }
    }
}
