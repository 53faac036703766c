/*
 * Holds one matrimony subscription package as Gson reads it from JSON, with each property bound to
 * the key named in its @SerializedName. It is Parcelable so it can travel between Android
 * components. Most fields are nullable with null defaults, so keys missing from the JSON stay
 * null. The computed packageDetailsMap turns the optional nested details into a map keyed by fixed
 * names.
 */
package lokal.libraries.common.api.datamodels.matrimony

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MatrimonyPackage(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("validity")
    var validity: String? = null,

    @SerializedName("amount")
    var amount: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("amount_as_decimal")
    var amountInDecimal: Double? = null,

    @SerializedName("highlighted_flag_text")
    var highlightedText: String? = null,

    @SerializedName("max_amount")
    var maxAmount: String? = null,

    @SerializedName("should_focus")
    val isShouldFocus: Boolean = false,

    @SerializedName("google_billing_product_id")
    val googleBillingProductId: String? = null,

    @SerializedName("discount_percentage_text")
    val discountPercentageText: String? = null,

    @SerializedName("package_details")
    val packageDetails: PackageDetails? = null,

    @SerializedName("display_package_amount")
    var displayPackageAmount: String? = null,

    @SerializedName("display_max_amount")
    var displayMaxAmount: String? = null,

    @SerializedName("type")
    val packageType: String? = null,

    @SerializedName("order_id")
    val orderId: Int? = null,

    @SerializedName("local_is_selected")
    var isSelected: Boolean = false,

    @SerializedName("background_color")
    val backgroundColor: String? = null,

    @SerializedName("icon_color")
    val iconColor: String? = null
) : Parcelable {

    /**
     * Each access builds a new map from packageDetails and adds only the non-null items. When
     * packageDetails is null, the map is empty. For example, if only packageName and packagePrice
     * are set, it holds two entries, "package_name" and "package_price".
     */
    val packageDetailsMap: Map<String, PackageDetails.PackageDetailItem>
        get() {
            // mutableMapOf keeps insertion order, so entries follow the order of the put calls
            // below.
            val map = mutableMapOf<String, PackageDetails.PackageDetailItem>()

           packageDetails?.let { package_details ->
                package_details.packageName?.let {
                    map.put("package_name", it)
                }

               package_details.noOfUnlocks?.let {
                   map.put("no_of_unlocks", it)
               }

               package_details.planValidity?.let {
                   map.put("plan_validity", it)
               }

               package_details.premiumFilters?.let {
                   map.put("premium_filters", it)
               }

               package_details.unlimitedProfiles?.let {
                   map.put("unlimited_profiles", it)
               }

               package_details.packagePrice?.let {
                   map.put("package_price", it)
               }

               package_details.packagePriceStriked?.let {
                   map.put("package_price_striked", it)
               }
            }

            // Each call returns a fresh map, so a map a caller keeps is not rebuilt by later
            // reads.
            return map
        }
}
