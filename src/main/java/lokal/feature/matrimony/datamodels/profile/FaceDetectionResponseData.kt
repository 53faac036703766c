/*
 * Holds a face detection result code, which stays null when the JSON omits it.
 */
package lokal.feature.matrimony.datamodels.profile

import com.google.gson.annotations.SerializedName

data class FaceDetectionResponseData(
        @SerializedName("face_detection_code") var faceDetectionResponseCode: Int? = null
)
