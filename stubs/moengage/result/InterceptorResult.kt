/*
 * STAND-IN for the MoEngage SDK's REST layer (com.moengage:moe-android-sdk), not served here:
 * what the interceptor chain gives back.
 */
package result

import app.network2.NetworkResponse2

class InterceptorResult(val response: NetworkResponse2)
