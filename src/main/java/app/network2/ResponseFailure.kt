/*
 * Failed network result carrying an error code and message, serialized under a fixed class name.
 */
package app.network2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.rest.ResponseFailure")
class ResponseFailure(val errorCode: Int, val errorMessage: String) : NetworkResponse2
