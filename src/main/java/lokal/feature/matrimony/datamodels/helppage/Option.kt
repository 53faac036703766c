/*
 * Holds one answer option that Gson fills from JSON and that passes between components as a
 * Parcelable. Question writes and reads each of its options through these same two methods.
 */
package lokal.feature.matrimony.datamodels.helppage

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("id")
    val id: Int,
    @SerializedName("option_title")
    val optionTitle: String?,
    @SerializedName("is_correct_answer")
    private val isCorrectAnswer: Boolean
) : Parcelable {
    /**
     * The no-argument constructor gives placeholder values: id -1, an empty title, and not
     * correct.
     */
    constructor() : this(-1, "", false)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(optionTitle)
        // The flag is stored as an Int, 1 for true and 0 for false, and createFromParcel treats
        // any nonzero value as true.
        parcel.writeInt(if (isCorrectAnswer) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }


}
