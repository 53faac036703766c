/*
 * Gson model of the app config response; experiments is nullable, so callers must handle its
 * absence.
 */
package lokal.libraries.common.api.datamodels

import com.google.gson.annotations.SerializedName

data class AppConfigResponse(@SerializedName("experiments") val experiments: Experiments?)
