/*
 * Holds twelve optional matrimony profile attributes, each a MatrimonyProfileField, which Gson
 * fills from the JSON keys named in the annotations and which Android can pass between components
 * as a Parcelable. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order into the constructor by position.
 * The two lists must stay in step with the constructor's parameter order, or values land in the
 * wrong properties.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a response that omits a key leaves that property null rather
 * than failing.
 */
data class ProfileData(
    @SerializedName("religion")
    var religion: MatrimonyProfileField? = null,
    @SerializedName("caste")
    var caste: MatrimonyProfileField? = null,
    @SerializedName("gender")
    var gender: MatrimonyProfileField? = null,
    @SerializedName("marital_status")
    var maritalStatus: MatrimonyProfileField? = null,
    @SerializedName("mother_tongue")
    var motherTongue: MatrimonyProfileField? = null,
    @SerializedName("qualification")
    var qualification: MatrimonyProfileField? = null,
    @SerializedName("job_type")
    var jobType: MatrimonyProfileField? = null,
    @SerializedName("salary")
    var salary: MatrimonyProfileField? = null,
    @SerializedName("disability")
    var disability: MatrimonyProfileField? = null,
    @SerializedName("eating_habit")
    var eatingHabits: MatrimonyProfileField? = null,
    @SerializedName("height")
    var height: MatrimonyProfileField? = null,
    @SerializedName("profile_for")
    var profileFor: MatrimonyProfileField? = null
) : Parcelable {

    /**
     * Each field is written as an int presence flag, 1 when set and 0 when null, followed by the
     * field's own parcel data only when set.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, with religion null and caste set, the parcel begins with 0, then 1, then
        // caste's data, and no bytes at all are written for religion.
        religion?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        caste?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        gender?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        maritalStatus?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        motherTongue?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        qualification?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        jobType?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        salary?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        disability?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        eatingHabits?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        height?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // This is the last field, so a new property must be added both here and in
        // createFromParcel at matching positions.
        profileFor?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    /**
     * Zero reports that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object under the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProfileData> {
        override fun createFromParcel(parcel: Parcel): ProfileData {
            // Kotlin evaluates arguments left to right. Each readInt therefore consumes one
            // presence flag, and when it is nonzero the nested createFromParcel consumes that
            // field's data before the next flag is read, mirroring writeToParcel exactly.
            return ProfileData(
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatrimonyProfileField.CREATOR.createFromParcel(parcel),
            )
        }

        /**
         * The array starts with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProfileData?> {
            return arrayOfNulls(size)
        }
    }
}
