/*
 * One reason offered in a feedback form (for example why a profile is deleted).
 */
package lokal.libraries.common.api.datamodels

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityFeedbackReason(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
) : Parcelable
