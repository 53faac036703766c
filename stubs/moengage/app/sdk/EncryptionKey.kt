/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), not served here: the key and key
 * version a request's body is encrypted with, when it is.
 */
package app.sdk

class EncryptionKey(val key: String, val version: String, val isEncrypted: Boolean)
