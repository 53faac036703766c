/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A query's where clause and its arguments.
 */
package app.interceptor

class InterceptorRequest(val selection: String, val selectionArgs: Array<String>)
