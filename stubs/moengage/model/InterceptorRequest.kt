/*
 * STAND-IN for the MoEngage SDK's REST layer (com.moengage:moe-android-sdk), not served here:
 * what passes along the interceptor chain, the request and, once the server answered, its response.
 */
package model

import app.network2.NetworkResponse2
import app.network2.Request

class InterceptorRequest(val request: Request, val response: NetworkResponse2? = null)
