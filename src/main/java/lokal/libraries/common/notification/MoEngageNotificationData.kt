/*
 * Holds the fields of a push notification payload, which can be built from a JSONObject through
 * MoEngageNotificationJsonParser.parse or from a Parcel through CREATOR. writeToParcel turns it
 * back into a Parcel. Gson can also map JSON into it using the serialized names on each
 * constructor parameter. The Parcel path relies on writeToParcel and createFromParcel visiting the
 * fields in the same order. Nullable numbers and the nested MoeCidAttr are each preceded by an int
 * presence flag. Only some fields are public; the private ones still travel through parceling.
 */
package lokal.libraries.common.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Each SerializedName matches the key that parse reads, so Gson and the manual parser agree on
 * names. notificationId is the only non-null field, which is why it has no presence flag in the
 * parcel.
 */
data class MoEngageNotificationData(
    @Expose
    @SerializedName("collapse_key")
    private val collapseKey: String?,
    @Expose
    @SerializedName("from")
    private val from: Long?,
    @Expose
    @SerializedName("gcm_alert")
    val gcmAlert: String?,
    @Expose
    @SerializedName("gcm_campaign_id")
    private val gcmCampaignId: String?,
    @Expose
    @SerializedName("gcm_image_url")
    val gcmImageUrl: String?,
    @Expose
    @SerializedName("gcm_notificationType")
    private val gcmNotificationType: String?,
    @Expose
    @SerializedName("gcm_subtext")
    private val gcmSubtext: String?,
    @Expose
    @SerializedName("gcm_title")
    val gcmTitle: String?,
    @Expose
    @SerializedName("gcm_webUrl")
    val gcmWebUrl: String?,
    @Expose
    @SerializedName("google.c.sender.id")
    private val googleCSenderId: Long?,
    @Expose
    @SerializedName("google.delivered_priority")
    private val googleDeliveredPriority: String?,
    @Expose
    @SerializedName("google.message_id")
    private val googleMessageId: String?,
    @Expose
    @SerializedName("google.original_priority")
    private val googleOriginalPriority: String?,
    @Expose
    @SerializedName("google.sent_time")
    private val googleSentTime: Long?,
    @Expose
    @SerializedName("google.ttl")
    private val googleTtl: Int?,
    @Expose
    @SerializedName("mi_image_url")
    private val miImageUrl: String?,
    @Expose
    @SerializedName("moe_app_id")
    private val moeAppId: String?,
    @Expose
    @SerializedName("moe_channel_id")
    val moeChannelId: String?,
    @Expose
    @SerializedName("moe_cid_attr")
    private val moeCidAttr: MoeCidAttr?,
    @Expose
    @SerializedName("notification_id")
    val notificationId: Int,
    @Expose
    @SerializedName("push_from")
    private val pushFrom: String?,
    @Expose
    @SerializedName("category_id")
    val categoryId: String?,
    @Expose
    @SerializedName("action")
    val action: String?,
    @Expose
    @SerializedName("tag")
    private val tag: String?,
    @Expose
    @SerializedName("category_name")
    val categoryName: String?
) : Parcelable {
    // Returns 0 because no field holds a file descriptor, so no special marshalling flags are
    // reported.
    override fun describeContents() = 0

    // Reads each key with the org.json opt getters, which do not throw on a missing key. Strings
    // fall back to an empty string, and Long and Int keys fall back to 0. As a result, every field
    // except moeCidAttr is filled with a non-null value.
    object MoEngageNotificationJsonParser {
        fun parse(json: JSONObject): MoEngageNotificationData {
            val _collapseKey: String?
            _collapseKey = json.optString("collapse_key")
            val _from: Long?
            _from = json.optLong("from")
            val _gcmAlert: String?
            _gcmAlert = json.optString("gcm_alert")
            val _gcmCampaignId: String?
            _gcmCampaignId = json.optString("gcm_campaign_id")
            val _gcmImageUrl: String?
            _gcmImageUrl = json.optString("gcm_image_url")
            val _gcmNotificationType: String?
            _gcmNotificationType = json.optString("gcm_notificationType")
            val _gcmSubtext: String?
            _gcmSubtext = json.optString("gcm_subtext")
            val _gcmTitle: String?
            _gcmTitle = json.optString("gcm_title")
            val _gcmWebUrl: String?
            _gcmWebUrl = json.optString("gcm_webUrl")
            val _googleSenderId: Long?
            _googleSenderId = json.optLong("google.c.sender.id")
            val _googleDeliveredPriority: String?
            _googleDeliveredPriority = json.optString("google.delivered_priority")
            val _googleMessageId: String?
            _googleMessageId = json.optString("google.message_id")
            val _googleOriginalPriority: String?
            _googleOriginalPriority = json.optString("google.original_priority")
            val _googleSentTime: Long?
            _googleSentTime = json.optLong("google.sent_time")
            val _googleTtl: Int?
            _googleTtl = json.optInt("google.ttl")
            val _miImageUrl: String?
            _miImageUrl = json.optString("mi_image_url")
            val _moeAppId: String?
            _moeAppId = json.optString("moe_app_id")
            val _moeChannelId: String?
            _moeChannelId = json.optString("moe_channel_id")
            val _moeCidAttr: MoeCidAttr?
            _moeCidAttr = json.optJSONObject("moe_cid_attr")?.run {
                val _moeCampaignChannel = optString("moe_campaign_channel")
                val _moeCampaignId = optString("moe_campaign_id")
                val _moeDeliveryType = optString("moe_delivery_type")
                MoeCidAttr(_moeCampaignChannel, _moeCampaignId, _moeDeliveryType)
            }
            val _notificationId: Int?
            _notificationId = json.optInt("notification_id")
            val _pushFrom: String?
            _pushFrom = json.optString("push_from")
            val _categoryId: String?
            _categoryId = json.optString("category_id")
            val _action: String?
            _action = json.optString("action")
            val _tag: String?
            _tag = json.optString("tag")
            val _categoryName: String?
            _categoryName = json.optString("category_name")
            // Arguments are positional and must follow the constructor order; swapping two String
            // values here would compile and silently mislabel fields.
            return MoEngageNotificationData(
                _collapseKey, _from,
                _gcmAlert, _gcmCampaignId, _gcmImageUrl, _gcmNotificationType, _gcmSubtext,
                _gcmTitle,
                _gcmWebUrl, _googleSenderId,
                _googleDeliveredPriority, _googleMessageId, _googleOriginalPriority, _googleSentTime,
                _googleTtl, _miImageUrl,
                _moeAppId,
                _moeChannelId, _moeCidAttr, _notificationId, _pushFrom,
                _categoryId, _action, _tag, _categoryName
            )
        }
    }

    // Writes fields in constructor order, and createFromParcel reads them back in exactly this
    // order. Adding, removing or reordering a field must therefore be done in both places.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(collapseKey)
        // Each nullable number gets a presence flag first. With from = 42 this writes 1 and then
        // the long 42, while null writes only 0, so the reader knows not to read a long.
        if (from == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(from)
        }
        out.writeString(gcmAlert)
        out.writeString(gcmCampaignId)
        out.writeString(gcmImageUrl)
        out.writeString(gcmNotificationType)
        out.writeString(gcmSubtext)
        out.writeString(gcmTitle)
        out.writeString(gcmWebUrl)
        if (googleCSenderId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(googleCSenderId)
        }
        out.writeString(googleDeliveredPriority)
        out.writeString(googleMessageId)
        out.writeString(googleOriginalPriority)
        if (googleSentTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(googleSentTime)
        }
        if (googleTtl == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(googleTtl)
        }
        out.writeString(miImageUrl)
        out.writeString(moeAppId)
        out.writeString(moeChannelId)
        // The nested object uses the same flag and then writes its own three strings inline, which
        // MoeCidAttr.CREATOR consumes on the way back.
        if (moeCidAttr == null) out.writeInt(0) else {
            out.writeInt(1)
            moeCidAttr.writeToParcel(out, flags)
        }
        // notificationId is non-null, so it is written with no flag.
        out.writeInt(notificationId)
        out.writeString(pushFrom)
        out.writeString(categoryId)
        out.writeString(action)
        out.writeString(tag)
        out.writeString(categoryName)
    }

    private class MoEngageNotificationDataCreator :
        Parcelable.Creator<MoEngageNotificationData> {
        /**
         * Each readInt() == 0 check consumes the presence flag written by writeToParcel before
         * deciding whether to read the value. Reading in any other order would shift every later
         * read onto the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): MoEngageNotificationData =
            MoEngageNotificationData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MoeCidAttr.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        /**
         * Lets the framework create typed arrays of this Parcelable; every slot starts as null.
         */
        override fun newArray(size: Int): Array<MoEngageNotificationData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcel machinery
         * looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MoEngageNotificationData> = MoEngageNotificationDataCreator()
    }
}
