/*
 * Holds one submission as parsed by Gson from JSON and lets it be passed between Android
 * components as a Parcelable. The same object also serves as an attachment holder
 * (SubmissionAttachments) and an ad-list entry (AdListable). JSON-backed values are constructor
 * properties. A few runtime-only counters live in the class body, and those are left out of
 * parceling, equals, hashCode and toString. writeToParcel and CREATOR.createFromParcel read and
 * write fields purely by position, so any field added or reordered in one must be mirrored in the
 * other.
 */
package lokal.libraries.common.api.datamodels.submission

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.api.datamodels.interfaces.SubmissionAttachments

/**
 * Model class for submissions.
 */
data class Submission(
    @SerializedName("id") private var id: Int? = 0,
    @SerializedName("title") private var title: String? = null,
    @SerializedName("attachments") private var attachments: List<Attachment?> = mutableListOf(),
    @SerializedName("category") private var submissionCategoryId: Int = 0,
    @SerializedName("submitted_on") var submittedOn: String? = null,
    @SerializedName("finalised_on") var finalisedOn: String? = null,
    @SerializedName("expire_on") var expireDate: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("finalised_at") var finalisedAt: String? = null,
    @SerializedName("expire_at") var expireAt: String? = null,
    @JvmField @SerializedName("module_action") var rejectionAction: String? = null,
    @JvmField @SerializedName("module") var guidelineID: Int = -1,
    @SerializedName("locale") var submissionLocale: String? = null,
    @JvmField @SerializedName("resubmit") var resubmitCount: Int = 0,
    @JvmField @SerializedName("classified") var classifiedId: Int = 0,
    @JvmField @SerializedName("is_lead_based") var isLeadBased: Boolean = false,
    @JvmField @SerializedName("num_applications") var numApplicants: Int = 0,
    @JvmField @SerializedName("company_name") var companyName: String? = null,
    @JvmField @SerializedName("inactive_on") var inActiveOn: String? = null,
    @JvmField @SerializedName("is_premium") var isPremium: Boolean = false,
    @SerializedName("lead_origin") var leadOrigin: Int = 0
) : Parcelable, SubmissionAttachments, AdListable {

    // Both stay -1 until setCurrentItem or setProgress is called. They are not parceled, so a
    // Submission rebuilt from a Parcel starts again at -1.
    private var _currentItem: Int = -1
    private var _progress: Int = -1

    // Runtime-only value exposed as a plain Java field; it is neither parceled nor compared in
    // equals.
    @JvmField
    var timeRemainingToEdit: Int = 0
    // Retry counter for attachments, read and written through the interface accessors below; a
    // parcel round trip resets it to 0.
    private var attachmentRetries: Int = 0

    override fun getId(): Int {
        // A null id is reported as -1, which differs from the constructor default of 0.
        return id ?: -1
    }

    fun setId(id: Int) {
        this.id = id
    }

    override fun getTitle(): String {
        // A null title is reported as an empty string, so callers never receive null.
        return title ?: ""
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    override fun getAttachments(): List<Attachment?> {
        return attachments
    }

    override fun setAttachments(attachments: List<Attachment?>) {
        this.attachments = attachments
    }

    override fun getSubmissionCategoryId(): Int {
        return submissionCategoryId
    }

    fun setSubmissionCategoryId(submissionCategoryId: Int) {
        this.submissionCategoryId = submissionCategoryId
    }

    fun setLeadingOrigin(leadOrigin: Int) {
        this.leadOrigin = leadOrigin
    }

    /**
     * Updates a particular attachment by setting its file to its content uri.
     *
     * @param position position of attachment to update.
     */
    override fun updateAttachment(position: Int) {
        // A position outside the list is ignored; for example, position 3 on a list of size 3 does
        // nothing.
        if (attachments.size > 0
            && attachments.size > position
        ) {
            val newAttachment = attachments[position]
            if (newAttachment != null) {
                // Copies the attachment's content uri into its file field. If that uri is
                // non-null, getFailedAttachmentCount stops counting this entry.
                newAttachment.file = attachments[position]?.contentUri
            }
        }
    }

    // Null entries are included in this count.
    override fun getCount(): Int {
        return attachments.size
    }

    // The ad-list date accessors return empty strings; the real dates come from getSubmittedDate
    // and getUpdatedDate.
    override fun getCreatedOn(): String {
        return ""
    }

    override fun getUpdatedOn(): String {
        return ""
    }

    override fun getObjectType(): Int {
        return 0
    }

    override fun setProgress(progress: Int) {
        this._progress = progress
    }

    fun getProgress(): Int {
        return _progress
    }

    override fun setCurrentItem(currentItem: Int) {
        this._currentItem = currentItem
    }

    fun getCurrentItem(): Int {
        return _currentItem
    }

    /**
     * @return failed attachments count.
     */
    override fun getFailedAttachmentCount(): Int {
        // A null entry and an entry without a file both count as failed; for example, [file set,
        // null, file null] gives 2.
        var count = 0
        for (attachment in attachments) {
            if (attachment?.file == null) {
                count++
            }
        }
        return count
    }

    override fun getAttachmentRetries(): Int {
        return attachmentRetries
    }

    override fun setAttachmentRetries(attachmentRetries: Int) {
        this.attachmentRetries = attachmentRetries
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The local copy allows a smart cast of the mutable id. The id is written as a presence
        // flag followed by the value: null gives 0, and 5 gives 1 then 5.
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        // The size is written before the entries so the reader knows how many parcelables follow.
        out.writeInt(attachments.size)
        for (a in attachments) {
            out.writeParcelable(a, flags)
        }
        out.writeInt(submissionCategoryId)
        out.writeString(submittedOn)
        out.writeString(finalisedOn)
        out.writeString(expireDate)
        out.writeString(createdAt)
        out.writeString(finalisedAt)
        out.writeString(expireAt)
        out.writeString(rejectionAction)
        out.writeInt(guidelineID)
        out.writeString(submissionLocale)
        out.writeInt(resubmitCount)
        out.writeInt(classifiedId)
        // Booleans are stored as 1 or 0, and createFromParcel turns them back with != 0.
        out.writeInt(if (isLeadBased) 1 else 0)
        out.writeInt(numApplicants)
        out.writeString(companyName)
        out.writeString(inActiveOn)
        out.writeInt(if (isPremium) 1 else 0)
        out.writeInt(leadOrigin)
    }

    // Compares every constructor property by value and skips the runtime counters, so two
    // submissions that differ only in progress are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Submission) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (attachments != other.attachments) return false
        if (submissionCategoryId != other.submissionCategoryId) return false
        if (submittedOn != other.submittedOn) return false
        if (finalisedOn != other.finalisedOn) return false
        if (expireDate != other.expireDate) return false
        if (createdAt != other.createdAt) return false
        if (finalisedAt != other.finalisedAt) return false
        if (expireAt != other.expireAt) return false
        if (rejectionAction != other.rejectionAction) return false
        if (guidelineID != other.guidelineID) return false
        if (submissionLocale != other.submissionLocale) return false
        if (resubmitCount != other.resubmitCount) return false
        if (classifiedId != other.classifiedId) return false
        if (isLeadBased != other.isLeadBased) return false
        if (numApplicants != other.numApplicants) return false
        if (companyName != other.companyName) return false
        if (inActiveOn != other.inActiveOn) return false
        if (isPremium != other.isPremium) return false
        if (leadOrigin != other.leadOrigin) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same property set as equals, which keeps equal objects at equal hash codes.
        // Each step multiplies by 31 and adds the next field, and nulls contribute 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + attachments.hashCode()
        result = 31 * result + submissionCategoryId
        result = 31 * result + (submittedOn?.hashCode() ?: 0)
        result = 31 * result + (finalisedOn?.hashCode() ?: 0)
        result = 31 * result + (expireDate?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (finalisedAt?.hashCode() ?: 0)
        result = 31 * result + (expireAt?.hashCode() ?: 0)
        result = 31 * result + (rejectionAction?.hashCode() ?: 0)
        result = 31 * result + guidelineID
        result = 31 * result + (submissionLocale?.hashCode() ?: 0)
        result = 31 * result + (resubmitCount * 1)
        result = 31 * result + classifiedId
        result = 31 * result + (isLeadBased.hashCode() * 1)
        result = 31 * result + (numApplicants * 1)
        result = 31 * result + (companyName?.hashCode() ?: 0)
        result = 31 * result + (inActiveOn?.hashCode() ?: 0)
        result = 31 * result + (isPremium.hashCode() * 1)
        result = 31 * result + leadOrigin
        return result
    }

    fun getSubmittedDate(): String? {
        // created_at takes priority, and submitted_on is used only when created_at is null.
        return createdAt ?: submittedOn
    }

    fun getUpdatedDate(): String? {
        // Same fallback pattern: finalised_at first, then finalised_on.
        return finalisedAt ?: finalisedOn
    }

    override fun getType(): Int {
        // Category 4 or 14 gives type 2, category 10 gives 5, and every other id, including the
        // default 0, gives 1.
        return when(submissionCategoryId) {
            4 -> 2
            10 -> 5
            14 -> 2
            else -> 1
        }
    }

    override fun toString(): String {
        return "Submission(id=$id, title=$title, attachments=$attachments," +
                " submissionCategoryId=$submissionCategoryId, submittedOn=$submittedOn, " +
                "finalisedOn=$finalisedOn, expireDate=$expireDate, createdAt=$createdAt, " +
                "finalisedAt=$finalisedAt, expireAt=$expireAt," +
                " rejectionAction=$rejectionAction, guidelineID=$guidelineID, " +
                "submissionLocale=$submissionLocale, resubmitCount=$resubmitCount," +
                " classifiedId=$classifiedId, isLeadBased=$isLeadBased, " +
                "numApplicants=$numApplicants, companyName=$companyName, " +
                "inActiveOn=$inActiveOn, isPremium=$isPremium, " +
                "leadOrigin=$leadOrigin)"

    }

    // Android rebuilds Parcelables through the static CREATOR field, which this named companion
    // object provides.
    companion object CREATOR : Parcelable.Creator<Submission> {
        override fun createFromParcel(parcel: Parcel): Submission {
            // Arguments are evaluated left to right, so the reads below run in the same order as
            // the writes in writeToParcel. The id value is read only when its flag is not 0.
            return Submission(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                mutableListOf<Attachment?>().also {
                    // The count is read once, when the range is built, so the loop reads exactly
                    // that many attachments.
                    for (i in 0 until parcel.readInt()) {
                        // Submission's class loader is used to resolve the parceled Attachment
                        // class.
                        it.add(parcel.readParcelable(Submission::class.java.classLoader))
                    }
                },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the framework expects when
         * it unparcels arrays.
         */
        override fun newArray(size: Int): Array<Submission?> {
            return arrayOfNulls(size)
        }
    }
}
