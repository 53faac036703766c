/*
 * Parcelable Gson model pairing the "result" list of user-specific categories with a "count" that
 * defaults to -1.
 */
package lokal.libraries.common.api.datamodels.categories

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserSpecificCategoryResult(
    @SerializedName("result")
    val userCategoriesNudgeList: List<UserSpecificCategory>? = ArrayList(),

    @SerializedName("count")
    var count: Int = -1
) : Parcelable
