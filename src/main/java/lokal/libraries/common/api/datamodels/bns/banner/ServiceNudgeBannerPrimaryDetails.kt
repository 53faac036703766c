/*
 * Holds the job or service facts of a banner item as six nullable strings, mapped from capitalized
 * JSON keys such as "Job_Type". ServiceNudgeBannerItem flattens it inline, so its write order and
 * read order must stay identical.
 */
package lokal.libraries.common.api.datamodels.bns.banner

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceNudgeBannerPrimaryDetails(
    @SerializedName("Place") val place: String?,
    @SerializedName("Salary") val salary: String?,
    @SerializedName("Job_Type") val jobType: String?,
    @SerializedName("Experience") val experience: String?,
    @SerializedName("Fees_Charged") val feesCharged: String?,
    @SerializedName("Qualification") val qualification: String?
) : Parcelable {
    /**
     * writeString stores nulls itself, so no presence flags are needed, and the six values go in
     * declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(place)
            writeString(salary)
            writeString(jobType)
            writeString(experience)
            writeString(feesCharged)
            writeString(qualification)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceNudgeBannerPrimaryDetails> {
        /**
         * Reads exactly six strings in the order they were written. The outer item relies on this
         * to leave the parcel positioned at companyName.
         */
        override fun createFromParcel(parcel: Parcel): ServiceNudgeBannerPrimaryDetails {
            return ServiceNudgeBannerPrimaryDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ServiceNudgeBannerPrimaryDetails?> {
            return arrayOfNulls(size)
        }
    }
}
