/*
 * Holds a signed URL, serialized under the JSON key "url", for face detection.
 */
package lokal.feature.matrimony.datamodels.profile

import com.google.gson.annotations.SerializedName

data class FaceDetectionData(@SerializedName("url") var s3SignedUrl: String = "")
