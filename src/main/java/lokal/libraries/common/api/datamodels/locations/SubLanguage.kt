/*
 * Holds one sub-language choice that Gson maps from JSON keys such as "selected_image" and
 * "is_selected", and that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the seven fields in the same order. isSelected goes
 * into the parcel as an int, 1 for true and 0 for false.
 */
package lokal.libraries.common.api.datamodels.locations

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SubLanguage(
    @SerializedName("name") val name: String?,
    @SerializedName("selected_image") val selectedImage: String?,
    @SerializedName("image") val unSelectedImage: String?,
    @SerializedName("locale") val locale: String?,
    @SerializedName("header") val header: ArrayList<String>?,
    @SerializedName("footer") val footer: ArrayList<String>?,
    @SerializedName("is_selected") var isSelected: Boolean = false,
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and any nonzero int
     * restores isSelected as true.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        selectedImage = parcel.readString(),
        unSelectedImage = parcel.readString(),
        locale = parcel.readString(),
        header = parcel.createStringArrayList(),
        footer = parcel.createStringArrayList(),
        isSelected = parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(selectedImage)
        out.writeString(unSelectedImage)
        out.writeString(locale)
        out.writeStringList(header)
        out.writeStringList(footer)
        out.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable machinery looks
         * up by that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubLanguage> {
            override fun createFromParcel(parcel: Parcel): SubLanguage {
                return SubLanguage(parcel)
            }

            override fun newArray(size: Int): Array<SubLanguage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
