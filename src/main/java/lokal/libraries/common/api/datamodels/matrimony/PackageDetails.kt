/*
 * Holds the display rows of a paid package, each row a key and value pair that Gson reads from the
 * JSON names shown. Every row defaults to null, so rows absent from the JSON stay null. Parcelize
 * generates the parcel code for the outer class and its rows.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PackageDetails(
    @SerializedName("package_name")
    var packageName: PackageDetailItem? = null,

    @SerializedName("no_of_unlocks")
    var noOfUnlocks: PackageDetailItem? = null,

    @SerializedName("plan_validity")
    var planValidity: PackageDetailItem? = null,

    @SerializedName("premium_filters")
    var premiumFilters: PackageDetailItem? = null,

    @SerializedName("unlimited_profiles")
    var unlimitedProfiles: PackageDetailItem? = null,

    @SerializedName("package_price")
    var packagePrice: PackageDetailItem? = null,

    @SerializedName("package_price_striked")
    var packagePriceStriked: PackageDetailItem? = null
) : Parcelable {
    /**
     * One label and value row; the Kotlin constructor requires both strings.
     */
    @Keep
    @Parcelize
    data class PackageDetailItem(
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: String
    ) : Parcelable
}
