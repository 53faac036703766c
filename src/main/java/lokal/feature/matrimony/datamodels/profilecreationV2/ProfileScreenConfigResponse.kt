/*
 * Top-level config response that holds the screen layout list and a map from integer keys to
 * profile-for gender mappings.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileScreenConfigResponse(
    @SerializedName("profile_form_layout") val layout: List<ProfileScreen>,
    @SerializedName("profile_for_mapping") val profileForToGenderMapping:  Map<Int,ProfileForToGender>
)
