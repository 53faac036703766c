/*
 * Holds the full set of matrimony profile form fields, each parsed by Gson from its JSON key, plus
 * a map from relation keys to ProfileRelation entries. It travels through Android's Parcelable
 * protocol. writeToParcel writes the seventeen fields in a fixed order with writeParcelable, then
 * the relation map. DataCreator rebuilds the object by reading in that same order. The map uses
 * its own flag, size and entry layout, so the two methods must change together.
 */
package lokal.feature.matrimony.datamodels.profilecreation.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any field missing from the JSON stays null
 * rather than failing the parse.
 */
data class MatrimonyFormData(
    @SerializedName("religion")
    var religion: MatrimonyFormField? = null,
    @SerializedName("height")
    var height: MatrimonyFormField? = null,
    @SerializedName("qualification")
    var qualification: MatrimonyFormField? = null,
    @SerializedName("caste")
    var caste: MatrimonyFormField? = null,
    @SerializedName("whatsapp_number")
    var whatsappNumber: MatrimonyFormField? = null,
    @SerializedName("gender")
    var gender: MatrimonyFormField? = null,
    @SerializedName("state")
    var state: MatrimonyFormField? = null,
    @SerializedName("description")
    var description: MatrimonyFormField? = null,
    @SerializedName("disability")
    var disability: MatrimonyFormField? = null,
    @SerializedName("mother_tongue")
    var motherTongue: MatrimonyFormField? = null,
    @SerializedName("salary")
    var salary: MatrimonyFormField? = null,
    @SerializedName("marital_status")
    var maritalStatus: MatrimonyFormField? = null,
    @SerializedName("date_of_birth")
    var dob: MatrimonyFormField? = null,
    @SerializedName("job_type")
    var jobType: MatrimonyFormField? = null,
    @SerializedName("employed in")
    var employedIn: MatrimonyFormField? = null,
    @SerializedName("profile_for")
    var profileFor: MatrimonyFormField? = null,
    @SerializedName("eating_habit")
    var eatingHabits: MatrimonyFormField? = null,
    @SerializedName("profile_gender_map")
    var profileRelationsMap: Map<String, ProfileRelation?>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the only contract with DataCreator; reordering, adding or removing a
    // field on one side alone corrupts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeParcelable records the class name, or a null marker, for each field, so null
            // fields need no separate flag here.
            writeParcelable(religion, flags)
            writeParcelable(height, flags)
            writeParcelable(qualification, flags)
            writeParcelable(caste, flags)
            writeParcelable(whatsappNumber, flags)
            writeParcelable(gender, flags)
            writeParcelable(state, flags)
            writeParcelable(description, flags)
            writeParcelable(disability, flags)
            writeParcelable(motherTongue, flags)
            writeParcelable(salary, flags)
            writeParcelable(maritalStatus, flags)
            writeParcelable(dob, flags)
            writeParcelable(jobType, flags)
            writeParcelable(employedIn, flags)
            writeParcelable(profileFor, flags)
            writeParcelable(eatingHabits, flags)
            // The map layout is a presence flag, the size, then for each entry its key, a 0/1 flag
            // and the relation's fields. For example, {"self": r, "son": null} writes 1, 2,
            // "self", 1, r's fields, "son", 0.
            val relations = profileRelationsMap
            if (relations == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(relations.size)
                for ((key, value) in relations) {
                    writeString(key)
                    if (value == null) {
                        writeInt(0)
                        // Skipping the body leaves only the 0 flag, which the reader takes as a
                        // null value and moves on to the next key.
                        continue
                    }
                    writeInt(1)
                    // The relation is written inline without a class name, so the reader must call
                    // ProfileRelation.CREATOR directly rather than readParcelable.
                    value.writeToParcel(this, flags)
                }
            }
        }
    }

    class DataCreator : Parcelable.Creator<MatrimonyFormData> {
        /**
         * MatrimonyFormData's class loader resolves the class names that writeParcelable stored
         * for each field.
         */
        override fun createFromParcel(parcel: Parcel): MatrimonyFormData = MatrimonyFormData(
            religion = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            height = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            qualification = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            caste = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            whatsappNumber = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            gender = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            state = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            description = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            disability = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            motherTongue = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            salary = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            maritalStatus = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            dob = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            jobType = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            employedIn = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            profileFor = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            eatingHabits = parcel.readParcelable(MatrimonyFormData::class.java.classLoader),
            profileRelationsMap = if (parcel.readInt() == 0) {
                // A 0 flag means the whole map was null; no size or entries follow it.
                null
            } else {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written, so the map's
                // iteration order survives the round trip; the size also serves as its initial
                // capacity.
                val map = LinkedHashMap<String, ProfileRelation?>(size)
                repeat(size) {
                    // Keys are a non-null String type in the map, so a well-formed parcel always
                    // carries a string here.
                    val key = parcel.readString()!!
                    val value = if (parcel.readInt() == 0) null else ProfileRelation.CREATOR.createFromParcel(parcel)
                    map[key] = value
                }
                map
            }
        )

        /**
         * Called by the framework when unparcelling arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<MatrimonyFormData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field because Android's Parcelable lookup needs one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MatrimonyFormData> = DataCreator()
    }
}
