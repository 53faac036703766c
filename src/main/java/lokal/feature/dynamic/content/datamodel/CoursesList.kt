/*
 * Describes one course entry parsed by Gson that can travel in an Android Parcel. equals, hashCode
 * and toString cover all seven properties. writeToParcel and CREATOR.createFromParcel must handle
 * the properties in the same order. Each nullable Int is written as a presence flag of 0 or 1,
 * followed by the value only when the flag is 1. Strings are written directly, and isSelected is
 * written as 1 or 0.
 */
package lokal.feature.dynamic.content.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * engTitle and certificateId are private, so only equality, hashing, toString and the parcel read
 * them. isSelected and qualificationId are var and can change after parsing, and a change also
 * changes what equals and hashCode return.
 */
class CoursesList(
    @SerializedName("course_id") val courseId: Int?,
    @SerializedName("eng_title") private val engTitle: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("certificate_id") private val certificateId: Int?,
    @SerializedName("is_selected") var isSelected: Boolean,
    @SerializedName("qualification_id") var qualificationId: Int?
) : Parcelable {

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two entries are equal only when all seven properties match. Two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoursesList) {
            return false
        }
        if (courseId != other.courseId) {
            return false
        }
        if (engTitle != other.engTitle) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (certificateId != other.certificateId) {
            return false
        }
        if (isSelected != other.isSelected) {
            return false
        }
        if (qualificationId != other.qualificationId) {
            return false
        }
        return true
    }

    /**
     * Each null property adds 0, and Boolean hashes to 1231 for true and 1237 for false. For
     * example, with every Int and String null and isSelected false, the result is 0 up to
     * certificateId, then 1237, then 31 × 1237 = 38347.
     */
    override fun hashCode(): Int {
        var result = courseId?.hashCode() ?: 0
        result = 31 * result + (engTitle?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (certificateId?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + (qualificationId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CoursesList(courseId=$courseId, engTitle=$engTitle, id=$id, title=$title, certificateId=$certificateId," +
                " isSelected=$isSelected, qualificationId=$qualificationId)"
    }

    /**
     * For example, courseId = 5 writes 1 and then 5, while a null courseId writes only 0. The
     * reader checks that first int to decide whether to read a second one.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            when (courseId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(courseId)
                }
            }
            writeString(engTitle)
            when (id) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(id)
                }
            }
            writeString(title)
            when (certificateId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(certificateId)
                }
            }
            // Read back as readInt() != 0, so any nonzero value restores true.
            writeInt(if (isSelected) 1 else 0)
            // The value is bound to a local because qualificationId is a var property, and Kotlin
            // cannot smart-cast a mutable property to Int.
            when (val qualification = qualificationId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(qualification)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CoursesList> {
        /**
         * Kotlin evaluates the arguments left to right. Each conditional reads the flag first and
         * reads the value only when the flag is nonzero, which mirrors the order used in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): CoursesList {
            return CoursesList(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<CoursesList?> {
            return arrayOfNulls(size)
        }
    }
}
