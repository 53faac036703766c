/*
 * Gson model of a language entry that also implements Parcelable so it can travel in Bundles and
 * Intents. writeToParcel and the Parcel constructor must handle the four fields in one fixed
 * order: two strings, one byte, then the nested ErrorHandling.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LokalLanguage(
        @SerializedName("english_name")
        val englishName: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("exists")
        val exists: Boolean?,

        @SerializedName("error_handling")
        val errorHandling: ErrorHandling?
) : Parcelable {
    /**
     * Reads the fields back in the order writeToParcel wrote them; the byte always becomes a
     * non-null Boolean.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readParcelable(ErrorHandling::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(englishName)
        parcel.writeString(name)
        // Only true is written as 1, so false and null both become 0 and read back as false.
        parcel.writeByte(if (exists == true) 1 else 0)
        parcel.writeParcelable(errorHandling, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR by name to rebuild LokalLanguage instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LokalLanguage> {
        override fun createFromParcel(parcel: Parcel): LokalLanguage {
            return LokalLanguage(parcel)
        }

        override fun newArray(size: Int): Array<LokalLanguage?> {
            return arrayOfNulls(size)
        }
    }
}
