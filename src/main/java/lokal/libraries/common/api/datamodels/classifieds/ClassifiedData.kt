/*
 * Parcelable Gson model for one page of classifieds under "results", plus its "page_size".
 */
package lokal.libraries.common.api.datamodels.classifieds

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ClassifiedData @JvmOverloads constructor(
    @SerializedName("results")
    val classifieds: List<@RawValue Classified> = ArrayList(),

    @SerializedName("page_size")
    var pageSize: Int = 0
) : Parcelable
