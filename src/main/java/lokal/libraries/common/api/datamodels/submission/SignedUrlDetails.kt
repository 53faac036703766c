/*
 * Where a file is uploaded directly: the signed URL and the form fields the upload must carry.
 */
package lokal.libraries.common.api.datamodels.submission

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignedUrlDetails(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("fields")
    val fields: HashMap<String, String>? = null,
) : Parcelable
