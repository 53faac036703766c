/*
 * Carries three campaign strings nested inside a notification payload and writes them to and reads
 * them from a Parcel in one fixed order. MoEngageNotificationData embeds it in its own parcel
 * after a presence flag.
 */
package lokal.libraries.common.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MoeCidAttr(
    @Expose
    @SerializedName("moe_campaign_channel")
    private val moeCampaignChannel: String?,
    @Expose
    @SerializedName("moe_campaign_id")
    private val moeCampaignId: String?,
    @Expose
    @SerializedName("moe_delivery_type")
    private val moeDeliveryType: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(moeCampaignChannel)
        out.writeString(moeCampaignId)
        out.writeString(moeDeliveryType)
    }

    private class MoeCidAttrCreator : Parcelable.Creator<MoeCidAttr> {
        /**
         * Reads the three strings in the order writeToParcel wrote them; readString returns null
         * for any string that was written as null.
         */
        override fun createFromParcel(parcel: Parcel): MoeCidAttr =
            with(parcel) {
                MoeCidAttr(
                    readString(),
                    readString(),
                    readString()
                )
            }

        override fun newArray(size: Int): Array<out MoeCidAttr?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoeCidAttr> = MoeCidAttrCreator()
    }
}
