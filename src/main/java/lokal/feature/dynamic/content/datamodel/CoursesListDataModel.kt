/*
 * Holds a nullable list of nullable CoursesList entries together with a selected option, and can
 * be carried in a Parcel. The parcel layout is a presence flag for the list, then its size, then,
 * for each element, a presence flag followed by that course's own fields written inline. The
 * selectedOption flag and value come last. createFromParcel reads these back in the same order and
 * hands each present element to CoursesList.CREATOR.
 */
package lokal.feature.dynamic.content.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CoursesListDataModel(
    @SerializedName("results") val results: List<CoursesList?>?,
    @SerializedName("selected_option") private val selectedOption: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoursesListDataModel) {
            return false
        }
        // List equality compares the elements in order using CoursesList.equals, so the same
        // courses in a different order are not equal.
        if (results != other.results) {
            return false
        }
        if (selectedOption != other.selectedOption) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The list's hash is built from each element's hashCode, so changing isSelected or
        // qualificationId on an element changes this result.
        var result = results?.hashCode() ?: 0
        result = 31 * result + (selectedOption?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CoursesListDataModel(results=$results, selectedOption=$selectedOption)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            when (results) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // For example, results [a, null] with selectedOption 3 writes 1, 2, 1, then
                    // a's fields, then 0, then 1 and 3.
                    writeInt(results.size)
                    for (course in results) {
                        if (course == null) {
                            writeInt(0)
                        } else {
                            writeInt(1)
                            // The course writes straight into the same parcel without a length
                            // prefix. The reader must therefore consume exactly the fields that
                            // CoursesList writes.
                            course.writeToParcel(this, flags)
                        }
                    }
                }
            }
            when (selectedOption) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(selectedOption)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CoursesListDataModel> {
        override fun createFromParcel(parcel: Parcel): CoursesListDataModel {
            return CoursesListDataModel(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    // The ArrayList is created with the count as its capacity. A size of 0 yields
                    // an empty list, not null.
                    ArrayList<CoursesList?>(size).apply {
                        for (i in 0 until size) {
                            // Each element's flag is read first. The nested createFromParcel then
                            // continues reading from the parcel's current position.
                            add(if (parcel.readInt() == 0) null else CoursesList.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Every slot in the returned array starts as null.
         */
        override fun newArray(size: Int): Array<CoursesListDataModel?> {
            return arrayOfNulls(size)
        }

    }
}
