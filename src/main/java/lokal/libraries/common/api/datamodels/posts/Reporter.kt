package lokal.libraries.common.api.datamodels.posts

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import jg.EqualsBuilder
import jg.MediaConstants
import jg.ToStringHelper

class Reporter : Parcelable {
    /**
     * -1 is the default id when the field is absent from the JSON.
     */
    @Expose
    @SerializedName("id")
    var id: Int = -1

    @Expose
    @SerializedName("member_id")
    var memberId: Int = -1

    /**
     * Filled from the "reward_level" JSON field despite the property name; -1 when absent.
     */
    @Expose
    @SerializedName("reward_level")
    var medal = -1

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("thumb_url")
    var thumbUrl: String? = null

    @Expose
    @SerializedName("verified")
    var reporterVerified = false

    constructor()
    /**
     * memberId and medal keep their default of -1 with this constructor.
     */
    constructor(id: Int, name: String?, thumbUrl: String?, isReporterVerified: Boolean) : this() {
        this.id = id
        this.name = name
        this.thumbUrl = thumbUrl
        reporterVerified = isReporterVerified
    }

    /**
     * medal keeps its default of -1; only the JSON mapping or a Parcel sets it.
     */
    constructor(id: Int, name: String?, thumbUrl: String?, isReporterVerified: Boolean, memberId: Int) : this() {
        this.id = id
        this.name = name
        this.thumbUrl = thumbUrl
        reporterVerified = isReporterVerified
        this.memberId = memberId
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * memberId is not compared here, so two reporters differing only in memberId are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Reporter) {
            return false
        }
        val rhs: Reporter = other
        val builder = EqualsBuilder()
        builder.append(id, rhs.id)
        builder.append(name, rhs.name)
        builder.append(thumbUrl, rhs.thumbUrl)
        builder.append(reporterVerified, rhs.reporterVerified)
        builder.append(medal, rhs.medal)
        return builder.result
    }

    /**
     * Uses the same fields as equals, leaving out memberId, so equal reporters always hash alike.
     */
    override fun hashCode(): Int {
        val builder = MediaConstants()
        builder.append(id)
        builder.append(name)
        builder.append(thumbUrl)
        builder.append(reporterVerified)
        builder.append(medal)
        return builder.result
    }

    override fun toString(): String {
        val helper = ToStringHelper(this)
        helper.add(id, "id")
        helper.add(name, "name")
        helper.add(thumbUrl, "thumbUrl")
        helper.add(reporterVerified, "isVerified")
        helper.add(medal, "medal")
        return helper.toString()
    }

    /**
     * A constructor that is called by the CREATOR to build an instance of the Reporter from a Parcel.
     *
     *
     * Calls must match order in writeToParcel(int)
     *
     * @param in the Parcel passed to CREATOR.createFromParcel(Parcel)
     */
    constructor(`in`: Parcel) {
        // Reads must follow the exact order of writeToParcel: id, name, thumbUrl,
        // reporterVerified, memberId, medal. Reordering either side shifts every later field.
        id = `in`.readValue(Int::class.java.classLoader) as Int
        name = `in`.readValue(String::class.java.classLoader) as String?
        thumbUrl = `in`.readValue(String::class.java.classLoader) as String?
        reporterVerified = `in`.readValue(Boolean::class.java.classLoader) as Boolean
        memberId = `in`.readValue(Int::class.java.classLoader) as Int
        medal = `in`.readValue(Int::class.java.classLoader) as Int
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Changing this order requires the same change in the Parcel constructor, or fields are
        // read into the wrong properties.
        dest.writeValue(id)
        dest.writeValue(name)
        dest.writeValue(thumbUrl)
        dest.writeValue(reporterVerified)
        dest.writeValue(memberId)
        dest.writeValue(medal)
    }

    companion object CREATOR : Parcelable.Creator<Reporter> {
        private const val serialVersionUID = -2857740452500030214L

        /**
         * Unmarshall an object from the Parcel.
         *
         * @param in the Parcel to read from
         * @return an instance of the Reporter
         */
        override fun createFromParcel(`in`: Parcel): Reporter {
            return Reporter(`in`)
        }

        /**
         * Creates a new array of this class and size.
         *
         * @see android.os.Parcelable.Creator.newArray
         *
         * @param size the size of the array (number of elements to allocate)
         * @return a new Reporter array.
         */
        override fun newArray(size: Int): Array<Reporter?> {
            return arrayOfNulls(size)
        }
    }
}
