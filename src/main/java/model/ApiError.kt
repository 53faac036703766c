package model

import com.google.gson.annotations.SerializedName

/** The server's reply to a submitted payment help query: its message, if any. */
data class ApiError(@SerializedName("message") val message: String? = null)
