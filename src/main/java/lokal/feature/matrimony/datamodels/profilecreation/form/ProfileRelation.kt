/*
 * Describes one relation option for profile creation: the gender it implies, an id and a display
 * title, parsed by Gson. It parcels itself, and MatrimonyFormData also writes it inline inside its
 * relation map. The gender and id each use a 0/1 presence flag before their value, and
 * RelationCreator reads the same order back.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.Gender

data class ProfileRelation(
    @SerializedName("gender_type")
    val gender: Gender? = null,
    @SerializedName("id")
    val genderId: Int? = null,
    @SerializedName("title")
    val genderSelectionTitle: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The gender is written by enum name, so Gender.valueOf on the read side throws if that
     * constant no longer exists.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (gender == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(gender.name)
            }
            if (genderId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(genderId)
            }
            writeString(genderSelectionTitle)
        }
    }

    class RelationCreator: Parcelable.Creator<ProfileRelation> {
        override fun createFromParcel(parcel: Parcel): ProfileRelation =
            ProfileRelation(
                gender = if (parcel.readInt() == 0) null else Gender.valueOf(parcel.readString()!!),
                genderId = if (parcel.readInt() != 0) parcel.readInt() else null,
                genderSelectionTitle = parcel.readString()
            )

        override fun newArray(size: Int): Array<ProfileRelation?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileRelation> = RelationCreator()
    }
}
